/*
 * Holds static integer and string codes for trace data: event types, game IDs, operating systems,
 * ad placement types and ad platform IDs. As compile-time constants they are inlined into callers,
 * so changing a value needs callers recompiled.
 */
package com.mirotro.cmlib.trace;

public class TraceConstant {
    /**
     * Event type codes run from 1 to 5.
     */
    public static final int eventType1 = 1;
    public static final int eventType2 = 2;
    public static final int eventType3 = 3;
    public static final int eventType4 = 4;
    public static final int eventType5 = 5;

    public static final int gameId101 = 101;//游戏ID
    public static final int gameId102 = 102;
    public static final int gameId103 = 103;
    public static final int gameId104 = 104;
    public static final int gameId105 = 105;

    /**
     * Value 2 is not assigned to any operating system here.
     */
    public static final int os_android = 0;//操作系统 android
    public static final int os_ios = 1;
    public static final int os_other = 3;

    /**
     * Codes 4 and 7 are distinct values, so compare against the exact constant.
     */
    public static final int adPosTypeIdSplash = 1;//广告-开屏
    public static final int adPosTypeIdRv = 2;//广告-激励视频
    public static final int adPosTypeIdInter = 3;//广告-插屏
    public static final int adPosTypeIdFullScreenInter = 4;//广告-插屏-全屏
    public static final int adPosTypeIdFeed = 5;//广告-原生
    public static final int adPosTypeIdBanner = 6;//广告-Banner
    public static final int adPosTypeIdInterFullScreen = 7;//广告-插屏-全屏

    /**
     * Platform IDs are strings, so compare them with equals rather than ==.
     */
    public static final String comPlatformId_gm = "gm";//广告平台 gm
    public static final String comPlatformId_tp = "tp";//广告平台 tp

}
