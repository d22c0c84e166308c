package com.garlano.selleroauth.remote.config;

import com.garlano.selleroauth.captcha.model.CaptchaResult;

import io.reactivex.Single;

public interface ConfigApi {

    /**
     * Takes no arguments; the config is typed as a CaptchaResult.
     */
    Single<CaptchaResult> getConfig();
}
