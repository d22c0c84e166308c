/*
 * Sets the repository's public preferences field on an already built instance, as
 * WalletRepositoryFactory.get does.
 */
package vn.garlano.sellerwallet.data.repository;

import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;

public final class WalletRepositoryInjector {
    public static void injectPreferences(WalletRepository instance, EvrevexPreferences preferences) {
        instance.preferences = preferences;
    }
}
