// Stand-in for the GDT ad SDK (not served by any registry): a splash ad that serves itself, shown
// in the given container for 5 s.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdStandIn;

public class SplashAD {

    private final Activity mActivity;
    private final String mPosId;
    private final SplashADListener mListener;

    /**
     * fetchDelay, the time the SDK may take to fetch, is kept as given: the stand-in answers at once.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        mActivity = activity;
        mPosId = posId;
        mListener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        AdStandIn.load(mPosId, mListener::onNoAD, () -> {
            mListener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            final TextView ad = AdStandIn.paint(new TextView(mActivity), Color.rgb(0, 131, 143));
            ad.setOnClickListener(v -> mListener.onADClicked());
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mListener.onADPresent();
            AdStandIn.post(() -> {
                container.removeView(ad);
                mListener.onADDismissed();
            }, 5000);
        });
    }
}
