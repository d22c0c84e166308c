package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.topup.TopUpRequestMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory definition keyed by the concrete class. It creates a new mapper on every request.
 */
internal object TopUpRequestMapperDefinition :  (Scope, DefinitionParameters) -> TopUpRequestMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): TopUpRequestMapper {
        return TopUpRequestMapper()
    }
}
