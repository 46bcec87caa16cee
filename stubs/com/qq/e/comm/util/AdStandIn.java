// Stand-in for the GDT ad SDK (not served by any registry): the main looper its ads answer on,
// and the plain views and dialogs in which it shows them.
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

public final class AdStandIn {

    /**
     * How long the network takes to answer a load; only a test sets it.
     */
    public static long latencyMillis = 0;

    private AdStandIn() {
    }

    public static void post(Runnable answer, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, delayMillis);
    }

    /**
     * Answers a load on the main looper after the latency: an ad is served for any position id but an empty one.
     */
    public static void load(final String posId, final Consumer<AdError> noAd, final Runnable loaded) {
        post(() -> {
            if (TextUtils.isEmpty(posId)) {
                noAd.accept(new AdError(5004, "no ad for an empty position id"));
            } else {
                loaded.run();
            }
        }, latencyMillis);
    }

    /**
     * The ad itself: one solid colour with the word "Ad".
     */
    public static <V extends TextView> V paint(V view, int color) {
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setMinimumWidth(300);
        view.setMinimumHeight(150);
        return view;
    }

    /**
     * Opens a dialog on the activity holding one clickable ad. A video ad reports that it finished
     * if the dialog is still open 5 s after opening.
     */
    public static Dialog open(Activity activity, int color, final Runnable opened, final Runnable clicked,
                              final Runnable closed, final Runnable videoFinished) {
        final Dialog dialog = new Dialog(activity);
        TextView ad = paint(new TextView(activity), color);
        ad.setOnClickListener(v -> clicked.run());
        dialog.setContentView(ad);
        dialog.setOnShowListener(d -> {
            opened.run();
            if (videoFinished != null) {
                post(() -> {
                    if (dialog.isShowing()) {
                        videoFinished.run();
                    }
                }, 5000);
            }
        });
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
        return dialog;
    }
}
