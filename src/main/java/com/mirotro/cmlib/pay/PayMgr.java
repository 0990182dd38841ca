package com.mirotro.cmlib.pay;

import android.content.Context;

import com.mirotro.cmlib.util.SPUtils;

public class PayMgr {
    /**
     * The VIP expiry time in ms; nothing in the app stores it, so the VIP stays expired.
     */
    public static final String SP_VIP_EXPIRE_TIME = "SP_VIP_EXPIRE_TIME";

    private static PayMgr instance;
    private OpenThirdPayListener openThirdPayListener;

    public static PayMgr getInstance() {
        if (instance == null) {
            instance = new PayMgr();
        }
        return instance;
    }

    public boolean isVipExpire(Context context) {
        return SPUtils.get(context, SP_VIP_EXPIRE_TIME, 0L) <= System.currentTimeMillis();
    }

    public void setOpenThirdPayListener(OpenThirdPayListener listener) {
        openThirdPayListener = listener;
    }

    public OpenThirdPayListener getOpenThirdPayListener() {
        return openThirdPayListener;
    }

    /**
     * What the game hears of a WeChat payment.
     */
    public interface OpenThirdPayListener {
        void onPaySuccess();

        void onPayCancel();

        void onPayFail(int code);
    }
}
