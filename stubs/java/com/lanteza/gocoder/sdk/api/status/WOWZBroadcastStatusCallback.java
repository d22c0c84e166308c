/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api.status;

public interface WOWZBroadcastStatusCallback {
    void onWZStatus(WOWZBroadcastStatus status);

    void onWZError(WOWZBroadcastStatus status);
}
