/*
 * Creates a TopUpResponseMapper with no dependencies; the factory registration means each lookup
 * gets a fresh object and no state is shared.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.topup.TopUpResponseMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TopUpResponseMapperDefinition :  (Scope, DefinitionParameters) -> TopUpResponseMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): TopUpResponseMapper {
        return TopUpResponseMapper()
    }
}
