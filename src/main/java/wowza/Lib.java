/*
 * Declares the JNI entry points of a native streaming library that is loaded in the static block.
 * Every call except setLogLevel and setConsolePort takes a session id string as its first
 * argument, so all calls for one session share that id. The connect, send and config calls pass
 * host details, media buffers with timestamps, track settings and credentials straight through to
 * native code.
 */
package wowza;

import com.lanteza.gocoder.sdk.api.logging.WOWZLog;

public final class Lib
{
    private static final String TAG = Lib.class.getSimpleName();

    public final static native boolean create(String id, boolean debug, String tlsDir, String userAgent);

    public final static native boolean connectSRT(String id, String host, int port, String appName, int streamID, String passphrase);

    public final static native boolean connectWOWZ(String id, String host, int port, String app);

    public final static native int sendPing(String id);

    public final static native int callServerModule(String id, String moduleName, String params);

    public final static native boolean registerDataEvent(String id, String name);

    public final static native void sendData(String id, long time, String json);

    public final static native boolean sessionStart(String id);

    public final static native void sendAudio(String id, long time, int length, byte []data);

    public final static native void setAudioConfig(String id, int trackID, int samplesPerSecond, int bitsPerSample);

    public final static native void sendVideo(String id, long time, int length, byte []data);

    public final static native void setVideoConfig(String id, int videoWidth, int videoHeight, int trackID, int timeScale);

    public final static native void disconnect(String id);

    public final static native void destroy(String id);

    public final static native String getStats(String id);

    public final static native void setAuthCredentials(String id, String username, String password);

    public final static native void setAuthChallenge(String id, String realm, String nonce, String opaque);

    public final static native void setLogLevel(int level);

    public final static native boolean setConsolePort(int port);



    /**
     * Runs once, when the class is first used. A load failure is logged and swallowed, so class
     * initialization still succeeds and the failure shows up later as an UnsatisfiedLinkError on
     * the first native call.
     */
    static
    {
        try
        {
            System.loadLibrary("wowza-0.9.0");
        }
        catch (Throwable t)
        {
           WOWZLog.error(TAG, "Load Library Exception:", t);
        }

    }

    public static a b;
    public interface a
    {

    }
}
