/*
 * Builds a ConfirmOTPResponseMapper without dependencies; it is registered as a factory, so each
 * injection receives its own instance and nothing is shared.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.confirmotp.mapper.ConfirmOTPResponseMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfirmOTPResponseMapperDefinition :  (Scope, DefinitionParameters) -> ConfirmOTPResponseMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): ConfirmOTPResponseMapper {
        return ConfirmOTPResponseMapper()
    }
}
