/*
 * Creates a VerificationAccountRequestMapper with no dependencies; registered as a factory, so
 * every injection point receives a separate instance and the parameters stay unused.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.verification.VerificationAccountRequestMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerificationAccountRequestMapperDefinition :  (Scope, DefinitionParameters) -> VerificationAccountRequestMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): VerificationAccountRequestMapper {
        return VerificationAccountRequestMapper()
    }
}
