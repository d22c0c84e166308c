/*
 * Declares one login call whose RxJava Single delivers either one result model or an error.
 */
package com.garlano.selleroauth.remote.upload;

import com.garlano.selleroauth.loginoauth.request.LoginOAuthRequestModel2;
import com.garlano.selleroauth.loginoauth.response.LoginOAuthResultModel2;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface UploadApi {
    /**
     * Login takes and yields the LoginOAuth model types.
     */
    Single<LoginOAuthResultModel2> login(@NotNull LoginOAuthRequestModel2 loginOAuthRequestModel2);
}
