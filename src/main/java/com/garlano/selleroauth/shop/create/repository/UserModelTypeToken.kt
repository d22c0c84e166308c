/*
 * Gives Gson the UserModel type to parse into.
 */
package com.garlano.selleroauth.shop.create.repository

import com.google.gson.reflect.TypeToken
import com.garlano.module.features.user.model.UserModel

class UserModelTypeToken : TypeToken<UserModel>()
