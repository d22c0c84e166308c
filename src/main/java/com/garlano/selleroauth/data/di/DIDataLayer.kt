/*
 * Wires the seller OAuth network stack and its repositories into Koin. networkModule registers a
 * Retrofit AuthApi and a separate plain OkHttp client, both under name qualifiers. The AuthApi's
 * client has a network interceptor that adds app and session headers to every request and rewrites
 * the response Cache-Control. dataModule binds each repository type to an implementation that
 * fetches the named AuthApi and lets Koin fill its mappers by type, so it resolves only when
 * networkModule is loaded in the same Koin context.
 */
package com.garlano.selleroauth.data.di

import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.selleroauth.remote.config.ConfigApi as CaptchaRepository
import com.garlano.selleroauth.remote.upload.UploadApi as LoginOAuthRepository
import com.garlano.selleroauth.remote.token.TokenApi as OtpRepository
import com.garlano.selleroauth.remote.order.OrderApi as RegisterSenDoIDRepository
import com.garlano.selleroauth.remote.shop.ShopInfoApi as SendOTPRepository
import com.garlano.selleroauth.remote.account.AccountApi as SenMallRepository
import com.garlano.selleroauth.remote.auth.AuthApi as ShopRepository
import com.garlano.selleroauth.remote.search.SearchApi as LoginSellerWithSenDoTokenRepository
import com.garlano.selleroauth.remote.address.AddressApi as VerificationRepository
import com.garlano.selleroauth.data.api.AuthApi
import com.garlano.selleroauth.captcha.repository.CaptchaRepositoryImpl
import com.garlano.selleroauth.captcha.mapper.CaptchaResultModelMapper
import com.garlano.selleroauth.login.repository.LoginOAuthRepositoryImpl
import com.garlano.selleroauth.login.mapper.LoginOAuthResultMapper
import com.garlano.selleroauth.login.mapper.LoginRequestMapper
import com.garlano.selleroauth.remote.repository.otp.OtpRepositoryImpl
import com.garlano.selleroauth.data.remote.otp.mapper.OtpHeaderRequestMapper
import com.garlano.selleroauth.data.remote.otp.mapper.OtpRequestMapper
import com.garlano.selleroauth.remote.repository.otp.mapper.OtpResultMapper
import com.garlano.selleroauth.c.c.registration.RegisterSenDoIDRepositoryImpl
import com.garlano.selleroauth.c.c.registration.mapper.RegisterRequestMapper
import com.garlano.selleroauth.c.c.registration.mapper.RegisterSenDoIDResultModelMapper
import com.garlano.selleroauth.sendotp.SendOTPRepositoryImpl
import com.garlano.selleroauth.data.remote.sendotp.mapper.ResendOtpRequestMapper
import com.garlano.selleroauth.data.remote.sendotp.mapper.ResendOtpResultMapper
import com.garlano.selleroauth.shop.create.repository.SenMallRepositoryImpl
import com.garlano.selleroauth.shop.create.mapper.CreateShopResponseMapper
import com.garlano.selleroauth.shop.create.mapper.ErrorResponseMapper
import com.garlano.selleroauth.shop.create.mapper.ProfileMapper
import com.garlano.selleroauth.shop.create.mapper.SellerListMapper
import com.garlano.selleroauth.shop.data.CreateShopRepository
import com.garlano.selleroauth.shop.create.result.ShopCreateResultMapper
import com.garlano.selleroauth.login.LoginSellerWithSenDoTokenRepositoryImpl
import com.garlano.selleroauth.login.mapper2.LoginSellerWithSenDoTokenRequestMapper
import com.garlano.selleroauth.login.mapper2.LoginSellerWithSenDoTokenResultMapper
import com.garlano.selleroauth.verification.VerificationRepositoryImpl
import com.garlano.selleroauth.verification.mapper.ValidateRequestMapper
import com.garlano.selleroauth.verification.mapper.ValidateResultMapper
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object DIDataLayer {

    /**
     * Qualifier for the AuthApi singleton; every repository definition below looks it up by this
     * name.
     */
    const val SELLER_OAUTH_SERVICE = "sellerOauthService"
    /**
     * Qualifier for the client from createOkHttpClient, which has no interceptor and shorter
     * timeouts than the client inside the AuthApi.
     */
    const val SELLER_OAUTH_OKCLIENT = "sellerOauthOkClient"

    val networkModule = module {
        // Built once when the module is declared and captured by the lambda below; passing null
        // means only the fixed and session headers are added.
        val interceptor = addHeadersAndCache(null)
        // single builds the service lazily on first request and then reuses it, so the base URL is
        // read once per Koin context.
        single(named(SELLER_OAUTH_SERVICE)) { createApiService(interceptor) }
        single(named(SELLER_OAUTH_OKCLIENT)) { createOkHttpClient() }
    }

    /**
     * Each repository is a single, so the factory-defined mappers it receives are created once,
     * when that repository is first resolved; a factory otherwise yields a fresh instance on every
     * get().
     */
    val dataModule = module {

        //region SendOTP
        single<SendOTPRepository> {
            // Fetched by qualifier, since AuthApi is registered only under this name and a plain
            // type lookup would not find it.
            val api = get<AuthApi>(named(
                SELLER_OAUTH_SERVICE
            ))
            // The bare get() calls resolve by constructor parameter type, so each type needs a
            // definition in a loaded module or resolution fails at first use.
            SendOTPRepositoryImpl(api, get(), get())
        }
        factory { ResendOtpRequestMapper() }
        factory { ResendOtpResultMapper() }
//endregion

//region Captcha
        single<CaptchaRepository> {
            val api = get<AuthApi>(named(
                SELLER_OAUTH_SERVICE
            ))
            CaptchaRepositoryImpl(api, get())
        }
        factory { CaptchaResultModelMapper() }
//endregion

//region Verification
        single<VerificationRepository> {
            val api = get<AuthApi>(named(
                SELLER_OAUTH_SERVICE
            ))
            VerificationRepositoryImpl(api, get(), get())
        }
        factory { ValidateRequestMapper() }
        factory { ValidateResultMapper() }
//endregion

//region Otp
        single<OtpRepository> {
            val api = get<AuthApi>(named(
                SELLER_OAUTH_SERVICE
            ))
            OtpRepositoryImpl(api, get(), get(), get())
        }
        factory { OtpHeaderRequestMapper() }
        factory { OtpRequestMapper() }
        factory { OtpResultMapper() }
//endregion

//region Registration
        single<RegisterSenDoIDRepository> {
            val api = get<AuthApi>(named(
                SELLER_OAUTH_SERVICE
            ))
            RegisterSenDoIDRepositoryImpl(api, get(), get())
        }
        factory { RegisterSenDoIDResultModelMapper() }
        factory { RegisterRequestMapper() }
//endregion

//region Login with SenDo token
        single<LoginSellerWithSenDoTokenRepository> {
            val api = get<AuthApi>(named(
                SELLER_OAUTH_SERVICE
            ))
            LoginSellerWithSenDoTokenRepositoryImpl(api, get(), get())
        }
        factory { LoginSellerWithSenDoTokenRequestMapper() }
        factory { LoginSellerWithSenDoTokenResultMapper() }
//endregion

//region Login OAuth
        single<LoginOAuthRepository> {
            val api = get<AuthApi>(named(
                SELLER_OAUTH_SERVICE
            ))
            LoginOAuthRepositoryImpl(api, get(), get())
        }

        factory { LoginRequestMapper() }
        factory { LoginOAuthResultMapper() }

//endregion

//region Shop
        single<ShopRepository> {
            // Its single dependency is resolved purely by type, with no qualifier.
            CreateShopRepository(
                get()
            )
        }
        factory { ShopCreateResultMapper() }
//endregion

//region SenMall
        single<SenMallRepository> {
            // All four arguments resolve by type; changing the constructor's parameters needs
            // matching definitions in a loaded module.
            SenMallRepositoryImpl(
                get(),
                get(),
                get(),
                get()
            )
        }
        factory { ErrorResponseMapper() }
        factory { SellerListMapper() }
        factory { ProfileMapper() }
        factory { CreateShopResponseMapper() }
//endregion
    }

    /**
     * Returns an interceptor that rebuilds each outgoing request with fixed and session headers,
     * then sets the response Cache-Control from the request's max-age.
     */
    private fun addHeadersAndCache(headersHashMap: HashMap<String, String>?): Interceptor {
        return Interceptor { chain ->
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()
                .header("User-Agent", "com.garlano.seller")
            // Read on every request rather than when the interceptor is built.
            val appVersion = CoreApp.getInstance().getAppVersion(CoreApp.getInstance().applicationContext)
            requestBuilder.header("App-Version", appVersion)
                .header("Accept", "application/json;profile=\"mobileseller\"")

            // Login state is checked per call, so requests made after login carry the token
            // without rebuilding the client.
            if (CoreApp.getInstance().isLoggedIn) {
                val accessToken = CoreApp.getInstance().sessionManager.accessToken
                requestBuilder.header("Authorization", accessToken)

                // A null token is sent as an empty header value.
                val correlationId = CoreApp.getInstance().token.orEmpty()
                requestBuilder.header("Correlation-Id", correlationId)
            }

            // header() replaces any existing value with the same name, so map entries override the
            // headers set above, including Authorization.
            if (headersHashMap != null && !headersHashMap.isEmpty()) {
                for (key in headersHashMap.keys) {
                    val headerValue = headersHashMap[key]
                    requestBuilder.header(key, headerValue ?: "")
                }
            }

            val request1 = requestBuilder.build()
            // Taken from the caller's original request, so a Cache-Control entry in the
            // extra-header map does not change the computed lifetime.
            val originCacheControl = originalRequest.cacheControl()
            // The network call happens here; everything after only edits the response handed back.
            val responseBuilder = chain.proceed(request1).newBuilder()

            // A request max-age of zero is treated as an unlimited cache lifetime
            val cacheSecond = if (originCacheControl.maxAgeSeconds() > 0) {
                originCacheControl.maxAgeSeconds()
            } else if (originCacheControl.maxAgeSeconds() == 0) {
                Int.MAX_VALUE
            } else {
                // maxAgeSeconds() returns -1 when the request has no max-age, so a plain request
                // gets "max-age=0"; a request with max-age=60 gets "max-age=60".
                0
            }
            val newCacheControl =
                CacheControl.Builder().maxAge(cacheSecond, TimeUnit.SECONDS).build()
            // Replaces whatever Cache-Control the server sent.
            responseBuilder.header("Cache-Control", newCacheControl.toString())
            responseBuilder.build()
        }
    }

    private fun createOkHttpClient(): OkHttpClient {
        // With retryOnConnectionFailure(false), connection failures reach the caller instead of
        // being retried silently.
        return OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private fun createApiService(interceptor: Interceptor): AuthApi {
        val zoneBuilder = OkHttpClient.Builder()
        // As a network interceptor it runs once per network attempt, including each redirect, and
        // sees the server's real response.
        zoneBuilder.addNetworkInterceptor(interceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
        // Retrofit throws while building if this base URL does not end in "/".
        val apiService = Retrofit.Builder()
            .baseUrl(DefineManager.getOauthUrl())
            .client(zoneBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // Gson parses bodies and the RxJava2 adapter lets AuthApi methods return Rx types.
        return apiService.create(AuthApi::class.java)
    }

}
