// Stand-in for the Zeus ad SDK, the plug-in's host (not served by any registry): ad events are
// logged, one line each.
package com.zeus.ads.impl.analytics.api;

import android.util.Log;

import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;

public class ZeusAdsAnalytics {

    public static void adEvent(AdsEventInfo info) {
        Log.i("ZeusAdsAnalytics", "adEvent eventName=" + info.eventName + ",scene=" + info.scene
                + ",adType=" + info.adType + ",adPlat=" + info.adPlat + ",adPosId=" + info.adPosId
                + ",isReward=" + info.isReward + ",msg=" + info.msg);
    }
}
