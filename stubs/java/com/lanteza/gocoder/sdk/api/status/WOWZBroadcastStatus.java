/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api.status;

import com.lanteza.gocoder.sdk.api.errors.WOWZError;

public class WOWZBroadcastStatus {
    public enum BroadcastState { IDLE, READY, BROADCASTING }

    private BroadcastState state = BroadcastState.IDLE;
    private WOWZError lastError;

    public BroadcastState getState() { return state; }
    public void setState(BroadcastState value) { state = value; }
    public WOWZError getLastError() { return lastError; }
    public boolean isIdle() { return state == BroadcastState.IDLE; }
    public boolean isBroadcasting() { return state == BroadcastState.BROADCASTING; }
}
