/*
 * Exercises the start screen from the privacy dialog through permission grants, cloud config
 * loading and the splash ad to the game, plus backing out early, the privacy links and the
 * permission helper. A local HTTP server on a free port answers config and trace requests, and it
 * and the static network config are reset after each test. Robolectric only records started
 * activities and permission requests, so the tests build each next activity from its intent and
 * deliver permission results by hand.
 */
package com.soltalia.xg.shudu.mi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gmad.sdk.GmAds;
import com.mirotro.cmlib.cloudctl.CloudMgr;
import com.mirotro.cmlib.common.WebViewActivity;
import com.mirotro.cmlib.trace.TraceMgr;
import com.mirotro.cmlib.util.PermissionsUtils;
import com.peltetor.adlib.ads.platGM.AdConstantGm;
import com.peltetor.adlib.ads.platGM.SplashActivity;
import com.sun.net.httpserver.HttpServer;
import com.syyu.lc.lsg.LsSdkMgr;
import com.unity3d.player.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // Stops with no delay and clears the static network config so the next test starts with
        // none loaded.
        if (server != null) server.stop(0);
        Constants.netWorkConfigObj = null;
    }

    @Test
    public void agreeAndGrant_showsSplashThenGame() throws Exception {
        // Port 0 takes any free port, read back below to build both URLs; posted trace lines land
        // in a list nothing reads.
        server = StubServer.start(0, "{\"isopen\":1}".getBytes(), new CopyOnWriteArrayList<>());
        CloudMgr.configUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
        TraceMgr.traceUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/trace";

        Robolectric.buildActivity(MainActivity.class).create(); // a player who has been in the game before
        StartActivity start = agreeAndGrant(Robolectric.buildActivity(StartActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Config loading runs on real threads, so this sleeps 10 ms at a time, up to 500 times
        // (about 5 s), draining the main looper after each until the app reports loading complete.
        for (int i = 0; i < 500 && !App.getInstance().isLoadingComplete; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The start activity's shadow holds the splash intent it sent; the activity is built from
        // it by hand next.
        Intent splash = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // On failure the message lists every recorded SDK call.
        assertTrue(LsSdkMgr.calls.toString(), LsSdkMgr.calls.stream().anyMatch(c -> c.startsWith("init ")));

        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // Four seconds passes the placeholder ad's 3000 ms timer; its dismissal leads the start
        // screen to open the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(GmAds.preloaded.contains(AdConstantGm.mPlacementId_rewardVideo_all));
        assertTrue(start.isFinishing());
    }

    private static StartActivity agreeAndGrant(StartActivity start) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Taps agree, then idle() runs what that click posted, which includes the permission
        // request.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Robolectric records the request but never answers it, so the grant is set on the
        // application and the result delivered with the recorded request code.
        shadowOf(start.getApplication()).grantPermissions(perms);
        start.onRequestPermissionsResult(shadowOf(start).getLastRequestedPermission().requestCode, perms,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return start;
    }

    @Test
    public void backingOutWhileWaiting_opensNothingLater() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        agreeAndGrant(controller.get());
        // Drops intents started before backing out, so only later ones count.
        shadowOf(controller.get()).clearNextStartedActivities();
        controller.pause().stop().destroy();
        // Thirty seconds of virtual time gives any pending delayed task the chance to start
        // something after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void privacyLinksOpenPages_disagreeClosesStartScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // The second clickable span in the dialog text is expected to open the privacy page.
        links[1].onClick(message);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // The page's WebView is the first child of the content frame.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Constants.privacyUrl, shadowOf(webView).getLastLoadedUrl());

        // Disagreeing must end the start screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }

    @Test
    public void permissions_passOnlyWhenAllGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder result = new StringBuilder();
        PermissionsUtils.IPermissionsResult listener = new PermissionsUtils.IPermissionsResult() {
            public void passPermissions() { result.append("pass "); }
            public void forbitPermissions() { result.append("forbit "); }
        };
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only the first permission is granted, so the request should name just the missing second
        // one.
        shadowOf(activity.getApplication()).grantPermissions(perms[0]);
        PermissionsUtils.getInstance().checkPermissions(activity, perms, listener);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{perms[1]}, request.requestedPermissions);
        // A denial here must give forbit.
        PermissionsUtils.getInstance().onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("forbit ", result.toString());

        shadowOf(activity.getApplication()).grantPermissions(perms);
        // With both granted the check passes at once, with no new request, giving "forbit pass ".
        PermissionsUtils.getInstance().checkPermissions(activity, perms, listener);
        assertEquals("forbit pass ", result.toString());
    }
}
