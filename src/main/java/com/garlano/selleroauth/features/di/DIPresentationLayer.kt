/*
 * Registers the seller sign-in, phone, OTP, registration and shop screens' view models with Koin.
 * Each block only runs when its view model is requested, and its get() calls then pull use cases
 * from whatever other modules are loaded. A missing binding therefore fails at that request, not
 * at startup.
 */
package com.garlano.selleroauth.features.di

import com.garlano.selleroauth.createshop.viewmodel.CreateShopViewModel
import com.garlano.selleroauth.registration.model.SenMallRegisterViewModel
import com.garlano.selleroauth.login.viewmodel.LoginViewModel
import com.garlano.selleroauth.otp.viewmodel.VerifyOtpViewModel
import com.garlano.selleroauth.phone.viewmodel.PhoneViewModel
import com.garlano.selleroauth.phone.viewmodel2.PhoneNumberViewModel
import com.garlano.selleroauth.viewmodel.RegisterViewModel
import com.garlano.selleroauth.domain.shop.SenDoTokenViewModel
import com.garlano.selleroauth.domain.shop.ShopInfoViewModel
import com.garlano.selleroauth.domain.shoptype.ShopTypeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal object DIPresentationLayer {
    /**
     * The module is built once, when this object is first initialized, and must be loaded into
     * Koin together with the modules that bind these use cases.
     */
    val viewModelModule = module {
        viewModel {
            // Each get() infers the type to look up from its constructor parameter, so changing a
            // parameter's type changes which binding is resolved.
            PhoneViewModel(
                captchaUseCase = get(),
                validateCreatePhoneNumberUseCase = get(),
                validateUpdatePhoneNumberUseCase = get(),
            )
        }
        viewModel {
            LoginViewModel(
                loginOAuthUseCase = get(),
                loginSellerWithSenDoTokenUseCase = get()
            )
        }
        viewModel {
            VerifyOtpViewModel(
                validOTPUseCase = get(),
                validOTPUpdatePhoneNumberUseCase = get(),
                validateCreatePhoneNumberUseCase = get(),
                validateUpdatePhoneNumberUseCase = get(),
                loginSellerWithSenDoTokenUseCase = get()
            )
        }
        viewModel {
            RegisterViewModel(
                registerUseCase = get(),
                loginUseCase = get(),
            )
        }
        viewModel {
            // Built with no arguments, so this view model needs no other bindings to be loaded.
            ShopInfoViewModel()
        }
        viewModel {
            SenDoTokenViewModel()
        }
        viewModel {
            CreateShopViewModel(
                createSenDoShopUseCase = get()
            )
        }
        viewModel {
            SenMallRegisterViewModel(
                checkValidateSenMallInfoUseCase = get(),
                getFormRegisterSenMallUseCase = get(),
                getShopInfoUseCase = get(),
                createSenMallUseCase = get()
            )
        }
        viewModel { PhoneNumberViewModel() }
        viewModel {
            ShopTypeViewModel()
        }
    }

}
