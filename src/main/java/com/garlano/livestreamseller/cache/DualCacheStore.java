/*
 * Implements CacheStore on a string-only two-level cache, RAM plus disk. Every value becomes JSON
 * through Gson on put and is parsed back into the requested class on get. Caller keys are never
 * stored as given: each becomes the decimal form of its String.hashCode(), so "abc" becomes
 * "96354", and keys with equal hash codes such as "Aa" and "BB" share one slot.
 */
package com.garlano.livestreamseller.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vincentbrison.openlibraries.android.dualcache.Builder;
import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;
import com.vincentbrison.openlibraries.android.dualcache.DualCache;
import com.vincentbrison.openlibraries.android.dualcache.SizeOf;

public class DualCacheStore implements CacheStore {
    private DualCache<String> cache;
    private Gson gson = new Gson();

    public DualCacheStore(Context context) {
        final int RAM_CACHE_SIZE = 1024 * 1024 * 5; //5MB
        final int DISK_CACHE_SIZE = 1024 * 1024 * 30; //30MB

        Builder<String> dualCacheBuilder = new Builder<>("", 1);
        dualCacheBuilder.enableLog();
        // The RAM layer is sized with StringSizer against RAM_CACHE_SIZE.
        dualCacheBuilder.useReferenceInRam(RAM_CACHE_SIZE, new StringSizer());
        dualCacheBuilder.useSerializerInDisk(DISK_CACHE_SIZE, false, new CacheSerializer<String>() {
            // values are already JSON strings, so both directions pass them through unchanged
            @Override
            public String fromString(String data) {
                restore(data);
                return data;
            }

            @Override
            public String toString(String data) {
                final String result = data;
                persist(result);
                return result;
            }

            public String restore(String data) {
                return data;
            }

            public String persist(String data) {
                return data;
            }
        }, context);
        this.cache = dualCacheBuilder.build();
    }

    @Override
    public void put(String key, Object value) {
        // Deletes any existing entry first, so the new JSON replaces the old value.
        if (this.contains(key)) {
            this.delete(key);
        }
        final String keyHash = String.valueOf(key.hashCode());
        final String json = this.gson.toJson(value);
        this.cache.put(keyHash, json);
    }

    @Override
    public boolean contains(String key) {
        final String keyHash = String.valueOf(key.hashCode());
        final String json = this.cache.get(keyHash);

        // An entry counts as present only if its stored JSON is non-null and non-empty.
        return !TextUtils.isEmpty(json);
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        final String keyHash = String.valueOf(key.hashCode());
        final String json = this.cache.get(keyHash);

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // Returns null after printing the stack trace when the JSON doesn't parse into type, so
        // callers can't tell a bad entry from a missing one.
        try {
            return this.gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void delete(String key) {
        final String keyHash = String.valueOf(key.hashCode());
        this.cache.delete(keyHash);
    }

    /**
     * Reports an entry's size as its String.length(), so the RAM budget is counted in chars, not
     * bytes.
     */
    private class StringSizer implements SizeOf<String> {
        @Override
        public int sizeOf(final String object) {
            return object.length();
        }
    }
}
