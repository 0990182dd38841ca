/*
 * Holds build settings and answers channel and cloud-config questions for the rest of the app.
 * Channel checks read the "channel" meta-data through Utils.getAppMeta and test whether it is in
 * one fixed array. They return false when the value is missing, except isShowGameTipArr, which
 * returns true. Cloud checks read the static netWorkConfigObj, which stays null until App's
 * success callback stores the parsed config. Until then those checks give false, or true for the
 * permissive isShowAd and isShowLoadApk. A static LoadApkObj list backs the id lookup and the
 * pipe-joined id and name strings.
 */
package com.soltalia.xg.shudu.mi;

import android.content.Context;

import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigObj;
import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;
import com.mirotro.cmlib.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Constants {
    public static final boolean isOpenLockScreen = true;//是否开启了锁屏
    public static final boolean isShowLoadAdk = true;//是否需要显示loadadk

    public static final String privacyUrl = "http://www.privacy-host.example/private/privacy_shudu.html";
    public static final String userAgreementUrl = "http://www.privacy-host.example/private/user_shudu.html";

    /**
     * Channels that get the privacy dialog in StartActivity on first launch.
     */
    private static final String[] showPrivacyArr = new String[] {
            "m_hw",
            "m_tx",
            "m_taptap",
            "m_mz",
            "m_vivo",
            "xm"
    };

    private static final String[] alwaysShowPrivacyArr = new String[] {
            "m_tx",
    };

    private static final String[] showAntiIconArr = new String[] {
            "tt",
            "m_tt",
            "ks",
            "xm"
    };

    private static final String[] showRealNameArr = new String[] {
            "m_tx",
    };

    private static final String[] notShowGameTipArr = new String[] {
            "m_hw",
    };

    /**
     * Channels for which App fetches cloud config and StartActivity waits for it before deciding
     * on the splash ad.
     */
    private static final String[] controlArr = new String[] {
            "m_hw",
            "m_hykb",
            "m_mz",
            "m_tx",
            "xm"
    };

    /**
     * Channels for which StartActivity.delayInit enables LsSdkMgr popups and sets trace match
     * status 1.
     */
    private static final String[] openLsWindowRightNow = new String[] {
            "tt",
            "m_tt",
            "ks",
            "xm"
    };

    /**
     * Empty, so isAbPageChannel returns false for every channel and the AB-page branches in App
     * and StartActivity are never taken.
     */
    private static final String[] abPageArr = new String[] {
    };

    public static final String[] networkNotConnectNotInit = new String[] {
            "tx",
    };

    /**
     * Null until App's cloud success callback assigns it; a null value means "not loaded or
     * failed" to every query below.
     */
    public static NetWorkConfigObj netWorkConfigObj = null;

    /**
     * appSid and appName are passed as they stand to LsSdkMgr.init by App.
     */
    public static String appSid = null;
    public static String appName = null;
    /**
     * Read by App.onCreate into the MiAppInfo given to MiCommplatform.Init.
     */
    public static String mi_appSid = "YOUR_MI_APP_ID";
    public static String mi_appKey = "YOUR_MI_APP_KEY";

    public static boolean isShowPrivacy(Context context) {
        String channelName = Utils.getAppMeta(context, "channel");
        if (channelName != null) {
            return Arrays.asList(showPrivacyArr).contains(channelName);
        }else{
            return false;
        }
    }

    public static boolean isAlwaysShowPrivacy(Context context) {
        String channelName = Utils.getAppMeta(context, "channel");
        if (channelName != null) {
            return Arrays.asList(alwaysShowPrivacyArr).contains(channelName);
        }else{
            return false;
        }
    }

    public static boolean isShowAntiIcon(Context context) {
        String channelName = Utils.getAppMeta(context, "channel");
        if (channelName != null) {
            return Arrays.asList(showAntiIconArr).contains(channelName);
        }else{
            return false;
        }
    }

    public static boolean isShowRealNameArr(Context context) {
        String channelName = Utils.getAppMeta(context, "channel");
        if (channelName != null) {
            return Arrays.asList(showRealNameArr).contains(channelName);
        }else{
            return false;
        }
    }

    /**
     * The check is inverted: it returns true unless the channel is listed. For example, "m_hw"
     * gives false, while "xm" or a missing channel gives true.
     */
    public static boolean isShowGameTipArr(Context context) {
        String channelName = Utils.getAppMeta(context, "channel");
        boolean isOk = false;
        if(channelName != null){
            isOk = Arrays.asList(notShowGameTipArr).contains(channelName);
        }
        return !isOk;
    }

    public static boolean isControl(Context context) {
        String channelName = Utils.getAppMeta(context, "channel");
        if (channelName != null) {
            return Arrays.asList(controlArr).contains(channelName);
        }else{
            return false;
        }
    }

    public static boolean isOpenLsPopupRightNow(Context context) {
        String channelName = Utils.getAppMeta(context, "channel");
        if (channelName != null) {
            return Arrays.asList(openLsWindowRightNow).contains(channelName);
        }else{
            return false;
        }
    }

    public static boolean isAbPageChannel(Context context) {
        String channelName = Utils.getAppMeta(context, "channel");
        if(channelName != null){
            return Arrays.asList(abPageArr).contains(channelName);
        }else{
            return false;
        }
    }

    /**
     * True only when the channel is listed and there is no network. For example, "tx" offline
     * gives true, "tx" online gives false, and an unlisted channel always gives false.
     */
    public static boolean isNetworkNotConnectNotInit(Context context) {
        boolean isNotInit = false;
        String channelName = Utils.getAppMeta(context, "channel");
        if(channelName != null){
            isNotInit = Arrays.asList(networkNotConnectNotInit).contains(channelName);
        }
        if(isNotInit) {
            if (!Utils.isNetworkConnected(context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each flag must equal exactly 1; 0, any other number, or a null config gives false.
     */
    public static boolean isAbPageOpen() {
        if (netWorkConfigObj != null && netWorkConfigObj.abPage == 1) {
            return true;
        }
        return false;
    }

    public static boolean isShowLock() {
        if (netWorkConfigObj != null && netWorkConfigObj.isShowLock == 1) {
            return true;
        }
        return false;
    }

    public static boolean isShowAutoPlayAd() {
        if (netWorkConfigObj != null && netWorkConfigObj.isShowAutoAd == 1) {
            return true;
        }
        return false;
    }

    public static boolean isOpenAd() {
        if (netWorkConfigObj != null && netWorkConfigObj.isopen == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns false only when the channel is controlled, config has loaded and isopen is not 1.
     * For example, "xm" with isopen 0 gives false; "tt", or "xm" before loading, gives true.
     */
    public static boolean isShowAd(Context context) {
        if (isControl(context)) {
            if (isControlLoadSucc()) {
                if (!isOpenAd()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isEnableKeyAction() {
        if (isControlLoadSucc()) {
            // isControlLoadSucc has already ruled out a null config, so this field read cannot
            // fail on null.
            if (netWorkConfigObj.e == 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean isControlLoadSucc() {
        if (netWorkConfigObj != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null, not an empty list, when the config or its apps list is missing or empty.
     */
    public static List<NetWorkConfigSubObj> getListNetWorkConfigSubObj() {
        if (netWorkConfigObj != null && netWorkConfigObj.apps != null && netWorkConfigObj.apps.size() > 0) {
            return netWorkConfigObj.apps;
        }
        return null;
    }

    /**
     * Returns false only for a controlled channel whose loaded config has a non-null but empty
     * apps list; a null apps list still gives true.
     */
    public static boolean isShowLoadApk(Context context) {
        if (isControl(context)) {
            if (isControlLoadSucc()) {
                if (netWorkConfigObj.apps != null && netWorkConfigObj.apps.size() <= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    private static List<LoadApkObj> loadApkList = new ArrayList<LoadApkObj>();

    public static void init() {
        loadApkList.clear();
    }

    /**
     * Scans in list order and returns the first match, so with duplicate ids the earlier link
     * wins; a null id or no match returns null.
     */
    public static String getLoadApkUrlById(String id) {
        for (int i = 0; i < loadApkList.size(); i++) {
            LoadApkObj loadApkObj = loadApkList.get(i);
            if (loadApkObj != null) {
                if (loadApkObj.id != null && id != null && loadApkObj.id.equals(id)) {
                    return loadApkObj.link;
                }
            }
        }
        return null;
    }

    /**
     * Each non-null id is followed by "|", so ids "a" and "b" give "a|b|", and an empty list gives
     * "".
     */
    public static String getLoadApkIds() {
        String result = "";
        for (int i = 0; i < loadApkList.size(); i++) {
            LoadApkObj loadApkObj = loadApkList.get(i);
            if (loadApkObj != null) {
                if (loadApkObj.id != null) {
                    result += loadApkObj.id;
                    result += "|";
                }
            }
        }
        return result;
    }

    /**
     * Built the same way as getLoadApkIds, but from names; entries with a null name are skipped.
     */
    public static String getLoadApkNames() {
        String result = "";
        for (int i = 0; i < loadApkList.size(); i++) {
            LoadApkObj loadApkObj = loadApkList.get(i);
            if (loadApkObj != null) {
                if (loadApkObj.name != null) {
                    result += loadApkObj.name;
                    result += "|";
                }
            }
        }
        return result;
    }
}
