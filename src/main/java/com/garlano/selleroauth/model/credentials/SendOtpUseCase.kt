/*
 * Adapts sendOtp on ShopInfoApi to the UseCase base class: buildObservable hands the Credentials
 * straight through and returns that Single of SendOtpResult unchanged.
 */
package com.garlano.selleroauth.model.credentials

import com.garlano.selleroauth.remote.shop.ShopInfoApi as SendOtpRepository
import com.garlano.selleroauth.core.domain.base.UseCase
import com.garlano.selleroauth.core.domain.base.UseCaseExecution
import io.reactivex.Single

class SendOtpUseCase(
    sendOTPRepository: SendOtpRepository,
    useCaseExecution: UseCaseExecution
) : UseCase<SendOtpResult, Credentials>(useCaseExecution) {

    private val repository = sendOTPRepository

    override fun buildObservable(value: Credentials): Single<SendOtpResult> {
        return repository.sendOtp(value)
    }
}
