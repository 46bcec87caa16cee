// Stand-in for the Zeus SDK's core (not served by any registry): the SDK's stored settings, kept in
// memory.
package com.zeus.core.impl.storage;

import java.util.HashMap;
import java.util.Map;

public class ZeusStorageManager {

    private static final ZeusStorageManager INSTANCE = new ZeusStorageManager();

    private final Map<String, Boolean> mBooleans = new HashMap<>();

    public static ZeusStorageManager getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(mBooleans.get(key));
    }

    public void putBoolean(String key, boolean value) {
        mBooleans.put(key, value);
    }
}
