/*
 * Creates a WithDrawOTPRequestMapper with no dependencies; registered as a factory, so each
 * request gets a new instance and parameters are ignored.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.withdraw.WithDrawOTPRequestMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WithDrawOTPRequestMapperDefinition :  (Scope, DefinitionParameters) -> WithDrawOTPRequestMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): WithDrawOTPRequestMapper {
        return WithDrawOTPRequestMapper()
    }
}
