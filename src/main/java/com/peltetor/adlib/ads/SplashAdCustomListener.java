package com.peltetor.adlib.ads;

/**
 * What the caller of a splash ad hears: onLoaded when it shows, then onAdDismiss when it closes;
 * onNoAdError when there is none.
 */
public interface SplashAdCustomListener {
    void onLoaded();

    void onNoAdError();

    void onAdDismiss();
}
