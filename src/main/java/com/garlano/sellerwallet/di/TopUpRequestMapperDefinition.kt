/*
 * Constructs a TopUpRequestMapper, which needs no dependencies; the scope and definition
 * parameters are ignored, and each invocation yields a new instance.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.topup.TopUpRequestMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TopUpRequestMapperDefinition : Function2<Scope, DefinitionParameters, TopUpRequestMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TopUpRequestMapper {
        return TopUpRequestMapper()
    }
}
