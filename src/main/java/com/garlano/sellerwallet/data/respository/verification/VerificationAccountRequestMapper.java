/*
 * Turns the verify-account input into the OTP confirmation request by reading four strings and
 * handing them on in the request constructor's order.
 */
package com.garlano.sellerwallet.data.respository.verification;

import com.garlano.sellerwallet.data.api.request.confirmotp.VerificationAccountRequest;
import com.garlano.sellerwallet.base2.Mapper;
import com.garlano.sellerwallet.util.StringUtilsKt;
import com.garlano.sellerwallet.verifyaccount.request.VerifyAccountRequest;

public final class VerificationAccountRequestMapper extends Mapper<VerifyAccountRequest, VerificationAccountRequest> {

    @Override
    public VerificationAccountRequest map(VerifyAccountRequest from) {
        // Each field is read only when the input is non-null and is then passed through
        // StringUtilsKt.orEmpty, so a null input or null field goes through that helper rather
        // than raising here.
        String phoneNumber = from == null ? null : from.getPhoneNumber();
        phoneNumber = StringUtilsKt.orEmpty(phoneNumber);

        String otp = from == null ? null : from.getOtp();
        otp = StringUtilsKt.orEmpty(otp);

        String otpType = from == null ? null : from.getOtpType();
        otpType = StringUtilsKt.orEmpty(otpType);

        String verifyRequestId = from == null ? null : from.getVerifyRequestId();
        verifyRequestId = StringUtilsKt.orEmpty(verifyRequestId);

        // The argument order differs from the read order: otp, otpType, phoneNumber,
        // verifyRequestId.
        return new VerificationAccountRequest(otp, otpType, phoneNumber, verifyRequestId);
    }
}
