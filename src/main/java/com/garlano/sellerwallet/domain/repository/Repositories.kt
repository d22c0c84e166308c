package com.garlano.sellerwallet.domain.repository

import com.garlano.sellerwallet.verifyaccount.request.VerifyAccountRequest
import com.garlano.sellerwallet.verifyaccount.response.VerifyAccountResponse
import io.reactivex.Single

/** Account verification by OTP (data/respository/verification2's VerificationAccountRepository). */
interface VerificationAccountApi {
    fun verifyAccount(input: VerifyAccountRequest): Single<VerifyAccountResponse>
}

/* The Koin definitions and use cases name the repositories by these names too: one type each. */
typealias IVerificationAccountRepository = VerificationAccountApi
typealias VerificationAccountRepository = VerificationAccountApi
