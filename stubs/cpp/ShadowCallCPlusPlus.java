// Stand-in for the game's C++ side (its native library): a Robolectric shadow of CallCPlusPlus
// that prints each call and records it for tests.
package cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import sdk.gamelg.CallCPlusPlus;

@Implements(CallCPlusPlus.class)
public class ShadowCallCPlusPlus {

    public static final List<String> CALLS = new ArrayList<>();

    @Implementation
    protected static void watchVideoCallback() {
        record("watchVideoCallback");
    }

    @Implementation
    protected static void ClickedInterstitialCallback() {
        record("ClickedInterstitialCallback");
    }

    @Implementation
    protected static void evaluateCallback() {
        record("evaluateCallback");
    }

    @Implementation
    protected static void showexit() {
        record("showexit");
    }

    private static void record(String call) {
        System.out.println("C++ <- " + call);
        CALLS.add(call);
    }
}
