// Stand-in for com.androidhautil's FiveStar (that library is not served): asks for a store rating
// once the screen has been left great_level times, until the user agrees once.
package com.androidhautil.HelperClasses;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class FiveStar {
    public interface fiveStarResult {
        void finishActivity();
    }

    private final Activity activity;
    private final int great_level;
    private final fiveStarResult result;
    private final String title, message, positive, negative;

    public FiveStar(Activity activity, int great_level, fiveStarResult result, String title,
                    String message, String positive, String negative) {
        this.activity = activity;
        this.great_level = great_level;
        this.result = result;
        this.title = title;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
    }

    public void show_dialog() {
        final SP sp = new SP(activity);
        long count = sp.getLong("five_star_count", 0) + 1;
        sp.putLong("five_star_count", count);
        if (sp.getBoolean("five_star_given", false) || count < great_level) {
            result.finishActivity();
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        sp.putBoolean("five_star_given", true);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                        result.finishActivity();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        result.finishActivity();
                    }
                })
                .show();
    }
}
