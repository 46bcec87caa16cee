// Stand-in for the GDT ad SDK (not served by any registry): the size asked for a native ad, kept
// as given, since the stand-in's ad views size themselves.
package com.qq.e.ads.nativ;

public class ADSize {

    public ADSize(int width, int height) {
    }
}
