/*
 * Provides one shared Retrofit client for the main domain, built on the first initRetrofit() call.
 * Its network interceptor adds fixed identity headers, chooses an Authorization value and rewrites
 * the response Cache-Control. The auth token, bearer switch and base URL live in the companion and
 * the saved profile lives on the singleton. The interceptor reads them on every request, so
 * initRetrofit() and saveUser() also change later requests made by the already built client.
 */
package com.garlano.seller.core.network

import android.text.TextUtils
import com.garlano.core.preference.PrefsManager
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.ProfileInfo
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitManager private constructor() {
    /**
     * Set only through saveUser(). When it holds a locked profile, its access token becomes a
     * candidate Authorization value.
     */
    private var currentUser: ProfileInfo? = null

    private fun createInterceptor(): Interceptor {
        return Interceptor { chain -> intercept(this, chain) }
    }

    private fun buildRetrofit(): Retrofit {
        val httpClientBuilder = OkHttpClient.Builder()

        // The logging interceptor is configured but never added to the client
        val logInterceptor = HttpLoggingInterceptor()
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        httpClientBuilder.addNetworkInterceptor(createInterceptor()).cache(cache)

        // An empty base URL falls back to DefineManager.DOMAIN(). initRetrofit() clears it before
        // building, so the shared client is built against that domain.
        if (baseUrl.isEmpty()) {
            baseUrl = DefineManager.DOMAIN()
        }

        // Scalars is added first so String and primitive bodies are read as plain text, while
        // other types go to Gson. All timeouts are 30 seconds.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                httpClientBuilder
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()

        return retrofit
    }

    /**
     * Keeps the profile in memory for the interceptor and persists the raw profile text under the
     * CURRENT_USER preference key.
     */
    private fun saveCurrentUser(profile: ProfileInfo, profileData: String) {
        currentUser = profile
        PrefsManager.getInstance().putString("CURRENT_USER", profileData)
    }

    companion object {
        private var instance: RetrofitManager? = null
        private var cache: Cache? = null

        private var bearerDisabled = false
        private var authToken = ""
        private var baseUrl = ""

        private var retrofit: Retrofit? = null

        private fun intercept(retrofitManager: RetrofitManager, chain: Interceptor.Chain): Response {
            var request = chain.request()
            val cacheControl = request.cacheControl()

            val forceCacheControl = CacheControl.Builder()
                .maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS)
                .build()
            val requestBuilder = request.newBuilder()
                .header("User-Agent", "com.garlano.seller")
                .header("App-Version", CoreApp.getInstance().getAppVersion(CoreApp.getInstance().getApplicationContext()).toString())
                .header("Accept", "application/json;profile=\"mobileseller\"")
            if (cacheControl.maxAgeSeconds() == Integer.MAX_VALUE) {
                requestBuilder.header("Cache-Control", forceCacheControl.toString())
            }

            // Later header() calls replace earlier ones, so the locked profile's token is sent
            // only when no auth token is set and the user is logged out or bearer is disabled.
            // Otherwise the auth token, or "bearer " plus the device id, wins.
            val profile = retrofitManager.currentUser
            if (profile != null && profile.isProfileLocked()) {
                var token = profile.getAccessToken()
                if (token == null) {
                    token = ""
                }
                requestBuilder.header("Authorization", token)
            }
            if (TextUtils.isEmpty(authToken)) {
                if (CoreApp.getInstance().isLoggedIn() && !bearerDisabled) {
                    // The bearer value is built from the session's device id, not from an access
                    // token.
                    requestBuilder.header("Authorization", "bearer " + CoreApp.getInstance().getSessionManager().getDeviceId())
                }
            } else {
                requestBuilder.header("Authorization", authToken)
            }
            request = requestBuilder.build()
            // The response max-age follows the original request; zero means unlimited
            var maxAge = 0
            val preForceCacheControl = CacheControl.Builder()
            // With no max-age on the request, OkHttp reports -1, so maxAge stays 0 and the
            // response carries max-age=0.
            if (cacheControl.maxAgeSeconds() > 0) {
                maxAge = cacheControl.maxAgeSeconds()
            } else if (cacheControl.maxAgeSeconds() == 0) {
                maxAge = Integer.MAX_VALUE
            }
            val preCacheControl = preForceCacheControl.maxAge(maxAge, TimeUnit.SECONDS).build()
            val response = chain.proceed(request)
            return response.newBuilder()
                .header("Cache-Control", preCacheControl.toString())
                .build()
        }

        /**
         * Creates the singleton if needed and returns its saved profile, or null before saveUser()
         * has run.
         */
        val currentUser: ProfileInfo?
            get() {
                val instance = getInstance()
                return instance?.currentUser
            }
        
        fun getInstance(): RetrofitManager? {
            if (getInstanceOrNull() == null) {
                setInstance(RetrofitManager())
            }
            return getInstanceOrNull()
        }
        
        private fun getInstanceOrNull(): RetrofitManager? {
            return instance
        }
        
        private fun setInstance(instance: RetrofitManager) {
            this.instance = instance
        }

        /**
         * Stores the given token and resets the bearer switch and base URL on every call, but
         * builds the Retrofit only once. A second call with a new token returns the same client,
         * which then sends the new token because the interceptor reads it per request. An empty
         * token falls back to the bearer device id when logged in.
         */
        fun initRetrofit(token: String): Retrofit? {
            setBearerDisabled(false)
            setAuthToken(token)
            setBaseUrl("")
            if (retrofit == null) {
                retrofit = createRetrofit(getInstance()!!)
            }
            return retrofit
        }
        private fun createRetrofit(retrofitManager: RetrofitManager): Retrofit {
            return retrofitManager.buildRetrofit()
        }

        private fun setBaseUrl(baseUrl: String) {
            RetrofitManager.baseUrl = baseUrl
        }

        private fun setAuthToken(authToken: String) {
            RetrofitManager.authToken = authToken
        }

        private fun setBearerDisabled(bearerDisabled: Boolean) {
            RetrofitManager.bearerDisabled = bearerDisabled
        }

        /**
         * Goes through the singleton, which getInstance() creates on demand, so the profile is
         * stored even if no client has been built yet.
         */
        fun saveUser(currentUser: ProfileInfo, profileData: String) {
            val instance = getInstance()
            if (instance != null) {
                saveUser(instance, currentUser, profileData)
            }
        }

        private fun saveUser(retrofitManager: RetrofitManager, currentUser: ProfileInfo, profileData: String) {
            retrofitManager.saveCurrentUser(currentUser, profileData)
        }

    }

}
