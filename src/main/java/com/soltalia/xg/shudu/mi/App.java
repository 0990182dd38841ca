/*
 * Sets up the process when the app starts. It registers a LifecycleHandler, switches log output on
 * for debug builds, pre-initializes UMengMgr and starts MiCommplatform, whose init callback runs
 * init(). For channels in Constants' control list, init() requests cloud config through CloudMgr,
 * stores the parsed result in Constants.netWorkConfigObj and sets isLoadingComplete, which
 * StartActivity polls; other channels call LsSdkMgr.init at once. MiCommplatform's splash callback
 * sets miSplashEnd, which StartActivity also polls before it continues startup.
 */
package com.soltalia.xg.shudu.mi;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.mirotro.cmlib.cloudctl.CloudMgr;
import com.mirotro.cmlib.cloudctl.JsonParseUtils;
import com.mirotro.cmlib.umeng.UMengMgr;
import com.mirotro.cmlib.util.LogUtil;
import com.mirotro.cmlib.util.Utils;
import com.syyu.lc.lsg.LsSdkMgr;
import com.unity3d.player.MainActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class App extends Application {
    private static final String TAG = App.class.getName();
    /**
     * Set in onCreate, so getInstance returns null until Application.onCreate has run.
     */
    private static App instance;
    public LifecycleHandler mLifecycleHandler;
    /**
     * Polled once per second by StartActivity for controlled channels; it is reset to false when a
     * fetch starts and set to true by either cloud callback.
     */
    public boolean isLoadingComplete = false;
    /**
     * Polled every 200 ms by StartActivity's SplashHandler; startup past the delay stage waits
     * until this turns true.
     */
    public boolean miSplashEnd = false;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that any callback calling getInstance during the rest of startup gets
        // this object.
        instance = this;
        mLifecycleHandler = new LifecycleHandler();
        // Registered here so the visible-activity count starts from the very first activity.
        registerActivityLifecycleCallbacks(mLifecycleHandler);
        LogUtil.setOutPutLog(Utils.isApkInDebug(this));
        UMengMgr.preInit(this);

        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(Constants.mi_appSid);
        appInfo.setAppKey(Constants.mi_appKey);
        // init() runs only from finishInitProcess, so neither the cloud config request nor
        // LsSdkMgr.init happens before MiCommplatform reports back.
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            //防沉迷实名认证回调
            @Override
            public void finishInitProcess(List<String> list, int code) {
                LogUtil.i("Demo", "Init success");
                init();
            }
            //开屏广告结束回调
            @Override
            public void onMiSplashEnd() {
                miSplashEnd = true;
            }
        });
    }

    //广告初始化
    public void init() {
        if (Constants.isControl(this)) {
            isLoadingComplete = false;
            CloudMgr.getInstance().getCloudConfig(this);
            CloudMgr.getInstance().setiGetCloudConfigCallBack(new CloudMgr.IGetCloudConfigCallBack() {
                @Override
                public void onFailure(int code, Exception e) {
                    // The callback is cleared on both outcomes, so a later config response cannot
                    // run this handler again.
                    CloudMgr.getInstance().setiGetCloudConfigCallBack(null);
                    LogUtil.e(TAG, "onFailure: " + e.getMessage());
                    // Set true even on failure so StartActivity stops waiting; netWorkConfigObj
                    // stays null, and StartActivity reads that as a failed load.
                    isLoadingComplete = true;
                    // abPageArr is empty as shown, so this is false for every channel and the
                    // failure path goes on to initialize LsSdkMgr.
                    if (Constants.isAbPageChannel(App.this)) {
                        Toast.makeText(App.this, "网络异常", Toast.LENGTH_LONG).show();
                    } else {
                        LsSdkMgr.init(App.this, MainActivity.class, "AdPlatGm", Constants.appSid, Constants.appName);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    CloudMgr.getInstance().setiGetCloudConfigCallBack(null);
                    LogUtil.e(TAG, "onSuccess: " + result);
                    isLoadingComplete = true;
                    // Every cloud-flag query in Constants reads this shared static from now on.
                    Constants.netWorkConfigObj = JsonParseUtils.parse(result);

                    if (Constants.isAbPageChannel(App.this)) {
                        if (Constants.isAbPageOpen()) {

                        } else {
                            if (Constants.isEnableKeyAction()) {

                            }

                            // LsSdkMgr.init runs here only when the cloud isopen flag equals 1;
                            // otherwise it is not initialized in this process.
                            if (Constants.isOpenAd()) {
                                //幸运呱初始化
                                LsSdkMgr.init(App.this, MainActivity.class, "AdPlatGm", Constants.appSid, Constants.appName);
                            }

                        }
                    } else {
                        if (Constants.isEnableKeyAction()) {

                        }

                        if (Constants.isOpenAd()) {
                            //幸运呱初始化
                            LsSdkMgr.init(App.this, MainActivity.class, "AdPlatGm", Constants.appSid, Constants.appName);
                        }
                    }
                }
            });
        } else {
            // Channels outside the control list initialize LsSdkMgr without waiting for cloud
            // config.
            LsSdkMgr.init(App.this, MainActivity.class, "AdPlatGm", Constants.appSid, Constants.appName);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so LsSdkMgr is set up before any other
        // initialization in this class.
        super.attachBaseContext(base);
        //锁屏页初始化
        LsSdkMgr.attachBaseContext(this, false);
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        LsSdkMgr.onTerminate();
        super.onTerminate();
    }
}
