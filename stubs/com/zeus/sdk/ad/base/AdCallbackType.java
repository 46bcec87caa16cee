// Stand-in for the SDK the game calls (not served by any registry): what an ad reports.
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    PLAY_FINISH, CLICK_AD
}
