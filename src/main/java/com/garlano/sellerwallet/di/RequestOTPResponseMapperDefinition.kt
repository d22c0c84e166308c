/*
 * Makes a RequestOTPResponseMapper with no dependencies; as a factory definition it yields a new
 * instance on every lookup and ignores any passed parameters.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.confirmotp.mapper.RequestOTPResponseMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestOTPResponseMapperDefinition :  (Scope, DefinitionParameters) -> RequestOTPResponseMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): RequestOTPResponseMapper {
        return RequestOTPResponseMapper()
    }
}
