/*
 * Calls a cloud REST API for one stream target, identified by an access token, to validate a
 * token, read its configuration and state, send control commands, and start a stream and wait
 * until it runs. Each call builds a URL from mApiEndPoint, the token and a suffix. It sends the
 * request through AjaxRequest with JSON headers and mApiKey, and parses the JSON reply. An "error"
 * field or a parse failure is turned into onError. autoStartStream chains getState, control(start)
 * and pollUntilStreamStarted, and polling runs on its own Looper thread that reports through a
 * PollingHandler.
 */
package com.lanteza.gocoder.sdk.api.player.rest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lanteza.gocoder.sdk.api.logging.WOWZLog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WowzaCloudTranscoderAPI
{
    // REST API
    public static final String CONTROL_START = "start";
    /**
     * These values, like CONTROL_START, are appended as the last path segment by control().
     */
    public static final String CONTROL_STOP = "stop";
    public static final String CONTROL_RESET = "reset";

    /**
     * These are values of the "state" field. autoStartStream tests only STARTED and STOPPED and
     * treats every other state as in progress.
     */
    public static final String STATE_STARTING = "starting";
    public static final String STATE_STARTED = "started";
    public static final String STATE_STOPPED = "stopped";
    public static final String STATE_RESETTING = "resetting";

    // API key sent with every request
    private static final String mApiKey = "YOUR_WSC_API_KEY";
    /**
     * URLs are this value + "/" + token plus an optional suffix; for example, token "abc" gives
     * this + "/abc/state".
     */
    private static final String mApiEndPoint = "https://api.cloud.lanteza.com/api/v2/token/stream_targets";
    private static final boolean useKeanuEndpoint = true;

    /**
     * Both values are in milliseconds.
     */
    private static final int POLLING_INTERVAL = 2000;
    private static final int POLLING_TIMEOUT = 30000;

    /**
     * Set by the constructor and replaced by a successful getAccessToken. control, getConfig,
     * getState and autoStartStream throw IllegalStateException while it is null.
     */
    private String mAccessToken;
    /**
     * Replaced on each pollUntilStreamStarted call. Polling threads read this field each time they
     * send a message, so a newer poll also receives the messages of an older one still running.
     */
    private Handler mPollingHandler;

    public WowzaCloudTranscoderAPI(String accessToken)
    {
        mAccessToken = accessToken;
    }

    /**
     * The JSON Content-type is set even for GET requests and for POSTs without a body.
     */
    private void setRequestHeaders(AjaxRequest request, String apiKey){
        request.setHeader("Accept", "application/json");
        request.setHeader("Content-type", "application/json");
        request.setHeader("wsc-api-key", apiKey);
    }

    /**
     * The resultCallback may receive onSuccess(STATE_STARTING) several times while polling, then a
     * final onSuccess(STATE_STARTED) or onError. If the stream is already started, it gets one
     * onSuccess(STATE_STARTED) and no request is sent.
     */
    public void autoStartStream(final StringResultCallback resultCallback)
    {
        if ( mAccessToken == null )
            throw new IllegalStateException("The Wowza Cloud transcoder API access token has not been initialized.");

        final WowzaCloudTranscoderAPI self = this;

        getState(new StringResultCallback() {
            @Override
            public void onError(String errorMessage) {
                resultCallback.onError(errorMessage);
            }

            @Override
            public void onSuccess(String state) {
                if ( state.equals(STATE_STARTED) )
                    resultCallback.onSuccess(STATE_STARTED);
                else if (state.equals(STATE_STOPPED)) {
                    // send start request via Wowza Cloud transcoder API and start polling until the stream is reported as started, a timeout has occurred, or an error occurs
                    self.control(CONTROL_START, new StringResultCallback() {
                        @Override
                        public void onError(String errorMessage) {
                            resultCallback.onError(errorMessage);
                        }

                        @Override
                        public void onSuccess(String state) {
                            // The state returned by the start request is ignored; polling decides
                            // the outcome.
                            self.pollUntilStreamStarted(resultCallback);
                        }
                    });
                }
                else {
                    // poll until stream started result received (either successful, timed out, or errored out)
                    self.pollUntilStreamStarted(resultCallback);
                }

            }
        });
    }

    /**
     * Any string is accepted as the command. It is sent as a POST with no body, and the "state"
     * field of the reply is passed on.
     */
    public void control(String state, final StringResultCallback callback) throws IllegalStateException
    {
        if ( mAccessToken == null )
            throw new IllegalStateException("The Wowza Cloud transcoder API access token has not been initialized.");

        String controlTargetUrl = mApiEndPoint + "/" + mAccessToken + "/" + state;
        AjaxRequest request = new AjaxRequest(controlTargetUrl, new StringResultCallback() {
            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }

            @Override
            public void onSuccess(String responseString) {

                try {
                    JSONObject responseJSON = new JSONObject(responseString);

                    // The error check comes first, so a reply containing both "error" and "state"
                    // is reported as an error.
                    if ( responseJSON.has("error") ) {
                        callback.onError(responseJSON.getString("error"));
                    }
                    else if ( responseJSON.has("state") ) {
                        String state = responseJSON.getString("state");
                        callback.onSuccess(state);
                    }
                    else
                        callback.onError("An unexpected result was received from the Wowza Cloud transcoder control API");
                }
                catch(JSONException e) {
                    callback.onError("A JSON exception occurred parsing the Wowza Cloud transcoder API result: "+e.getMessage());
                }
            }
        });
        setRequestHeaders(request, mApiKey);
        request.post();
    }

    /**
     * For a null or empty token, this returns without calling the callback. On success,
     * mAccessToken becomes the "access_token" from the reply, which may differ from the argument,
     * and it works even before any token is set.
     */
    public void getAccessToken(String accessToken, final StringResultCallback callback)
    {
        if ( accessToken == null || accessToken.length() <= 0 )
            return;

        String validateTargetUrl = mApiEndPoint + "/" + accessToken + "/validate";

        AjaxRequest request = new AjaxRequest(validateTargetUrl, new StringResultCallback() {
            @Override
            public void onError(String errorMessage) {
                WOWZLog.debug("API Result [error]: "+errorMessage);
                callback.onError(errorMessage);
            }

            @Override
            public void onSuccess(String responseString) {

                try {
                    JSONObject responseJSON = new JSONObject(responseString);

                    if ( responseJSON.has("error") ) {
                        callback.onError(responseJSON.getString("error"));
                    }
                    else if ( responseJSON.has("stream_target") ) {
                        JSONObject streamTargetJSON = responseJSON.getJSONObject("stream_target");
                        if (streamTargetJSON.has("access_token")) {
                            mAccessToken = streamTargetJSON.getString("access_token");
                            callback.onSuccess(mAccessToken);
                        }
                        else
                            callback.onError("An unexpected json result was received from the Wowza Cloud transcoder validate API");
                    }
                    else {
                        callback.onError("An unexpected result was received from the Wowza Cloud transcoder validate API");
                    }
                }
                catch(JSONException e) {
                    callback.onError("A JSON exception occurred parsing the Wowza Cloud transcoder validate API result: "+e.getMessage());
                }
            }
        });
        setRequestHeaders(request, mApiKey);
        request.post();
    }

    /**
     * Sends a GET to the token URL and passes the "stream_target" object to the callback.
     */
    public void getConfig(final JSONResultCallback callback) throws IllegalStateException
    {
        if ( mAccessToken == null )
            throw new IllegalStateException("The Wowza Cloud transcoder API access token has not been initialized.");

        String getTranscoderTargetUrl = mApiEndPoint + "/" + mAccessToken;

        AjaxRequest request = new AjaxRequest(getTranscoderTargetUrl, new StringResultCallback() {
            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }

            @Override
            public void onSuccess(String responseString) {

                try {
                    JSONObject responseJSON = new JSONObject(responseString);

                    if ( responseJSON.has("error") ) {
                        callback.onError(responseJSON.getString("error"));
                    }
                    else if ( responseJSON.has("stream_target") ) {
                        JSONObject streamTargetJSON = responseJSON.getJSONObject("stream_target");
                        callback.onSuccess(streamTargetJSON);
                    }
                    else {
                        callback.onError("An unexpected result was received from the Wowza Cloud transcoder getTranscoder API");
                    }
                }
                catch(JSONException e) {
                    // Logs the raw reply to help diagnose replies that are not JSON.
                    WOWZLog.debug("Error config callback " + responseString);
                    callback.onError("A JSON exception occurred parsing the Wowza Cloud getTranscoder API result: "+e.getMessage());
                }
            }
        });
        setRequestHeaders(request, mApiKey);
        request.get();
    }

    /**
     * Sends a GET to the token URL + "/state" and returns the "state" string.
     */
    public void getState(final StringResultCallback callback) throws IllegalStateException
    {
        if ( mAccessToken == null )
            throw new IllegalStateException("The Wowza Cloud transcoder API access token has not been initialized.");

        String getStateTargetUrl = mApiEndPoint + "/" + mAccessToken + "/state";
        AjaxRequest request = new AjaxRequest(getStateTargetUrl, new StringResultCallback() {
            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }

            @Override
            public void onSuccess(String responseString) {

                try {
                    JSONObject responseJSON = new JSONObject(responseString);

                    if ( responseJSON.has("error") ) {
                        callback.onError(responseJSON.getString("error"));
                    }
                    else if ( responseJSON.has("state") ) {
                        String state = responseJSON.getString("state");
                        callback.onSuccess(state);
                    }
                    else
                        callback.onError("An unexpected result was received from the Wowza Cloud transcoder state API");
                }
                catch(JSONException e) {
                    callback.onError("A JSON exception occurred parsing the Wowza Cloud transcoder state API result: "+e.getMessage());
                }

            }
        });
        setRequestHeaders(request, mApiKey);
        request.get();
    }

    /**
     * These three methods run on the thread of the PollingHandler's Looper and map polling
     * outcomes onto the caller's callback.
     */
    public void handlePollingError(final StringResultCallback callback, String errorMessage)
    {
        callback.onError(errorMessage);
    }

    public void handlePollingWaiting(final StringResultCallback callback)
    {
        callback.onSuccess(STATE_STARTING);
    }

    public void handleStreamStarted(final StringResultCallback callback)
    {
        callback.onSuccess(STATE_STARTED);
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this method
     * must be called on a Looper thread; through autoStartStream, that is the thread running
     * AjaxRequest's onPostExecute. A new thread then runs the polling loop.
     */
    public void pollUntilStreamStarted(final StringResultCallback resultCallback)
    {
        mPollingHandler = new PollingHandler(this);

        final WowzaCloudTranscoderAPI cloudAPI = this;
        Thread pollingThread = new Thread() {
            public void run() {
                // Needed before creating a Handler on this new thread; otherwise new Handler()
                // throws.
                Looper.prepare();

                final long startTime = System.currentTimeMillis();
                final Handler handler = new Handler();
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        // Keeps a reference to this runnable so it can be reposted after a "not
                        // started" reply.
                        final Runnable self = this;

                        cloudAPI.getState(new StringResultCallback() {
                            @Override
                            public void onError(String errorMessage) {
                                mPollingHandler.sendMessage(mPollingHandler.obtainMessage(PollingHandler.CLOUD_STREAM_ERROR, resultCallback));
                                // Quitting the Looper ends Looper.loop(), so the polling thread
                                // exits.
                                handler.getLooper().quit();
                            }

                            @Override
                            public void onSuccess(String state) {
                                if ( state.equals(STATE_STARTED) ) {
                                    mPollingHandler.sendMessage(mPollingHandler.obtainMessage(PollingHandler.CLOUD_STREAM_STARTED, resultCallback));
                                    handler.getLooper().quit();
                                }
                                else {
                                    long currentTime = System.currentTimeMillis();
                                    // The elapsed time includes the request time. If replies
                                    // arrive at roughly 0, 2 and 4 seconds and so on, the first
                                    // non-started reply after 30 000 ms reports a timeout.
                                    if ( currentTime - startTime > POLLING_TIMEOUT ) {
                                        mPollingHandler.sendMessage(mPollingHandler.obtainMessage(PollingHandler.CLOUD_STREAM_TIMEOUT, resultCallback));
                                        handler.getLooper().quit();
                                    }
                                    else {
                                        // Each non-started reply becomes one
                                        // onSuccess(STATE_STARTING) for the caller.
                                        mPollingHandler.sendMessage(mPollingHandler.obtainMessage(PollingHandler.CLOUD_STREAM_WAITING, resultCallback));
                                        // The next poll is scheduled 2000 ms after this reply
                                        // arrives, not after the previous request was sent.
                                        handler.postDelayed(self, POLLING_INTERVAL);
                                    }
                                }
                            }
                        });

                    }
                });

                // Blocks while processing the posted runnables until one of the branches quits the
                // Looper.
                Looper.loop();
            }
        };
        pollingThread.start();
    }

    /**
     * This class is static and holds only a WeakReference, so pending messages do not keep the API
     * object alive. If that object has been collected, the message is dropped and the callback is
     * never called.
     */
    private static class PollingHandler extends Handler {

        private final String TAG = PollingHandler.class.getName();

        private static final int CLOUD_STREAM_STARTED  = 1;
        private static final int CLOUD_STREAM_TIMEOUT  = 2;
        private static final int CLOUD_STREAM_ERROR    = 3;
        private static final int CLOUD_STREAM_WAITING  = 4;

        private WeakReference<WowzaCloudTranscoderAPI> mWeakCloudAPI;

        PollingHandler(WowzaCloudTranscoderAPI cloudAPI)
        {
            mWeakCloudAPI = new WeakReference<>(cloudAPI);
        }

        @Override
        public void handleMessage(Message msg) {

            int state = msg.what;
            // The caller's callback travels in msg.obj, as set by obtainMessage in the polling
            // thread.
            StringResultCallback callback = (StringResultCallback)msg.obj;
            WowzaCloudTranscoderAPI cloudAPI = mWeakCloudAPI.get();

            if (cloudAPI == null) {
                Log.w(TAG, "PollingHandler.handleMessage: activity is null");
                return;
            }

            // Unknown message codes are ignored.
            switch ( state ) {
                case CLOUD_STREAM_STARTED:
                    cloudAPI.handleStreamStarted(callback);
                    break;
                case CLOUD_STREAM_TIMEOUT:
                    cloudAPI.handlePollingError(callback, "A timeout occurred attempting to start the Wowza Cloud live stream.");
                    break;
                case CLOUD_STREAM_ERROR:
                    cloudAPI.handlePollingError(callback, "An error occurred attempting to start the Wowza Cloud live stream.");
                    break;
                case CLOUD_STREAM_WAITING:
                    cloudAPI.handlePollingWaiting(callback);
                    break;
            }
        }
    }
}
