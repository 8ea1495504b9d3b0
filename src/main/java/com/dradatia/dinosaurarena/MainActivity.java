/*
 * Hosts the Unity player and gives game script public entry points for store links, banner and
 * interstitial ads, vibration and quitting. Each public method only posts a Constant message code
 * to the handler, whose switch runs the matching private method on the thread that built the
 * activity. onCreate checks the package name, then sets up the interstitial and the banner, so
 * both ad objects exist before any message uses them. The banner's shown state lives in the static
 * adVisible flag, and the lifecycle callbacks pause, resume and destroy the banner along with the
 * activity.
 */
package com.dradatia.dinosaurarena;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {


    /**
     * Shared by setup, the visibility handlers and the lifecycle callbacks; it is null until
     * _setupBannerAds runs, so the banner messages rely on onCreate having finished.
     */
    private static AdView adView;
    /**
     * Tracks the banner's visibility so repeated enable or disable messages skip redundant
     * setVisibility calls; starting false means the banner is loaded hidden.
     */
    private static boolean adVisible=false;
    private static InterstitialAd mInterstitial;

    private static String packagename;

    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        packagename = getPackageName();


        // When the installed package name differs from the expected one, a non-cancelable dialog
        // appears whose only button finishes the activity; the setup below still runs meanwhile.
        if(packagename.equals("com.dradatia.dinosaurarena") == false){
            Dialog errordialog = new AlertDialog.Builder(this)
                    .setTitle("Warning")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage("Cracked apk! Please download 'Dinosaur Arena' on Google Play.")
                    .setNeutralButton("OK", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create();
            errordialog.show();
        }

        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        _setupInterstitialAds();
        _setupBannerAds();
    }



    /**
     * Built during construction, so the no-argument Handler binds to the constructing thread's
     * Looper and every handleMessage call runs there, not on the caller's thread. Codes the switch
     * does not list are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case Constant.MSG_RATE_APP:
                    _rateApp();
                    break;
                case Constant.MSG_MORE_APP:
                    _moreApp();
                    break;
                case Constant.MSG_QUIT_APP_QUERY:
                    _quitAppQuery();
                    break;
                case Constant.MSG_DISAD:
                    _disableBannerAds();
                    break;
                case Constant.MSG_ENAD:
                    _enableBannerAds();
                    break;
                case Constant.MSG_ENINTERSTITIALAD:
                    _enableInterstitialAds();
                    break;
                case Constant.MSG_KEY_VIBRATE:
                    _startKeyVibrate();
                    break;
            }
        }

    };


    private class InterstitialAdListener extends AdListener{
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClosed() {
            // Requests a fresh ad once the shown one closes, so a later _displayInterstitial call
            // can find a loaded ad.
            mInterstitial.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public void onAdLeftApplication() {
        }
    }

    /**
     * The public entry points all follow one pattern: post an empty message carrying a Constant
     * code and return at once, leaving the work to handleMessage.
     */
    public void EnableBannerAds(){
        handler.sendEmptyMessage(Constant.MSG_ENAD);
    }
    public void DisableBannerAds(){
        handler.sendEmptyMessage(Constant.MSG_DISAD);
    }

    public void RateApp(){
        handler.sendEmptyMessage(Constant.MSG_RATE_APP);
    }
    private void _rateApp() {
        // Opens this app's store page, if an installed app handles market: URIs.
        String mAddress="market://details?id="+packagename;
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(mAddress));
        // If no installed app handles the market URI, the exception is swallowed and nothing
        // happens.
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public void More(){
        handler.sendEmptyMessage(Constant.MSG_MORE_APP);
    }

    private void _moreApp() {
        // Opens a store search for a publisher's apps; an unresolved intent is ignored, as in
        // _rateApp.
        String mAddress="market://search?q=pub:ExampleStudio";
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(mAddress));
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
        }
    }

    private void _disableBannerAds(){
        // Example: with adVisible true, the banner goes GONE and the flag drops to false; a second
        // disable message then does nothing.
        if(adVisible==true) {
            adView.setVisibility(View.GONE);
            adVisible=false;
        }
    }

    private void _enableBannerAds(){
        if(adVisible==false) {
            adView.setVisibility(View.VISIBLE);
            adVisible=true;
        }
    }



    private void _setupBannerAds() {
        // The banner sits in a full-screen vertical LinearLayout laid over the Unity content view,
        // so it appears at the top of the screen.
        LinearLayout layout=new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView= new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        // The flag is false on a first start, so the banner loads but stays GONE until an enable
        // message arrives.
        adView.setVisibility(adVisible ? View.VISIBLE : View.GONE);
        layout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void _setupInterstitialAds() {
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        mInterstitial.setAdListener(new InterstitialAdListener());

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts immediately so an ad may be ready by the time the game asks for one.
        mInterstitial.loadAd(adRequest);

    }










    private void _enableInterstitialAds() {
        _displayInterstitial();
    }

    public void EnableInterstitialAds(){
        handler.sendEmptyMessage(Constant.MSG_ENINTERSTITIALAD);
    }


    public void _displayInterstitial() {
        // Nothing is shown while no ad has finished loading; the request is dropped, not queued.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
        }

    }



    public void StartKeyVibrate(){
        handler.sendEmptyMessage(Constant.MSG_KEY_VIBRATE);
    }

    private void _startKeyVibrate(){
        // Each key message gives one 100 millisecond vibration.
        vibrator.vibrate(100);
    }

    public void QuitAppQuery(){
        handler.sendEmptyMessage(Constant.MSG_QUIT_APP_QUERY);
    }

    private void _quitAppQuery() {

            // Finishes the activity, sends quitgame to the Unity object named Main Camera, then
            // ends the process.
            finish();
            UnityPlayer.UnitySendMessage("Main Camera", "Message", "quitgame");
            System.exit(0);

    }


    //Overridden methods

    @Override
    public synchronized void onPause() {
        // Guards against lifecycle calls made while adView is still unset.
        if (adView != null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // Ends the whole process after destruction, so the static fields start fresh on the next
        // launch.
        System.exit(0);
    }




}
