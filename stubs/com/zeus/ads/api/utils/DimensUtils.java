// Stand-in for the Zeus ad SDK, the plug-in's host (not served by any registry): sizes in pixels
// and density-independent pixels.
package com.zeus.ads.api.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DimensUtils {

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int px2dip(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
