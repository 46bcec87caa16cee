// Stand-in for the SDK the game calls (not served by any registry).
package com.zeus.sdk.base;

public interface AresExitListener {

    void onGameExit();
}
