// Stand-in for the Zeus ad SDK, the plug-in's host (not served by any registry): the ad networks.
package com.zeus.ads.api.plugin;

public enum AdPlatform {
    GDT_AD
}
