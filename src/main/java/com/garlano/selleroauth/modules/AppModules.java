package com.garlano.selleroauth.modules;

import com.garlano.selleroauth.data.di.DIDataLayer;
import com.garlano.selleroauth.domain.di.DIDomainLayer;
import com.garlano.selleroauth.features.di.DIPresentationLayer;

import java.util.List;

import kotlin.collections.j;

import org.jetbrains.annotations.NotNull;

/**
 * Collects the dependency modules for the seller OAuth feature.
 */
public final class AppModules {
    @NotNull
    public static final List<org.koin.core.e.a> getModules() {
        // The order is network, data, domain, then view-model. Each getter is called again on
        // every call to this method.
        return j.i(new org.koin.core.e.a[]{
                DIDataLayer.INSTANCE.getNetworkModule(),
                DIDataLayer.INSTANCE.getDataModule(),
                DIDomainLayer.instance.getDomainModule(),
                DIPresentationLayer.INSTANCE.getViewModelModule()
        });
    }
}
