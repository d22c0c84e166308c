/*
 * Returns a StringResourceProvider typed as StringProvider and ignores the scope and parameters.
 * Because it is registered as a single, Koin calls this once per container.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.common.StringProvider
import com.garlano.sellerwallet.common.StringResourceProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StringProviderDefinition : Function2<Scope, DefinitionParameters, StringProvider> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StringProvider = StringResourceProvider()
}
