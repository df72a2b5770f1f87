/*
 * Boots the app the way a launcher would and prints an outline of its first screen. The test asks
 * the package manager which activity answers a MAIN/LAUNCHER intent scoped to this package, builds
 * that activity through its full lifecycle setup, then walks the window's view tree with describe.
 * describe contributes one line per visible view that shows text or is a named clickable. The test
 * fails when the manifest has no launcher activity or when the walk finds nothing to show.
 */
package com.galrovel.drig3d;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does: the application, then the activity that the manifest's
 * MAIN/LAUNCHER intent resolves to; prints what that first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Resets the app's statics first, so nothing left by an earlier test changes what the
        // first screen shows.
        TestState.reset();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertFalse("no launcher activity in the manifest", found.isEmpty());
        // Only the first match is started; if several activities carry the launcher category, the
        // rest are ignored.
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the launch intent explicit, so the built activity receives the same
        // action and category a launcher sends; setup() drives it through create, start and
        // resume.
        Activity activity = Robolectric.buildActivity(cls, launch.setClassName(RuntimeEnvironment.getApplication(), cls.getName())).setup().get();
        List<String> shown = new ArrayList<>();
        describe(activity.getWindow().getDecorView(), shown);
        System.out.println("Started " + cls.getSimpleName() + "; it shows:");
        for (String line : shown) {
            System.out.println("  " + line);
        }
        assertFalse("the first screen shows nothing", shown.isEmpty());
    }

    private static void describe(View view, List<String> out) {
        // A view that is not visible is skipped together with its whole subtree, so hidden
        // children never reach the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's own resource package (top byte 0x7f) are turned into entry names;
        // framework ids and unset ids stay null.
        String id = view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        // A view with non-empty text is listed with its text quoted, e.g. a TextView with id title
        // showing Hi gives TextView title: "Hi".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(view.getClass().getSimpleName() + (id != null ? " " + id : "") + ": \"" + ((TextView) view).getText() + "\"");
        } else if (view.isClickable() && id != null) {
            out.add(view.getClass().getSimpleName() + " " + id);
        }
        // Recursion is depth-first over children in index order, so the printed lines follow the
        // layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
