// Stand-in for Fabric (not served; a crash and analytics service): keeps the kits handed to with().
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Object[] kits = new Object[0];

    public static void with(Context context, Object... kits) {
        Fabric.kits = kits;
    }

    public static <T> T getKit(Class<T> type) {
        for (Object kit : kits)
            if (type.isInstance(kit)) return type.cast(kit);
        // Null even before with(), where Fabric throws.
        return null;
    }
}
