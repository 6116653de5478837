// Stand-in for com.androidhautil's AATextView (that library is not served): a TextView that
// layouts inflate.
package com.androidhautil.Views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class AATextView extends AppCompatTextView {
    public AATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
