/*
 * Drives MainActivity under Robolectric and checks what the calls its Unity scripts make do to the
 * views, dialogs, started intents, vibrator and process. The AdView and UnityPlayer classes on the
 * test classpath log each call, so several tests read ShadowLog instead of inspecting objects.
 * fromUnity runs each call on a separate thread and then drains the main looper, so work the
 * activity posts to the UI thread is done before the asserts. exitStatus swaps in a
 * SecurityManager that records the exit status and throws, so the JVM keeps running.
 */
package com.dradatia.dinosaurarena;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.gms.ads.AdView;
import java.security.Permission;
import java.time.Duration;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() creates, starts and resumes the activity; JUnit builds a new instance per test, so
     * each test gets a fresh activity.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /** Calls from a thread of its own, as Unity's scripts do, then runs the main looper. */
    static void fromUnity(Runnable call) throws InterruptedException {
        Thread unity = new Thread(call);
        unity.start();
        // Joining before idle() ensures anything the thread posted is already queued; otherwise
        // idle() could run first and the asserts would see the old state.
        unity.join();
        shadowOf(getMainLooper()).idle();
    }

    static AdView banner(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on layout order: the content frame's second child is the container the activity
        // adds, with the AdView first in it; any other order breaks the casts.
        return (AdView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    /** The status that the call ends the process with; a SecurityManager stops the exit. */
    private static int exitStatus(ThrowingRunnable call) throws Throwable {
        // An array so the anonymous class can write it; -1 comes back if the call never tries to
        // exit.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Permits every other permission, including the reset to null in finally, which
            // setSecurityManager checks through checkPermission.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int exitStatus) {
                status[0] = exitStatus;
                // Throwing makes the exit fail instead of halting the JVM.
                throw new SecurityException();
            }
        });
        try {
            call.run();
        } catch (SecurityException expected) {
        } finally {
            // Restored even when the call throws, so later tests can exit normally.
            System.setSecurityManager(null);
        }
        return status[0];
    }

    private static String lastLog(String tag) {
        var logs = ShadowLog.getLogsForTag(tag);
        // Throws IndexOutOfBoundsException when nothing was logged for the tag, since the index
        // would be -1.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void launchLaysLoadingBannerOverUnityView() {
        // No warning dialog appears with the normal resources, unlike RepackagedBuildTest.
        assertNull(ShadowDialog.getLatestDialog());
        LinearLayout layout = (LinearLayout) banner(activity).getParent();
        assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);
        // The first AdView log shows the banner starts loading at launch.
        assertEquals("loadAd", ShadowLog.getLogsForTag("AdView").get(0).msg);
    }

    @Test
    public void bannerCallsShowAndHideIt() throws InterruptedException {
        fromUnity(activity::DisableBannerAds);
        assertEquals(View.GONE, banner(activity).getVisibility());
        // Each call is made twice to show that repeating it leaves the state unchanged.
        fromUnity(activity::EnableBannerAds);
        fromUnity(activity::EnableBannerAds);
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        fromUnity(activity::DisableBannerAds);
        fromUnity(activity::DisableBannerAds);
        assertEquals(View.GONE, banner(activity).getVisibility());
    }

    @Test
    public void rateAppOpensThisAppsStorePage() throws InterruptedException {
        fromUnity(activity::RateApp);
        assertEquals("market://details?id=com.dradatia.dinosaurarena",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreOpensThePublishersStorePage() throws InterruptedException {
        fromUnity(activity::More);
        assertEquals("market://search?q=pub:ExampleStudio",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() throws InterruptedException {
        fromUnity(activity::EnableInterstitialAds);
        // No interstitial has finished its 1000 ms load yet, so nothing shows.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        fromUnity(activity::EnableInterstitialAds);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // show() clears loaded, so the third call shows a dialog only if a new load, taking 1000
        // ms, completes within these 2 seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        fromUnity(activity::EnableInterstitialAds);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startKeyVibrateVibratesFor100Ms() throws InterruptedException {
        fromUnity(activity::StartKeyVibrate);
        assertEquals(100, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void quitAppQueryFinishesTellsUnityAndExits() throws Throwable {
        // The status is recorded whichever thread calls exit.
        assertEquals(0, exitStatus(() -> fromUnity(activity::QuitAppQuery)));
        assertTrue(activity.isFinishing());
        // UnitySendMessage here logs as gameObject.method(message), so this is "quitgame" sent to
        // Message on "Main Camera".
        assertEquals("Main Camera.Message(quitgame)", lastLog("Unity"));
    }

    @Test
    public void bannerFollowsTheActivitysLifecycle() throws Throwable {
        controller.pause();
        assertEquals("pause", lastLog("AdView"));
        controller.resume();
        assertEquals("resume", lastLog("AdView"));
        // Destroying the activity also exits the process with status 0.
        assertEquals(0, exitStatus(controller::destroy));
        assertEquals("destroy", lastLog("AdView"));
    }
}
