/*
 * Gathers the view model, data and domain Koin modules of the title feature into one list built by
 * Kotlin's listOf, so they can be loaded together.
 */
package com.garlano.seller.sku.features.fragments.newdetail.makegoodtitle.DI;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MakeGoodTitleModules {

    public static final List<org.koin.core.module.Module> modules() {
        return CollectionsKt.listOf(
                DIMakeGoodTitleUILayer.INSTANCE.getViewModelModule(),
                DIMakeGoodTitleDataLayer.INSTANCE.getDataModule(),
                DIMakeGoodTitleDomainLayer.INSTANCE.getDomainModule()
        );
    }

}
