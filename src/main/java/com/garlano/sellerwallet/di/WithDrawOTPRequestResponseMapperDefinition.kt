/*
 * Provides a WithDrawOTPRequestResponseMapper without dependencies; the factory registration gives
 * each injection its own instance, and any definition parameters passed in are ignored.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.withdraw.WithDrawOTPRequestResponseMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WithDrawOTPRequestResponseMapperDefinition :  (Scope, DefinitionParameters) -> WithDrawOTPRequestResponseMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): WithDrawOTPRequestResponseMapper {
        return WithDrawOTPRequestResponseMapper()
    }
}
