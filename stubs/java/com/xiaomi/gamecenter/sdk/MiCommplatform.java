/*
 * Stand-in for the Xiaomi game SDK, which is not served; its sign-in and anti-addiction services
 * are not rebuilt here. It has no splash of its own, so Init reports onMiSplashEnd at once through
 * the main looper, and onUserAgreed finishes the init process.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private OnInitProcessListener listener;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance.listener = listener;
        new Handler(Looper.getMainLooper()).post(listener::onMiSplashEnd);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        if (listener != null) {
            listener.finishInitProcess(new ArrayList<>(), 0);
        }
    }
}
