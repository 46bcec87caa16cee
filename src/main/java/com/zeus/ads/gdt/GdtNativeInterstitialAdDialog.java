/*
 * Dialog for the interstitial's view: it loads a style resource by name from the app package,
 * makes the window background transparent and clears the title. Unless cancelable is true, back
 * presses and outside touches cannot close it.
 */
package com.zeus.ads.gdt;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class GdtNativeInterstitialAdDialog extends Dialog {
    public GdtNativeInterstitialAdDialog(Context context) {
        this(context, false);
    }

    public GdtNativeInterstitialAdDialog(Context context, boolean cancelable) {
        this(context, context.getResources().getIdentifier("zeus_ads_dialog_style", "style", context.getPackageName()), cancelable);
    }

    public GdtNativeInterstitialAdDialog(Context context, int themeResId) {
        this(context, themeResId, false);
    }

    public GdtNativeInterstitialAdDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent); //设置窗口透明
        }

        setTitle(null);

        if (!cancelable) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }
}
