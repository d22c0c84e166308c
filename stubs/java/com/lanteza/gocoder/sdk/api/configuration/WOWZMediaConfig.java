/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api.configuration;

public class WOWZMediaConfig {
    public static final WOWZMediaConfig FRAME_SIZE_960x540 = new WOWZMediaConfig(960, 540, 30);

    private int videoFrameWidth;
    private int videoFrameHeight;
    private int videoFramerate;
    private boolean videoEnabled = true;
    private boolean audioEnabled = true;

    public WOWZMediaConfig() {
    }

    public WOWZMediaConfig(int width, int height, int framerate) {
        this.videoFrameWidth = width;
        this.videoFrameHeight = height;
        this.videoFramerate = framerate;
    }

    public WOWZMediaConfig(WOWZMediaConfig other) {
        this(other.videoFrameWidth, other.videoFrameHeight, other.videoFramerate);
    }

    public int getVideoFrameWidth() { return videoFrameWidth; }
    public void setVideoFrameWidth(int value) { videoFrameWidth = value; }
    public int getVideoFrameHeight() { return videoFrameHeight; }
    public void setVideoFrameHeight(int value) { videoFrameHeight = value; }
    public int getVideoFramerate() { return videoFramerate; }
    public void setVideoFramerate(int value) { videoFramerate = value; }
    public boolean isVideoEnabled() { return videoEnabled; }
    public void setVideoEnabled(boolean value) { videoEnabled = value; }
    public boolean isAudioEnabled() { return audioEnabled; }
    public void setAudioEnabled(boolean value) { audioEnabled = value; }
}
