/*
 * Checks two things about the Main application: onCreate deletes files under the DR,
 * CREATIVE_STUDIO and GR dirs of external storage while a reel under d3d survives, and the crash
 * report endpoint in its ReportsCrashes annotation uses HTTPS.
 */
package com.galrovel.drig3d;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.acra.annotation.ReportsCrashes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startEmptiesTheDraftStudioAndGraphicsDirsButKeepsReels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = app.getExternalFilesDir(null);
        File[] temporary = {new File(root, "DR/old/f.jpg"), new File(root, "CREATIVE_STUDIO/s/1.jpg"), new File(root, "GR/x.d3d")};
        File reel = new File(root, "d3d/AWESOME_1.d3d");
        for (File f : temporary) {
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        reel.getParentFile().mkdirs();
        assertTrue(reel.createNewFile());

        // onCreate is called again on the application that already exists, after the files are in
        // place.
        app.onCreate();

        for (File f : temporary) {
            // The failure message names the file that was left behind.
            assertFalse(f + " survived the start", f.exists());
        }
        assertTrue(reel.exists());
    }

    @Test
    public void crashReportsTravelOverHttps() {
        assertTrue(Main.class.getAnnotation(ReportsCrashes.class).formUri().startsWith("https://"));
    }
}
