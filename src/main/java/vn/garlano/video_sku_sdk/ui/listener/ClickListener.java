package vn.garlano.video_sku_sdk.ui.listener;

import android.view.View;

/**
 * Forwards a click to the handler together with the id it was created with.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * The source id is final, so reporting a different source id needs a new listener instance.
     */
    final int sourceId;
    final ClickHandler handler;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        handler.handleClick(sourceId, v);
    }

    public interface ClickHandler {
        void handleClick(int sourceId, View v);
    }
}
