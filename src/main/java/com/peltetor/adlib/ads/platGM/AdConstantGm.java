/*
 * Static configuration for the GM ad layer: placement ids for each ad format, switches and sizes
 * for the lock-screen feed ad, and a splash cooldown. SplashAdMgr reads mPlacementId_splash_all
 * for the scenes it recognises.
 */
package com.peltetor.adlib.ads.platGM;

public class AdConstantGm {
    public static String appId = "YOUR_APP_ID";
    public static String appName = " 烧脑数独大师";

    //GM
    public static final String mPlacementId_banner_all = "64e6887ad0e42968031fc1da51d02f62";

    /**
     * A null id marks a format that has no placement configured here.
     */
    public static final String mPlacementId_interstitial_all = null;

    public static final String mPlacementId_interFullScreen_half_manual = "b1b96e2a7e2ce4512839dfc62155a146"; //用户手动触发
    /**
     * The manual and auto half-screen triggers share one id, so both request the same placement.
     */
    public static final String mPlacementId_interFullScreen_half_auto = mPlacementId_interFullScreen_half_manual; //自动触发
    public static final String mPlacementId_interFullScreen_full_auto = "efe2220e9bf4175bcc233a8ddd34d9e6"; //自动触发
    /**
     * The full-screen pair likewise shares one id, with manual pointing at the auto value.
     */
    public static final String mPlacementId_interFullScreen_full_manual = mPlacementId_interFullScreen_full_auto;  //用户手动触发

    public static final String mPlacementId_interstitial_all_auto = null;
    public static final String mPlacementId_interstitial_all_fullScreenVideo_auto = null;
    public static final String mPlacementId_interstitial_all_fullScreenVideo = null;
    public static final String mPlacementId_interstitial_all_unLockScreen = null;
    public static final String mPlacementId_all_fullScreenVideo_auto1 = null;

    public static final String mPlacementId_all_fullScreenVideo_unLockScreen = null;


    public static final String mPlacementId_rewardVideo_all = "fcfd3347877416538b47b3caf102a6c0";
    public static final String mPlacementId_rewardVideo_all_auto = null;

    public static final String mPlacementId_splash_all = "ebd19971129501cdca1580bc6679b3f6";
    /**
     * The lock-screen splash reuses the same id as the normal splash.
     */
    public static final String mPlacementId_splash_all_lockScreen = "ebd19971129501cdca1580bc6679b3f6";

    /**
     * Only the express style is switched on for the lock-screen feed: native is false and express
     * is true.
     */
    public static final boolean isShowLockScreenFeedAdNative = false;//true:show Native false: hide Native
    public static final boolean isShowLockScreenFeedAdExpress = true;//true:show Express false: hide Express

    /**
     * These are the width and height values for the native lock-screen feed ad.
     */
    public static final int lsFeedAdNativeWidth = 100;
    public static final int lsFeedAdNativeHeight = 64;


    public static final String nativeTopOnPlacementID_LockScreenNative = null;
    public static final String nativeTopOnPlacementID_LockScreenExpress = "05b222cc43986d26c0995f4822f1ede9";


    /**
     * The value is in milliseconds: 2 * 60 * 1000 = 120000 ms, which is two minutes.
     */
    public static final long showSplashBackToFrontCdTime = 2 * 60 * 1000;
}
