/*
 * Koin module whose two use cases are factories, built anew on every resolution with constructor
 * arguments taken from the container, while UseCaseExecution is one shared singleton.
 */
package com.garlano.seller.sku.features.fragments.newdetail.makegoodtitle.DI

import com.garlano.seller.sku.features.fragments.newdetail.q1.b.a.DefaultUseCaseExecution
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.a.UseCaseExecution
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.a.CateStructUseCase
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.b.SeoScoreUseCase
import org.koin.dsl.module

object DIMakeGoodTitleDomainLayer {
    val domainModule = module {
        // Each get() needs a matching definition loaded in the same Koin application, or
        // resolution fails at runtime.
        factory { CateStructUseCase(get(), get()) }
        factory { SeoScoreUseCase(get(), get()) }
        single<UseCaseExecution> { DefaultUseCaseExecution() }
    }
}
