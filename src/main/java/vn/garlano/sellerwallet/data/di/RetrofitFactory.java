package vn.garlano.sellerwallet.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<String> stringProvider;

  public RetrofitFactory(AppModule module, Provider<String> stringProvider) {
    this.module = module;
    this.stringProvider = stringProvider;
  }

  // Each get() builds a new Retrofit with its own OkHttp client, because nothing is stored here.
  @Override
  public Retrofit get() {
    return provideRetrofit(module, stringProvider.get());
  }

  public static RetrofitFactory create(AppModule module, Provider<String> stringProvider) {
    return new RetrofitFactory(module, stringProvider);
  }

  public static Retrofit provideRetrofit(AppModule instance, String s) {
    return Preconditions.checkNotNull(instance.provideRetrofit(s), "Cannot return null from a non-@Nullable @Provides method");
  }
}
