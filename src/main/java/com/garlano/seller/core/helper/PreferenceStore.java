/*
 * Reads and writes strings and booleans in one shared preferences file, opened in multi-process
 * mode. When an owner object is given, each key is prefixed with the owner's class name. Instances
 * built for different owner classes therefore keep separate values under the same key. A null
 * context makes reads return the default and writes return false.
 */
package com.garlano.seller.core.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlano.seller.core.utils.Logger;

public class PreferenceStore {
    /**
     * Optional; if it is null, keys are used unprefixed and are shared with every other unowned
     * store.
     */
    private final Object owner;
    private final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
        this.owner = null;
    }

    public PreferenceStore(Context context, Object owner) {
        this.context = context;
        this.owner = owner;
    }

    /**
     * For example, an owner of class com.x.Foo and key "token" give the key "com.x.Foo|token".
     */
    private String prefixKey(String key) {
        if (this.owner != null) {
            return this.owner.getClass().getName() + "|" + key;
        }
        return key;
    }

    public boolean getBoolean2(String key, boolean defaultValue) {
        if (this.context == null) return defaultValue;
        return this.context.getSharedPreferences("sendo", Context.MODE_MULTI_PROCESS).getBoolean(this.prefixKey(key), defaultValue);
    }

    public String getString2(String key, String defaultValue) {
        if (this.context == null) return defaultValue;
        return this.context.getSharedPreferences("sendo", Context.MODE_MULTI_PROCESS).getString(this.prefixKey(key), defaultValue);
    }

    public void remove(String key) {
        if (this.context == null) return;
        SharedPreferences.Editor editor = this.context.getSharedPreferences("sendo", Context.MODE_MULTI_PROCESS).edit();
        editor.remove(this.prefixKey(key));
        // apply() queues the write asynchronously, so the method returns before the disk write
        // finishes.
        editor.apply();
    }

    public boolean putString(String key, String value) {
        if (this.context == null) return false;
        SharedPreferences.Editor editor = this.context.getSharedPreferences("sendo", Context.MODE_MULTI_PROCESS).edit();
        editor.putString(this.prefixKey(key), value);
        editor.apply();
        // Logs the prefixed key, which is the key actually stored.
        Logger.verbose(this.prefixKey(key) + " => " + value);
        // True only means the edit was queued, not that it reached disk.
        return true;
    }

    public boolean putBoolean(String key, boolean value) {
        if (this.context == null) return false;
        SharedPreferences.Editor editor = this.context.getSharedPreferences("sendo", Context.MODE_MULTI_PROCESS).edit();
        editor.putBoolean(this.prefixKey(key), value);
        editor.apply();
        Logger.verbose(this.prefixKey(key) + " => " + value);
        return true;
    }
}
