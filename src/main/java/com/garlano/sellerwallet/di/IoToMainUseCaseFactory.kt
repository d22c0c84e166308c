/*
 * Supplies UseCaseSchedulers as a new IoToMainUseCase that takes nothing from the scope. The
 * definition parameters are unused.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.usecase.IoToMainUseCase
import com.garlano.sellerwallet.usecase.UseCaseSchedulers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IoToMainUseCaseFactory : (Scope, DefinitionParameters) -> UseCaseSchedulers {
    override fun invoke(scope: Scope, param: DefinitionParameters): UseCaseSchedulers = IoToMainUseCase()
}
