// Stand-in for the hlistview library's HListView (it.sephiroth.android.library.hlistview, not
// served by Maven Central): a horizontal list of adapter views, all as wide as the first one. It
// lays out only the visible items, scrolls with the finger, and scrolls to a position at once
// (setSelection) or animated (smoothScrollToPositionFromLeft), telling an OnScrollListener.
package it.sephiroth.android.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayDeque;

public class HListView extends AbsHListView {
    private static final int DEFAULT_SCROLL_DURATION = 250;

    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };
    private final ArrayDeque<View> recycled = new ArrayDeque<>();
    private OnScrollListener scrollListener;
    private Drawable selector;
    private ValueAnimator animator;
    private final int touchSlop;
    /** Pixels scrolled from the left edge of item 0. */
    private int scrollPos;
    private int itemWidth;
    private int pendingSelection = -1;
    private int firstPosition;
    private float lastX;
    private boolean dragging;

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        removeAllViewsInLayout();
        recycled.clear();
        scrollPos = 0;
        requestLayout();
    }

    /**
     * The selector is only stored and never drawn in this stub, whereas the library's list draws
     * it behind the pressed or selected item.
     */
    public void setSelector(Drawable selector) {
        this.selector = selector;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public View getSelectedView() {
        // This stub returns the first visible child whether or not anything was selected; the
        // library returns the selected item's view, or null when nothing is selected.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public void setSelection(int position) {
        stopAnimation();
        if (itemWidth == 0) {
            pendingSelection = position;
        } else {
            scrollTo(position * itemWidth);
        }
        requestLayout();
    }

    public void smoothScrollToPositionFromLeft(int position, int offset) {
        smoothScrollToPositionFromLeft(position, offset, DEFAULT_SCROLL_DURATION);
    }

    public void smoothScrollToPositionFromLeft(int position, int offset, int duration) {
        stopAnimation();
        if (itemWidth == 0) {
            setSelection(position);
            return;
        }
        animator = ValueAnimator.ofInt(scrollPos, clamp(position * itemWidth - offset));
        animator.setDuration(Math.max(0, duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        return firstPosition + getChildCount() - 1;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int clamp(int pos) {
        int max = Math.max(0, count() * itemWidth - getWidth());
        return Math.max(0, Math.min(max, pos));
    }

    private void scrollTo(int pos) {
        int clamped = clamp(pos);
        if (clamped != scrollPos) {
            scrollPos = clamped;
            requestLayout();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = count();
        int width = right - left;
        int height = bottom - top;
        if (count == 0 || width == 0) {
            firstPosition = 0;
            return;
        }
        if (itemWidth == 0) {
            View first = obtainView(0, height);
            // Every item is measured and laid out at the width found here for item 0; the
            // library's HListView measures each item on its own, so its items can differ in width.
            itemWidth = Math.max(1, first.getMeasuredWidth());
            recycled.add(first);
            removeAllViewsInLayout();
        }
        if (pendingSelection >= 0) {
            scrollPos = clamp(pendingSelection * itemWidth);
            pendingSelection = -1;
        }
        scrollPos = clamp(scrollPos);
        firstPosition = Math.min(count - 1, scrollPos / itemWidth);
        int x = firstPosition * itemWidth - scrollPos;
        for (int position = firstPosition; position < count && x < width; position++) {
            View child = obtainView(position, height);
            child.layout(x, 0, x + itemWidth, height);
            x += itemWidth;
        }
        recycled.clear();
        if (scrollListener != null) {
            scrollListener.onScroll(this, firstPosition, getChildCount(), count);
        }
    }

    private View obtainView(int position, int height) {
        View child = adapter.getView(position, recycled.poll(), this);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, -1, lp, true);
        int widthSpec = itemWidth > 0 ? MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY)
                : lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return child;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                dragging = false;
                stopAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - lastX) > touchSlop) {
                    startDrag(ev.getX());
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                dragging = false;
                stopAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - lastX) > touchSlop) {
                    startDrag(ev.getX());
                }
                if (dragging) {
                    scrollTo(scrollPos + (int) (lastX - ev.getX()));
                    lastX = ev.getX();
                }
                return true;
            // On release this stub stops where the finger left it and reports idle at once; the
            // library's list can fling on after release and reports SCROLL_STATE_FLING before
            // idle.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_IDLE);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        }
    }
}
