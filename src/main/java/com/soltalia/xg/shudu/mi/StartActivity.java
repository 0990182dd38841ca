/*
 * Launch screen that runs the startup sequence: an optional anti-addiction icon and game tip, a
 * first-launch privacy dialog for some channels, then a permission check. After permissions pass,
 * delayInit waits 1.5 or 3 seconds, and SplashHandler polls App.miSplashEnd every 200 ms. One
 * second after that flag is true, init() starts analytics, reports user consent to MiCommplatform,
 * and for controlled channels polls App.isLoadingComplete each second for about 20 seconds. The
 * result is either a splash ad through AdMrg or a jump message, which MyHandler carries out,
 * guarded by hasHandleJump.
 */
package com.soltalia.xg.shudu.mi;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.mirotro.cmlib.antisys.AntiSysMgr;
import com.mirotro.cmlib.common.BaseActivity;
import com.mirotro.cmlib.common.WebViewActivity;
import com.mirotro.cmlib.trace.TraceMgr;
import com.mirotro.cmlib.umeng.UMengMgr;
import com.mirotro.cmlib.util.PermissionsUtils;
import com.mirotro.cmlib.util.PrivacyUtil;
import com.mirotro.cmlib.util.SPUtils;
import com.syyu.lc.lsg.LsSdkMgr;
import com.unity3d.player.MainActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.peltetor.adlib.ads.AdMrg;
import com.peltetor.adlib.ads.SplashAdCustomListener;

public class StartActivity extends BaseActivity {
    /**
     * Passed to PermissionsUtils; if they are refused, forbitPermissions exits the process.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };

    private Handler mHandler;
    private Runnable runnable;
    /**
     * runTime counts one-second polling ticks; at maxRunTime (20) the poll gives up and jumps to
     * MainActivity.
     */
    private int runTime = 0;
    private int maxRunTime = 20;
    private boolean runStop = false;
    private MyHandler myHandler = new MyHandler();
    /**
     * These codes share values with SplashHandler's constants, but each handler only receives its
     * own messages, so they never mix.
     */
    private final int MSG_JUMP_TO_MAIN = 1000;
    private final int MSG_JUMP_TO_H5 = 2000;

    private static final int MSG_CHECK_MISPLASH = 1000;
    /**
     * Gap between miSplashEnd checks in SplashHandler.
     */
    private static final int CHECK_INTERVAL_MS = 200;
    private static final int MSG_START_INIT = 2000;
    /**
     * Delay between seeing miSplashEnd and running init().
     */
    private static final int START_INIT_TIME_MS = 1000;

    private SplashHandler splashHandler = new SplashHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        if (Constants.isShowAntiIcon(StartActivity.this)) {
            //创建防沉迷图标
            AntiSysMgr.getInstance().createAntiIcon(StartActivity.this);
        }

        if (Constants.isShowGameTipArr(StartActivity.this)) {
            //游戏提示
            AntiSysMgr.getInstance().showGameTip(StartActivity.this);
        }

        //进入app后第一次启动app
        if (Constants.isShowPrivacy(StartActivity.this) && SPUtils.get(StartActivity.this, "SP_IS_FIRST_ENTER_APP", "") == "") {
            // The dialog shows only for listed channels whose stored flag is still empty. Cancel
            // finishes the activity. Agree stores "agree", so later launches skip the dialog, and
            // then checks permissions.
            PrivacyUtil.showPrivacyDialog(StartActivity.this, Constants.userAgreementUrl, Constants.privacyUrl, new PrivacyUtil.OnPrivacyClickListener() {
                @Override
                public void onClickCancel() {
                    finish();
                }

                @Override
                public void onClickAgree() {
                    //保存值
                    SPUtils.put(StartActivity.this, "SP_IS_FIRST_ENTER_APP", "agree");
                    //判断权限
                    PermissionsUtils.getInstance().checkPermissions(StartActivity.this, permissions, permissionsResult);
                }
            });
        } else {
            //判断权限
            PermissionsUtils.getInstance().checkPermissions(StartActivity.this, permissions, permissionsResult);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("TAG", "onResume");
        // Reapplied on every resume so full-screen mode is restored after returning to this
        // screen.
        fullScreen();
        UMengMgr.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("TAG", "onPause");
        UMengMgr.onPause(this);
    }

    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissions() {
            //通过权限
            if (Constants.isShowAntiIcon(StartActivity.this)) {
                // Anti-icon channels wait 3000 ms before the splash check; other channels wait
                // 1500 ms.
                delayInit(3000);
            } else {
                delayInit(1500);
            }
        }

