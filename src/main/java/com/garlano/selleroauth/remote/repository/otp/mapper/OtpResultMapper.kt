package com.garlano.selleroauth.remote.repository.otp.mapper

import com.garlano.selleroauth.base.mapper.Converter
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.data.remote.otp.response.OtpResponse
import com.garlano.selleroauth.verifyotp.response.VerifyOtpStatus

/** The OTP check's answer as the view model reads it: a missing status gives code 0 and "". */
class OtpResultMapper : Converter<OtpResponse, VerifyOtpStatus>() {
    override fun convert(input: OtpResponse): VerifyOtpStatus =
        VerifyOtpStatus(input.status?.code.intOrZero(), input.status?.message.orEmpty())
}
