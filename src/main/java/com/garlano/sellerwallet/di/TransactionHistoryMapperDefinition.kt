/*
 * Creates a TransactionHistoryMapper that needs nothing from the container; the scope and
 * parameters Koin passes in are unused, and every call returns a new object.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.transactionhistory.mapper.TransactionHistoryMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TransactionHistoryMapperDefinition : Function2<Scope, DefinitionParameters, TransactionHistoryMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TransactionHistoryMapper {
        return TransactionHistoryMapper()
    }
}
