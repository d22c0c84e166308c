package me.everything.android.ui.overscroll;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

/**
 * Stand-in for overscroll-decor's vertical bounce (the library is not served): a drag past the top
 * or the bottom of the adapted view shifts it by the drag over the ratio, tells the listener the
 * offset, and a release moves it back.
 */
public class VerticalOverScrollBounceEffectDecorator implements IOverScrollDecor, View.OnTouchListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    private final IOverScrollDecoratorAdapter adapter;
    private final float ratioFwd;
    private final float ratioBck;
    private IOverScrollUpdateListener listener;
    private float startY = Float.NaN;

    @SuppressLint("ClickableViewAccessibility")
    public VerticalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter adapter, float touchDragRatioFwd, float touchDragRatioBck, float decelerateFactor) {
        this.adapter = adapter;
        this.ratioFwd = touchDragRatioFwd;
        this.ratioBck = touchDragRatioBck;
        adapter.getView().setOnTouchListener(this);
    }

    @Override
    public View getView() {
        return adapter.getView();
    }

    @Override
    public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (Float.isNaN(startY)) {
                    startY = event.getY();
                    return false;
                }
                float dy = event.getY() - startY;
                boolean atStart = dy > 0 && adapter.isInAbsoluteStart();
                boolean atEnd = dy < 0 && adapter.isInAbsoluteEnd();
                if (!atStart && !atEnd) {
                    return false;
                }
                float offset = dy / ratioFwd;
                getView().setTranslationY(offset);
                notifyListener(atStart ? STATE_DRAG_START_SIDE : STATE_DRAG_END_SIDE, offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = Float.NaN;
                if (getView().getTranslationY() != 0) {
                    getView().setTranslationY(0);
                    notifyListener(STATE_IDLE, 0);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void notifyListener(int state, float offset) {
        if (listener != null) {
            listener.onOverScrollUpdate(this, state, offset);
        }
    }
}
