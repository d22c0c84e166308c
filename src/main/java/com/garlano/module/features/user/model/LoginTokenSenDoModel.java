/*
 * Holds a login result that Gson fills from JSON: the token and expires strings, plus a user model
 * read from the "userContextDto" key. The constructor starts both strings empty and the user model
 * as a fresh UserModel, so an object built here has no null field until a setter or Gson writes
 * one.
 */
package com.garlano.module.features.user.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.module.features.base.model.SDModel;

public final class LoginTokenSenDoModel extends SDModel {
    @SerializedName("token")
    private String token;
    @SerializedName("expires")
    private String expires;
    @SerializedName("userContextDto")
    private UserModel userModel;

    public LoginTokenSenDoModel() {
        super();
        this.token = "";
        this.expires = "";
        this.userModel = new UserModel();
    }

    public final String getExpires() {
        return expires;
    }

    public final String getToken() {
        return token;
    }

    public final void setExpires(String str) {
        this.expires = str;
    }

    public final void setToken(String str) {
        this.token = str;
    }

    public final UserModel getUserModel() {
        return this.userModel;
    }

    public final void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }
}
