package vn.draririx.core.listener;

/**
 * Receives one value, e.g. a user's new balance.
 */
public interface ResultCallback2<T> {
    void onResult(T result);
}
