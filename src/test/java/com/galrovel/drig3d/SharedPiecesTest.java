package com.galrovel.drig3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.galrovel.drig3d.billing.VendingHelper;
import com.galrovel.drig3d.camera.AppPreferences;
import com.galrovel.drig3d.camera.ContextPrefs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharedPiecesTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void billingSetupRunsItsCallbackAndLeavesEverythingUnpaid() {
        VendingHelper vending = VendingHelper.getInstance();
        boolean[] ready = {false};
        vending.setup(app, () -> ready[0] = true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(ready[0]);
        assertFalse(vending.enabled);
        assertFalse(vending.hasPaidTier());
        assertFalse(vending.hasAnyEntitlement());
        assertFalse(vending.isSupporter());
    }

    @Test
    public void aPurchaseEndsInTheFailureToastAndNothingPaid() {
        VendingHelper vending = VendingHelper.getInstance();
        vending.setup(app, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] outcome = {false, false};

        vending.skuDetails.launchPurchase(activity, VendingHelper.SKU_PREMIUM, "someone@example.com",
                () -> outcome[0] = true, () -> outcome[1] = true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(outcome[0]);
        assertTrue(outcome[1]);
        assertEquals(app.getString(R.string.purchaseRequestFailedToastMessage), ShadowToast.getTextOfLatestToast());
        assertFalse(vending.hasPaidTier());
        assertFalse(vending.purchased);
    }

    @Test
    public void cameraSettingsAreKeptPerModeUnderTheScreensNames() {
        AppPreferences prefs = ContextPrefs.getInstance(app);
        prefs.setMode(2);
        prefs.setFlashOn(true);
        prefs.setQuality(1);
        prefs.setFrequency(1);
        prefs.setAspectRatio(0);
        prefs.setBackCamera(false);

        prefs.setMode(3);
        assertFalse(prefs.isFlashEnabled());
        assertEquals(0, prefs.getQuality());
        assertEquals(0, prefs.getFrequency());
        assertEquals(1, prefs.getAspectRatio());
        assertTrue(prefs.isBackCamera());

        prefs.setMode(2);
        assertEquals(2, ContextPrefs.instance.getMode());
        assertTrue(prefs.isFlashEnabled());
        assertEquals(1, prefs.getQuality());
        assertEquals(1, prefs.getFrequency());
        assertEquals(0, prefs.getAspectRatio());
        assertFalse(prefs.isBackCamera());
    }

    @Test
    public void savedSamplesAreCountedPerModeAndInAll() {
        AppPreferences prefs = ContextPrefs.getInstance(app);
        prefs.recordSaved(2);
        prefs.recordSaved(2);
        prefs.recordSaved(3);
        assertEquals(2, prefs.getCaptureCount(2));
        assertEquals(1, prefs.getCaptureCount(3));
        assertEquals(0, prefs.getCaptureCount(1));
        assertEquals(3, prefs.getCaptureCount(-1));
    }
}
