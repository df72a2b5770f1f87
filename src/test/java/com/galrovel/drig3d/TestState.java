package com.galrovel.drig3d;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.shadows.ShadowChoreographer;

/**
 * The app keeps singletons in static fields; Robolectric keeps statics between tests, so each
 * test starts by clearing them (a static map is emptied), as a fresh process would. Frames wait
 * for the clock, so the screens' endless animations (the first-run overlay's hiders) cannot
 * keep the looper busy.
 */
final class TestState {
    private static final String[] SINGLETONS = {
            "com.galrovel.drig3d.camera.AppPreferences.instance",
            "com.galrovel.drig3d.billing.VendingHelper.instance",
            "com.galrovel.drig3d.samples.SampleManager.instance",
            "com.galrovel.drig3d.capture.ThumbnailManager.instance",
            "com.galrovel.drig3d.samples.SampleInfo.cachedSamples",
            "com.galrovel.drig3d.capture.Drig3DManager.instance",
            "com.galrovel.drig3d.camera.CameraManager.instance",
            "com.galrovel.drig3d.capture.GifQueue.instance",
            "com.galrovel.drig3d.Drig3DActivity.hintStates",
            "com.galrovel.drig3d.camera.AdConfig.noAdsPromptShown",
            "android.support.v4.content.FileProvider.sCache",
    };

    static void reset() throws Exception {
        ShadowChoreographer.setPaused(true);
        for (String s : SINGLETONS) {
            int dot = s.lastIndexOf('.');
            Field f = Class.forName(s.substring(0, dot)).getDeclaredField(s.substring(dot + 1));
            f.setAccessible(true);
            if (f.get(null) instanceof Map) {
                ((Map<?, ?>) f.get(null)).clear();
            } else {
                f.set(null, f.getType() == boolean.class ? (Object) false : null);
            }
        }
    }
}
