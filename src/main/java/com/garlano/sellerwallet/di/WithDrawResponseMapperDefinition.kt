/*
 * Builds a WithDrawResponseMapper with no dependencies; factory registration means a fresh
 * instance for every lookup, with parameters left unused.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.withdraw.WithDrawResponseMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WithDrawResponseMapperDefinition :  (Scope, DefinitionParameters) -> WithDrawResponseMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): WithDrawResponseMapper {
        return WithDrawResponseMapper()
    }
}
