// Stand-in for Android Upload Service's (net.gotev:uploadservice 3.x, not served by Maven Central)
// server answer to an upload.
package net.gotev.uploadservice;

import java.nio.charset.StandardCharsets;

public class ServerResponse {
    private final int httpCode;
    private final byte[] body;

    ServerResponse(int httpCode, byte[] body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getBodyAsString() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
