package com.garlano.module.features.base.presenter;

/**
 * <h1>ISDBase</h1>
 * <p>
 * Base interface for all presenter, view, model parent
 */

public interface ISDBase {
    interface Model {
    }

    /**
     * Every feature View contract here extends this one, so each view must implement
     * onReceiveResult.
     */
    interface View {
        boolean onReceiveResult(String message, int requestCode, int resultCode, boolean isSuccessResult);
    }

    interface Presenter {
    }
}
