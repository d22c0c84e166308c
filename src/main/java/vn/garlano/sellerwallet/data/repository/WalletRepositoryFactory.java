/*
 * Builds a new WalletRepository on each get(): the WalletApi provider feeds the constructor, then
 * WalletRepositoryInjector sets the preferences field from its provider. The two steps must stay
 * in this order, since the field can only be set on an existing instance and repository methods
 * read it.
 */
package vn.garlano.sellerwallet.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.data.remote.WalletApi;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;

public final class WalletRepositoryFactory implements Factory<WalletRepository> {
    private final Provider<WalletApi> apiProvider;
    private final Provider<EvrevexPreferences> preferencesProvider;

    public WalletRepositoryFactory(Provider<WalletApi> apiProvider, Provider<EvrevexPreferences> preferencesProvider) {
        this.apiProvider = apiProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public WalletRepository get() {
        WalletRepository repository = newInstance(apiProvider.get());
        // Without this step preferences stays null and every repository call fails.
        WalletRepositoryInjector.injectPreferences(repository,preferencesProvider.get());
        return repository;
    }

    public static WalletRepositoryFactory create(Provider<WalletApi> apiProvider, Provider<EvrevexPreferences> preferencesProvider) {
        return new WalletRepositoryFactory(apiProvider, preferencesProvider);
    }

    public static WalletRepository newInstance(WalletApi api) {
        return new WalletRepository(api);
    }
}
