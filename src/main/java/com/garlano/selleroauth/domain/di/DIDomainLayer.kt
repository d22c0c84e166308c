package com.garlano.selleroauth.domain.di

import com.garlano.selleroauth.core.usecase.createsendoshop.CreateSenDoShopUseCase
import com.garlano.selleroauth.core.usecase.senmall.create.CreateSenMallUseCase
import com.garlano.selleroauth.captcha.GetCaptchaUseCase
import com.garlano.selleroauth.loginoauth.LoginOAuthUseCase
import com.garlano.selleroauth.logintokensendo.LoginSellerWithSenDoTokenUseCase
import com.garlano.selleroauth.model.credentials.SendOtpUseCase
import com.garlano.selleroauth.registersendoid.RegisterSenDoIDUseCase
import com.garlano.selleroauth.shoptypes.GetShopTypesUseCase
import com.garlano.selleroauth.updatesenmall.UpdateSenMallUseCase
import com.garlano.selleroauth.core.usecase.execution.UseCaseExecution
import com.garlano.selleroauth.core.usecase.execution.UseCaseExecutionImpl
import com.garlano.selleroauth.validate.usecase.ValidateUseCase
import com.garlano.selleroauth.validate.usecase2.ValidateTokenUseCase
import com.garlano.selleroauth.verifyotp.usecase.VerifyOtpUseCase
import com.garlano.selleroauth.verifyotp.usecase2.CheckOtpUseCase
import org.koin.dsl.module

internal object DIDomainLayer {

    private val domainModule = module {

        // Each get() for a use case builds a fresh instance, so no use case keeps state between
        // callers.
        factory {
            SendOtpUseCase(shopInfoApi = get(), execution = get())
        }

        factory {
            GetCaptchaUseCase(configApi = get(), execution = get())
        }

        factory {
            ValidateUseCase(addressApi = get(), execution = get())
        }

        // Validate Token Use Case
        factory {
            ValidateTokenUseCase(addressApi = get(), execution = get())
        }

        factory {
            VerifyOtpUseCase(tokenApi = get(), execution = get())
        }

        factory {
            RegisterSenDoIDUseCase(orderApi = get(), execution = get())
        }

        factory {
            LoginSellerWithSenDoTokenUseCase(searchApi = get(), execution = get())
        }

        factory {
            LoginOAuthUseCase(uploadApi = get(), execution = get())
        }

        factory {
            CreateSenDoShopUseCase(authApi = get(), execution = get())
        }

        factory {
            CreateSenMallUseCase(accountApi = get(), execution = get())
        }

        factory {
            GetShopTypesUseCase(accountApi = get(), execution = get())
        }

        factory {
            // The fully qualified name is needed because the imported CreateSenMallUseCase from
            // the senmall.create package would otherwise be resolved here.
            com.garlano.selleroauth.core.usecase.createsenmall.CreateSenMallUseCase(accountApi = get(), execution = get())
        }

        factory {
            UpdateSenMallUseCase(accountApi = get(), execution = get())
        }

        factory {
            CheckOtpUseCase(tokenApi = get(), execution = get())
        }


        // One UseCaseExecution instance is shared by every use case in this module, unlike the use
        // cases, which come from factory.
        single<UseCaseExecution> {
            UseCaseExecutionImpl()
        }
    }

    /**
     * The same module instance is returned on every call.
     */
    fun getDomainModule() = domainModule
}
