// Stand-in for the SDK the game calls (not served by any registry).
package com.zeus.sdk.ad.base;

public interface IAdListener {

    void onInitResult(int code, String msg);

    void onAward(String award);
}
