/*
 * Creates a CashLimitMapper with no dependencies; dataModule registers it as a factory, so each
 * lookup gets a new instance.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.cashlimit.mapper.CashLimitMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CashLimitMapperDefinition :  (Scope, DefinitionParameters) -> CashLimitMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): CashLimitMapper {
        return CashLimitMapper()
    }
}
