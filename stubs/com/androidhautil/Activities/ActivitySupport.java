// Stand-in for com.androidhautil's ActivitySupport (that library is not served): a plain support
// screen with one line of text.
package com.androidhautil.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ActivitySupport extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("پشتیبانی از طریق تلگرام");
        setContentView(text);
    }
}
