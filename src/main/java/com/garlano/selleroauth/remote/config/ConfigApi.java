package com.garlano.selleroauth.remote.config;

import com.garlano.selleroauth.captcha.model.CaptchaResult;

import io.reactivex.t;

public interface ConfigApi {

    /**
     * Takes no arguments; the config is typed as a CaptchaResult.
     */
    t<CaptchaResult> getConfig();
}
