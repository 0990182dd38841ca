/*
 * Walks the app from its launch intent to the game screen: each pass builds the activity named by
 * the latest started intent, saves a snapshot, answers any dialog and permission request, then
 * advances a second and looks for the next intent. Intents without a component are skipped. It
 * returns on MainActivity and fails when, after at least 40 passes, no next screen is pending.
 */
package com.soltalia.xg.shudu.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its launcher does and plays a new user's part: agrees in the privacy dialog,
 * grants the permissions asked for, and lets the app's own timers run. Each screen that comes up is
 * printed and saved as target/screen-N.png. Not part of the tests; start the server stand-in first:
 * mvn -q test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    /**
     * Pre-incremented in show, so the first file is screen-1.png.
     */
    private int screens = 0;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Runs on while a next screen is pending; after 40 passes, one with no new intent ends the
        // loop and fails.
        for (int second = 0; intent != null || second < 40; second++) {
            if (intent != null) {
                // Robolectric does not launch started activities, so the class named in the intent
                // is loaded and built with that intent.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // 100 ms of virtual time lets work posted during setup run before the snapshot.
                idle(Duration.ofMillis(100));
                show(activity.getClass().getName(), activity.getWindow().getDecorView());
                playUser(activity);
                if (activity.getClass().getSimpleName().equals("MainActivity")) {
                    return;
                }
            }
            idle(Duration.ofSeconds(1));
            // The permission request is started as an intent with no component: the user's part above.
            do {
                intent = shadowOf(app).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        throw new AssertionError("the game screen did not come up");
    }

    private void playUser(Activity activity) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may belong to an earlier screen, so only one still showing is tapped.
        if (dialog != null && dialog.isShowing()) {
            show("dialog", dialog.getWindow().getDecorView());
            System.out.println("user: taps " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(Duration.ZERO);
        }
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            System.out.println("user: grants " + String.join(", ", permissions));
            shadowOf(activity.getApplication()).grantPermissions(permissions);
            // Every requested permission is reported granted, in request order.
            int[] results = new int[permissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, permissions, results);
        }
    }

    private void idle(Duration duration) throws InterruptedException {
        Thread.sleep(50); // lets the app's network threads answer
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String file = "target/screen-" + (++screens) + ".png";
        System.out.println("screen: " + name + " " + texts + " -> " + file);
        // Bitmap.createBitmap rejects a zero size, so a view not yet laid out still gets a 1×1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void collectTexts(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped with all their children, so only text a user could
        // see is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the rest are gathered depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
