/*
 * Static helpers that read and write saved login credentials, the intro flag and the stored user
 * profile through the session manager from CoreApp. The profile is kept as a JSON string.
 * getUserModel parses it with Gson. setUserModel first reads the stored copy so that null or empty
 * tokens in an incoming model do not overwrite saved ones. It then writes the merged model back
 * and mirrors the tokens into separate session entries.
 */
package com.garlano.module.features.user.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlano.module.features.user.model.UserModel
import com.garlano.module.features.utilities.helper.SDGsonHelper
import com.garlano.seller.core.CoreApp

class SDUserManager {
    companion object {
        /**
         * Returns an empty string when nothing is saved, never null.
         */
        fun loadUsernameSaved(): String = CoreApp.getInstance().sessionManager.preLoginSaveUsername ?: ""

        fun loadPasswordSaved(): String = CoreApp.getInstance().sessionManager.preLoginSavePassword ?: ""

        /**
         * A null or empty argument leaves the saved value as it was. The parameters come in the
         * order password, then username.
         */
        fun saveUsernameAndPassword(password: String?, username: String?) {
            if (username?.isNotEmpty() == true) {
                CoreApp.getInstance().sessionManager.preLoginSaveUsername = username
            }

            if (password?.isNotEmpty() == true) {
                CoreApp.getInstance().sessionManager.preLoginSavePassword = password
            }
        }

        fun clearPasswordSaved() {
            CoreApp.getInstance().sessionManager.preLoginSavePassword = ""
        }

        fun getUserModel(): UserModel {
            val preProfileInfo = CoreApp.getInstance().sessionManager.preProfileInfo
            // Missing or empty stored JSON yields a new UserModel with every field null.
            return if (preProfileInfo?.isNotEmpty() == true) {
                val type = object : TypeToken<UserModel>() {}.type
                Gson().fromJson<UserModel>(preProfileInfo, type)
            } else {
                UserModel()
            }
        }

        fun setUserModel(model: UserModel?) {
            if (model == null) return

            val userModelSaved = getUserModel()

            model.chatToken?.apply {
                if (isNotEmpty()) {
                    userModelSaved.chatToken = model.chatToken
                }
            }

            model.oldAccessToken?.apply {
                if (isNotEmpty()) {
                    userModelSaved.oldAccessToken = model.oldAccessToken
                }
            }

            model.token?.apply {
                if (isNotEmpty()) {
                    userModelSaved.token = model.token
                }
            }

            CoreApp.getInstance().sessionManager.preAccessToken = userModelSaved.oldAccessToken
            CoreApp.getInstance().sessionManager.token = userModelSaved.token
            // Unlike the three merged tokens, sellerToken is taken straight from the incoming
            // model, so a null jwtToken is passed through as null.
            CoreApp.getInstance().sessionManager.sellerToken = model.jwtToken
            // The merged tokens are copied back into the caller's model, which is changed in
            // place, before it is serialized as the new profile.
            model.chatToken = userModelSaved.chatToken
            model.oldAccessToken = userModelSaved.oldAccessToken
            model.token = userModelSaved.token
            CoreApp.getInstance().sessionManager.preProfileInfo = SDGsonHelper.toJSON(model)
        }

        fun isIntroShowed(): Boolean = CoreApp.getInstance().sessionManager.isPreDidViewIntro

        fun setIntroShowed(showed: Boolean) {
            CoreApp.getInstance().sessionManager.isPreDidViewIntro = showed
        }
    }
}
