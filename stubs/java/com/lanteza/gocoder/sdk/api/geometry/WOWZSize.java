/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api.geometry;

public class WOWZSize {
    public final int width;
    public final int height;

    public WOWZSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
