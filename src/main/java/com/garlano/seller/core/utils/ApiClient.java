/*
 * Builds REST calls to the seller back end and turns their string responses into callback results.
 * Public entry points pick a base URL or path, parameters, token and flags, then hand off to one
 * of four private senders: requestServer parses a ServerModel and checks its status,
 * requestJsonServer and requestJsonBody parse a Gson JsonObject, and requestString passes the JSON
 * text through. Each sender takes a request builder from ApiManager, fills it, and subscribes an
 * rx Subscriber whose onNext and onError report through ResultCallback2.onSucceed or onFailed. The
 * class keeps no state, so every call stands alone.
 */
package com.garlano.seller.core.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.network.request.ApiRequests;
import com.garlano.seller.core.network.service.ApiManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.HttpException;

public class ApiClient {

    /**
     * Maps a failure to user-facing text. Anything that is not a retrofit HttpException gets the
     * default retry message, and HTTP 401 gets the re-login message. Codes 0 and 200 get the
     * default message alone, and any other code gets the default with the code appended, so a 500
     * gives the default followed by " [500]".
     */
    public static String getErrorMessage(Throwable e) {
        String strError = "Có lỗi xảy ra khi thao tác, vui lòng thử lại";
        int code = 0;
        if (e instanceof HttpException) {
            HttpException error = (HttpException) e;
            code = error.code();
            switch (code) {
                case 0:
                case 200:
                    return strError;
                case 401:
                    return "Bạn không quyền truy cập, vui lòng đăng nhập lại";
                default:
                    return strError + " [" + code + "]";
            }
        }
        return strError;
    }

    /**
     * Passes straight to requestJsonBody, where a null method means the GET builder and any other
     * value means the getServiceC builder.
     */
    public static void requestJson(String url, String methodName, HashMap<String, Object> params, Method method, ResultCallback2<JsonObject> callback) {
        requestJsonBody( url, methodName, params, method, callback);
    }

    /**
     * Appends the bundle as a query string and fetches it with no token through requestString, so
     * the callback receives the JSON as text.
     */
    public static void requestWithBundle(String url, Bundle bundle, ResultCallback2<String> callback) {
        StringBuilder builders = new StringBuilder();
        builders.append(url);
        try {
            List<String> keys = new ArrayList<>(bundle.keySet());
            // Sorting fixes the parameter order. A bundle {b=2, a="x y"} yields url?a=x+y&b=2,
            // since URLEncoder writes a space as '+'.
            Collections.sort(keys);
            int count = 0;
            for (String key : keys) {
                String str = key;
                // An empty key is written as "1", and the value is read under the original key.
                if (TextUtils.isEmpty(key)) {
                    str = "1";
                }
                // The first pair opens the query with '?' and every later pair joins with '&', so
                // url should not already contain a query.
                builders.append(count == 0 ? "?" : "&");
                builders.append(str);
                builders.append("=");

                // String.valueOf turns a null value into the text "null" instead of dropping the
                // key.
                builders.append(URLEncoder.encode(String.valueOf(bundle.get(key)), "UTF-8"));
                count += 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed("", e.getMessage());
            }
            return;
        }
        requestString(builders.toString(), null, callback);
    }

    /**
     * Builds the query exactly as requestWithBundle does, but forwards the token to requestString.
     */
    public static void requestWithBundleAndToken(String url, Bundle bundle, String token, ResultCallback2<String> callback) {
        StringBuilder builders = new StringBuilder();
        builders.append(url);

        String accessToken = token;
        // Logs only whether a token is present, never its value.
        Logger.debug("access-token " + (TextUtils.isEmpty(accessToken) ? "<empty>" : "<hidden>"));

        try {
            List<String> keys = new ArrayList<>(bundle.keySet());
            Collections.sort(keys);
            int count = 0;
            for (String key : keys) {
                String str = key;
                if (TextUtils.isEmpty(key)) {
                    str = "1";
                }
                builders.append(count == 0 ? "?" : "&");
                builders.append(str);
                builders.append("=");

                builders.append(URLEncoder.encode(String.valueOf(bundle.get(key)), "UTF-8"));
                count += 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed("", e.getMessage());

            }
            return;
        }
        requestString(builders.toString(), accessToken, callback);
    }

