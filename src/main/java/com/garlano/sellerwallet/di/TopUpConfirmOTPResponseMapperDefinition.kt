/*
 * Returns a TopUpConfirmOTPResponseMapper with no constructor arguments; registered as a factory,
 * so every request builds a separate instance and parameters go unused.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.topup.TopUpConfirmOTPResponseMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TopUpConfirmOTPResponseMapperDefinition :  (Scope, DefinitionParameters) -> TopUpConfirmOTPResponseMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): TopUpConfirmOTPResponseMapper {
        return TopUpConfirmOTPResponseMapper()
    }
}
