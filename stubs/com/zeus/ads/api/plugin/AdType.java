// Stand-in for the Zeus ad SDK, the plug-in's host (not served by any registry): the kinds of ad.
package com.zeus.ads.api.plugin;

public enum AdType {
    BANNER, INTERSTITIAL, NATIVE_INTERSTITIAL, FULLSCREEN_VIDEO, VIDEO, NATIVE, SPLASH
}
