/*
 * Callback for a clicked list item, giving the item and its position.
 */
package com.renrilor.util;

public interface ItemClickListener<T> {
    void onItemClick(T t, int position);
}
