/*
 * Starts MainActivity with its resources taken from target/repackaged.apk and checks that it then
 * shows a "Warning" dialog that can't be cancelled and whose neutral button finishes the activity,
 * while the banner is still laid out.
 */
package com.dradatia.dinosaurarena;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RepackagedBuildTest.Repackaged.class)
public class RepackagedBuildTest {

    /**
     * Robolectric reads build-system properties to find the app's resources; this runner points
     * android_resource_apk at the other APK.
     */
    public static class Repackaged extends RobolectricTestRunner {
        public Repackaged(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Properties getBuildSystemApiProperties() {
            // clone() puts the change on a copy of the properties super returns.
            Properties properties = (Properties) super.getBuildSystemApiProperties().clone();
            properties.setProperty("android_resource_apk", "target/repackaged.apk");
            return properties;
        }
    }

    @Test
    public void warningCannotBeCancelledAndOkFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning", shadowOf(warning).getTitle());
        assertFalse(shadowOf(warning).isCancelable());
        assertNotNull(MainActivityTest.banner(activity));
        // The neutral button is the warning's only exit, since back can't cancel it.
        warning.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Runs the work the click posted before isFinishing is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
