/*
 * Koin module that builds CateSeoViewModel from use cases taken from the container; the viewModel
 * definition ties each instance to its ViewModel owner so it outlives configuration changes.
 */
package com.garlano.seller.sku.features.fragments.newdetail.makegoodtitle.DI

import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.a.CateStructUseCase
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.b.SeoScoreUseCase
import com.garlano.seller.sku.features.fragments.newdetail.seo.CateSeoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object DIMakeGoodTitleUILayer {
    val viewModelModule = module {
        viewModel {
            // The explicit types tell get() which definition to resolve; the constructor takes the
            // structure use case first.
            val seoScoreUseCase: SeoScoreUseCase = get()
            val cateStructUseCase: CateStructUseCase = get()
            CateSeoViewModel(cateStructUseCase, seoScoreUseCase)
        }
    }

}
