package vn.garlano.video_sku_sdk.core.wrapper;

/**
 * Carries one result (the gallery's chosen videos) through the activity's LiveData.
 */
public class ListWrapper<T> {
    private final T data;

    public ListWrapper(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
