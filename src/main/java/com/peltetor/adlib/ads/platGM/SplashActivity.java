/*
 * Splits the screen vertically by weight: the ad container gets scaleH of the height and an empty
 * frame gets the rest. The placement id comes from an intent extra. On show, the SDK callbacks
 * record the time for AdMrg's cool-down. Each callback notifies the listener SplashAdMgr holds at
 * that moment, and dismissal or no ad closes the activity.
 */
package com.peltetor.adlib.ads.platGM;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gmad.sdk.GmAds;
import com.mirotro.cmlib.util.SPUtils;
import com.peltetor.adlib.ads.AdMrg;
import com.peltetor.adlib.ads.SplashAdCustomListener;

/**
 * Shows the GM splash ad in the top scaleH of the screen and reports to SplashAdMgr's listener.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1, which gives the ad the full height. For example, 0.8 gives the container
        // 80% and the empty frame 20%, since both heights are 0 and the weights decide.
        float scaleH = getIntent().getFloatExtra("scaleH", 1f);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, scaleH));
        root.addView(new FrameLayout(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f - scaleH));
        setContentView(root);

        GmAds.loadSplash(container, getIntent().getStringExtra("mPlacementId_splash_all"), new GmAds.SplashListener() {
            @Override
            public void onAdShow() {
                // The time is stored before the listener runs, so isCanShowSplashBackToFront
                // measures its cool-down from this show.
                SPUtils.put(SplashActivity.this, AdMrg.SP_LAST_SPLASH_TIME, System.currentTimeMillis());
                // The listener is fetched on each callback rather than once, so a listener set
                // later still hears it. A null listener is skipped.
                SplashAdCustomListener listener = SplashAdMgr.getInstance().getListener();
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdDismiss() {
                SplashAdCustomListener listener = SplashAdMgr.getInstance().getListener();
                if (listener != null) {
                    listener.onAdDismiss();
                }
                finish();
            }

            @Override
            public void onNoAd() {
                SplashAdCustomListener listener = SplashAdMgr.getInstance().getListener();
                if (listener != null) {
                    listener.onNoAdError();
                }
                finish();
            }
        });
    }
}
