// Stand-in for the ad service's InterstitialAd: it loads a second later and shows once, as a
// plain dialog.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Context context;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always succeeds after 1000 ms and ignores the request; the real class fetches an ad and can
     * report onAdFailedToLoad.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loaded = true;
            adListener.onAdLoaded();
        }, 1000);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new AlertDialog.Builder(context).setMessage("Interstitial ad")
                .setOnDismissListener(dialog -> adListener.onAdClosed()).show();
        adListener.onAdOpened();
    }
}
