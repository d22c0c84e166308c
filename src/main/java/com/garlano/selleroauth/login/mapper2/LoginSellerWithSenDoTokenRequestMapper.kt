/*
 * Wraps a raw Sendo token string in the login request body, always setting source to 6.
 */
package com.garlano.selleroauth.login.mapper2

import com.garlano.selleroauth.base.mapper.Converter
import com.garlano.selleroauth.login.request2.LoginSellerWithSenDoTokenRequest

class LoginSellerWithSenDoTokenRequestMapper :
    Converter<String, LoginSellerWithSenDoTokenRequest>() {
    override fun mapToRequest(input: String): LoginSellerWithSenDoTokenRequest {
        return LoginSellerWithSenDoTokenRequest(tokenSendoId = input, source = 6)
    }
}
