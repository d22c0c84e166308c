package com.garlano.sellerwallet.ui.click;

import android.view.View;

/**
 * A click listener that a binding attaches to a view: it hands the click on to the binding with
 * the position it was made for.
 */
public final class PositionClickListener implements View.OnClickListener {
    private final OnItemClickListener listener;
    private final int position;

    public PositionClickListener(OnItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
