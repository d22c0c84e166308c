/*
 * Sends one HTTPS GET or POST to a fixed URL on an AsyncTask background thread and passes the
 * response body, or an error message, to a StringResultCallback from onPostExecute on the main
 * thread. Callers add headers with setHeader, then call get() or one of the post overloads. Each
 * of these stores the method and body in fields, and a new HttpAsyncTask copies them when it is
 * constructed. GET and POST open a connection wrapped by FirebasePerfUrlConnection.instrument,
 * apply every stored header, and read the body line by line, closing the reader and the connection
 * in finally blocks.
 */
package com.lanteza.gocoder.sdk.api.player.rest;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class AjaxRequest
{
    /**
     * Only METHOD_GET is tested in doInBackground; any other value is sent as a POST.
     */
    final static private int METHOD_GET      = 0;
    final static private int METHOD_POST     = 1;

    /**
     * Applied to every request this object sends; calling setHeader again with the same name
     * replaces the earlier value.
     */
    private Map<String,String> headers;
    private StringResultCallback callback;
    private int method;
    private String url;
    /**
     * A null or empty body means POST writes nothing.
     */
    private String postData = null;

    // simple helper class to execute the HTTP requests in an async thread
    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Set only when an IOException is caught, and read in onPostExecute.
         */
        private String errorMessage = null;
        /**
         * Field initializers run when the task object is created, so later calls to get() or
         * post() cannot change a request already queued.
         */
        private final int taskMethod = method;
        private final String taskPostData = postData;
        @Override
        protected String doInBackground(String... urls) {
            try {
                // method and postData are captured when the task is created, so get() and post()
                // set them before creating the task.
                return (taskMethod == METHOD_GET) ? GET(urls[0]) : POST(urls[0], taskPostData);
            } catch (IOException e) {
                errorMessage = "An IO exception occurred during the HTTP request: " + e.getMessage();
            }
            // A null result is the failure signal, because a successful read returns
            // sb.toString(), which is never null.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if ( result == null )
                callback.onError(errorMessage);
            else
                callback.onSuccess(result);
        }
    }

    /**
     * The request defaults to GET with no headers until setHeader or one of the post methods
     * changes it.
     */
    AjaxRequest(String url, StringResultCallback callback) {
        this.url = url;
        this.callback = callback;
        this.headers = new HashMap<>();
        this.method = METHOD_GET;
    }

    /**
     * The GET method is HttpURLConnection's default, so it is not set here. The cast to
     * HttpsURLConnection expects an https URL.
     */
    private String GET(String url) throws IOException {

        HttpsURLConnection con = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
        for (String headerName : headers.keySet()) {
            String headerValue = headers.get(headerName);
            con.setRequestProperty(headerName, headerValue);
        }
        con.setUseCaches(false);
        con.setAllowUserInteraction(false);

        try {
        // getResponseCode sends the request. The status is not used, but getInputStream throws an
        // IOException for error statuses such as 404, so those responses reach onError.
        int status = con.getResponseCode();
        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        try {

        StringBuilder sb = new StringBuilder();
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            // Line endings are normalised: a body of "a\r\nb" becomes "a\nb\n", with a newline
            // added even when the body lacked a final one.
            sb.append(inputLine).append("\n");
        }
        return sb.toString();
        } finally {
            in.close();
        }
        } finally {
            con.disconnect();
        }
    }

    private String POST(String url, String postData) throws IOException {

        HttpsURLConnection con = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
        con.setRequestMethod("POST");
        for (String headerName : headers.keySet()) {
            String headerValue = headers.get(headerName);
            con.setRequestProperty(headerName, headerValue);
        }

        //Send the POST data
        con.setDoOutput(true);
        try {
        OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
        try {
        // Even with no data the output stream is still opened, so the POST is sent with an empty
        // body.
        if ( postData != null && postData.length() > 0)
        {
            wr.write(postData);
        }
        wr.flush();
        } finally {
            wr.close();
        }

        // This reads the status only after the body has been written and closed.
        int status = con.getResponseCode();

        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        try {

        StringBuilder sb = new StringBuilder();
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            sb.append(inputLine).append("\n");
        }
        return sb.toString();
        } finally {
            in.close();
        }
        } finally {
            con.disconnect();
        }
    }

    public void get() {
        this.method = METHOD_GET;
        new HttpAsyncTask().execute(this.url);
    }

    /**
     * The string is sent as it is; its format must match any Content-type header set by the
     * caller.
     */
    public void post(String postData) {
        this.method = METHOD_POST;
        this.postData = postData;
        new HttpAsyncTask().execute(this.url);
    }

    public void setHeader(String name, String value){
        this.headers.put(name, value);
    }

    /**
     * Form-encodes the map: {a:"x y", b:"1&2"} becomes "a=x+y&b=1%262", in the map's iteration
     * order. Each value is cast to String, and an empty map sends no body. The IOException comes
     * from URLEncoder.encode with a charset name.
     */
    public void post(Map<String, Object> data) throws IOException {
        this.method = METHOD_POST;
        this.postData = null;
        List<String> vals = new ArrayList<String>();
        for (String key : data.keySet()) {
            String value = (String)data.get(key);
            vals.add(URLEncoder.encode(key, "UTF-8")+"="+URLEncoder.encode(value, "UTF-8"));
        }
        if ( vals.size() > 0 )
            this.postData = TextUtils.join("&", vals);
        new HttpAsyncTask().execute(this.url);
    }

    public void post() {
        this.method = METHOD_POST;
        this.postData = null;
        new HttpAsyncTask().execute(this.url);
    }
}
