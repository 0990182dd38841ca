/*
 * Exposes the APP_ID constant through one lazily created instance.
 */
package com.mirotro.cmlib.pay.wx;

public class WxMgr {
    public final String APP_ID = "YOUR_WX_APP_ID";

    private static WxMgr instance;

    public static WxMgr getInstance() {
        if (instance == null) {
            instance = new WxMgr();
        }
        return instance;
    }
}
