/*
 * Checks the help activity as each caller opens it: which cards each section shows, how the
 * navigation drawer opens by itself once and switches sections, that a reused card holder drops
 * earlier content, and that a buy button asks for an account. setUp marks the help overlay
 * finished, so the capture activity starts without the overlay. The helpers step the main looper
 * and turn the next started intent into a HelpActivity. They also bind every adapter position so
 * that card titles can be read.
 */
package com.galrovel.drig3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovel.drig3d.billing.VendingHelper;
import com.galrovel.drig3d.camera.ContextPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {
    Application app;
    Drig3DActivity capture;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        // Marked finished before the capture activity is built, so it starts without the first-run
        // overlay over its buttons.
        ContextPrefs.getInstance(app).setHelpOverlayFinished(true);
        capture = Robolectric.buildActivity(Drig3DActivity.class).setup().get();
        settle();
    }

    /** Runs a frame: a pending layout holds the posted tasks back until it has run. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Robolectric draws no frames, and a drawer slides on draw passes: runs them as frames would. */
    private static void slide(DrawerLayout drawer) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private HelpActivity open() {
        // Takes the latest intent the capture activity started, so each open() call needs a fresh
        // click or call before it.
        Intent intent = shadowOf(capture).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        settle();
        return help;
    }

    /** The cards the help screen's adapter makes, each bound as the list binds it. */
    private static List<View> cards(Activity help) {
        RecyclerView list = (RecyclerView) help.findViewById(R.id.recycleViewer);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Makes a new holder per position instead of relying on the RecyclerView's own layout,
            // so every card is produced even if it would sit off screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            cards.add(holder.itemView);
        }
        return cards;
    }

    private static List<String> cardTitles(Activity help) {
        List<String> titles = new ArrayList<>();
        for (View card : cards(help)) {
            titles.add(((TextView) card.findViewById(R.id.helpCardTitle)).getText().toString());
        }
        return titles;
    }

    private GalleryActivity openGallery() {
        capture.findViewById(R.id.capture_gallery_clue_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(capture).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    /** Answers the account picker (request 1001) as it does when the user picks an account. */
    private static void pickAccount(Activity activity) {
        // Takes the intent started for a result; comparing its component with
        // newChooseAccountIntent's confirms that it is the system account chooser.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, picker.requestCode);
        assertEquals(AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, false, null, null, null, null)
                .getComponent(), picker.intent.getComponent());
        // Replies RESULT_OK with an authAccount extra, the key AccountManager uses for the chosen
        // account's name.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("authAccount", "someone@example.com"));
        settle();
    }

    private void assertPurchaseFailedAndNothingPaid() {
        // A failed purchase shows the failure toast and leaves VendingHelper with no entitlement
        // and purchased false.
        assertEquals(app.getString(R.string.purchaseRequestFailedToastMessage), ShadowToast.getTextOfLatestToast());
        assertFalse(VendingHelper.getInstance().hasAnyEntitlement());
        assertFalse(VendingHelper.getInstance().purchased);
    }

    @Test
    public void eachCallerOpensItsSection() {
        capture.findViewById(R.id.capture_popular_attractions_button).performClick();
        // The attractions button opens a section with a single card.
        assertEquals(List.of("6 Things You Must Try"), cardTitles(open()));

        // The camera-settings help picks its section from the mode stored in ContextPrefs, so
        // setting mode 2 first fixes which two cards appear.
        ContextPrefs.instance.setMode(2);
        capture.onCamSettingsHelpClicked(null);
        assertEquals(List.of("Shooting in Model mode", "Checkout FAQ"), cardTitles(open()));

        // Accepting the appeal dialog opens the upgrade section with four cards.
        new AppealAcceptListener(capture, 10).onClick(null, 0);
        assertEquals(List.of("Go Ad Free", "Premium", "Supporter", "Important notes:"), cardTitles(open()));

        GalleryActivity gallery = openGallery();
        shadowOf(gallery).clickMenuItem(R.id.action_help);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        // The gallery's help menu item starts HelpActivity with no helpName extra, and that
        // default section is the same one the attractions button opens.
        assertFalse(intent.hasExtra("helpName"));
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals(List.of("6 Things You Must Try"), cardTitles(help));
    }

    @Test
    public void theDrawerOpensByItselfOnceAndSwitchesSections() {
        capture.findViewById(R.id.capture_popular_attractions_button).performClick();
        HelpActivity help = open();
        DrawerLayout drawer = (DrawerLayout) help.findViewById(R.id.drawer_layout);
        View drawerView = help.findViewById(R.id.navigation_drawer);
        // On a first open the drawer is already open without any tap.
        assertTrue(drawer.isDrawerOpen(drawerView));

        ListView sections = (ListView) drawerView;
        // Position 8 is checked to be the sharing title before it is clicked, so the click index
        // and the expected cards agree.
        assertEquals(app.getString(R.string.help_title_sharing), sections.getAdapter().getItem(8));
        sections.performItemClick(null, 8, 8);
        // slide() runs the closing animation; choosing a section closes the drawer but leaves
        // navigation_drawer_learned unset.
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(drawerView));
        assertEquals(List.of("Share 3D reels", "Share Gif"), cardTitles(help));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("navigation_drawer_learned", false));

        // Opening the drawer with the home button is what stores navigation_drawer_learned as
        // true.
        assertTrue(shadowOf(help).clickMenuItem(android.R.id.home));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(drawerView));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("navigation_drawer_learned", false));

        // With the flag stored, the next HelpActivity starts with its drawer closed.
        capture.findViewById(R.id.capture_popular_attractions_button).performClick();
        HelpActivity again = open();
        assertFalse(((DrawerLayout) again.findViewById(R.id.drawer_layout)).isDrawerOpen(again.findViewById(R.id.navigation_drawer)));
    }

    @Test
    public void aRecycledCardShowsOnlyTheContentItIsBoundTo() {
        new AppealAcceptListener(capture, 10).onClick(null, 0);
        RecyclerView list = (RecyclerView) open().findViewById(R.id.recycleViewer);
        // One holder of view type 0 is bound first to position 1 and then to position 0;
        // afterwards it must hold position 0's no-ads button and not position 1's premium button.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        list.getAdapter().bindViewHolder(holder, 0);

        assertNotNull(holder.itemView.findViewById(R.id.buyNoAdsSubButton));
        assertNull(holder.itemView.findViewById(R.id.buyPremiumPackButton));
    }

    @Test
    public void anUpgradeCardsBuyButtonAsksForAnAccountAndTheStandInFailsThePurchase() {
        new AppealAcceptListener(capture, 10).onClick(null, 0);
        HelpActivity help = open();
        // Card 1 of the upgrade section carries the premium pack button, and its click starts the
        // account picker that pickAccount answers.
        cards(help).get(1).findViewById(R.id.buyPremiumPackButton).performClick();
        pickAccount(help);
        assertPurchaseFailedAndNothingPaid();
    }
}
