// Stand-in for Android Upload Service's (net.gotev:uploadservice 3.x, not served by Maven Central)
// state of one upload, as its delegate reads it.
package net.gotev.uploadservice;

import java.util.ArrayList;

public class UploadInfo {
    private final String uploadId;
    private final long startTime;
    private final long uploadedBytes;
    private final long totalBytes;
    private final ArrayList<String> successfullyUploadedFiles;

    UploadInfo(String uploadId, long startTime, long uploadedBytes, long totalBytes, ArrayList<String> successfullyUploadedFiles) {
        this.uploadId = uploadId;
        this.startTime = startTime;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
        this.successfullyUploadedFiles = successfullyUploadedFiles;
    }

    public String getUploadId() {
        return uploadId;
    }

    /** Milliseconds since the upload started. */
    public long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    /** Kilobits a second so far. */
    public double getUploadRate() {
        long elapsed = getElapsedTime();
        return elapsed <= 0 ? 0 : (uploadedBytes * 8.0 / 1024) / (elapsed / 1000.0);
    }

    public int getProgressPercent() {
        return totalBytes <= 0 ? 0 : (int) (uploadedBytes * 100 / totalBytes);
    }

    public ArrayList<String> getSuccessfullyUploadedFiles() {
        return successfullyUploadedFiles;
    }
}
