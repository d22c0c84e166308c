/*
 * Binds the concrete TransactionHistoryRepository as a single under ITransactionHistoryRepository,
 * so only the interface type resolves and every consumer shares one instance.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.transactionhistory.TransactionHistoryRepository
import com.garlano.sellerwallet.repository.ITransactionHistoryRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TransactionHistoryRepositoryDefinition :  (Scope, DefinitionParameters) -> ITransactionHistoryRepository {
    override fun invoke(scope: Scope, po: DefinitionParameters): ITransactionHistoryRepository {
        // The one dependency is looked up by the constructor's parameter type.
        return TransactionHistoryRepository(
            scope.get()
        )
    }
}
