// Stand-in for the SDK the game calls (not served by any registry): the kinds of ad.
package com.zeus.sdk.ad.base;

public enum AdType {
    VIDEO, INTERSTITIAL, BANNER
}
