/*
 * Turns the raw Sendo token login response into the domain result and, as a side effect, records
 * the session. mapToDomain first passes the nested result to saveSession, which writes the token
 * to the app session manager and the user context to ShopSession. It then builds the result from
 * two parts: mapSession flattens the token and user-context fields, and mapResult copies the
 * status envelope.
 */
package com.garlano.selleroauth.login.mapper2

import com.garlano.seller.core.CoreApp
import com.garlano.selleroauth.base.mapper.Converter
import com.garlano.selleroauth.common.convert.booleanOrFalse
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.login.response2.LoginSellerWithSenDoTokenResponseModel
import com.garlano.selleroauth.login.response2.LoginSellerWithSenDoTokenResultModel
import com.garlano.selleroauth.logintokensendo.response.LoginTokenSenDoDataModel
import com.garlano.selleroauth.logintokensendo.response.LoginTokenSenDoResultModel
import com.garlano.selleroauth.logintokensendo.response.LoginTokenSenDoStatusModel
import com.garlano.selleroauth.shop.session.ShopSession

class LoginSellerWithSenDoTokenResultMapper :
    Converter<LoginSellerWithSenDoTokenResponseModel, LoginTokenSenDoResultModel>() {

    // Stores the access token and the shop's user context for the session.
    private fun saveSession(result: LoginSellerWithSenDoTokenResultModel?) {
        CoreApp.getInstance().sessionManager.saveAccessToken(result?.token)
        ShopSession.updateShopInfo(result?.loginSellerWithSenDoTokenUserContextDtoModel)
    }

    /**
     * Every field is read through safe calls, so a missing result or userContextDto reaches the
     * orEmpty, intOrZero and booleanOrFalse helpers as null rather than throwing. Some fields land
     * under other names: storeId feeds storeRank, storeStatus feeds index, userName feeds code,
     * and sendoIdPhoneIsVerify feeds flag.
     */
    private fun mapSession(result: LoginSellerWithSenDoTokenResultModel?): LoginTokenSenDoDataModel {
        val userContextDto = result?.loginSellerWithSenDoTokenUserContextDtoModel
        return LoginTokenSenDoDataModel(
            expires = result?.expires.orEmpty(),
            longToken = result?.token.orEmpty(),
            chatToken = userContextDto?.chatToken.orEmpty(),
            email = userContextDto?.email.orEmpty(),
            nextStep = userContextDto?.nextStep.orEmpty(),
            oldAccessToken = userContextDto?.oldAccessToken.orEmpty(),
            sendoIdPhone = userContextDto?.sendoIdPhone.orEmpty(),
            flag = userContextDto?.sendoIdPhoneIsVerify.booleanOrFalse(),
            storeType = userContextDto?.shopType.intOrZero(),
            storeEmail = userContextDto?.storeEmail.orEmpty(),
            storeRank = userContextDto?.storeId.intOrZero(),
            storeLevel = userContextDto?.storeLevel.orEmpty(),
            storeName = userContextDto?.storeName.orEmpty(),
            index = userContextDto?.storeStatus.intOrZero(),
            storeUrl = userContextDto?.storeUrl.orEmpty(),
            token = userContextDto?.token.orEmpty(),
            code = userContextDto?.userName.intOrZero(),
            walletId = userContextDto?.walletId.orEmpty()
        )
    }

    /**
     * Copies only the envelope fields: the error message is read through a nullable error object,
     * and totalRecords lands in code.
     */
    private fun mapResult(response: LoginSellerWithSenDoTokenResponseModel): LoginTokenSenDoStatusModel {
        return LoginTokenSenDoStatusModel(
            error = response.error?.message.orEmpty(),
            params = response.params.orEmpty(),
            index = response.statusCode.intOrZero(),
            flag = response.success.booleanOrFalse(),
            code = response.totalRecords.intOrZero()
        )
    }

    override fun mapToDomain(input: LoginSellerWithSenDoTokenResponseModel): LoginTokenSenDoResultModel {
        // Saving runs on every mapping before any model is built, even when the response has no
        // result, so saveAccessToken and updateShopInfo are called whatever success says, possibly
        // with nulls.
        saveSession(input.loginSellerWithSenDoTokenResultModel)
        return LoginTokenSenDoResultModel(
            mapSession(input.loginSellerWithSenDoTokenResultModel),
            mapResult(input)
        )
    }
}
