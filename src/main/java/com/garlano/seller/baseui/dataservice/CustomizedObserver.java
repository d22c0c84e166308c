/*
 * Base RxJava observer that turns request failures into failure toasts. onError picks a message by
 * exception type and posts the toast to the UI thread. onNext sends any error carried by a
 * CommonRespond through onError. Both do nothing until setContext has supplied a context.
 */
package com.garlano.seller.baseui.dataservice;

import android.content.Context;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.dataservice.model.CommonRespond;
import com.garlano.seller.core.helper.ThreadUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Observer;

/**
 * Abstract, but every Observer callback is already implemented, so subclasses override only what
 * they need.
 */
public abstract class CustomizedObserver<T> implements Observer<T> {

    public Context context;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(final Throwable e) {
        if (null != context) {
            // Going through runOnUiThread lets onError be called from a background scheduler while
            // the toast is still made on the UI thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // UnknownHostException and exceptions without a message both show
                    // error_global; any other exception with a message shows that message
                    // verbatim.
                    if (e instanceof UnknownHostException) {
                        new SToast(context).makeFailureView(R.string.error_global);
                    } else if (e instanceof SocketTimeoutException) {
                        new SToast(context).makeFailureView(R.string.error_timeout);
                    } else if (e.getMessage() != null) {
                        new SToast(context).makeFailureView(e.getMessage());
                    } else {
                        new SToast(context).makeFailureView(R.string.error_global);
                    }
                }
            });
        }
    }

    @Override
    public void onNext(final T res) {
        if (null != context && res instanceof CommonRespond) {

            CommonRespond response = (CommonRespond) res;

            if (null != response.getError()) {
                // A server-side error is wrapped in a new Throwable and routed through onError, so
                // it gets the same toast handling as a network failure.
                onError(new Throwable(response.getError()));
            }
        }
    }

    /**
     * Returns this, raw-typed, so it can be chained where the observer is created.
     */
    public CustomizedObserver setContext(Context context) {
        this.context = context;
        return this;
    }
}
