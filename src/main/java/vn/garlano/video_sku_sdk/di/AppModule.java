/*
 * Builds two Retrofit clients and the API interfaces created from them, keyed by name so that each
 * service gets its own base URL. The base URLs come in as the SW_SERVICE and SW_SERVICE_UPLOAD
 * strings. Each Retrofit feeds one service provider, and every provider here is marked singleton.
 */
package vn.garlano.video_sku_sdk.di;

import android.app.Application;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.garlano.video_sku_sdk.VideoSKUApp;
import vn.garlano.video_sku_sdk.data.remote.ErrorHandlingCallAdapterFactory;
import vn.garlano.video_sku_sdk.data.remote.VideoApi;
import vn.garlano.video_sku_sdk.data.remote.VideoUploadApi;

public class AppModule {

  @Singleton
  public VideoApi provideManagerService(@Named("retrofit_manager") Retrofit retrofit) {
    return retrofit.create(VideoApi.class);
  }

  @Singleton
  public VideoUploadApi provideUploadService(@Named("retrofit_upload") Retrofit retrofit) {
    return retrofit.create(VideoUploadApi.class);
  }


  @Singleton
  public Application provideApplication(VideoSKUApp app) {
    // Returns the Android Application held by the SDK app object, not the SDK object itself.
    return app.getApplication();
  }

  @Singleton
  @Named("retrofit_manager")
  public Retrofit provideManagerRetrofit(@Named("SW_SERVICE") String baseUrl) {

    HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
    // BODY logs the headers and full request and response bodies of every call made through the
    // manager client.
    logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(logInterceptor)
        .build();

    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .build();
  }

  @Singleton
  @Named("retrofit_upload")
  public Retrofit provideUploadRetrofit(@Named("SW_SERVICE_UPLOAD") String baseUrl) {

    HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
    // NONE makes this interceptor log nothing, so upload requests are not printed even though the
    // interceptor stays in the chain.
    logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(logInterceptor)
        .build();

    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .build();
  }
}
