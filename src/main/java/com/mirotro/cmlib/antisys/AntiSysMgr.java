/*
 * Adds two overlays on top of an activity's existing content through addContentView. The first is
 * an icon pinned to the top-start corner. The second is a centred text pinned to the bottom edge.
 * The instance keeps no state, so the two calls can come in either order, and each call adds a
 * further view.
 */
package com.mirotro.cmlib.antisys;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotro.cmlib.R;

/**
 * The anti-addiction notices on the launch screen: the age-rating icon and the healthy-play advice.
 */
public class AntiSysMgr {
    /**
     * The embedded newline splits the tip into two lines, and showGameTip centres each of them.
     */
    private static final String GAME_TIP = "抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。\n"
            + "适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。";
    private static AntiSysMgr instance;

    public static AntiSysMgr getInstance() {
        if (instance == null) {
            instance = new AntiSysMgr();
        }
        return instance;
    }

    public void createAntiIcon(Activity activity) {
        ImageView icon = new ImageView(activity);
        icon.setImageResource(R.drawable.anti_icon);
        // addContentView adds the icon above the current content instead of replacing it.
        // TOP|START puts it in the top-left corner, or the top-right under a right-to-left layout.
        activity.addContentView(icon, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void showGameTip(Activity activity) {
        TextView tip = new TextView(activity);
        tip.setText(GAME_TIP);
        tip.setTextColor(Color.DKGRAY);
        tip.setGravity(Gravity.CENTER);
        // setPadding takes pixels, not dp, so this 48 px gap above the bottom edge looks smaller
        // on denser screens.
        tip.setPadding(0, 0, 0, 48);
        activity.addContentView(tip, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
