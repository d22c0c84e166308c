/*
 * Provides the networking graph and the Application: a singleton Retrofit aimed at the SW_SERVICE
 * base URL, the WalletApi generated from it, and the Application taken from SellerWalletApp. The
 * view model bindings are included through ViewModelModule.
 */
package vn.garlano.sellerwallet.data.di;

import android.app.Application;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.garlano.sellerwallet.data.SellerWalletApp;
import vn.garlano.video_sku_sdk.data.remote.ErrorHandlingCallAdapterFactory;
import vn.garlano.sellerwallet.data.data.remote.WalletApi;

@Module(includes = {ViewModelModule.class})
public class AppModule {
    @Singleton
    @Provides
    public Retrofit provideRetrofit(@Named("SW_SERVICE") String serviceName) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request and response bodies are not logged, they carry wallet and OTP data
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        final OkHttpClient.Builder okCLientBuilder =
                new OkHttpClient.Builder()
                        .addInterceptor(logging);

        // Retrofit tries call adapter factories in the order they were added.
        // ErrorHandlingCallAdapterFactory therefore gets the first chance at each API method's
        // return type, before the RxJava2 adapter. Retrofit rejects a base URL whose path does not
        // end in a slash.
        return new Retrofit.Builder()
                .baseUrl(serviceName)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okCLientBuilder.build())
                .build();
    }

    @Singleton
    @Provides
    public Application provideApplication(SellerWalletApp app) {
        return app.getApplication();
    }

    @Singleton
    @Provides
    public WalletApi provideApiService(Retrofit retrofit) {
        // Retrofit.create builds a proxy that implements the interface's annotated methods. With
        // singleton scope, one proxy serves the whole component.
        return retrofit.create(WalletApi.class);
    }
}
