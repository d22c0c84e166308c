package vn.garlano.video_sku_sdk.ui.listener;

import android.view.View;

/**
 * Forwards a click to the handler together with the id it was created with.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * The position is final, so reporting a different position needs a new listener instance.
     */
    final int position;
    final ClickHandler handler;

    public ClickListener(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        handler.handleClick(position, v);
    }

    public interface ClickHandler {
        void handleClick(int position, View v);
    }
}
