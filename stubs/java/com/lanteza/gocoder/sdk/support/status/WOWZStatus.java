/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.support.status;

import com.lanteza.gocoder.sdk.api.errors.WOWZError;

public class WOWZStatus {
    public static final int IDLE = 0;
    public static final int RUNNING = 3;

    private final int state;
    private WOWZError lastError;

    public WOWZStatus(int state) {
        this.state = state;
    }

    public WOWZError getLastError() { return lastError; }
    public boolean isIdle() { return state == IDLE; }
    public boolean isRunning() { return state == RUNNING; }
}
