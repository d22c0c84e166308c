/*
 * Binds a fixed index to a click handler so one shared callback can tell which item was tapped.
 * The index is captured at construction and cannot change. The callback must be non-null, or
 * onClick throws NullPointerException.
 */
package vn.garlano.sellerwallet.listener;

import android.view.View;

/** Listener for item click that also return its index. */
public final class IndexClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void onItemClick(int index, View item);
    }

    final ClickCallback callback;
    final int index;

    public IndexClickListener(ClickCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view along, so the callback can use the index and the view together.
        callback.onItemClick(index, v);
    }
}
