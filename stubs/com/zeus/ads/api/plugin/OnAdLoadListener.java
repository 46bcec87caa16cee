// Stand-in for the Zeus ad SDK, the plug-in's host (not served by any registry).
package com.zeus.ads.api.plugin;

public interface OnAdLoadListener {

    void onAdLoaded();

    void onAdError(int code, String msg);
}
