/*
 * Builds themed AlertDialog builders for billing failures, release notes, upgrade offers, a
 * first-selfie note, a survey and purchase thanks. Every method uses the same dialog style and
 * returns the builder without showing it, so the caller can still adjust it before calling create
 * or show. Button actions come only from listeners the caller passes in. Buttons given a null
 * listener only dismiss the dialog.
 */
package com.galrovel.drig3d.ui.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galrovel.drig3d.R;

public class DialogFactory {
    /**
     * Used when the billing connection keeps failing. The text says the user is moved back to the
     * free tier, but the builder itself changes no purchase state. Its single OK has no listener.
     */
    public static AlertDialog.Builder createConnectionFailedDialog(Context context) {
        return new AlertDialog.Builder(context, R.style.Base_V7_Theme_AppCompat_Light_Dialog)
                .setTitle("Important")
                .setMessage("Connection to Google Play's In-app service failed. Since many attempts we are unable " +
                            "to establish the connection and hence fail to receive your purchase details. " +
                            "This rarely happens and there could be variety of reasons including, tempering with Android, " +
                            "or installation of malicious app. For now we are switching you back to freemium until " +
                            "the connection is established again. We appreciate your cooperation. " +
                            "Feel free to contact us if your purchase details are not restored in a reasonable time.")
                .setNeutralButton("OK", null);
    }

    /**
     * Fixed release notes with a lone OK button that has no listener, so showing the dialog
     * triggers nothing beyond closing it.
     */
    public static AlertDialog.Builder createWhatsNewDialog(Context context) {
        return new AlertDialog.Builder(context, R.style.Base_V7_Theme_AppCompat_Light_Dialog)
                .setTitle("What's New")
                .setMessage("Updated to Drig3D v1.0.8:\n\n" +
                            " - Minor UX improvements\n" +
                            " - Bug fixing")
                .setNeutralButton("OK", null);
	}
    /**
     * A contentFactoryCode of 3 selects the "Good going!" wording with a "Good Idea!" button. Any
     * other value, including 0 or a negative number, gives the "Go Premium!" wording with
     * "Upgrade". Both variants wire upgradeClickListener to the positive button and
     * cancelClickListener to the negative one, and either listener may be null, in which case that
     * button just dismisses.
     */
    public static AlertDialog.Builder createUpgradeDialog(Context context, int contentFactoryCode, DialogInterface.OnClickListener upgradeClickListener, DialogInterface.OnClickListener cancelClickListener) {
        AlertDialog.Builder dialogBuilder;

        if (contentFactoryCode == 3) {
            dialogBuilder = new AlertDialog.Builder(context, R.style.Base_V7_Theme_AppCompat_Light_Dialog);
            dialogBuilder.setTitle("Good going!")
                    .setMessage("Upgrade to Premium: \n - Enjoy 200% smoother reels and \n - 15% larger resolution!\nAvail before price gets revised.")
                    .setPositiveButton("Good Idea!", upgradeClickListener)
                    .setNegativeButton("Cancel", cancelClickListener);

        } else {
            dialogBuilder = new AlertDialog.Builder(context, R.style.Base_V7_Theme_AppCompat_Light_Dialog);
            dialogBuilder.setTitle("Go Premium!")
                    .setMessage("A little cost goes long way: \n - Enjoy 200% smoother reels and \n - 15% larger resolution!\nAvail before prices are revised.")
                    .setPositiveButton("Upgrade", upgradeClickListener)
                    .setNegativeButton("Cancel", cancelClickListener);
        }
        return dialogBuilder;
    }

    /**
     * There is only a positive button, so okClickListener is the only action this dialog can
     * trigger. If it is null, the button just closes the dialog.
     */
    public static AlertDialog.Builder createSelfieDialog(Context context, DialogInterface.OnClickListener okClickListener) {
        AlertDialog.Builder dialogBuilder  = new AlertDialog.Builder(context, R.style.Base_V7_Theme_AppCompat_Light_Dialog);
        dialogBuilder.setTitle("Great Selfie!")
                        .setMessage("Congratulations for your first 3D Selfie!" +
                                " Checkout how cool you look in 3D. " +
                                "And don't forget to share your experience with us.")
                        .setPositiveButton("Sure!", okClickListener);
        return dialogBuilder;
    }

    /**
     * Positive "A lot!" goes to aLotListener, negative "No much" to notMuchListener, and neutral
     * "Skip" to skipListener.
     */
    public static AlertDialog.Builder createSurveyDialog(Context context, DialogInterface.OnClickListener aLotListener, DialogInterface.OnClickListener notMuchListener, DialogInterface.OnClickListener skipListener) {
        AlertDialog.Builder dialogBuilder  = new AlertDialog.Builder(context, R.style.Base_V7_Theme_AppCompat_Light_Dialog);
        dialogBuilder.setTitle("Survey")
                      .setMessage("How much you care for viewing your reels in your 3D TV?")
                      .setPositiveButton("A lot!", aLotListener)
                      .setNegativeButton("No much", notMuchListener)
                      .setNeutralButton("Skip", skipListener);
        return dialogBuilder;
    }

    /**
     * This and the next two builders differ only in their message text. Each has a single OK with
     * no listener, so no purchase state is touched when they are shown.
     */
    public static AlertDialog.Builder createUpgradeThanksDialog(Context context) {
        return new AlertDialog.Builder(context, R.style.Base_V7_Theme_AppCompat_Light_Dialog)
                .setTitle("Thank you")
                .setMessage("Thank you for upgrading. We hope you enjoy your ad free Drig3D experience. "+
                            "In case of any query, complaints, or suggestions, " +
                            "feel free to reach us at products@company.example or " +
                            "visit us at www.company.example for more details.")
                .setNeutralButton("OK", null);
    }

    /**
     * Same shape as the upgrade thanks dialog, with wording for the premium tier.
     */
    public static AlertDialog.Builder createPremiumThanksDialog(Context context) {
        return new AlertDialog.Builder(context, R.style.Base_V7_Theme_AppCompat_Light_Dialog)
                .setTitle("Thank you")
                .setMessage("Thank you for going Premium. We hope you enjoy the premium features. "+
                        "In case of any query, complaints, or suggestions, " +
                        "feel free to reach us at products@company.example or " +
                        "visit us at www.company.example for more details.")
                .setNeutralButton("OK", null);
    }

    /**
     * The supporter wording asks the user to share social media details, but the dialog collects
     * nothing: it has only a listener-free OK.
     */
    public static AlertDialog.Builder createSupporterThanksDialog(Context context) {
        return new AlertDialog.Builder(context, R.style.Base_V7_Theme_AppCompat_Light_Dialog)
                .setTitle("Thank you")
                .setMessage("Thank you for being a Drig3D Supporter. " +
                        "We hope you enjoy the premium features. " +
                        "Please share your social media details where we can acknowledge " +
                        "your support and express our gratefulness. " +
                        "In case of any query, complaints, or suggestions, " +
                        "feel free to reach us at products@company.example or " +
                        "visit us at www.company.example for more details.")
                .setNeutralButton("OK", null);
    }
}
