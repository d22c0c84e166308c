package com.garlano.selleroauth.remote.config;

import com.garlano.selleroauth.captcha.model.CaptchaResult;

import io.reactivex.Single;

public interface ConfigApi {

    /**
     * Takes no arguments; the captcha is typed as a CaptchaResult.
     */
    Single<CaptchaResult> getCaptcha();
}
