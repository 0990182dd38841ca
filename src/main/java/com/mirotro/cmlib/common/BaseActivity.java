package com.mirotro.cmlib.common;

import android.app.Activity;
import android.view.View;

public class BaseActivity extends Activity {

    /**
     * Hides the status and navigation bars; a swipe shows them for a moment.
     */
    protected void fullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
