// Stand-in for the SDK the game calls (not served by any registry): its exit dialog, in which the
// player confirms.
package com.zeus.sdk.base;

import android.os.Handler;
import android.os.Looper;

public class AresPlatform {

    private static final AresPlatform INSTANCE = new AresPlatform();

    public static AresPlatform getInstance() {
        return INSTANCE;
    }

    public void exitSDK(AresExitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onGameExit);
    }
}
