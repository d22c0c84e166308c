/*
 * Fluent builders turn a method name, an optional parameter map and an optional URL into an RxJava
 * Observable of the raw response string from ApiManager. Each execute subscribes on the io
 * scheduler and delivers on the Android main thread. A non-empty URL routes through
 * createApiForUrl, and the alt-host flag only reaches createApiForEnv when no URL is set.
 */
package com.garlano.seller.core.network.request;

import android.text.TextUtils;

import com.garlano.seller.core.network.service.ApiManager;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiRequests {
    public ApiRequests() {
    }

    /**
     * Each factory call returns a fresh builder, so no state carries over between requests.
     */
    public static PostRequestBuilder newPostRequest() {
        return new PostRequestBuilder();
    }

    public static GetRequestBuilder newGetRequest() {
        return new GetRequestBuilder();
    }

    public static ToggleRequestBuilder newToggleRequest() {
        return new ToggleRequestBuilder();
    }

    public static ServiceRequestBuilder newServiceRequest() {
        return new ServiceRequestBuilder();
    }

    /**
     * Calls callService or callServiceWithParams; params default to an empty map, so a builder
     * that never calls setParams uses the parameterless endpoint.
     */
    public static class ServiceRequestBuilder {
        private boolean useAltHost = false;
        private HashMap<String, Object> params = new HashMap();
        private String url;
        private String methodName;

        public ServiceRequestBuilder() {
        }

        /**
         * Example: setUrl("x") with two params calls callServiceWithParams on
         * createApiForUrl("x"); no URL with two params uses createApiForEnv(useAltHost) instead,
         * so the alt-host flag has no effect once a URL is set.
         */
        public rx.Observable<String> execute() {
            if (!TextUtils.isEmpty(this.url)) {
                if (!this.params.isEmpty()) {
                    return ApiManager.createApiForUrl(this.url).callServiceWithParams(this.methodName, this.params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                }

                return ApiManager.createApiForUrl(this.url).callService(this.methodName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            } else if (!this.params.isEmpty()) {
                return ApiManager.createApiForEnv(this.useAltHost).callServiceWithParams(this.methodName, this.params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            } else {
                return ApiManager.createApiForUrl(this.url).callService(this.methodName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        }

        /**
         * A null map is ignored and the previous map is kept; a non-null map is stored by
         * reference, so changes the caller makes before execute are included.
         */
        public ServiceRequestBuilder setParams(HashMap<String, Object> params) {
            if (params != null) {
                this.params = params;
            }

            return this;
        }

        public ServiceRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ServiceRequestBuilder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public ServiceRequestBuilder setAltHost(boolean useAltHost) {
            this.useAltHost = useAltHost;
            return this;
        }
    }

    /**
     * Unlike the other builders, it always passes the parameter map, even when empty, and adds a
     * secure flag that selects toggleSecure.
     */
    public static class ToggleRequestBuilder {
        private boolean useAltHost = false;
        private boolean secure = false;
        private HashMap<String, Object> params = new HashMap();
        private String url;
        private String methodName;

        public ToggleRequestBuilder() {
        }

        /**
         * secure and the alt-host flag only apply when the URL is empty; with a URL, toggle is
         * used whatever secure is set to.
         */
        public rx.Observable<String> execute() {
            if (!TextUtils.isEmpty(this.url)) {
                return ApiManager.createApiForUrl(this.url).toggle(this.methodName, this.params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            } else {
                return this.secure ? ApiManager.createApiForEnv(this.useAltHost).toggleSecure(this.methodName, this.params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) : ApiManager.createApiForEnv(this.useAltHost).toggle(this.methodName, this.params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        }

        public ToggleRequestBuilder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        /**
         * Null leaves the current map in place.
         */
        public ToggleRequestBuilder setParams(HashMap<String, Object> params) {
            if (params != null) {
                this.params = params;
            }

            return this;
        }

        public ToggleRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ToggleRequestBuilder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public ToggleRequestBuilder setAltHost(boolean useAltHost) {
            this.useAltHost = useAltHost;
            return this;
        }
    }

    /**
     * Calls post or postWithParams, choosing by whether the map is empty.
     */
    public static class PostRequestBuilder {
        private boolean useAltHost = false;
        private HashMap<String, Object> params = new HashMap();
        private String url;
        private String methodName;

        public PostRequestBuilder() {
        }

        /**
         * The emptiness checks mean createApiForEnv and the alt-host flag are used only when the
         * URL is empty and at least one param is set.
         */
        public rx.Observable<String> execute() {
            if (!TextUtils.isEmpty(this.url)) {
                if (!this.params.isEmpty()) {
                    return ApiManager.createApiForUrl(this.url).postWithParams(this.methodName, this.params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                }

                return ApiManager.createApiForUrl(this.url).post(this.methodName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            } else if (!this.params.isEmpty()) {
                return ApiManager.createApiForEnv(this.useAltHost).postWithParams(this.methodName, this.params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            } else {
                return ApiManager.createApiForUrl(this.url).post(this.methodName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        }

        /**
         * A null argument keeps the existing map; a passed map is held by reference.
         */
        public PostRequestBuilder setParams(HashMap<String, Object> params) {
            if (params != null) {
                this.params = params;
            }

            return this;
        }

        public PostRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public PostRequestBuilder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public PostRequestBuilder setAltHost(boolean useAltHost) {
            this.useAltHost = useAltHost;
            return this;
        }
    }

    /**
     * Calls get or getWithParams, routing the same way as the post builder.
     */
    public static class GetRequestBuilder {
        private boolean useAltHost = false;
        private HashMap<String, Object> params = new HashMap();
        private String url;
        private String methodName;

        public GetRequestBuilder() {
        }

        /**
         * For example, no URL and a one-entry map call getWithParams on
         * createApiForEnv(useAltHost), while setting a URL routes through createApiForUrl and
         * ignores useAltHost.
         */
        public rx.Observable<String> execute() {
            if (!TextUtils.isEmpty(this.url)) {
                if (!this.params.isEmpty()) {
                    return ApiManager.createApiForUrl(this.url).getWithParams(this.methodName, this.params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                }

                return ApiManager.createApiForUrl(this.url).get(this.methodName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            } else if (!this.params.isEmpty()) {
                return ApiManager.createApiForEnv(this.useAltHost).getWithParams(this.methodName, this.params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            } else {
                return ApiManager.createApiForUrl(this.url).get(this.methodName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        }

        /**
         * Null keeps the existing map.
         */
        public GetRequestBuilder setParams(HashMap<String, Object> params) {
            if (params != null) {
                this.params = params;
            }

            return this;
        }

        public GetRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public GetRequestBuilder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        /**
         * Only read when the URL is empty and params are present.
         */
        public GetRequestBuilder setAltHost(boolean useAltHost) {
            this.useAltHost = useAltHost;
            return this;
        }
    }
}
