// Stand-in for the Zeus ad SDK, the plug-in's host (not served by any registry).
package com.zeus.ads.api.reward;

import com.zeus.ads.api.plugin.AdPlatform;

public interface IRewardVideoAdListener {

    void onAdError(int code, String msg);

    void onAdShow(AdPlatform adPlatform, String scene);

    void onAdClick(AdPlatform adPlatform, String scene);

    void onAdClose(AdPlatform adPlatform, String scene);

    void onVideoPlayFinish();

    void onAdReward();

    void onAdRewardFailed();
}
