/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api.devices;

public class WOWZCamera {
    private final int direction;
    private int focusMode;

    public WOWZCamera(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    /** The stand-in camera has no focus capabilities. */
    public boolean hasCapability(int capability) {
        return false;
    }

    public void setFocusMode(int focusMode) {
        this.focusMode = focusMode;
    }
}
