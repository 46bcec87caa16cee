// Stand-in for the GDT ad SDK (not served by any registry): a served native image ad, a plain view
// that reports its exposure once attached to a window, and its clicks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.qq.e.comm.util.AdStandIn;

public class NativeExpressADView extends TextView {

    /**
     * What the ad shows: the stand-in serves image ads (a video ad is pattern type 2).
     */
    public static class BoundData {

        public int getAdPatternType() {
            return 1;
        }
    }

    private NativeExpressAD.NativeExpressADListener mListener;
    private boolean mExposed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mListener = listener;
        AdStandIn.paint(this, Color.rgb(46, 125, 50));
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onADClicked(this);
            }
        });
    }

    public BoundData getBoundData() {
        return new BoundData();
    }

    /**
     * Kept as given: image ads play no video.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        if (mListener != null) {
            mListener.onRenderSuccess(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mExposed && mListener != null) {
            mExposed = true;
            mListener.onADExposure(this);
        }
    }

    public void destroy() {
        mListener = null;
    }
}
