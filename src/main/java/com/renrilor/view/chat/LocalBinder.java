/*
 * A Binder that hands out a service through a weak reference, so getService returns null once the
 * service has been collected.
 */
package com.renrilor.view.chat;

import android.os.Binder;

import java.lang.ref.WeakReference;

public class LocalBinder<T> extends Binder {

    private final WeakReference<T> mService;

    public LocalBinder(T service) {
        mService = new WeakReference<T>(service);
    }

    public T getService() {
        return mService.get();
    }

}
