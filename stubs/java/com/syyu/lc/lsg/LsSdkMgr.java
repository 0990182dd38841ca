/*
 * Stand-in for the lock-screen/ad SDK, which is not served and is not rebuilt here: it keeps each
 * call it is given in calls, where a run can read it, and logs it.
 */
package com.syyu.lc.lsg;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LsSdkMgr {
    public static final List<String> calls = new ArrayList<>();

    private static void record(String call) {
        calls.add(call);
        Log.i("LsSdkMgr", call);
    }

    public static void attachBaseContext(Context context, boolean enable) {
        record("attachBaseContext " + enable);
    }

    public static void init(Context context, Class<?> mainActivity, String adPlat, String appSid, String appName) {
        record("init " + mainActivity.getName() + " " + adPlat + " " + appSid + " " + appName);
    }

    public static void setEnablePopForever(Context context, boolean enable) {
        record("setEnablePopForever " + enable);
    }

    public static void onTerminate() {
        record("onTerminate");
    }
}
