/*
 * Registers the seller sign-in and shop-setup use cases with Koin so callers can get them by type.
 * Each use case is built from a repository or API fetched with get(), plus the shared
 * UseCaseExecution. Only the executor is declared here, so the repositories must come from another
 * module loaded into the same Koin context.
 */
package com.garlano.selleroauth.domain.di

import com.garlano.selleroauth.core.usecase.createsendoshop.CreateSenDoShopUseCase
import com.garlano.selleroauth.createsenmall.CreateSenMallUseCase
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

    /**
     * factory builds a new use case on every injection, so no use case instance is shared between
     * callers.
     */
    private val domainModule = module {

        factory {
            SendOtpUseCase(sendOTPRepository = get(), useCaseExecution = get())
        }

        factory {
            GetCaptchaUseCase(getCaptchaRepository = get(), useCaseExecution = get())
        }

        factory {
            ValidateUseCase(validateRepository = get(), useCaseExecution = get())
        }

        // Validate Token Use Case
        factory {
            ValidateTokenUseCase(validateRepository = get(), useCaseExecution = get())
        }

        factory {
            VerifyOtpUseCase(validOTPRepository = get(), useCaseExecution = get())
        }

        factory {
            RegisterSenDoIDUseCase(registerSenDoIDRepository = get(), useCaseExecution = get())
        }

        factory {
            LoginSellerWithSenDoTokenUseCase(loginSellerWithSenDoTokenRepository = get(), useCaseExecution = get())
        }

        factory {
            LoginOAuthUseCase(loginOAuthRepository = get(), useCaseExecution = get())
        }

        factory {
            CreateSenDoShopUseCase(authApi = get(), execution = get())
        }

        factory {
            CreateSenMallUseCase(createSenMallRepository = get(), useCaseExecution = get())
        }

        factory {
            GetShopTypesUseCase(createSenMallRepository = get(), useCaseExecution = get())
        }

        factory {
            // This is written fully qualified because the imported CreateSenMallUseCase already
            // takes that simple name; Koin keys the two definitions by their distinct classes, so
            // both can be injected.
            com.garlano.selleroauth.createsenmall2.CreateSenMallUseCase(createSenMallRepository = get(), useCaseExecution = get())
        }

        factory {
            UpdateSenMallUseCase(createSenMallRepository = get(), useCaseExecution = get())
        }

        factory {
            CheckOtpUseCase(validOTPRepository = get(), useCaseExecution = get())
        }


        // single keeps one UseCaseExecutionImpl per Koin context, shared by every use case above.
        // Binding it as the interface is what lets their get() calls for UseCaseExecution resolve.
        single<UseCaseExecution> {
            UseCaseExecutionImpl()
        }
    }

    /**
     * Returns the same module instance on every call, for loading into Koin.
     */
    fun getDomainModule() = domainModule
}
