package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mirotro.cmlib.util.SPUtils;
import com.peltetor.adlib.ads.AdMrg;
import com.soltalia.xg.shudu.mi.R;

/**
 * The game's activity. The Unity engine is not part of this project, so it shows a placeholder
 * screen in the game's place.
 */
public class MainActivity extends Activity {
    private static final String SP_IS_LOGINED = "SP_IS_LOGINED";
    /**
     * The running game activity, or null.
     */
    public static MainActivity curActivity;

    public static boolean isLogined(Context context) {
        return SPUtils.get(context, SP_IS_LOGINED, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        curActivity = this;
        setContentView(R.layout.activity_main);
        SPUtils.put(this, SP_IS_LOGINED, true);
    }

    @Override
    protected void onDestroy() {
        if (curActivity == this) {
            curActivity = null;
        }
        super.onDestroy();
    }

    public void showSplashAd() {
        AdMrg.showSplash(this, "backToFrontSplash", null);
    }
}
