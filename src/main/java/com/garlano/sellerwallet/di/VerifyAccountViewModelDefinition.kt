/*
 * Assembles a VerifyAccountViewModel from RequestOtpUseCase and VerifyAccountUseCase resolved out
 * of the scope. Both are factory bindings, so each view model receives its own use case instances,
 * and resolving them in turn pulls their own dependencies.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.confirmotp.RequestOtpUseCase
import com.garlano.sellerwallet.verifyaccount.VerifyAccountUseCase
import com.garlano.sellerwallet.otp.viewmodel.VerifyAccountViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerifyAccountViewModelDefinition : Function2<Scope, DefinitionParameters, VerifyAccountViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VerifyAccountViewModel {
        return VerifyAccountViewModel(
            scope.get<RequestOtpUseCase>(RequestOtpUseCase::class, null, null),
            scope.get<VerifyAccountUseCase>(VerifyAccountUseCase::class, null, null)
        )
    }
}
