package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.transactionhistory.mapper.TransactionHistoryMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory definition keyed by the concrete mapper class. It is built without any scope
 * dependencies.
 */
internal object TransactionHistoryMapperDefinition :  (Scope, DefinitionParameters) -> TransactionHistoryMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): TransactionHistoryMapper {
        return TransactionHistoryMapper()
    }
}
