/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api.errors;

public class WOWZStreamingError extends WOWZError {
    public WOWZStreamingError(String errorDescription) {
        super(errorDescription);
    }
}
