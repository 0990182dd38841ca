/*
 * Drives the splash-ad flow under Robolectric: a splash is started through AdMrg or directly, the
 * main looper's virtual clock is advanced, and the order of callbacks is read from one shared
 * listener. The return-to-front tests create the game activity and check whether a splash intent
 * follows, with a VIP expiry or last-splash time in shared preferences holding it back.
 */
package com.soltalia.xg.shudu.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mirotro.cmlib.pay.PayMgr;
import com.mirotro.cmlib.util.SPUtils;
import com.peltetor.adlib.ads.AdMrg;
import com.peltetor.adlib.ads.SplashAdCustomListener;
import com.peltetor.adlib.ads.platGM.SplashActivity;
import com.unity3d.player.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StringBuilder heard = new StringBuilder();
    /**
     * Each callback appends a word and a space, so the string keeps the order; a full show gives
     * "loaded dismiss ".
     */
    private final SplashAdCustomListener listener = new SplashAdCustomListener() {
        public void onLoaded() { heard.append("loaded "); }
        public void onNoAdError() { heard.append("noAd "); }
        public void onAdDismiss() { heard.append("dismiss "); }
    };

    @Test
    public void splash_showsAdThenDismisses() {
        // Robolectric only records started activities, so the splash intent is picked up and built
        // by hand.
        AdMrg.showSplash(app, "firstSplash", listener);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertEquals("loaded ", heard.toString());
        // Four seconds passes the GmAds placeholder's 3000 ms SPLASH_SHOW_MS timer, whose
        // dismissal then finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("loaded dismiss ", heard.toString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splash_withoutAd_reportsNoAd() {
        AdMrg.setSplashAdCustomListener(listener);
        // An empty placement id gets the no-ad answer, which GmAds posts to the main looper, so
        // idle() must run before the check.
        Intent intent = new Intent(app, SplashActivity.class).putExtra("mPlacementId_splash_all", "");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("noAd ", heard.toString());
        assertTrue(splash.isFinishing());
    }

    /** The game comes to the front (LifecycleHandler counts it as the first visible screen). */
    private Intent splashOnReturnToGame() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Null here means no splash was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void returnToFront_showsSplash() {
        Intent intent = splashOnReturnToGame();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("backToFrontSplash", intent.getStringExtra("scene"));
    }

    @Test
    public void returnToFront_noSplashWhileVipValid() {
        // 3600_000 ms puts the VIP expiry one hour ahead.
        SPUtils.put(app, PayMgr.SP_VIP_EXPIRE_TIME, System.currentTimeMillis() + 3600_000L);
        assertNull(splashOnReturnToGame());
    }

    @Test
    public void returnToFront_noSplashWithinCoolDown() {
        // A splash 60 s ago must still be inside the cool-down, so the test expects one longer
        // than a minute.
        SPUtils.put(app, AdMrg.SP_LAST_SPLASH_TIME, System.currentTimeMillis() - 60_000L);
        assertNull(splashOnReturnToGame());
    }
}
