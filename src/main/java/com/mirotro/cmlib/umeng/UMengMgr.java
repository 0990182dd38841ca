package com.mirotro.cmlib.umeng;

import android.content.Context;

import com.mirotro.cmlib.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * UMeng statistics: pre-init at app start, the full init once the user has agreed to the privacy
 * policy, and the sessions of each screen.
 */
public class UMengMgr {
    /**
     * The app's UMeng key, a placeholder like the other ids in the app.
     */
    public static String appKey = "YOUR_UMENG_APP_KEY";

    private static Context mContext;

    public static void preInit(Context context) {
        mContext = context.getApplicationContext();
        UMConfigure.preInit(mContext, appKey, Utils.getAppMeta(mContext, "channel"));
    }

    public static void init() {
        UMConfigure.init(mContext, appKey, Utils.getAppMeta(mContext, "channel"), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static void sendEvt_sdkInit() {
        MobclickAgent.onEvent(mContext, "sdkInit");
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
