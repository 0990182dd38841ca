/*
 * Stand-in for the GM ad network's SDK, which is not served and is not rebuilt here. It shows a
 * placeholder splash ad (a blue box with the word AD) for a non-empty placement id and closes it
 * after 3 s or a tap; it answers "no ad" for an empty one and records preloads.
 */
package com.gmad.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GmAds {
    public static final long SPLASH_SHOW_MS = 3000;
    /** The placement ids preloaded so far. */
    public static final List<String> preloaded = new ArrayList<>();

    public interface SplashListener {
        void onAdShow();

        void onAdDismiss();

        void onNoAd();
    }

    public static void loadSplash(ViewGroup container, String placementId, SplashListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (placementId == null || placementId.isEmpty()) {
            main.post(listener::onNoAd);
            return;
        }
        TextView ad = new TextView(container.getContext());
        ad.setText("AD");
        ad.setTextSize(64);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF1565C0);
        ad.setGravity(Gravity.CENTER);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Runnable close = new Runnable() {
            boolean closed;

            @Override
            public void run() {
                if (!closed) {
                    closed = true;
                    listener.onAdDismiss();
                }
            }
        };
        ad.setOnClickListener(v -> close.run());
        main.postDelayed(close, SPLASH_SHOW_MS);
        listener.onAdShow();
    }

    public static void preload(Context context, String placementId) {
        preloaded.add(placementId);
        Log.i("GmAds", "preload " + placementId);
    }
}
