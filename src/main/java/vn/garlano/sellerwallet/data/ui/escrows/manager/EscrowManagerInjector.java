package vn.garlano.sellerwallet.data.ui.escrows.manager;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;

public final class EscrowManagerInjector {
    public static void injectService(EscrowManagerFragment instance, ViewModelFactory service) {
        instance.service = service;
    }

    public static void injectRepository(EscrowManagerFragment instance, EvrevexPreferences repository) {
        instance.repository = repository;
    }
}
