/*
 * Receives WeChat Open SDK callbacks. handleIntent routes the launching intent to onReq or onResp,
 * and onResp turns a pay result's errCode into a success, cancel or failure call on PayMgr's
 * third-party pay listener. onCreate must run first because it builds the IWXAPI from WxMgr's
 * APP_ID, and onNewIntent reuses that api. finish() is called after each request or response that
 * is handled.
 */
package com.soltalia.xg.shudu.mi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mirotro.cmlib.pay.PayMgr;
import com.mirotro.cmlib.pay.wx.WxMgr;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    private static String TAG = "MicroMsg.WXEntryActivity";

    private IWXAPI api;
    private MyHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, WxMgr.getInstance().APP_ID, false);

        handler = new MyHandler(this);
        // If handleIntent throws here, the exception is only printed.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent before that intent is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        // Only the get-message and show-message commands are acted on. Every request type still
        // reaches the finish() below.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Only pay responses reach the listener. Any other response type just finishes the
        // activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d(TAG,"onPayFinish,errCode="+baseResp.errCode);

            // ERR_OK maps to onPaySuccess, ERR_USER_CANCEL maps to onPayCancel, and every other
            // code goes to onPayFail with the raw errCode. Each call is skipped when no listener
            // is registered.
            if(baseResp.errCode==BaseResp.ErrCode.ERR_OK)
            {
                if(PayMgr.getInstance().getOpenThirdPayListener()!=null){PayMgr.getInstance().getOpenThirdPayListener().onPaySuccess();}
            }
            else if(BaseResp.ErrCode.ERR_USER_CANCEL == baseResp.errCode)
            {
                //取消
                if(PayMgr.getInstance().getOpenThirdPayListener()!=null){PayMgr.getInstance().getOpenThirdPayListener().onPayCancel();}
            }
            else
            {
                if(PayMgr.getInstance().getOpenThirdPayListener()!=null){PayMgr.getInstance().getOpenThirdPayListener().onPayFail(baseResp.errCode);}
            }

        }

        finish();

    }

    private void goToGetMsg() {
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // The cast assumes the message carries a WXAppExtendObject; any other media object type
        // throws ClassCastException.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer();
        msg.append("description: ").append(wxMsg.description).append("\n");
        msg.append("extInfo: ").append(obj.extInfo).append("\n");
        msg.append("filePath: ").append(obj.filePath);

    }

    /**
     * The handler holds the activity only through a WeakReference, so a message still queued does
     * not keep a finished activity reachable.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<WXPayEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXPayEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<WXPayEntryActivity>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 carries a JSON string under the key result. Each getString throws
            // JSONException when its key is missing, and that exception is logged under TAG.
            if (msg.what == 1) {
                Bundle data = msg.getData();

                try {
                    JSONObject object = new JSONObject(data.getString("result"));
                    object.getString("openid");
                    object.getString("access_token");
                    object.getString("refresh_token");
                    object.getString("scope");

                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }

            }
        }
    }
}
