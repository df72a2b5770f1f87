package com.galrovel.drig3d;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that shows the gallery opening clue layout
 */
public class fragment_gallery_opening_clue extends Fragment {
    /**
     * Keeps no state and sets no listeners. attachToRoot is false, so the fragment manager adds
     * the view to container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fragment_gallery_opening_clue, container, false);
    }
}
