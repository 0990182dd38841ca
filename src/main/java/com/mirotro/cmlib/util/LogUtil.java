package com.mirotro.cmlib.util;

import android.util.Log;

/**
 * Logs through android.util.Log only while output is on (App turns it on for debuggable builds).
 */
public class LogUtil {
    private static boolean outPutLog = false;

    public static void setOutPutLog(boolean isOutPut) {
        outPutLog = isOutPut;
    }

    public static void i(String tag, String msg) {
        if (outPutLog) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (outPutLog) {
            Log.e(tag, msg);
        }
    }
}
