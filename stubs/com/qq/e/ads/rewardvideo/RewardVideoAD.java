// Stand-in for the GDT ad SDK (not served by any registry): a reward video that serves its own ad
// and plays it in a dialog on the activity; watched for 5 s, it is complete and rewarded.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.graphics.Color;

import com.qq.e.comm.util.AdStandIn;

import java.util.HashMap;

public class RewardVideoAD {

    private final Activity mActivity;
    private final String mPosId;
    private final RewardVideoADListener mListener;
    private boolean mShown;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean volumeOn) {
        mActivity = activity;
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        AdStandIn.load(mPosId, mListener::onError, () -> {
            mShown = false;
            mListener.onADLoad();
        });
    }

    public boolean hasShown() {
        return mShown;
    }

    public boolean isValid() {
        return true;
    }

    public void showAD() {
        mShown = true;
        AdStandIn.open(mActivity, Color.rgb(239, 108, 0), () -> {
            mListener.onADShow();
            mListener.onADExpose();
        }, mListener::onADClick, mListener::onADClose, () -> {
            mListener.onVideoComplete();
            mListener.onReward(new HashMap<>());
        });
    }
}
