/*
 * String-keyed cache contract: store, check, read as a given class, delete.
 */
package com.garlano.livestreamseller.cache;

public interface CacheStore {
    void put(String key, Object value);

    boolean contains(String key);

    <T> T get(String key, Class<T> type);

    void delete(String key);

}
