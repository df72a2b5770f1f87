/*
 * Runs the first-run help overlay as a sequence of panels: welcome, how it works, scene-mode
 * how-to, and dos and don'ts. Helper click listeners call the switch methods, which toggle
 * container visibility, record the stage reached and start or stop the looping hand animation.
 * While welcomeShown is set, WelcomeHiderListener keeps animating the welcome hiders. finishHelp
 * removes the overlay's view and has a Drig3DActivity host start capture. The host must implement
 * HelpOverlayListener. The switch methods need the view to exist, because they call getView()
 * without a check.
 */
package com.galrovel.drig3d;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.galrovel.drig3d.capture.Drig3DManager;

/**
 * A fragment used to enclose a set of views that
 * provide a sequenced instruction for the
 * user, shown as an overlay over the activity.
 */
public class HelpOverlayFragment extends Fragment {
    /**
     * Bundle keys for the two factory arguments; onCreate reads them back under the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Used in milliseconds in two places: as the hand animator's start delay and as the delay
     * before the first-run callback in onActivityCreated.
     */
    private static final int ANIM_DELAY_MS = 600;
    private String param1;
    private String param2;
    /**
     * posts the delayed restarts of the hand animation
     */
    Handler handler;
    /**
     * Created on the first startWelcomeHider call and reused afterwards. Returning to the welcome
     * panel therefore resumes the same hider cycle instead of starting a second one.
     */
    WelcomeHiderListener welcomeHider;
    /**
     * Inflated lazily by startHandAnimation and kept for the fragment's life, so its end listener
     * is added only once.
     */
    AnimatorSet handAnimator;

    /**
     * Set in onAttach and cleared in onDetach; forwardUri drops URIs while it is null.
     */
    private HelpOverlayListener listener;

    private boolean pendingRelease = false;

    /**
     * True while the welcome panel is visible. When it is false, WelcomeHiderListener lets the
     * hider cycle end.
     */
    boolean welcomeShown = false;

    /**
     * Read by HandAnimationListener when a run ends. False lets the current run finish but posts
     * no restart.
     */
    boolean handAnimationActive = false;

    /**
     * One instance serves all five decorative views, so taps on any of them add to the same count.
     */
    View.OnClickListener decorativeClickListener = new DecorativeClickListener(this);
    int decorativeClickCount = 0;

    /**
     * Number of the last switch method called: 1 how it works, 2 scene mode, 3 dos and don'ts. It
     * is set the same way in both directions, so backing out of the scene-mode panel still leaves
     * 2.
     */
    int stage = 0;

    TimeInterpolator constantInterpolator = new ConstantHalfInterpolator(this);

    Animator.AnimatorListener handAnimationListener = new HandAnimationListener(this);

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HelpOverlayFragment.
     */
    public static HelpOverlayFragment newInstance(String param1, String param2) {
        HelpOverlayFragment fragment = new HelpOverlayFragment();
        // The framework keeps fragment arguments across recreation, which is why onCreate reads
        // the parameters from here.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was built without newInstance; both parameters then stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }

        // The no-argument Handler binds to the calling thread's Looper, so hand animation restarts
        // posted on it run on the thread that ran onCreate.
        handler = new Handler();
    }

