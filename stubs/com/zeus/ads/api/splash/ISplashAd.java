// Stand-in for the Zeus ad SDK, the plug-in's host (not served by any registry): what a plug-in's
// ad offers it.
package com.zeus.ads.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

public interface ISplashAd {

    void setAdListener(ISplashAdListener listener);

    void show(Activity activity, ViewGroup splashContainer, int placeHolderId, String scene);

    void destroy();
}
