/*
 * Creates the single OtpRepository under the interface type, from two dependencies that Koin
 * resolves.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.otp.OtpRepositoryImpl
import com.garlano.sellerwallet.repository.OtpRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OtpRepositoryImplDefinition :  (Scope, DefinitionParameters) -> OtpRepository {
    override fun invoke(scope: Scope, po: DefinitionParameters): OtpRepository {
        // Each scope.get() takes its type from the matching constructor parameter.
        return OtpRepositoryImpl(
            scope.get(),
            scope.get())
    }
}
