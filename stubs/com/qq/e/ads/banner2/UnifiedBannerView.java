// Stand-in for the GDT ad SDK (not served by any registry): a banner that serves its own ad, a
// plain view that reports its exposure once loaded and attached to a window, and its clicks.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.qq.e.comm.util.AdStandIn;

public class UnifiedBannerView extends TextView {

    private final String mPosId;
    private UnifiedBannerADListener mListener;
    private boolean mLoaded;
    private boolean mExposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mPosId = posId;
        mListener = listener;
        AdStandIn.paint(this, Color.rgb(21, 101, 192));
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onADClicked();
            }
        });
    }

    /**
     * Kept as given: the stand-in serves one ad a load.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdStandIn.load(mPosId, noAd -> {
            if (mListener != null) {
                mListener.onNoAD(noAd);
            }
        }, () -> {
            if (mListener != null) {
                mLoaded = true;
                mListener.onADReceive();
                expose();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    private void expose() {
        if (mLoaded && !mExposed && mListener != null && isAttachedToWindow()) {
            mExposed = true;
            mListener.onADExposure();
        }
    }

    public void destroy() {
        mListener = null;
    }
}