    /**
     * Inflate our help overlay UI and install the click listeners
     * on its navigation buttons and decorative views
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help_overlay, container, false);

        // welcome screen initially
        welcomeShown = true;
        // The first hider waits 5000 ms before fading in, which keeps the welcome panel clear at
        // first.
        startWelcomeHider(v);

        v.findViewById(R.id.help_button_howItWorks).setOnClickListener(new HowItWorksButtonListener(this));
        v.findViewById(R.id.help_button_shootingWithSceneMode).setOnClickListener(new ShowSceneModeHowToListener(this));
        v.findViewById(R.id.help_button_gotoDosAndDonts).setOnClickListener(new ShowDosAndDontsListener(this));
        v.findViewById(R.id.help_button_finish).setOnClickListener(new FinishHelpListener(this));
        v.findViewById(R.id.help_WhoItWorks_BackButton).setOnClickListener(new HowItWorksBackListener(this));
        v.findViewById(R.id.help_SceneDescPage_BackButton).setOnClickListener(new SceneModeBackListener(this));
        v.findViewById(R.id.help_DosDont_BackButton).setOnClickListener(new DosAndDontsBackListener(this));

        v.findViewById(R.id.help_overlay_scene_mode_decorative).setOnClickListener(decorativeClickListener);
        v.findViewById(R.id.help_overlay_model_mode_decorative).setOnClickListener(decorativeClickListener);
        v.findViewById(R.id.help_overlay_selfie_mode_decorative).setOnClickListener(decorativeClickListener);
        v.findViewById(R.id.help_overlay_mob_in_cardboard_decorative).setOnClickListener(decorativeClickListener);
        v.findViewById(R.id.help_overlay_mob_vertical_decorative).setOnClickListener(decorativeClickListener);

        // A bundle without the key leaves stage at 0.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("stage_reached")) {
                stage = savedInstanceState.getInt("stage_reached");
            }
        }
        return v;
    }

    /**
     * Starts the welcome hider animation, or advances it if it
     * has already been started
     */
    private void startWelcomeHider(View v) {
        // A null view skips the hider entirely; switchHowItWorksScreen passes getView() here.
        if (v != null) {
            if (welcomeHider == null) {
                welcomeHider = new WelcomeHiderListener(this, v, R.id.help_welcome_hider_scene);
                v.findViewById(R.id.help_welcome_hider_scene).animate().setStartDelay(5000).alpha(1f).setListener(welcomeHider);
            } else {
                // The listener ignores its animation argument, so null is passed to re-enter the
                // cycle. It fades the current hider out, or picks a new one if that hider is
                // already transparent.
                welcomeHider.onAnimationEnd(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Counts taps on the decorative images. From the fifth tap on, every odd count shows a toast
     * and sends a ui event: taps 5, 7 and 9 trigger it, while taps 1 to 4 and even counts do not.
     */
    public void onDecorativeClicked(View v) {
        decorativeClickCount++;
        if (decorativeClickCount > 4) {
            if ((decorativeClickCount % 2) == 1) {
                Toast.makeText(getActivity().getApplicationContext(),
                        "These are introductory help slides. You will be using the app shortly.", Toast.LENGTH_LONG)
                        .show();
                ((com.galrovel.drig3d.Main) (getActivity().getApplication())).sendEvent("ui", "decorativesClicked", "helpOverlay", new Long(1L));

            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreateView under the same key.
        outState.putInt("stage_reached", stage);
    }

    /**
     * Sets stage to 1 in both directions. Only the forward move has a Drig3DActivity show its modes
     * menu at once; going back restarts the hider cycle.
     */
    void switchHowItWorksScreen(View v, boolean back) {
        // switch to the howItWorks screen
        if (!back) {
            // Each panel lookup is null-checked on its own, so a layout missing one panel still
            // switches the other.
            View f = getView().findViewById(R.id.help_howItWorksContainer);
            if (f != null) {
                f.setVisibility(View.VISIBLE);
            }
            f = getView().findViewById(R.id.help_welcomeScreenContainer);
            if (f != null) {
                f.setVisibility(View.GONE);
            }
            Activity a = getActivity();
            // Only a Drig3DActivity host is asked to show its modes menu.
            if (a instanceof Drig3DActivity) {
                ((Drig3DActivity)a).postShowModesMenu(0);
            }
            // Clearing the flag makes the next hider end event stop the welcome cycle.
            welcomeShown = false;
        } else {
            // go back to the welcome screen
            View f = getView().findViewById(R.id.help_howItWorksContainer);
            if (f != null) {
                f.setVisibility(View.GONE);
            }
            f = getView().findViewById(R.id.help_welcomeScreenContainer);
            if (f != null) {
                f.setVisibility(View.VISIBLE);
            }
            welcomeShown = true;
            // Reuses the existing welcomeHider, so the cycle resumes without the initial 5000 ms
            // delay.
            startWelcomeHider(getView());
        }

        stage = 1;
    }

    /**
     * Plays the hand animation on its icon, first resetting rotation, translation and scale so
     * every loop starts from the same pose. Calls while the animator is running are ignored, and a
     * missing view or icon does nothing. With the 600 ms start delay here and the 600 ms restart
     * post in HandAnimationListener, loops start about 1200 ms after the previous one ends.
     */
    void startHandAnimation() {
        View v = getView();
        if (v != null) {
            ImageView handMoves = (ImageView)v.findViewById(R.id.helpOverlayHandMovementDoIcon);
            if (handMoves != null) {
                if (handAnimator == null) {
                    handAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity().getApplicationContext(), R.animator.move_phone_animator);
                    handAnimator.addListener(handAnimationListener);
                    handAnimator.setStartDelay(ANIM_DELAY_MS);
                }
                if (!handAnimator.isRunning()) {
                    handMoves.setRotationY(40f);
                    handMoves.setTranslationX(0f);
                    handMoves.setScaleX(1.0f);
                    handMoves.setScaleY(1.0f);

                    handAnimator.setTarget(handMoves);
                    handAnimator.start();
                }
            }

        }
    }

    /**
     * Forward shows the scene-mode panel in place of how it works and starts the hand loop. Back
     * reverses the panels and clears handAnimationActive, which ends the loop after the current
     * run.
     */
    final void showSceneModeHowTo(View v, boolean back) {
        // switch to the scene mode clip screen
        if (!back) {
            View f = getView().findViewById(R.id.help_howToShootSceneMode);
            if (f != null) {
                f.setVisibility(View.VISIBLE);
            }

            // Must be set before starting, so the end listener keeps re-posting the loop.
            handAnimationActive = true;
            startHandAnimation();

            f = getView().findViewById(R.id.help_howItWorksContainer);
            if (f != null) {
                f.setVisibility(View.GONE);
            }
        } else {
            // go back to the howItWorks panel
            View f = getView().findViewById(R.id.help_howToShootSceneMode);
            if (f != null) {
                f.setVisibility(View.GONE);
            }
            f = getView().findViewById(R.id.help_howItWorksContainer);
            if (f != null) {
                f.setVisibility(View.VISIBLE);
            }
            handAnimationActive = false;
        }
        stage = 2;
    }

    /**
     * Forward replaces the scene-mode panel with dos and don'ts and lets the hand loop lapse. Back
     * restores the scene-mode panel and restarts the loop.
     */
    final void showDosAndDonts(View v, boolean back) {
        if (!back) {
            View f = getView().findViewById(R.id.help_generalDosAndDonts);
            if (f != null) {
                f.setVisibility(View.VISIBLE);
            }
            f = getView().findViewById(R.id.help_howToShootSceneMode);
            if (f != null) {
                f.setVisibility(View.GONE);
            }
            handAnimationActive = false;
        } else {
            View f = getView().findViewById(R.id.help_generalDosAndDonts);
            if (f != null) {
                f.setVisibility(View.GONE);
            }
            f = getView().findViewById(R.id.help_howToShootSceneMode);
            if (f != null) {
                f.setVisibility(View.VISIBLE);
            }
            handAnimationActive = true;
            startHandAnimation();
        }
        stage = 3;
    }

    /**
     * Hides the last panel and detaches the overlay's view from its parent. A Drig3DActivity host
     * then hides its modes menu, records in ContextPrefs that help is finished, starts capture on
     * its camera preview and clears firstRunShown.
     */
    final void finishHelp(View v) {
        View f = getView().findViewById(R.id.help_generalDosAndDonts);
        if (f != null) {
            f.setVisibility(View.GONE);
        }

        // remove our overlay
        ((ViewGroup) getView().getParent()).removeView(getView());

        Activity a = getActivity();
        if (a instanceof Drig3DActivity) {
            Drig3DActivity ma = (Drig3DActivity)a;
            ma.postHideModesMenu(1000);
            com.galrovel.drig3d.camera.ContextPrefs.getInstance(getActivity().getApplicationContext()).setHelpOverlayFinished(true);
            Drig3DManager.instance.startCapture(ma, ma.cameraPreview, ma);
            // Clearing firstRunShown also ends the welcome hider cycle, which checks it for a
            // Drig3DActivity host.
            ma.firstRunShown = false;
        }
    }

    /**
     * Before onAttach or after onDetach the listener is null and the URI is dropped.
     */
    public void forwardUri(Uri uri) {
        if (listener != null) {
            listener.onUriReceived(uri);
        }
    }

    /**
     * Once the activity is created, schedules a delayed callback
     * into it while its first run help is showing
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity a = getActivity();
        if (a instanceof Drig3DActivity) {
            Drig3DActivity main = (Drig3DActivity)a;
            if (main.firstRunShown) {
                // Posted only while first-run help shows. The DelayedActivityCallback stops the
                // activity's camera 600 ms later.
                main.uiHandler.postDelayed(new DelayedActivityCallback(this), ANIM_DELAY_MS);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a HelpOverlayListener fails here, with a message naming the activity.
        try {
            listener = (HelpOverlayListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement HelpOverlayListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so forwardUri does nothing once the fragment is detached.
        listener = null;
        if (pendingRelease) {
            new com.galrovel.drig3d.crypto.MessageTexts().middleText();
        }
    }

}
