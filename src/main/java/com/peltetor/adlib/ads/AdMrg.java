package com.peltetor.adlib.ads;

import android.content.Context;

import com.gmad.sdk.GmAds;
import com.mirotro.cmlib.util.SPUtils;
import com.peltetor.adlib.ads.platGM.AdConstantGm;
import com.peltetor.adlib.ads.platGM.SplashAdMgr;

public class AdMrg {
    /**
     * When the last splash ad showed, in ms; SplashActivity stores it.
     */
    public static final String SP_LAST_SPLASH_TIME = "SP_LAST_SPLASH_TIME";

    public static void showSplash(Context context, String scene, SplashAdCustomListener listener) {
        SplashAdMgr.getInstance().showSplash(context, scene, listener);
    }

    public static void setSplashAdCustomListener(SplashAdCustomListener listener) {
        SplashAdMgr.getInstance().setListener(listener);
    }

    public static boolean isCanShowSplashBackToFront(Context context) {
        return System.currentTimeMillis() - SPUtils.get(context, SP_LAST_SPLASH_TIME, 0L) > AdConstantGm.showSplashBackToFrontCdTime;
    }

    /**
     * Preloads the reward video and the full-screen interstitial for a player who has played before.
     */
    public static void preLoad2(Context context) {
        GmAds.preload(context, AdConstantGm.mPlacementId_rewardVideo_all);
        GmAds.preload(context, AdConstantGm.mPlacementId_interFullScreen_full_auto);
    }
}
