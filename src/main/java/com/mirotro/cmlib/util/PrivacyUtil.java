/*
 * Builds the dialog message as spannable text with two clickable link spans. Each span opens
 * WebViewActivity on its URL. The two buttons are routed to the listener. The dialog ignores back
 * presses and outside touches, so the user's choice reaches the listener through one of its two
 * callbacks.
 */
package com.mirotro.cmlib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mirotro.cmlib.common.WebViewActivity;

/**
 * The first-start dialog with the user agreement and privacy policy links; only its buttons close it.
 */
public class PrivacyUtil {

    /**
     * listener must not be null, because the button handlers call it without a check.
     */
    public static void showPrivacyDialog(final Activity activity, String userAgreementUrl, String privacyUrl, final OnPrivacyClickListener listener) {
        SpannableStringBuilder message = new SpannableStringBuilder("欢迎使用！请您仔细阅读");
        appendLink(activity, message, "《用户协议》", userAgreementUrl);
        message.append("和");
        appendLink(activity, message, "《隐私政策》", privacyUrl);
        message.append("，点击“同意”即表示您已阅读并同意以上条款。");

        // show() has to run before the message view is looked up afterwards. findViewById only
        // finds it once the dialog is built, and the links only react after LinkMovementMethod is
        // set on it.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickAgree();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickCancel();
                    }
                })
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendLink(final Activity activity, SpannableStringBuilder message, String text, final String url) {
        // start is read before the append so that the span covers exactly the new text.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later out of the link.
        int start = message.length();
        message.append(text);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A link click does not dismiss the dialog, so it is still showing when the user
                // comes back from the page.
                activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", url));
            }
        }, start, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnPrivacyClickListener {
        void onClickCancel();

        void onClickAgree();
    }
}
