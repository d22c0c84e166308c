// Plain stand-in for play-services-base's PendingResult (Maven Central does not serve it): the
// result is computed when it is first asked for, on the asking thread (await) or on the main thread
// (setResultCallback).
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {
    private final Callable<R> work;
    private R result;

    public PendingResult(Callable<R> work) {
        this.work = work;
    }

    public synchronized R await(long time, TimeUnit unit) {
        if (result == null) {
            try {
                result = work.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(await(0, TimeUnit.SECONDS)));
    }
}
