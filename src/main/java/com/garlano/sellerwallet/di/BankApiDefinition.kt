/*
 * Builds BankApi as a TopUpRemoteRepository from three top-up mappers taken from the Koin scope.
 * The definition parameters are unused.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.topup2.TopUpRemoteRepository
import com.garlano.sellerwallet.data.respository.topup.TopUpConfirmOTPResponseMapper
import com.garlano.sellerwallet.data.respository.topup.TopUpRequestMapper
import com.garlano.sellerwallet.data.respository.topup.TopUpResponseMapper
import com.garlano.sellerwallet.repository.BankApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BankApiDefinition : (Scope, DefinitionParameters) -> BankApi {
    override fun invoke(scope: Scope, param: DefinitionParameters): BankApi {
        // The explicit local types pick which mapper each scope.get() resolves. DataModule binds
        // BankApi as single, so these factory mappers are fetched once and kept by that one
        // repository.
        val topUpRequestMapper: TopUpRequestMapper = scope.get()
        val topUpResponseMapper: TopUpResponseMapper = scope.get()
        val topUpConfirmOTPResponseMapper: TopUpConfirmOTPResponseMapper = scope.get()
        return TopUpRemoteRepository(topUpResponseMapper, topUpRequestMapper, topUpConfirmOTPResponseMapper)
    }
}
