/*
 * Stand-in for the Xiaomi game SDK's init listener (sign-in services are not rebuilt here).
 */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);

    void onMiSplashEnd();
}
