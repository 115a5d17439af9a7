/*
 * Drives SliderBaseActivity under Robolectric to check the first-start consent prompt, the
 * navigation drawer and the privacy screen. Each test gets a fresh activity from start, which
 * resets ShadowDialog first so that consent() sees only the dialogs of that start. press clicks a
 * button on the consent dialog and idles the main looper so its handler has run before any
 * assertion. The tracking state is read back from AppticsSettings.INSTANCE, so the tests check
 * what the dialog and the switches store, not only what they display.
 */
package com.zoho.snmpbrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.common.AppticsTrackingState;
import com.zoho.apptics.feedback.AppticsFeedback;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.fragments.HostChooserFragment;
import com.zoho.snmpbrowser.fragments.LoadMibsFragment;
import com.zoho.snmpbrowser.fragments.MIBsLoadedFragment;
import com.zoho.snmpbrowser.fragments.PollDeviceFragment;
import com.zoho.snmpbrowser.fragments.PrivacyFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** First start (consent, drawer) and the privacy settings, Feedback and Rate us. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartAndPrivacyTest {
    /**
     * Returns null instead of throwing when the latest dialog is not a showing AlertDialog, which
     * lets a test assert that no consent prompt appeared.
     */
    private static AlertDialog consent() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /**
     * Throws a NullPointerException when no consent dialog is showing. The looper idle lets the
     * click listener, and any work it posts, finish before the caller asserts.
     */
    private static void press(int button) {
        consent().getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The reset must come before the build, or a dialog left over from an earlier start in the
     * same test would be taken for this start's prompt.
     */
    private static SliderBaseActivity start() {
        ShadowDialog.reset();
        return Robolectric.buildActivity(SliderBaseActivity.class).setup().get();
    }

    @Test
    public void consentIsAskedUntilAnsweredAndSetsTracking() {
        start();
        // Cancelling is not an answer, so the next start must show the prompt again; press below
        // depends on that.
        consent().cancel(); // back: asked again at the next start
        shadowOf(android.os.Looper.getMainLooper()).idle();
        start();
        press(DialogInterface.BUTTON_NEUTRAL); // No thanks
        assertEquals(AppticsTrackingState.NO_TRACKING, AppticsSettings.INSTANCE.getTrackingStatus());
        // Once a button has answered the prompt, a later start must not show it again.
        start();
        assertNull(consent());
    }

    @Test
    public void okAllowsUsageAndCrashTracking() {
        start();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII, AppticsSettings.INSTANCE.getTrackingStatus());
    }

    @Test
    public void drawerItemsSwapTheScreenAndTitle() {
        SliderBaseActivity activity = start();
        NavigationView nav = activity.findViewById(R.id.left_drawer);
        assertEquals(" 2.3", ((TextView) activity.findViewById(R.id.nav_drawer_app_version)).getText().toString());
        Menu menu = nav.getMenu();
        // The drawer has seven items, but only the first five are expected to swap the content
        // frame.
        assertEquals(7, menu.size());
        // Index i of this array is the fragment class that menu item i must put into
        // content_frame.
        Class<?>[] screens = {MIBsLoadedFragment.class, LoadMibsFragment.class, HostChooserFragment.class, PollDeviceFragment.class, PrivacyFragment.class};
        // Walks backwards so that position 0 is selected last; the title check after the loop
        // depends on that.
        for (int i = screens.length - 1; i >= 0; i--) {
            assertTrue(activity.onNavigationItemSelected(menu.getItem(i)));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            assertEquals(screens[i], shown.getClass());
            // The selected item must also become the checked one in the drawer.
            assertTrue(menu.getItem(i).isChecked());
        }
        assertEquals(activity.getString(R.string.snmpapiapp_android_title_miblist), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void privacySwitchesShowAndChangeTheSettingsAndFeedbackAndRateUs() {
        SliderBaseActivity activity = start();
        // Accepting consent stores usage and crash tracking, so all three switches are expected to
        // start checked.
        press(DialogInterface.BUTTON_POSITIVE);
        Menu menu = ((NavigationView) activity.findViewById(R.id.left_drawer)).getMenu();
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_item_settings));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SwitchMaterial shake = activity.findViewById(R.id.shake_on);
        SwitchMaterial stats = activity.findViewById(R.id.switch_share_statics);
        SwitchMaterial crash = activity.findViewById(R.id.switch_enable_crash_report);
        assertTrue(shake.isChecked() && stats.isChecked() && crash.isChecked());
        // Each switch controls one part of the combined state. Turning off crash reports leaves
        // usage tracking only, and then turning off statistics gives no tracking at all.
        crash.performClick();
        assertEquals(AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII, AppticsSettings.INSTANCE.getTrackingStatus());
        stats.performClick();
        assertEquals(AppticsTrackingState.NO_TRACKING, AppticsSettings.INSTANCE.getTrackingStatus());
        shake.performClick();
        assertFalse(AppticsFeedback.INSTANCE.isShakeForFeedbackEnabled());
        // The privacy policy opens as an ACTION_VIEW intent over https, captured by the shadow
        // rather than started.
        activity.findViewById(R.id.privacypolicy).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https", browser.getData().getScheme());

        // Rate us and Feedback return false, so the drawer keeps Settings checked, as the last two
        // assertions confirm. Rate us starts a view of the app's own store listing and Feedback
        // shows a dialog.
        assertFalse(activity.onNavigationItemSelected(menu.findItem(R.id.nav_item_rate_us)));
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().contains("details?id=com.zoho.snmpbrowser"));
        assertFalse(activity.onNavigationItemSelected(menu.findItem(R.id.nav_item_feedback)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(menu.findItem(R.id.nav_item_settings).isChecked());
        assertFalse(menu.findItem(R.id.nav_item_feedback).isChecked() || menu.findItem(R.id.nav_item_rate_us).isChecked());
    }
}
