/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api.devices;

/** The microphone source; the stand-in records nothing. */
public class WOWZAudioDevice {
}
