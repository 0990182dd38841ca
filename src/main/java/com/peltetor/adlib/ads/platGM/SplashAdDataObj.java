/*
 * Holds one splash placement id, named like SplashActivity's intent extra.
 */
package com.peltetor.adlib.ads.platGM;

public class SplashAdDataObj {
    public String mPlacementId_splash_all;
}
