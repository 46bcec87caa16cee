// Stand-in for the analytics SDK the game calls (not served by any registry): each event is
// logged, one line each.
package com.zeus.sdk;

import android.util.Log;

import java.util.Map;

/**
 * Each call only writes one info line under one Android log tag, and nothing is sent or stored.
 */
public class AresAnalyticsAgent {

    private static final String TAG = "AresAnalyticsAgent";

    public static void onEvent(String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(String eventId, Map<String, String> map) {
        Log.i(TAG, "onEvent " + eventId + " " + map);
    }

    public static void onEventValue(String eventId, Map<String, String> map, int value) {
        Log.i(TAG, "onEventValue " + eventId + " " + map + " " + value);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void onPlayerLevel(int level) {
        Log.i(TAG, "onPlayerLevel " + level);
    }

    public static void bonus(int money, int rewardType) {
        Log.i(TAG, "bonus " + money + " " + rewardType);
    }
}
