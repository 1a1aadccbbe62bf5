/*
 * Declares the ad operations the game calls: loading an ad and an interstitial, switching ad
 * visibility on or off, and showing the interstitial.
 */
package com.DortaVel.Bingo.interfaces;

public interface AdsInterface {

    void showAd(boolean show);

    void loadInterstitial();

    void loadAd();

    void showInterstitial();

}
