// Stand-in for the GDT ad SDK (not served by any registry): an interstitial that serves its own
// ad and shows it in a dialog on the activity; shown full screen, the ad is a video.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdStandIn;

public class UnifiedInterstitialAD {

    private final Activity mActivity;
    private final String mPosId;
    private UnifiedInterstitialADListener mListener;
    private UnifiedInterstitialMediaListener mMediaListener;
    private Dialog mDialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mActivity = activity;
        mPosId = posId;
        mListener = listener;
    }

    /**
     * Kept as given: the stand-in's ads play no real video.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        mMediaListener = mediaListener;
    }

    public void loadAD() {
        AdStandIn.load(mPosId, noAd -> {
            if (mListener != null) {
                mListener.onNoAD(noAd);
            }
        }, () -> {
            if (mListener != null) {
                mListener.onADReceive();
            }
        });
    }

    /**
     * In this stub a full-screen load is just loadAD, unlike the real SDK, which loads a distinct
     * full-screen ad for showFullScreenAD.
     */
    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        open(mActivity, false);
    }

    public void showFullScreenAD(Activity activity) {
        open(activity, true);
    }

    private void open(Activity activity, final boolean video) {
        mDialog = AdStandIn.open(activity, video ? Color.rgb(198, 40, 40) : Color.rgb(106, 27, 154), () -> {
            if (mListener != null) {
                mListener.onADOpened();
                mListener.onADExposure();
            }
            if (video && mMediaListener != null) {
                mMediaListener.onVideoStart();
            }
        }, () -> {
            if (mListener != null) {
                mListener.onADClicked();
            }
        }, () -> {
            if (mListener != null) {
                mListener.onADClosed();
            }
        }, video ? () -> {
            if (mMediaListener != null) {
                mMediaListener.onVideoComplete();
            }
        } : null);
    }

    public void destroy() {
        mListener = null;
        mMediaListener = null;
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
