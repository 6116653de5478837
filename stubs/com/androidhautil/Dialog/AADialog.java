// Stand-in for com.androidhautil's AADialog (that library is not served): a two-button dialog whose
// buttons the caller wires through positiveListener.
package com.androidhautil.Dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class AADialog {
    public interface positiveListener {
        void AADialogClicks(View positive, View negative, int which);
    }

    private final Activity activity;
    private final positiveListener listener;
    private final String title, message, positive, negative;
    private final int which;
    private AlertDialog dialog;

    public AADialog(Context context, Activity activity, positiveListener listener, String title,
                    String message, String positive, String negative, int which) {
        this.activity = activity;
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
        this.which = which;
    }

    public void createDialog() {
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(positive, null).setNegativeButton(negative, null).show();
        listener.AADialogClicks(dialog.getButton(AlertDialog.BUTTON_POSITIVE),
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE), which);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
