/*
 * Builds a WithdrawDetailUseCase for Koin. Its two arguments come from the scope, matched by the
 * constructor's declared parameter types, and the definition parameters are ignored.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.withdraw.WithdrawDetailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WithdrawDetailUseCaseFactory : (Scope, DefinitionParameters) -> WithdrawDetailUseCase {
    override fun invoke(scope: Scope, param: DefinitionParameters): WithdrawDetailUseCase = WithdrawDetailUseCase(
            scope.get(),
            scope.get()
    )
}
