/*
 * Keeps the seller's login profile, tokens and saved credentials in CoreApp's sessionManager,
 * behind a companion object so callers need no instance. Profiles are stored as Gson JSON in
 * preProfileInfo and read back by getShopInfo. updateShopInfo merges new tokens into the stored
 * profile, writes it back and updates related session fields. It then saves a separate ShopModel
 * JSON through saveShopModel.
 */
package com.garlano.selleroauth.shop.session

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlano.seller.core.CoreApp
import com.garlano.selleroauth.common.convert.orFalse
import com.garlano.selleroauth.login.response2.LoginSellerWithSenDoTokenUserContextDtoModel
import com.garlano.selleroauth.model.ShopModel

class ShopSession {
    companion object {
        private class ShopInfoTypeToken : TypeToken<LoginSellerWithSenDoTokenUserContextDtoModel>()

        /**
         * A null field in shopInfo leaves ShopModel's own default in place; storeId and userName
         * go through toInt, so only their integer form is stored as text.
         */
        private fun saveShopModel(shopInfo: LoginSellerWithSenDoTokenUserContextDtoModel) {
            val shopModel = ShopModel()
            shopInfo.storeId?.let {
                shopModel.id = it.toInt().toString()
            }
            shopInfo.email?.let {
                shopModel.email = it
            }
            shopInfo.storeName?.let {
                shopModel.name = it
            }
            shopInfo.userName?.let {
                shopModel.userName = it.toInt().toString()
            }
            shopInfo.token?.let {
                shopModel.token = it
            }
            shopInfo.oldAccessToken?.let {
                shopModel.oldAccessToken = it
            }
            /**
             * The seller token is copied only when non-empty, so an empty one leaves tokenJWT at
             * its default.
             */
            val tokenJWT = CoreApp.getInstance().sessionManager.sellerToken
            if (tokenJWT.isNotEmpty()) {
                shopModel.tokenJWT = CoreApp.getInstance().sessionManager.sellerToken

            }

            CoreApp.getInstance().sessionManager.setShopModel(Gson().toJson(shopModel))
        }

        /**
         * Never returns null: with no saved profile a fresh default model is returned, and changes
         * to the returned object are not saved until written back, as updateShopInfo does.
         */
        fun getShopInfo(): LoginSellerWithSenDoTokenUserContextDtoModel {
            val str = CoreApp.getInstance().sessionManager.preProfileInfo
            if (!str.isNullOrEmpty()) {
                return Gson().fromJson(str, ShopInfoTypeToken().type)
            }
            return LoginSellerWithSenDoTokenUserContextDtoModel()
        }

        fun getAccessToken(): String {
            return CoreApp.getInstance().sessionManager.accessToken ?: ""
        }

        fun saveTokens(
            refreshToken: String?,
            accessToken: String?
        ) {
            // Each token is written only when non-empty, so a null or empty argument keeps
            // whatever was stored before; the two are handled independently.
            if (!accessToken.isNullOrEmpty()) {
                CoreApp.getInstance().sessionManager.saveAccessToken(accessToken)
            }

            if (!refreshToken.isNullOrEmpty()) {
                CoreApp.getInstance().sessionManager.refreshToken = refreshToken
            }
        }

        /** The user name (email or phone) and password the seller signed in with (LoginViewModel). */
        fun saveCredentials(password: String, emailOrPhoneNumber: String) {
            CoreApp.getInstance().sessionManager.preLoginSaveUsername = emailOrPhoneNumber
            CoreApp.getInstance().sessionManager.preLoginSavePassword = password
        }

        /** The email or phone number saveCredentials kept (SignInAuthenticationFragment fills it in). */
        fun getSavedPhoneNumber(): String = CoreApp.getInstance().sessionManager.preLoginSaveUsername ?: ""

        fun updateShopInfo(shopInfo: LoginSellerWithSenDoTokenUserContextDtoModel?) {
            shopInfo ?: return

            // Merge rule: a non-empty incoming token replaces the stored one, otherwise the stored
            // one is kept; for example, a stored chatToken "a" with an incoming "" keeps "a".
            val currentInfo = getShopInfo()

            if (shopInfo.chatToken?.isNotEmpty() == true) {
                currentInfo.chatToken = shopInfo.chatToken
            }

            if (shopInfo.oldAccessToken?.isNotEmpty() == true) {
                currentInfo.oldAccessToken = shopInfo.oldAccessToken
            }

            if (shopInfo.token?.isNotEmpty() == true) {
                currentInfo.token = shopInfo.token
            }

            // The saved user name becomes sendoIdPhone when it is non-empty, otherwise the email,
            // which may itself be null.
            if (shopInfo.sendoIdPhone?.isNotEmpty().orFalse()) {
                CoreApp.getInstance().sessionManager.preLoginSaveUsername = shopInfo.sendoIdPhone

            } else {
                CoreApp.getInstance().sessionManager.preLoginSaveUsername = shopInfo.email
            }
            // Unlike the profile merge, these two take the incoming values as they are, so a null
            // incoming token is written here.
            CoreApp.getInstance().sessionManager.preAccessToken = shopInfo.oldAccessToken
            CoreApp.getInstance().sessionManager.token = shopInfo.token

            // The incoming info, with the merged tokens, is stored as the profile
            CoreApp.getInstance().sessionManager.preProfileInfo = Gson().toJson(shopInfo.copy(chatToken = currentInfo.chatToken,
                    oldAccessToken = currentInfo.oldAccessToken, token = currentInfo.token))
            // saveShopModel gets the incoming info, not the merged copy, so its token fields come
            // only from non-null incoming values.
            saveShopModel(shopInfo)
        }
    }
}
