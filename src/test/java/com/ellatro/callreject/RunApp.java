/*
 * Launches the app once and prints the four row labels and, if a dialog is up, its title. It
 * asserts nothing, so it passes whatever the screen shows.
 */
package com.ellatro.callreject;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part only. Launches ActivityMain as the launcher does (Robolectric
 * creates App from the manifest first), lets 1.5 s pass and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1500));
        for (int id : new int[]{R.id.tv1, R.id.tv2, R.id.tv4, R.id.tv5})
            System.out.println(((TextView) activity.findViewById(id)).getText());
        // getLatestDialog is null when no dialog was made, and isShowing skips one already
        // dismissed; without CALL_PHONE granted, 1.5 s is enough for the permission dialog to be
        // up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("dialog: " + ((TextView) dialog.findViewById(
                    android.support.v7.appcompat.R.id.alertTitle)).getText());
    }
}