    /**
     * Shared sender for every ServerModel call. The target is pathValue when it is non-empty.
     * Otherwise it is the seller mobile URL with extendServer's string form appended, so
     * extendServer is ignored whenever a path is given. method must be non-null, since a switch on
     * a null enum throws NullPointerException.
     */
    private static void requestServer(String pathValue, ExtendServer extendServer, HashMap<String, Object> params, Method method, final ResultCallback2<ServerModel> callback, String accessToken, boolean useExternalCdn) {
        String str = DefineManager.getSellerApiMobileUrl();
        if (extendServer != null) {
            str = str + extendServer;
        }
        if (TextUtils.isEmpty(pathValue)) {
            pathValue = str;
        }
        rx.Subscriber<String> subscriber = new rx.Subscriber<String>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailed("", ApiClient.getErrorMessage(e));
                }
            }

            // Valid JSON is parsed with the app's Gson into a ServerModel. A success status goes
            // to onSucceed, and a failing status goes to onFailed with the model's message. A null
            // model or non-JSON text goes to onFailed with the raw response as both arguments.
            public void onNext(String response) {
                if (AppUtils.getInstance().isJSONValid(response)) {
                    if (callback != null) {
                        ServerModel serverModel = CoreApp.getInstance().getGson().fromJson(response, ServerModel.class);
                        if (serverModel != null) {
                            if (serverModel.isStatusCodeSuccess()) {
                                callback.onSucceed(serverModel);
                                return;
                            }
                            callback.onFailed(response, serverModel.getMessageValid());
                            return;
                        }
                        callback.onFailed(response, response);
                        return;
                    }
                } else {
                    callback.onFailed(response, response);
                }
            }
        };
        // PUT, POST and DELETE each use their own builder and return. GET and any other method
        // fall through to the getServiceB builder below. In every branch the access token reaches
        // the builder through setUrl.
        switch (method) {
            case PUT:
                ApiRequests.ServiceRequestBuilder putRequest = ApiManager.getInstance().getServiceD();
                putRequest.setMethodName(pathValue);
                putRequest.setParams(params);
                putRequest.setUrl(accessToken);
                putRequest.setAltHost(useExternalCdn);
                putRequest.execute().subscribe(subscriber);
                return;
            case POST:
                ApiRequests.ToggleRequestBuilder postRequest = ApiManager.getInstance().getServiceC();
                postRequest.setMethodName(pathValue);
                postRequest.setParams(params);
                postRequest.setUrl(accessToken);
                postRequest.setAltHost(useExternalCdn);
                postRequest.execute().subscribe(subscriber);
                return;
            case DELETE:
                ApiRequests.PostRequestBuilder deleteRequest = ApiManager.getInstance().getServiceA();
                deleteRequest.setMethodName(pathValue);
                deleteRequest.setParams(params);
                deleteRequest.setUrl(accessToken);
                deleteRequest.setAltHost(useExternalCdn);
                deleteRequest.execute().subscribe(subscriber);
                return;
        }
        ApiRequests.GetRequestBuilder getRequest = ApiManager.getInstance().getServiceB();
        getRequest.setMethodName(pathValue);
        getRequest.setParams(params);
        getRequest.setUrl(accessToken);
        getRequest.setAltHost(useExternalCdn);
        getRequest.execute().subscribe(subscriber);
    }

    /**
     * Targets the extendServer endpoint on the mobile base URL, with no token and no alternate
     * host.
     */
    public static void requestServerModel(ExtendServer extendServer, HashMap<String, Object> hashMap, Method method, ResultCallback2<ServerModel> callback) {
        requestServer(null, extendServer, hashMap, method, callback, null, false);
    }

    /**
     * Uses the caller's explicit path and token. No extendServer is appended.
     */
    public static void requestServerModelWithToken(String pathValue, Method method, HashMap<String, Object> params, String accessToken, ResultCallback2<ServerModel> callback) {
        requestServer(pathValue, null, params, method, callback, accessToken, false);
    }

    /**
     * Builds the path by hand: with regionId "1" and districtId "7" it ends in
     * ?wareHouseRegionId=1&wareHouseDistrictId=7. The ids are appended as given, no parameter map
     * is sent, and the token comes from the current session.
     */
    public static void requestWarehouseServer(String regionId, String districtId, ExtendServer extendServer, Method method, ResultCallback2<ServerModel> callback) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(DefineManager.getSellerApiPath());
        urlBuilder.append(extendServer);
        urlBuilder.append("?wareHouseRegionId=");
        urlBuilder.append(regionId);
        urlBuilder.append(("&wareHouseDistrictId=" + districtId));
        requestServer(urlBuilder.toString(), null, null, method, callback, CoreApp.getInstance().getSessionManager().getAccessToken(), false);

    }

    public static void requestServerModelNoCache(ExtendServer extendServer, HashMap<String, Object> params, Method method, ResultCallback2<ServerModel> callback) {
        // This differs from requestServerModel only in passing true for useExternalCdn.
        requestServer(null, extendServer, params, method, callback, null, true);
    }

    /**
     * Sender for JsonObject results on the mobile SAPI base URL with extendServer appended. A null
     * method selects the GET builder. Any non-null method selects getServiceC and applies the
     * secure flag, which the GET branch never sets. No token is passed.
     */
    private static void requestJsonServer(ExtendServer extendServer, HashMap<String, Object> params, Method method, final ResultCallback2<JsonObject> callback, boolean useCdn, boolean secure) {
        String url = DefineManager.getMobileSapiUrl();
        url = url + extendServer;
        rx.Subscriber<String> subscriber = new rx.Subscriber<String>() {
            public void onCompleted() {
            }

            // Reports the exception's own message, or the default retry text when that message is
            // empty.
            public void onError(Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        callback.onFailed("", e.getMessage());
                    }
                    else
                    {
                        callback.onFailed("", "Có lỗi xảy ra khi thao tác, vui lòng thử lại");
                    }
                }
            }

            // Only non-empty, valid JSON is parsed and sent to onSucceed. Anything else goes to
            // onFailed with the raw response as both arguments.
            public void onNext(String response) {
                if (callback != null) {
                    if (!TextUtils.isEmpty(response) && AppUtils.getInstance().isJSONValid(response))
                    {
                        JsonObject jsonObject = CoreApp.getInstance().getGson().fromJson(response, JsonObject.class);
                        callback.onSucceed(jsonObject);
                    }
                    else
                    {
                        callback.onFailed(response, response);
                    }
                }
            }
        };
        if (method == null) {
            ApiRequests.GetRequestBuilder getRequest = ApiManager.getInstance().getServiceB();
            getRequest.setMethodName(url);
            getRequest.setParams(params);
            getRequest.setAltHost(useCdn);
            getRequest.execute().subscribe(subscriber);
        }
        else
        {
            ApiRequests.ToggleRequestBuilder postRequest = ApiManager.getInstance().getServiceC();
            postRequest.setMethodName(url);
            postRequest.setSecure(secure);
            postRequest.setParams(params);
            postRequest.setAltHost(useCdn);
            postRequest.execute().subscribe(subscriber);
        }
    }

    /**
     * Works like requestJsonServer, but the caller supplies both the method name and the url, no
     * alternate-host or secure flag is set, and a new Gson instance parses the response instead of
     * the app-wide one.
     */
    private static void requestJsonBody(String url, String methodName, HashMap<String, Object> params, Method method, final ResultCallback2<JsonObject> callback) {
        rx.Subscriber<String> subscriber = new rx.Subscriber<String>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        callback.onFailed("", e.getMessage());
                    }
                    else
                    {
                        callback.onFailed("", "Có lỗi xảy ra khi thao tác, vui lòng thử lại");
                    }
                }
            }

            public void onNext(String response) {
                if (callback != null) {
                    if (!TextUtils.isEmpty(response) && AppUtils.getInstance().isJSONValid(response))
                    {
                        JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                        callback.onSucceed(jsonObject);
                    }
                    else
                    {
                        callback.onFailed(response, response);
                    }
                }
            }
        };
        if (method == null) {
            ApiRequests.GetRequestBuilder getRequest = ApiManager.getInstance().getServiceB();
            getRequest.setMethodName(methodName);
            getRequest.setParams(params);
            getRequest.setUrl(url);
            getRequest.execute().subscribe(subscriber);
        }
        else
        {
            ApiRequests.ToggleRequestBuilder postRequest = ApiManager.getInstance().getServiceC();
            postRequest.setMethodName(methodName);
            postRequest.setParams(params);
            postRequest.setUrl(url);
            postRequest.execute().subscribe(subscriber);
        }
    }

    /**
     * Always sends a GET through getServiceB, with the full url as the method name and the token,
     * which may be null, through setUrl. Valid JSON is handed back as unparsed text.
     */
    private static void requestString(String url,String accessToken,final ResultCallback2<String> callback) {
        rx.Subscriber<String> subscriber = new rx.Subscriber<String>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        callback.onFailed("", e.getMessage());
                    }
                    else
                    {
                        callback.onFailed("", "Có lỗi xảy ra khi thao tác, vui lòng thử lại");
                    }
                }
            }

            public void onNext(String response) {
                if (callback != null) {
                    if (!TextUtils.isEmpty(response) && AppUtils.getInstance().isJSONValid(response))
                    {
                        callback.onSucceed(response);
                    }
                    else
                    {
                        callback.onFailed(response, response);
                    }
                }
            }
        };
        ApiRequests.GetRequestBuilder getRequest = ApiManager.getInstance().getServiceB();
        getRequest.setMethodName(url);
        getRequest.setUrl(accessToken);
        getRequest.execute().subscribe(subscriber);
    }

    /**
     * Calls requestJsonServer with both useCdn and secure set to true.
     */
    public static void requestJsonDefault(ExtendServer extendServer, HashMap<String, Object> params, Method method, ResultCallback2<JsonObject> callback) {
        requestJsonServer(extendServer, params, method, callback, true, true);
    }
}
