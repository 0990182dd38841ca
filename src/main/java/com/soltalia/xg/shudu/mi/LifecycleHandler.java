/*
 * Tracks how many activities are started but not yet stopped, to detect when the app moves between
 * background and foreground, and publishes the result in the static sAppState. App registers one
 * instance in onCreate. When the count goes from 0 to 1 and the starting activity is MainActivity,
 * it may show a splash ad through MainActivity.curActivity, throttled so that attempts come more
 * than 5 seconds apart.
 */
package com.soltalia.xg.shudu.mi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.player.MainActivity;
import com.peltetor.adlib.ads.AdMrg;

import java.util.ArrayList;
import java.util.List;

public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_BACK_TO_FRONT = 1;
    public static final int STATE_FRONT_TO_BACK = 2;

    public static int sAppState = STATE_NORMAL;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so 1 right after an
     * increment means the first visible activity.
     */
    private int mVisibleActivityCount = 0;

    private List<AppCompatActivity> activityList = new ArrayList<>();

    /**
     * 5000 ms minimum gap between back-to-front ad attempts.
     */
    private long mADInterval = 5*1000;
    /**
     * Starts at 0, so the first check passes because the current time is far more than 5000 ms
     * past it.
     */
    private long mLastADTime = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityList.clear();
        ++mVisibleActivityCount;
        if (mVisibleActivityCount == 1) {
            // 应用从后台切到前台
            sAppState = STATE_BACK_TO_FRONT;
            if (activity instanceof MainActivity) {
                if (canShowAD()) {
                    if (Constants.isShowAd(activity) && AdMrg.isCanShowSplashBackToFront(activity)) {
                        MainActivity mainActivity = MainActivity.curActivity;
                        if (mainActivity != null) {
                            mainActivity.showSplashAd();
                        }
                    }
                    // Updated whenever the interval allowed an attempt, even when isShowAd or
                    // AdMrg declined, so the next 5 seconds are blocked either way.
                    mLastADTime = System.currentTimeMillis();
                }
            }
        } else {
            // Another activity was already visible, so switching between the app's own activities
            // counts as normal rather than a return to the foreground.
            sAppState = STATE_NORMAL;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        --mVisibleActivityCount;
        // Reaches 0 only when the last visible activity stops, which marks the move to the
        // background.
        if (mVisibleActivityCount == 0) {
            // 应用从前台切到后台
            sAppState = STATE_FRONT_TO_BACK;
            if (activity instanceof MainActivity) {

            }
        } else {
            sAppState = STATE_NORMAL;
        }
    }

    private boolean canShowAD() {
        return System.currentTimeMillis() - mLastADTime > mADInterval;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
