package sdk.gamelg;

/**
 * Calls back into the game's C++ side, which the game's native library implements. GameUse makes
 * them on the GL thread.
 */
public class CallCPlusPlus {
    public static native void watchVideoCallback();

    public static native void ClickedInterstitialCallback();

    public static native void evaluateCallback();

    public static native void showexit();
}
