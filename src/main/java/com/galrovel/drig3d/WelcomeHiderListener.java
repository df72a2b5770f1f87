/*
 * Drives the welcome panel's endless hider cycle. Each time a watched animation ends, the listener
 * either fades the current hider out or, once it is fully transparent, fades in a different one of
 * three hiders picked at random. The cycle stops when the fragment has no view or activity, when
 * welcomeShown is false, or when a Drig3DActivity's firstRunShown is cleared.
 */
package com.galrovel.drig3d;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

class WelcomeHiderListener implements Animator.AnimatorListener {
    final HelpOverlayFragment fragment;
    /**
     * Hider currently animated; replaced each time a new one is picked.
     */
    int hiderId;
    View targetView;

    public WelcomeHiderListener(HelpOverlayFragment fragment, View targetView, int hiderId) {
        this.fragment = fragment;
        this.targetView = targetView;
        this.hiderId = hiderId;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View v = fragment.getView();
        if (fragment.getView() != null) {
            Activity a = fragment.getActivity();
            if (a != null) {
                // A Drig3DActivity host keeps the cycle only while firstRunShown is set, which
                // finishHelp clears; other hosts keep it running.
                if (!(a instanceof Drig3DActivity) || ((Drig3DActivity) a).firstRunShown) {
                    View hider = v.findViewById(this.hiderId);
                    if (hider != null && fragment.welcomeShown) {
                        // Alpha 0 means the hider has just faded out, so a new one is faded in;
                        // otherwise it has just faded in and now fades out.
                        if (hider.getAlpha() == 0f) {
                            // pick a different hider at random
                            int nextId = this.hiderId;
                            // Redrawn until it differs from the current hider, so one hider never
                            // shows twice in a row.
                            do {
                                // Math.random() * 100 is in [0, 100); modulo 3 and the int cast
                                // give 0, 1 or 2. For example, 0.47 gives 47.0 % 3 = 2.0, which
                                // selects the selfie hider.
                                int index = (int) (Math.random() * 100 % 3);
                                switch (index) {
                                    case 0:
                                        nextId = R.id.help_welcome_hider_scene;
                                        break;
                                    case 1:
                                        nextId = R.id.help_welcome_hider_model;
                                        break;
                                    case 2:
                                        nextId = R.id.help_welcome_hider_selfie;
                                        break;
                                }
                            } while (this.hiderId == nextId);

                            // The start delay is 400 to 2399 ms. This listener is attached so the
                            // new hider's end re-enters here.
                            targetView.findViewById(nextId).animate().setStartDelay((int) (Math.random() * 2000) + 400).setDuration(300).alpha(1f).setListener(this);
                            hiderId = nextId;
                        } else {
                            // View.animate() returns the same animator for a view, and that
                            // animator still carries this listener, so this fade-out's end
                            // re-enters here with alpha 0.
                            hider.animate().setStartDelay(400).setDuration(100).alpha(0f);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
