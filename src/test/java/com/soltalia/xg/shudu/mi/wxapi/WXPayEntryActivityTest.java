/*
 * Sends WeChat payment replies to WXPayEntryActivity and checks that each reaches the listener set
 * on PayMgr and that the activity finishes; also checks how PayMgr judges VIP expiry from the time
 * stored in shared preferences.
 */
package com.soltalia.xg.shudu.mi.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mirotro.cmlib.pay.PayMgr;
import com.mirotro.cmlib.util.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Plays WeChat's part: the intent it sends back after a payment. */
    private void weChatReturns(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response fields, errCode among them, into the bundle sent as extras.
        resp.toBundle(bundle);
        Intent intent = new Intent(app, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", "b83fcc6cf10d09beb7dbc58f579ad7e9".getBytes());
        // Only create() runs, so the reply must be handled and the activity finished within
        // onCreate.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void payResult_reachesGameListener() {
        StringBuilder heard = new StringBuilder();
        PayMgr.getInstance().setOpenThirdPayListener(new PayMgr.OpenThirdPayListener() {
            public void onPaySuccess() { heard.append("success "); }
            public void onPayCancel() { heard.append("cancel "); }
            // No space follows the code, so errCode -1 reads "fail-1".
            public void onPayFail(int code) { heard.append("fail").append(code); }
        });
        weChatReturns(0);
        weChatReturns(-2);
        weChatReturns(-1);
        assertEquals("success cancel fail-1", heard.toString());
    }

    @Test
    public void vipExpire_unlessStoredExpiryIsAhead() {
        // With nothing stored, VIP counts as expired.
        assertTrue(PayMgr.getInstance().isVipExpire(app));
        SPUtils.put(app, PayMgr.SP_VIP_EXPIRE_TIME, System.currentTimeMillis() - 1000);
        assertTrue(PayMgr.getInstance().isVipExpire(app));
        // Only an expiry still ahead of now, here 60 s, makes VIP valid.
        SPUtils.put(app, PayMgr.SP_VIP_EXPIRE_TIME, System.currentTimeMillis() + 60_000);
        assertFalse(PayMgr.getInstance().isVipExpire(app));
    }
}
