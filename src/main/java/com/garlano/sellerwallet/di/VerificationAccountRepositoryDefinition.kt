/*
 * Binds VerificationAccountRepository as a single under IVerificationAccountRepository; asking
 * Koin for the concrete class would not find this definition.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.verification2.VerificationAccountRepository
import com.garlano.sellerwallet.domain.repository.IVerificationAccountRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerificationAccountRepositoryDefinition :  (Scope, DefinitionParameters) -> IVerificationAccountRepository {
    override fun invoke(scope: Scope, po: DefinitionParameters): IVerificationAccountRepository {
        // Both arguments resolve by their constructor parameter types when the singleton is first
        // requested.
        return VerificationAccountRepository(
            scope.get(),
            scope.get())
    }
}
