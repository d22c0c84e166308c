/*
 * Builds a TransactionHistoryUseCase for Koin. Each of the two scope.get() calls takes its type
 * from the matching constructor parameter, so both types must be registered.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.transactionhistory.TransactionHistoryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TransactionHistoryUseCaseFactory : (Scope, DefinitionParameters) -> TransactionHistoryUseCase {
    override fun invoke(scope: Scope, param: DefinitionParameters): TransactionHistoryUseCase = TransactionHistoryUseCase(
            scope.get(),
            scope.get()
    )
}
