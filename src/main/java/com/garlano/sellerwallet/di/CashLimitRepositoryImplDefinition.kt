/*
 * Creates the single CashLimitRepository under that interface type, so consumers must ask for the
 * interface, not the implementation class.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.cashlimit.CashLimitRepositoryImpl
import com.garlano.sellerwallet.repository.CashLimitRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CashLimitRepositoryImplDefinition :  (Scope, DefinitionParameters) -> CashLimitRepository {
    override fun invoke(scope: Scope, po: DefinitionParameters): CashLimitRepository {
        // Koin infers the argument's type from the constructor parameter.
        return CashLimitRepositoryImpl(
            scope.get()
        )
    }
}
