// Stand-in for com.androidhautil's SP (that library is not served): the app's default
// SharedPreferences.
package com.androidhautil.HelperClasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SP {
    private final SharedPreferences preferences;

    public SP(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key, boolean default_value) {
        return preferences.getBoolean(key, default_value);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long default_value) {
        return preferences.getLong(key, default_value);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
