/*
 * Shows a screen of four text rows, each of which dials a fixed code string through a direct-call
 * intent once CALL_PHONE is granted. onCreate builds one shared permission dialog and schedules a
 * delayed permission check. It then binds the views, sets their texts, attaches click handlers and
 * decides whether to show a fullscreen ad. All row handlers reuse the single callIntent and ussd
 * field, so each tap overwrites the previous data before the call starts. The dialog's buttons are
 * wired back through AADialogClicks, the menu opens a support screen, and back presses go through
 * a five-star prompt whose callback finishes the activity.
 */
package com.ellatro.callreject;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.androidhautil.AAHelper;
import com.androidhautil.Activities.ActivitySupport;
import com.androidhautil.Avazegar.AdService;
import com.androidhautil.Dialog.AADialog;
import com.androidhautil.HelperClasses.FiveStar;
import com.androidhautil.HelperClasses.SP;
import com.androidhautil.Views.AATextView;

import java.util.Calendar;

public class ActivityMain extends AppCompatActivity
        implements AADialog.positiveListener, FiveStar.fiveStarResult {

    ////////////////////Variables////////////////////
    private final int PERMISSION_PHONE_STATE = 50;
    Toolbar toolbar;
    AppBarLayout app_bar;
    AATextView PhoneOff, NotInNetwork, WrongNumber, NotAvailable, CancelOperation;
    AATextView tv_toolbar;
    /**
     * Created once in init_views and shared by all four row handlers; each handler replaces its
     * data URI before starting it.
     */
    Intent callIntent;
    String ussd;
    AADialog callDialog;
    /**
     * 1000*60*60*4 = 14,400,000 ms, which is four hours. This is the minimum gap
     * between fullscreen ads.
     */
    final long ad_interval = 1000 * 60 * 60 * 4;////4hours
    ////////////////////Override////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // The permission dialog is built at once, so a row tapped early can show it; 1.5 s after
        // start it is shown only if CALL_PHONE is not yet granted.
        callDialog = new AADialog(ActivityMain.this, ActivityMain.this, ActivityMain.this
                , "دسترسی تماس", "برای استفاده نیاز به دسترسی تماس می باشد"
                , "دادن دسترسی", "بیخیال", PERMISSION_PHONE_STATE);
        // A no-argument Handler binds to the looper of the current thread, which is the main
        // thread in onCreate, so the delayed check runs where showing a dialog is allowed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AAHelper.has_permission(ActivityMain.this, android.Manifest.permission.CALL_PHONE))
                    callDialog.createDialog();
            }
        }, 1500);
        // init_views must run first, because set_text and click_listener dereference the view
        // fields it fills and would throw NullPointerException on null views.
        init_views();
        set_text();
        click_listener();
        check_ad();
    }
    /**
     * The first run never shows an ad; it only clears the flag. Later runs show one when "last"
     * was never written (-1) or is older than ad_interval.
     */
    void check_ad() {
        SP sp = new SP(this);
        boolean is_first_run = sp.getBoolean("is_first_run", true);
        if (is_first_run) sp.putBoolean("is_first_run", false);
        else {
            long last = sp.getLong("last", -1);
            // Example: last = 1,000,000 and now = 15,400,001 gives 15,400,001 > 1,000,000 +
            // 14,400,000, so an ad is shown; the last > 0 term keeps the unset value -1 out of
            // this test, and the next branch handles that value.
            boolean is_expire = last > 0
                    & Calendar.getInstance().getTimeInMillis() > (last + ad_interval);
            if (is_expire)
                show_ad();
            else if (last == -1)
                show_ad();
        }
    }
    void show_ad() {
        SP sp = new SP(this);
        // The timestamp is written before the ad service is started, so the four-hour gap in
        // check_ad counts from this call.
        sp.putLong("last", Calendar.getInstance().getTimeInMillis());
        new AdService().start(this, getPackageName(), "all_fullscreen");
    }
    ////////////////////Init////////////////////
    void init_views() {
        PhoneOff = findViewById(R.id.tv1);
        NotInNetwork = findViewById(R.id.tv2);
        NotAvailable = findViewById(R.id.tv4);
        CancelOperation = findViewById(R.id.tv5);
        callIntent = new Intent(Intent.ACTION_CALL);
        toolbar = findViewById(R.id.toolbar);
        // The title is emptied before the toolbar becomes the support action bar, so no title text
        // is shown in it.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }
    ////////////////////Texts////////////////////
    void set_text() {
        PhoneOff.setText("دستگاه خاموش می باشد");
        NotInNetwork.setText("در شبکه موجود نیست(همراه اول)");
        NotAvailable.setText("مشترک در دسترس نمی باشد");
        CancelOperation.setText("لغو عملیات انتخاب شده");
    }
    ////////////////////ClickListener////////////////////
    void click_listener() {
        PhoneOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE the tap only opens the permission dialog; nothing is dialed,
                // and the user has to tap the row again after granting.
                if (!AAHelper.has_permission(ActivityMain.this, android.Manifest.permission.CALL_PHONE))
                    callDialog.createDialog();
                else {
                    // '#' is encoded to %23 because a raw '#' in a tel: URI starts a fragment and
                    // would be cut off from the dialed string.
                    ussd = "*21*09000000001" + Uri.encode("#");
                    callIntent.setData(Uri.parse("tel:" + ussd));
                    startActivity(callIntent);
                }
            }
        });
        NotInNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AAHelper.has_permission(ActivityMain.this, android.Manifest.permission.CALL_PHONE))
                    callDialog.createDialog();
                else {
                    ussd = "*21*0900000002" + Uri.encode("#");
                    callIntent.setData(Uri.parse("tel:" + ussd));
                    Log.d("ghgh", "onClick: " + ussd);
                    startActivity(callIntent);
                }
            }
        });
        NotAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AAHelper.has_permission(ActivityMain.this, android.Manifest.permission.CALL_PHONE))
                    callDialog.createDialog();
                else {
                    ussd = "*21*09000000003" + Uri.encode("#");
                    callIntent.setData(Uri.parse("tel:" + ussd));
                    Log.d("ghgh", "onClick: " + ussd);
                    startActivity(callIntent);
                }
            }
        });
        CancelOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AAHelper.has_permission(ActivityMain.this, android.Manifest.permission.CALL_PHONE))
                    callDialog.createDialog();
                else {
                    // Both '#' characters are encoded here, so the dialed string keeps a '#' on
                    // each side of 21.
                    ussd = Uri.encode("#") + "21" + Uri.encode("#");
                    callIntent.setData(Uri.parse("tel:" + ussd));
                    startActivity(callIntent);
                }
            }
        });
    }
    ////////////////////DialogListener////////////////////
    @Override
    public void AADialogClicks(View positive, View negative, int which) {
        // AADialog hands its two button views to this callback; both handlers close the dialog
        // first, and only the positive one then asks the system for CALL_PHONE with request code
        // 1.
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDialog.dismiss();
                AAHelper.request_permission(ActivityMain.this, android.Manifest.permission.CALL_PHONE, 1);
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDialog.dismiss();
            }
        });
    }
    ////////////////////Menu////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_telegram, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.telegram:
                startActivity(new Intent(this, ActivitySupport.class));
                break;
        }

        // After the telegram item starts the support screen, the call still falls through to the
        // superclass, and its return value is what the menu receives.
        return super.onOptionsItemSelected(item);
    }
    ////////////////////FiveStar////////////////////
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly; it only
        // shows the rating dialog, and the screen ends when FiveStar calls finishActivity.
        int great_level = 2;
        FiveStar fiveStar = new FiveStar(this, great_level, this
                , "دادن پنج ستاره", "آیا پنج ستاره میدهید ؟", "دادن", "ندادن");
        fiveStar.show_dialog();
    }
    /**
     * Result callback from FiveStar, which takes the place of the default back action by finishing
     * this activity.
     */
    @Override
    public void finishActivity() {
        finish();
    }
}
