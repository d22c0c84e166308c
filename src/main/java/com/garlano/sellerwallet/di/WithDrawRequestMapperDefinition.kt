/*
 * Creates a WithDrawRequestMapper with no dependencies; as a factory it yields a new instance per
 * lookup and ignores definition parameters.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.withdraw.WithDrawRequestMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WithDrawRequestMapperDefinition :  (Scope, DefinitionParameters) -> WithDrawRequestMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): WithDrawRequestMapper {
        return WithDrawRequestMapper()
    }
}
