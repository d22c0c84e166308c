/*
 * Creates a WithdrawConfirmTransactionRequestMapper with no dependencies; the scope and definition
 * parameters passed by Koin are ignored, and each invocation returns a separate instance.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.withdraw.mapper.WithdrawConfirmTransactionRequestMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WithdrawConfirmTransactionRequestMapperDefinition : Function2<Scope, DefinitionParameters, WithdrawConfirmTransactionRequestMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WithdrawConfirmTransactionRequestMapper {
        return WithdrawConfirmTransactionRequestMapper()
    }
}
