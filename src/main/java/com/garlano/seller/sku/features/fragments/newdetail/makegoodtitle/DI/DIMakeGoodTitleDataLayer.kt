/*
 * Koin module that binds the category structure and category attribute APIs to their
 * implementations as singletons, so each resolution in one Koin container returns the same
 * instance.
 */
package com.garlano.seller.sku.features.fragments.newdetail.makegoodtitle.DI

import com.garlano.seller.sku.features.fragments.newdetail.q1.a.a.a.CateStructRepositoryImpl
import com.garlano.seller.sku.features.fragments.newdetail.q1.a.a.b.SeoScoreRepositoryImpl
import com.garlano.seller.sku.features.fragments.newdetail.seoscore.domain.repository.CategoryAttributeApi
import com.garlano.seller.sku.features.fragments.newdetail.seoscore.domain.repository.CategoryStructureApi
import org.koin.dsl.module

object DIMakeGoodTitleDataLayer {
    val dataModule = module {
        single<CategoryStructureApi> { CateStructRepositoryImpl() }
        // Bound under the interface type, so lookups must ask for CategoryAttributeApi, not
        // SeoScoreRepositoryImpl.
        single<CategoryAttributeApi> { SeoScoreRepositoryImpl() }
    }
}
