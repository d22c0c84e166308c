/*
 * Builds a Retrofit instance for one server, whose OkHttp client runs two application interceptors
 * in the order they are added. The first sets device, common, session and optional real-IP headers
 * on each outgoing request. The second, SecureInterceptor, then receives that already-stamped
 * request. The constructors only record settings. Each build() call creates a new OkHttpClient and
 * Retrofit. authorization() is read on every request, so a sign-in that happens after build() is
 * still picked up without rebuilding.
 */
package vn.evrevex.service.retrofit;

import android.app.Application;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.EvreVexCore;
import vn.evrevex.crypto2.SecureInterceptor;
import vn.evrevex.model.account.AccountDevice;
import vn.evrevex.service.EvreVexRequests;
import vn.evrevex.service.InstanceIDService;

/**
 * Builds the Retrofit client of one EvreVex server. Each request carries the device's headers
 * (udid: the instance id, deviceinfo, the platform) and, once a wallet user is signed in, the
 * user's token; SecureInterceptor then encrypts it. throwOnSuspend is handed to SecureInterceptor;
 * realIp, when given, is sent as x-real-ip, which SecureInterceptor and KeyManager pass on.
 */
public class CoreRetrofitClient {
    protected final Application application;
    private final String baseUrl;
    private final boolean throwOnSuspend;
    private final String realIp;

    public CoreRetrofitClient(Application application, String baseUrl) {
        this(application, baseUrl, false, null);
    }

    public CoreRetrofitClient(Application application, String baseUrl, boolean throwOnSuspend) {
        this(application, baseUrl, throwOnSuspend, null);
    }

    public CoreRetrofitClient(Application application, String baseUrl, String realIp) {
        this(application, baseUrl, false, realIp);
    }

    private CoreRetrofitClient(Application application, String baseUrl, boolean throwOnSuspend, String realIp) {
        this.application = application;
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.throwOnSuspend = throwOnSuspend;
        this.realIp = realIp;
    }

    /**
     * The token sent as Authorization, or null before sign-in.
     */
    protected String authorization() {
        EvreVexCore core = EvreVexCore.getInstance();
        // Either a missing core singleton or missing core data yields null, and the interceptor
        // then leaves Authorization off instead of throwing. Subclasses may override this to
        // supply a different token.
        return core == null || core.getData() == null ? null : core.getData().getEvreVexUserTokenEvreVexId();
    }

    public Retrofit build() {
        // Both timeouts are 30 seconds. Interceptors run in the order added, so SecureInterceptor
        // sees the final headers set by the first one.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // header() replaces any earlier value of the same name, so udid and
                        // deviceinfo set by the caller are overwritten.
                        Request.Builder builder = request.newBuilder()
                                .header("udid", InstanceIDService.getInstance().getInstanceId())
                                .header("deviceinfo", ActivityUtils.getDeviceInfoJson(application));
                        // These common headers are applied after udid and deviceinfo, so an entry
                        // with either name wins over the device value.
                        for (Map.Entry<String, String> header : EvreVexRequests.getRequestHeaders().entrySet()) {
                            builder.header(header.getKey(), header.getValue());
                        }
                        String token = authorization();
                        // The check reads the original request, not the builder. A token given by
                        // the call itself (for example through @Header) is kept. An Authorization
                        // put on by the common headers above is replaced by the session token.
                        if (token != null && request.header("Authorization") == null) {
                            builder.header("Authorization", token);
                        }
                        // realIp is fixed at construction; null sends no x-real-ip at all.
                        if (realIp != null) {
                            builder.header("x-real-ip", realIp);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .addInterceptor(new SecureInterceptor(throwOnSuspend))
                .build();
        // Scalars is tried first, so String and primitive bodies and results go as plain text.
        // Every other type falls through to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                // A device comes with its id as "_id" and its OS nested: AccountDevice's own deserializer reads it.
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(AccountDevice.class, new AccountDevice.Deserializer()).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
