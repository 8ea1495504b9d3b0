/*
 * Performs the scripted calls in order on a single activity and prints what each did, giving a
 * readable transcript rather than assertions.
 */
package com.dradatia.dinosaurarena;

import static android.os.Looper.getMainLooper;
import static com.dradatia.dinosaurarena.MainActivityTest.banner;
import static com.dradatia.dinosaurarena.MainActivityTest.fromUnity;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Plays the game's Unity scripts; QuitAppQuery ends the process, so it runs outside surefire. */
@RunWith(RobolectricTestRunner.class)
public class UnityScripts {

    @Test
    public void play() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits out the 1000 ms interstitial load, so EnableInterstitialAds finds an ad ready.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        fromUnity(activity::EnableBannerAds);
        // isShown is true only when the view and all its ancestors are visible and attached.
        System.out.println("EnableBannerAds: banner shown " + banner(activity).isShown());
        fromUnity(activity::DisableBannerAds);
        System.out.println("DisableBannerAds: banner shown " + banner(activity).isShown());
        fromUnity(activity::EnableInterstitialAds);
        System.out.println("EnableInterstitialAds: interstitial shown "
                + (ShadowDialog.getLatestDialog() != null));
        fromUnity(activity::RateApp);
        // getNextStartedActivity removes the intent it returns, so the next call reads the intent
        // from More.
        System.out.println("RateApp: opened " + shadowOf(activity).getNextStartedActivity().getData());
        fromUnity(activity::More);
        System.out.println("More: opened " + shadowOf(activity).getNextStartedActivity().getData());
        fromUnity(activity::StartKeyVibrate);
        System.out.println("StartKeyVibrate: vibrated for "
                + shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds() + " ms");
        // Sends log lines to stdout so the message to Unity is printed before the process ends.
        ShadowLog.stream = System.out;
        // No SecurityManager is set here, so the exit ends the JVM and must stay the last step.
        fromUnity(activity::QuitAppQuery);
    }
}
