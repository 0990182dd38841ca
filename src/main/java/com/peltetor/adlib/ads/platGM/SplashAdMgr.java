/*
 * Starts SplashActivity for a named splash scene and passes the placement id, a height scale and
 * the scene name as intent extras. It keeps the caller's listener in a lazily created singleton,
 * and getListener returns that listener.
 */
package com.peltetor.adlib.ads.platGM;

import android.content.Context;
import android.content.Intent;

import com.mirotro.cmlib.pay.PayMgr;
import com.peltetor.adlib.ads.SplashAdCustomListener;

public class SplashAdMgr {

    private static SplashAdMgr instance;

    /**
     * The single instance is created on the first call and returned on later calls.
     */
    public static SplashAdMgr getInstance() {

        if (instance == null) {

            instance = new SplashAdMgr();
        }

        return instance;
    }

    public void showSplash(Context context,String scene, SplashAdCustomListener splashAdListener) {

        SplashAdDataObj mSplashAdDataObj = new SplashAdDataObj();


        float scaleH = 0.85f;



        // firstSplash and backToFrontSplash use a height scale of 0.85, and kaSplash uses the full
        // 1. Any other scene keeps the 0.85 default and whatever placement SplashAdDataObj starts
        // with.
        if (scene.equals("firstSplash") || scene.equals("backToFrontSplash")) {

            if(scene.equals("backToFrontSplash"))
            {
                // A back-to-front splash goes ahead only when isVipExpire returns true. Otherwise
                // the method returns before the listener is stored or the activity is started.
                if(PayMgr.getInstance().isVipExpire(context) == false)
                {
                    return;
                }
            }


            mSplashAdDataObj.mPlacementId_splash_all = AdConstantGm.mPlacementId_splash_all;

            scaleH = 0.85f;
        } else if (scene.equals("kaSplash")) {


            mSplashAdDataObj.mPlacementId_splash_all = AdConstantGm.mPlacementId_splash_all;

            scaleH = 1f;
        }


        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("mPlacementId_splash_all", mSplashAdDataObj.mPlacementId_splash_all);
        intent.putExtra("scaleH", scaleH);
        intent.putExtra("scene", scene);

        // The listener is stored just before the activity starts and replaces any earlier
        // listener.
        mSplashAdListener = splashAdListener;

        context.startActivity(intent);
    }

    private SplashAdCustomListener mSplashAdListener;

    public void setListener(SplashAdCustomListener splashAdListener)
    {
        mSplashAdListener = splashAdListener;
    }

    public SplashAdCustomListener getListener()
    {
        return mSplashAdListener;
    }


}
