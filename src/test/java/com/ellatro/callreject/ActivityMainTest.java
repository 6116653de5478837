/*
 * Drives ActivityMain and App through Robolectric and checks several behaviours: the startup
 * wiring, the right-to-left screen, the delayed CALL_PHONE dialog, the call-forwarding dials, the
 * timed fullscreen ad, the support menu and the rating prompt on back. Robolectric gives each test
 * a fresh App and empty default preferences. Counters such as first run, last ad time and rating
 * visits therefore start from nothing in every test and carry over only between start() calls
 * inside one test. Results are read from preferences, log tags, started intents and the latest
 * dialog.
 */
package com.ellatro.callreject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidhautil.Activities.ActivitySupport;
import com.androidhautil.HelperClasses.SP;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import io.fabric.sdk.android.Fabric;

import static android.Manifest.permission.CALL_PHONE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    /**
     * The rows in screen order, with no tv3; the label and dial-code arrays below are indexed in
     * this same order.
     */
    private static final int[] ROWS = {R.id.tv1, R.id.tv2, R.id.tv4, R.id.tv5};

    /**
     * setup() runs create, start, postCreate, resume and visible; each call makes a new activity
     * that shares this test's preferences.
     */
    private ActivityMain start() {
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * Advances the main looper's clock and runs work posted with delays up to it; 0 runs only what
     * is already due, such as dialog button clicks delivered through the dialog's Handler.
     */
    private static void idle(Activity activity, long millis) {
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int ads() {
        return ShadowLog.getLogsForTag("AdService").size();
    }

    @Test
    public void appStartSetsUpDownloaderFabricAndTopic() {
        // Robolectric creates App from the manifest before the test body, so these checks see what
        // its onCreate did.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), FileDownloadHelper.getAppContext());
        // Answers.getInstance looks its kit up in Fabric, so it is non-null only if App handed an
        // Answers kit to Fabric.with.
        assertNotNull(Answers.getInstance());
        assertNotNull(Fabric.getKit(Crashlytics.class));
        // get(0) throws if nothing was subscribed; the subscribed topic must end with CALL_REJECT.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.endsWith("CALL_REJECT"));
    }

    @Test
    public void mainScreenIsRightToLeftWithToolbarAndFourRows() {
        ActivityMain activity = start();
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The action bar title is set to empty rather than left as the app label.
        assertEquals("", activity.getSupportActionBar().getTitle());
        String[] labels = {"دستگاه خاموش می باشد", "در شبکه موجود نیست(همراه اول)",
                "مشترک در دسترس نمی باشد", "لغو عملیات انتخاب شده"};
        for (int i = 0; i < ROWS.length; i++) {
            TextView row = activity.findViewById(ROWS[i]);
            assertEquals(labels[i], row.getText().toString());
            assertTrue(row.getTop() >= toolbar.getBottom());
        }
        // Guards the loop above: a toolbar with a bottom edge of 0 would make every row-top check
        // pass trivially.
        assertTrue(toolbar.getBottom() > 0);
    }

    @Test
    public void permissionDialogShowsAfterDelayAndRequestsCallPhone() {
        ActivityMain activity = start();
        // Nothing shows at launch, because the permission dialog is posted with a delay that 1500
        // ms of idling covers.
        assertNull(ShadowDialog.getLatestDialog());
        idle(activity, 1500);
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals("دسترسی تماس", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("برای استفاده نیاز به دسترسی تماس می باشد", text(dialog, android.R.id.message));
        assertEquals("دادن دسترسی", text(dialog, android.R.id.button1));
        assertEquals("بیخیال", text(dialog, android.R.id.button2));
        // performClick returns true only when the button has a click listener; that one click must
        // both close the dialog and request the permission.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        assertFalse(dialog.isShowing());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void rowTappedWithoutPermissionShowsDialogAndNoCall() {
        ActivityMain activity = start();
        // Without CALL_PHONE, a tap shows the dialog at once with no idling and starts no call.
        activity.findViewById(R.id.tv1).performClick();
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        // The negative button only closes the dialog; no permission request is recorded.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void rowsDialForwardingCodes() {
        // Granted before start, so the row taps and the delayed check both see the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        ActivityMain activity = start();
        // %23 is the URI-encoded #. The first three rows dial *21* with a number, the GSM code for
        // unconditional forwarding, and the last dials #21#, which cancels it.
        String[] codes = {"tel:*21*09000000001%23", "tel:*21*0900000002%23", "tel:*21*09000000003%23", "tel:%2321%23"};
        for (int i = 0; i < ROWS.length; i++) {
            activity.findViewById(ROWS[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // call from its own tap.
            Intent call = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals(codes[i], call.getDataString());
        }
        // With the permission held, the delayed dialog never appears, even after 1500 ms.
        idle(activity, 1500);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fullscreenAdOnlyAfterFirstRunAndFourHours() {
        SP sp = new SP(RuntimeEnvironment.getApplication());
        start();
        assertEquals(0, ads());
        // The first run shows no ad and writes is_first_run as false; the default of true makes
        // this fail if the flag was never written.
        assertFalse(sp.getBoolean("is_first_run", true));
        start();
        assertEquals(1, ads());
        assertTrue(ShadowLog.getLogsForTag("AdService").get(0).msg.contains("all_fullscreen"));
        // Showing the ad stores the current time under last, checked here to within 60 s.
        assertTrue(System.currentTimeMillis() - sp.getLong("last", -1) < 60_000);
        start();
        // A third start within four hours of last shows no new ad.
        assertEquals(1, ads());
        // Moves last back 1000*60*60*4 + 1000 = 14,401,000 ms, one second past the four-hour gap,
        // so the next start shows a second ad.
        sp.putLong("last", System.currentTimeMillis() - 1000 * 60 * 60 * 4 - 1000);
        start();
        assertEquals(2, ads());
    }

    @Test
    public void menuOpensSupportScreen() {
        ActivityMain activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.telegram));
        shadowOf(activity).clickMenuItem(R.id.telegram);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // resolveActivity is non-null only if the manifest declares an activity that the menu's
        // intent targets.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0));
        ActivitySupport support = Robolectric.buildActivity(ActivitySupport.class, next).setup().get();
        ViewGroup content = support.findViewById(android.R.id.content);
        assertTrue(((TextView) content.getChildAt(0)).getText().length() > 0);
    }

    @Test
    public void backFinishesThroughFiveStar() {
        ActivityMain activity = start();
        // With fresh preferences the rating count is below its threshold, so back finishes at
        // once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingDialogFinishesOnlyThroughFinishActivity() {
        // The first back counts one visit and finishes. The second back reaches the threshold of 2
        // and shows the rating dialog, which keeps the activity open.
        start().onBackPressed();
        ActivityMain second = start();
        second.onBackPressed();
        assertFalse(second.isFinishing());
        // Refusing leaves five_star_given unset; the click runs through the dialog's Handler, so
        // the looper is idled before checking.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(second, 0);
        assertTrue(second.isFinishing());

        // The third start asks again because the refusal stored nothing; this time the positive
        // button opens the store page for the app's package and then finishes.
        ActivityMain third = start();
        third.onBackPressed();
        assertFalse(third.isFinishing());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(third, 0);
        assertEquals("market://details?id=com.ellatro.callreject",
                shadowOf(third).getNextStartedActivity().getDataString());
        assertTrue(third.isFinishing());
    }
}
