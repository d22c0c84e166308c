/*
 * Function0 that resolves a CateSeoViewModel from Koin on each invoke. It uses the stored
 * ComponentCallbacks, the optional qualifier and the lazily built definition parameters, so the
 * lookup is deferred until the value is first needed.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import android.content.ComponentCallbacks
import com.garlano.seller.sku.features.fragments.newdetail.seo.CateSeoViewModel
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.get
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class CateSeoViewModelInjector(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> DefinitionParameters)?
) : Function0<CateSeoViewModel> {
    override fun invoke(): CateSeoViewModel {
        return callbacks.get<CateSeoViewModel>(qualifier, parameters)
    }
}