        @Override
        public void forbitPermissions() {
            //禁止权限
            System.exit(0);
        }
    };

    /**
     * Several paths can request a jump, such as onNoAdError followed by the polling timeout; this
     * flag lets only the first one act.
     */
    boolean hasHandleJump = false;

    private void initSplashAd() {
        // onLoaded only preloads; onNoAdError and onAdDismiss both preload when logged in and then
        // request the jump to MainActivity.
        AdMrg.showSplash(StartActivity.this, "firstSplash", new SplashAdCustomListener() {
            @Override
            public void onLoaded() {
                if (MainActivity.isLogined(StartActivity.this)) {
                    AdMrg.preLoad2(StartActivity.this);
                }
            }

            @Override
            public void onNoAdError() {
                if (MainActivity.isLogined(StartActivity.this)) {
                    AdMrg.preLoad2(StartActivity.this);
                }
                myHandler.sendEmptyMessage(MSG_JUMP_TO_MAIN);
            }

            @Override
            public void onAdDismiss() {
                if (MainActivity.isLogined(StartActivity.this)) {
                    AdMrg.preLoad2(StartActivity.this);
                }
                myHandler.sendEmptyMessage(MSG_JUMP_TO_MAIN);
            }
        });
    }

    private void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            // The activity finishes before starting MainActivity, and then the splash listener is
            // cleared so later ad callbacks cannot reach this finished activity.
            finish();
            startActivity(new Intent(StartActivity.this, MainActivity.class));
            AdMrg.setSplashAdCustomListener(null);
        }
    }

    private void jumpToH5Activity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            finish();
            Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
            // The page address is passed to WebViewActivity as the "url" extra.
            intent.putExtra("url", "https://www.h5-page.example/p/5682688.html");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued checks, polls and jump messages so none of them run against a destroyed
        // activity.
        splashHandler.removeCallbacksAndMessages(null);
        myHandler.removeCallbacksAndMessages(null);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_JUMP_TO_MAIN:
                    jumpToMainActivity();
                    break;
                case MSG_JUMP_TO_H5:
                    jumpToH5Activity();
                    break;
            }
        }
    }

    private void delayInit(long milliseconds) {
        // Channels in openLsWindowRightNow enable LsSdkMgr popups and set match status 1 before
        // the splash wait starts.
        if (Constants.isOpenLsPopupRightNow(StartActivity.this)) {
            LsSdkMgr.setEnablePopForever(StartActivity.this, true);
            TraceMgr.getInstance().setMatchStatus(1);
        }

        TraceMgr.getInstance().addGetNeedToMsgQue();
        TraceMgr.getInstance().info();

        // After the delay this sends the first MSG_CHECK_MISPLASH, which starts the SplashHandler
        // loop.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                splashHandler.sendEmptyMessage(MSG_CHECK_MISPLASH);
            }
        }, milliseconds);
    }

    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_INIT:
                    init();
                    break;
                case MSG_CHECK_MISPLASH:
                    // The check re-posts itself every 200 ms for as long as miSplashEnd is false;
                    // once it is true, init() runs 1000 ms later.
                    if (App.getInstance().miSplashEnd) {
                        this.sendEmptyMessageDelayed(MSG_START_INIT, START_INIT_TIME_MS);
                    } else {
                        this.sendEmptyMessageDelayed(MSG_CHECK_MISPLASH, CHECK_INTERVAL_MS);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void init() {
        //umeng初始化
        UMengMgr.init();
        //sdk初始化完成
        UMengMgr.sendEvt_sdkInit();
        //小米SDK获得用户同意隐私政策回调接口
        MiCommplatform.getInstance().onUserAgreed(StartActivity.this);
        //广告开关中控
        if (Constants.isControl(StartActivity.this)) {
            // The handler is reused if it already exists, so repeated calls share it.
            if (mHandler == null) {
                mHandler = new Handler();
            }
            // Counters are reset so each call starts a fresh 20-tick window.
            runTime = 0;
            runStop = false;
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Once a decision is made, the code below still re-posts this runnable one
                    // more time; this check makes that run return without doing anything.
                    if (runStop) return;
                    // Timeout: after 20 ticks the app goes to MainActivity whatever the config
                    // state.
                    if (runTime >= maxRunTime) {
                        if (runnable != null && mHandler != null) {
                            runStop = true;
                            mHandler.removeCallbacks(runnable);
                            runnable = null;
                        }
                        //启动下一个activity
                        myHandler.sendEmptyMessage(MSG_JUMP_TO_MAIN);
                        return;
                    } else {
                        // Checked once per tick. For example, a cloud response arriving 3.4 s
                        // after the first run is seen on the tick at about 4 s.
                        if (App.getInstance().isLoadingComplete == true) {
                            if (runnable != null && mHandler != null) {
                                runStop = true;
                                mHandler.removeCallbacks(runnable);
                                runnable = null;
                            }
                            // Loading is complete but the config is null, so the request failed;
                            // non-AB channels still show the splash ad, AB channels go to main.
                            if (Constants.isControlLoadSucc()) {
                                // When the AB page is open, the user goes to the H5 page instead
                                // of an ad or MainActivity.
                                if (Constants.isAbPageChannel(StartActivity.this)) {
                                    if (Constants.isAbPageOpen()) {
                                        //启动下一个activity
                                        myHandler.sendEmptyMessage(MSG_JUMP_TO_H5);
                                        return;
                                    } else {
                                        if (Constants.isOpenAd()) {
                                            initSplashAd();
                                        } else {
                                            //启动下一个activity
                                            myHandler.sendEmptyMessage(MSG_JUMP_TO_MAIN);
                                        }
                                    }
                                } else {
                                    // With config loaded, isopen equal to 1 shows the splash ad;
                                    // any other value goes straight to MainActivity.
                                    if (Constants.isOpenAd()) {
                                        initSplashAd();
                                    } else {
                                        //启动下一个activity
                                        myHandler.sendEmptyMessage(MSG_JUMP_TO_MAIN);
                                    }
                                }
                            } else {
                                if (!Constants.isAbPageChannel(StartActivity.this)) {
                                    initSplashAd();
                                } else {
                                    myHandler.sendEmptyMessage(MSG_JUMP_TO_MAIN);
                                }
                            }
                        }
                    }
                    runTime += 1;
                    // Re-runs this check one second later; runStop ends the loop after a decision.
                    mHandler.postDelayed(this, 1000);
                }
            };
            mHandler.post(runnable);
        } else {
            // Channels outside the control list show the splash ad at once, without waiting for
            // cloud config.
            initSplashAd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded only while the activity is not finishing, so no permission
        // callback fires into a closing screen.
        if (!this.isFinishing()) {
            PermissionsUtils.getInstance().onRequestPermissionsResult(StartActivity.this, requestCode, permissions, grantResults);
        }
    }
}
