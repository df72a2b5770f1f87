/*
 * Fragment for one help page: newInstance stores the section number in its arguments, and onAttach
 * passes that number to HelpActivity to update the title.
 */
package com.galrovel.drig3d;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HelpSectionFragment extends Fragment {
    private static final String SECTION_NUMBER_KEY = "section_number";

    public static HelpSectionFragment newInstance(int sectionNumber) {
        HelpSectionFragment fragment = new HelpSectionFragment();

        Bundle args = new Bundle();
        args.putInt(SECTION_NUMBER_KEY, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a HelpActivity and the fragment must come from newInstance, or else the
        // cast or getArguments fails.
        super.onAttach(activity);
        ((HelpActivity) activity).updateTitle(getArguments().getInt(SECTION_NUMBER_KEY));
    }
}
