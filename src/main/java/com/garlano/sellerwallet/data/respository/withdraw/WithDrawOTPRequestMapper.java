/*
 * Builds the withdraw OTP request from an amount plus the email and session id held in
 * SessionStore.
 */
package com.garlano.sellerwallet.data.respository.withdraw;

import com.garlano.seller.core.SessionStore;
import com.garlano.sellerwallet.data.api.request.withdraw.WithDrawOTPRequest;
import com.garlano.sellerwallet.base2.Mapper;

public final class WithDrawOTPRequestMapper extends Mapper<Long, WithDrawOTPRequest> {

    public WithDrawOTPRequest map(long from) {
        // These are read on each call, so the request reflects whichever session is current when
        // map runs.
        String email = SessionStore.INSTANCE.getUserEmail();
        String sessionId = SessionStore.INSTANCE.getSessionId();
        return new WithDrawOTPRequest(from, email, sessionId);
    }
}
