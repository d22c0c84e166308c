/*
 * Supplies a VerificationAccountResultMapper that needs no dependencies; because dataModule uses
 * factory, each lookup constructs a new one and definition parameters are ignored.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.verification.VerificationAccountResultMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerificationAccountResultMapperDefinition :  (Scope, DefinitionParameters) -> VerificationAccountResultMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): VerificationAccountResultMapper {
        return VerificationAccountResultMapper()
    }
}
