/*
 * Collects the Koin modules into one list in a fixed order: the network and data modules from the
 * data layer, then the domain module, then the view-model module. A new array and list are built
 * on each call.
 */
package com.garlano.selleroauth.modules;

import com.garlano.selleroauth.data.di.DIDataLayer;
import com.garlano.selleroauth.domain.di.DIDomainLayer;
import com.garlano.selleroauth.features.di.DIPresentationLayer;

import java.util.List;


import org.jetbrains.annotations.NotNull;

public final class AppModules {
    @NotNull
    public static final List<org.koin.core.module.Module> getModules() {
        return kotlin.collections.CollectionsKt.listOf(new org.koin.core.module.Module[]{
                DIDataLayer.INSTANCE.getNetworkModule(),
                DIDataLayer.INSTANCE.getDataModule(),
                DIDomainLayer.INSTANCE.getDomainModule(),
                DIPresentationLayer.INSTANCE.getViewModelModule()
        });
    }
}
