// Stand-in for the Cardboard SDK activity: keeps the Cardboard view running while the activity is
// resumed; a tap on the view stands in for the headset's trigger.
package com.google.vrtoolkit.cardboard;

import android.app.Activity;
import android.view.View;

public class CardboardActivity extends Activity {

    private CardboardView cardboardView;

    /** Sets the view that shows the scene. */
    public void a(CardboardView view) {
        cardboardView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a();
            }
        });
    }

    /** Volume keys mode; the volume keys keep their usual function here. */
    public void a(int mode) {
    }

    /** The trigger was pulled. */
    public void a() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cardboardView != null) {
            cardboardView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cardboardView != null) {
            cardboardView.onPause();
        }
    }
}
