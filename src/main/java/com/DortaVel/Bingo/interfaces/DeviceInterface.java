/*
 * Declares the device services the game relies on: holiday checks, first-launch detection, rating
 * and sharing the app, analytics events and screen views, top-of-screen popups and store or mode
 * flags. shareMessage returns nothing, and its outcome comes back through ShareListener.
 */
package com.DortaVel.Bingo.interfaces;

public interface DeviceInterface {

    int SOCIAL_IMG=1;
    int COIN_IMG=0;
    /**
     * Network ids for the array passed to shareMessage; they reuse the values 0 and 1 from the
     * image ids above, so a number's meaning depends on which parameter receives it.
     */
    int FACEBOOK=0;
    int TWITTER=1;
    int GOOGLE_PLUS=2;
    int ALL=3;
    int SHARE_OK=0;
    int SHARE_FAILED=-1;

    boolean checkBefana();

    boolean isEpiphany();

    boolean isChristmas();

    boolean isFirstTimeLaunched();

    boolean isNewYear();

    void rateApp();

    void shareMessage(ShareListener sl, int[] networks);

    // TODO serve??
    void openFacebook();

    // TODO serve??
    void openTwitter();

    // TODO serve??
    void openGooglePlus();

    void sendAnalyticEvent(final String category, final String action, final String label, final long value);

    void sendScreenView(final String screenName);

    void showTopPopup(String message, int imageId, int delay_milliseconds);

    boolean isAmazon();

    boolean isAutomaticBingo();

    void showGooglePopUp();

    interface ShareListener {
        //  -1 share failed, 0 share ok
        void shareCompleted(int status, int social);
    }

}
