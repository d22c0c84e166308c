package com.garlano.seller.sku.features.fragments.newdetail.makegoodtitle.DI;

import java.util.List;

import kotlin.collections.j;

public final class MakeGoodTitleModules {

    /**
     * Gathers the view model, data and domain modules of the title feature into one List, in that
     * order.
     */
    public static final List<org.koin.core.e.a> modules() {
        return j.i(
                DIMakeGoodTitleUILayer.INSTANCE.getViewModelModule(),
                DIMakeGoodTitleDataLayer.INSTANCE.getDataModule(),
                DIMakeGoodTitleDomainLayer.INSTANCE.getDomainModule()
        );
    }

}
