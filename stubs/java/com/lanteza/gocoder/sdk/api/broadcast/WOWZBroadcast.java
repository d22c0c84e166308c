/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api.broadcast;

import com.lanteza.gocoder.sdk.api.status.WOWZBroadcastStatus;
import com.lanteza.gocoder.sdk.api.status.WOWZBroadcastStatusCallback;
import com.lanteza.gocoder.sdk.support.status.WOWZStatus;
import com.lanteza.gocoder.sdk.support.status.WOWZStatusCallback;

/** A broadcast session: the stand-in sends no media; it moves through the states and reports them. */
public class WOWZBroadcast {
    private final WOWZBroadcastStatus status = new WOWZBroadcastStatus();
    private int logLevel;

    public int getLogLevel() { return logLevel; }
    public void setLogLevel(int value) { logLevel = value; }

    public WOWZBroadcastStatus getStatus() {
        return status;
    }

    public void startBroadcast(WOWZBroadcastConfig config, WOWZBroadcastStatusCallback callback) {
        status.setState(WOWZBroadcastStatus.BroadcastState.BROADCASTING);
        if (callback != null) callback.onWZStatus(status);
    }

    public void endBroadcast(WOWZStatusCallback callback) {
        status.setState(WOWZBroadcastStatus.BroadcastState.IDLE);
        if (callback != null) callback.onWZStatus(new WOWZStatus(WOWZStatus.IDLE));
    }
}
