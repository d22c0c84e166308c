/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api.graphics;

public class WOWZColor {
    public static final WOWZColor DARKGREY = new WOWZColor(0xFF404040);

    private final int argb;

    public WOWZColor(int argb) {
        this.argb = argb;
    }

    public int toArgb() {
        return argb;
    }
}
