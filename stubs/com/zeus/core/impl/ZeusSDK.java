// Stand-in for the Zeus SDK's core (not served by any registry): work posted on the main looper.
package com.zeus.core.impl;

import android.os.Handler;
import android.os.Looper;

public class ZeusSDK {

    private static final ZeusSDK INSTANCE = new ZeusSDK();

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    public void runOnMainThread(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
