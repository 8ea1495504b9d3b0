package com.dradatia.dinosaurarena;

/**
 * Constant message definition
 * @see MainActivity
 * */
public class Constant {
    /** To rate this app on Google Play */
    public final static int MSG_RATE_APP = 0;
    /** To show apps developed by us */
    public final static int MSG_MORE_APP = 1;
    /** To quit application */
    public final static int MSG_QUIT_APP_QUERY = 2;
    /** To disable banner ad */
    public final static int MSG_DISAD = 3;
    /** To enable banner ad */
    public final static int MSG_ENAD = 4;
    /** To enable interstitial ad */
    public final static int MSG_ENINTERSTITIALAD = 5;
    /** To cause vibrator */
    public final static int MSG_KEY_VIBRATE =6 ;
}
