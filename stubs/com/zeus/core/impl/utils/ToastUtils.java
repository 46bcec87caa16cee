// Stand-in for the Zeus SDK's core (not served by any registry): a toast's text is logged.
package com.zeus.core.impl.utils;

import android.util.Log;

public class ToastUtils {

    public static void showToast(String text) {
        Log.i("ToastUtils", "showToast " + text);
    }
}
