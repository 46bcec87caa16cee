// Stand-in for the Zeus SDK's core (not served by any registry).
package com.zeus.core.impl.utils;

import android.app.Activity;

public class AppUtils {

    public static String getAppName(Activity activity) {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }
}
