/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api.broadcast;

import com.lanteza.gocoder.sdk.api.configuration.WOWZMediaConfig;
import com.lanteza.gocoder.sdk.api.data.WOWZDataMap;
import com.lanteza.gocoder.sdk.api.devices.WOWZAudioDevice;
import com.lanteza.gocoder.sdk.api.devices.WOWZCameraView;
import com.lanteza.gocoder.sdk.api.errors.WOWZStreamingError;

public class WOWZBroadcastConfig extends WOWZMediaConfig {
    private WOWZCameraView videoBroadcaster;
    private WOWZAudioDevice audioBroadcaster;
    private WOWZDataMap streamMetadata;
    private WOWZMediaConfig videoSourceConfig;
    private String hostAddress;
    private int portNumber;
    private String applicationName;
    private String streamName;

    public WOWZBroadcastConfig(WOWZMediaConfig preset) {
        super(preset);
        videoSourceConfig = new WOWZMediaConfig(preset);
    }

    public WOWZCameraView getVideoBroadcaster() { return videoBroadcaster; }
    public void setVideoBroadcaster(WOWZCameraView value) { videoBroadcaster = value; }
    public WOWZAudioDevice getAudioBroadcaster() { return audioBroadcaster; }
    public void setAudioBroadcaster(WOWZAudioDevice value) { audioBroadcaster = value; }
    public WOWZDataMap getStreamMetadata() { return streamMetadata; }
    public void setStreamMetadata(WOWZDataMap value) { streamMetadata = value; }
    public WOWZMediaConfig getVideoSourceConfig() { return videoSourceConfig; }
    public void setVideoSourceConfig(WOWZMediaConfig value) { videoSourceConfig = value; }
    public String getHostAddress() { return hostAddress; }
    public void setHostAddress(String value) { hostAddress = value; }
    public int getPortNumber() { return portNumber; }
    public void setPortNumber(int value) { portNumber = value; }
    public String getApplicationName() { return applicationName; }
    public void setApplicationName(String value) { applicationName = value; }
    public String getStreamName() { return streamName; }
    public void setStreamName(String value) { streamName = value; }

    /** Null when the config can be broadcast: a host, an application and a stream name are needed. */
    public WOWZStreamingError validateForBroadcast() {
        if (hostAddress == null || hostAddress.isEmpty()) return new WOWZStreamingError("No host address");
        if (applicationName == null || applicationName.isEmpty()) return new WOWZStreamingError("No application name");
        if (streamName == null || streamName.isEmpty()) return new WOWZStreamingError("No stream name");
        return null;
    }
}
