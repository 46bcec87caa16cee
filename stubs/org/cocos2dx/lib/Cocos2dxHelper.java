// Stand-in for the Cocos2d-x engine (not served by any registry): there is no GL thread, and the
// engine's stored values are kept in memory.
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxHelper {

    private static final Map<String, Boolean> BOOLS = new HashMap<>();

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    public static void setBoolForKey(String key, boolean value) {
        BOOLS.put(key, value);
    }

    public static boolean getBoolForKey(String key, boolean defaultValue) {
        Boolean value = BOOLS.get(key);
        return value != null ? value : defaultValue;
    }
}
