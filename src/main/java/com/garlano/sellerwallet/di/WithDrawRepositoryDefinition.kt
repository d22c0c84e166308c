/*
 * Binds WithDrawRepository as the single IWithDrawRepository, built from four dependencies that
 * the container resolves.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.withdraw2.WithDrawRepository
import com.garlano.sellerwallet.repository.IWithDrawRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WithDrawRepositoryDefinition :  (Scope, DefinitionParameters) -> IWithDrawRepository {
    override fun invoke(scope: Scope, po: DefinitionParameters): IWithDrawRepository {
        // Each scope.get() takes the type of its constructor parameter, and every one needs a
        // loaded definition.
        return WithDrawRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get())
    }
}
