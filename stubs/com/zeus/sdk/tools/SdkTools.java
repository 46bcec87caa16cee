// Stand-in for the SDK the game calls (not served by any registry): the app store, which answers
// that the player has not rated unless a test's own call says so, and the remote switches, plain
// settings.
package com.zeus.sdk.tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zeus.sdk.base.AresAwardCallback;

import java.util.HashMap;
import java.util.Map;

public class SdkTools {

    private static final Map<String, Boolean> SWITCHES = new HashMap<>();
    private static boolean sRated;

    public static void gotoMarket(final AresAwardCallback callback) {
        Log.i("SdkTools", "gotoMarket");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sRated) {
                callback.onAward("rate");
            }
        });
    }

    public static void setRated(boolean rated) {
        sRated = rated;
    }

    public static boolean swichState(String name) {
        return Boolean.TRUE.equals(SWITCHES.get(name));
    }

    public static void setSwitch(String name, boolean on) {
        SWITCHES.put(name, on);
    }
}
