package com.garlano.seller.baseui.view.common.owlcarousel2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.util.ViewChecker;
import com.garlano.seller.baseui.view.common.SImageView;
import com.garlano.core.preference.DisplayUtils;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.utils.Logger;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.concurrent.atomic.AtomicBoolean;

public class OwlCarousel2 extends RelativeLayout {
    public SingleScrollHListView mHListView;
    private OwlCarousel2Adapter mOwlCarousel2Adapter;
    private Dots mDots;

    protected float nitem = 1, space_between_item = 0;
    protected Drawable background = null;
    protected float padding_top = 0, padding_bottom = 0, padding_left = 0, padding_right = 0;
    protected int animate_time = 200, autoload_ms = 0;
    protected int scroll_per_item = 1;
    private int item_count = 0;
    private boolean infinite_scroll = false;
    private boolean show_dot = false;
    private float dot_margin_bottom = 0;
    private int autoscroll_ms;

    static final private int ALIGN_CENTER = 0,
            ALIGN_LEFT = 1,
            ALIGN_RIGHT = 2;

    private int dot_align;
    private boolean lock_scroll;
    private AtomicBoolean view_is_visible = new AtomicBoolean();
    private int autoscroll_chain = 0;

    public OwlCarousel2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public OwlCarousel2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OwlCarousel2(Context context) {
        super(context);
        init(context, null);
    }

    private int getItemWidth() {
        // Divides screen width, not view width, less inner gaps and side padding, by nitem. For
        // example, (1080 - 20*(2-1) - 10 - 10) / 2 = 520 px.
        return (int) (((float) DisplayUtils.getScreenWidth(getContext()) - (space_between_item * (nitem - 1)) - padding_left - padding_right) / nitem);
    }

    /*
        Private methods
     */
    private void init(Context context, AttributeSet attrs) {
        // In layout preview nothing is inflated and no attributes are read.
        if (isInEditMode()) return;
        // prevent show scroll_horizontal
        setHorizontalScrollBarEnabled(false);
        // inflate layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_owl_carousel_2, this, true);
        // check hlistview
        if (ViewChecker.validate(findViewById(R.id.hlistview), SingleScrollHListView.class)) {
            mHListView = (SingleScrollHListView) findViewById(R.id.hlistview);
                // An empty StateListDrawable draws nothing, so pressed items show no highlight.
                mHListView.setSelector(new StateListDrawable());
            mOwlCarousel2Adapter = new OwlCarousel2Adapter();
            mHListView.setAdapter(mOwlCarousel2Adapter);
        }
        // create dots stamp

        View view_dot_wrapper = findViewById(R.id.dots_wrapper);
        // The wrapper's padding is the default dot margin; the dot_margin_bottom attribute
        // overrides it below.
        dot_margin_bottom = view_dot_wrapper.getPaddingBottom();
        mDots = new Dots((RelativeLayout) findViewById(R.id.dots_wrapper),
                (LinearLayout) findViewById(R.id.dots));
        // no custom attributes => done
        if (attrs == null) return;
        // read custom attributes
        TypedArray attrsArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.Sendo, 0, 0
        );
        try {
            nitem = attrsArray.getFloat(R.styleable.Sendo_nitem, nitem);
            // check total width = parent - item * spaces
            space_between_item = attrsArray.getDimension(R.styleable.Sendo_space_between_item, space_between_item);
            background = attrsArray.getDrawable(R.styleable.Sendo_owl_background);
            padding_top = attrsArray.getDimension(R.styleable.Sendo_padding_top, padding_top);
            padding_bottom = attrsArray.getDimension(R.styleable.Sendo_padding_bottom, padding_bottom);
            padding_left = attrsArray.getDimension(R.styleable.Sendo_padding_left, padding_left);
            padding_right = attrsArray.getDimension(R.styleable.Sendo_padding_right, padding_right);
            // scroll or change page animate time in ms
            animate_time = attrsArray.getInteger(R.styleable.Sendo_animate_time, animate_time);
            if (mHListView != null) {
                // mHListView stays null when the inflated view is not a SingleScrollHListView.
                mHListView.setScrollTime(animate_time);
            }
            // scroll each move or multi move
            scroll_per_item = attrsArray.getInteger(R.styleable.Sendo_scroll_per_item, scroll_per_item);
            if (mHListView != null) {
                mHListView.setScrollPerItem(scroll_per_item);
            }
            // open infinite scroll
            infinite_scroll = attrsArray.getBoolean(R.styleable.Sendo_infinite_scroll, infinite_scroll);
            show_dot = attrsArray.getBoolean(R.styleable.Sendo_show_dot, show_dot);
            dot_margin_bottom = attrsArray.getDimension(R.styleable.Sendo_dot_margin_bottom, dot_margin_bottom);
            autoscroll_ms = attrsArray.getInt(R.styleable.Sendo_autoscroll_ms, autoscroll_ms);
            // dots only show when nitem is an integer

            if (show_dot && Math.floor(nitem) != nitem) {
                show_dot = false;
            }
            autoload_ms = attrsArray.getInt(R.styleable.Sendo_autoscroll_ms, autoload_ms);
            dot_align = attrsArray.getInt(R.styleable.Sendo_dot_align, ALIGN_CENTER);
            alignDots(view_dot_wrapper);
        } finally {
            attrsArray.recycle();
        }
        // update dots bottom margin
        if (mDots != null && show_dot) {
            mDots.setMarginBottom(dot_margin_bottom);
        }
        // The visible flag must be set first, because scroll() returns at once while it is false.
        if (autoscroll_ms > 0) {
            view_is_visible.set(true);
            scroll(true);
        }
    }

    /**
     * Any dot_align other than center or right, including ALIGN_LEFT, gets the left margin and
     * default left placement.
     */
    private void alignDots(View dot_view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dot_view.getLayoutParams();
        if (dot_align == ALIGN_CENTER) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (dot_align == ALIGN_RIGHT) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.owl_carousel_margin);
        } else {
            layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.owl_carousel_margin);
        }
        dot_view.setLayoutParams(layoutParams);
    }

    /**
     * The first call only schedules. Each later call moves ahead scroll_per_item items and
     * schedules again every autoscroll_ms. The loop ends when a pending run finds the flag false,
     * or finds that autoscroll was stopped after it was scheduled.
     */
    private void scroll(boolean first_time) {
        if (view_is_visible.get() == false) return;
        if (first_time == false) {
            mHListView.smoothScrollToPositionFromLeft(
                    mHListView.getCurrentItem() + scroll_per_item, 0, mHListView.scroll_time
            );
        }
        final int chain = autoscroll_chain;
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chain == autoscroll_chain) scroll(false);
            }
        }, autoscroll_ms);
    }

    private void startAutoscroll() {
        // The guard stops a second call chain while one is already running.
        if (view_is_visible.get() == false) {
            view_is_visible.set(true);
            scroll(true);
        }
    }

    private void stopAutoscroll() {
        view_is_visible.set(false);
        autoscroll_chain++;
        // Snaps back to the current item at left offset 0, so the list does not stay half
        // scrolled.
        mHListView.smoothScrollToPositionFromLeft(
                mHListView.getCurrentItem(), 0
        );
    }

    public int getCurrentItem() {
        return mHListView.getCurrentItem();
    }

    public void lockScroll() {
        lock_scroll = true;
        mHListView.lockScroll();
    }

    public void notifyDataSetChanged() {
        // Runs setAdapter again with the same core adapter, so the dots are rebuilt and the
        // infinite start position is reset.
        setAdapter(mOwlCarousel2Adapter.core_adapter);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            if (autoscroll_ms > 0) startAutoscroll();
            Logger.verbose("show loading");
        } else {
            if (autoscroll_ms > 0) stopAutoscroll();
            Logger.verbose("hide loading");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Attaching again calls onVisibilityChanged, which starts the loop again.
        if (autoscroll_ms > 0) stopAutoscroll();
    }

    /*
        Public
     */
    public void setAdapter(BaseAdapter adp) {
        // The wrapper adapter is null when the list view check failed, and then this call does
        // nothing.
        if (mOwlCarousel2Adapter != null) {
            mOwlCarousel2Adapter.setCoreAdapter(adp);
            mOwlCarousel2Adapter.notifyDataSetChanged();
            // infinite scroll
            if (infinite_scroll) {
                // The wrapper holds count*10000 rows. Starting at count*5000 lands in the middle
                // on item 0, since it is a multiple of count. For 4 items that is row 20000 of
                // 40000.
                mHListView.setSelection(adp.getCount() * 5000);
            }

            if (show_dot) {
                mDots.reset();
                for (int i = 0; i < adp.getCount(); i++) {
                    mDots.addDot();
                }
                // A single item gets no visible dots and a locked scroll. With more items, a lock
                // set through lockScroll() is kept.
                if (adp.getCount() > 1) {
                    mDots.show();
                    if (!lock_scroll) {
                        mHListView.unlockScroll();
                    }
                } else {
                    mHListView.lockScroll();
                }

                mHListView.setOnScrollListener(new AbsHListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsHListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (mHListView.getChildCount() > 0) {
                            // current dot
                            int size_view = mOwlCarousel2Adapter.getCoreAdapter().getCount();
                            int lastVisibleItem = mHListView.getLastVisiblePosition() % size_view;
                            // The fractional dot position is the first visible index minus
                            // left/width. The child's left is zero or negative while scrolling, so
                            // item 2 at left -150 with width 300 gives 2.5.
                            float positionItem = mHListView.getFirstVisiblePosition() % size_view;
                            float xPositionItem = mHListView.getChildAt(0).getLeft();
                            float widthItem = mHListView.getChildAt(0).getWidth();
                            mDots.gotoChildonHand(positionItem - (xPositionItem / widthItem));
                        }
                    }
                });
            }
        }
    }

    public void setSelection(int position) {
        if (mHListView == null || mOwlCarousel2Adapter == null || mOwlCarousel2Adapter.core_adapter == null)
            return;
        if (infinite_scroll) {
            mHListView.setSelection(position + (mOwlCarousel2Adapter.core_adapter.getCount() * 5000));
        } else {
            mHListView.setSelection(position);
        }
    }

    public void unlockScroll() {
        lock_scroll = false;
        mHListView.unlockScroll();
    }

    /*
        Local class
     */
    private class Dots {
        int current_position = 0;
        private RelativeLayout outer_layout = null;
        private LinearLayout inner_layout = null;
        private int margin_left = 0;
        private int width = 0;
        private Bitmap cached_grey_dot = null,
                cached_red_dot = null;
        private int dot_count = 0;
        private SImageView red_dot;

        public Dots(RelativeLayout outer_layout, LinearLayout inner_layout) {
            this.outer_layout = outer_layout;
            this.inner_layout = inner_layout;
            // Dots are 10dp wide, and each one has a 4dp gap before it.
            margin_left = (int) DisplayUtils.dpToPx(getContext(), 4.0F);
            width = (int) DisplayUtils.dpToPx(getContext(), 10.0F);
        }

        private Bitmap getGreyDotBitmap() {
            // A bitmap is drawn once and reused until it is recycled. It is a filled circle as
            // wide as the dot.
            if (cached_grey_dot != null && !cached_grey_dot.isRecycled()) {
                return cached_grey_dot;
            }
            Bitmap output = Bitmap.createBitmap(width, width,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xff8e8e8e);
            canvas.drawCircle(width / 2, width / 2, width / 2, paint);
            // cached for later
            cached_grey_dot = output;
            return output;
        }

        private Bitmap getRedDotBitmap() {
            if (cached_red_dot != null && !cached_red_dot.isRecycled()) {
                return cached_red_dot;
            }
            Bitmap output = Bitmap.createBitmap(width, width,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xffff0033);
            canvas.drawCircle(width / 2, width / 2, width / 2, paint);
            // cached for later
            cached_red_dot = output;
            return output;
        }

        private int getXFromPosition(int position) {
            // Left edge of dot n is n dots plus n+1 gaps. With width 10 and gap 4, dot 2 sits at
            // 20 + 12 = 32.
            return width * position + margin_left * (position + 1);
        }

        public void addDot() {
            SImageView img = new SImageView(getContext());
            img.setImageBitmap(getGreyDotBitmap());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.setMargins(margin_left, 0, 0, 0);
            img.setLayoutParams(layoutParams);
            if (inner_layout != null) inner_layout.addView(img);
            dot_count++;
            // The red marker is made once, on the first dot. It is laid over the grey row in
            // outer_layout and starts over dot 0.
            if (dot_count == 1) {
                red_dot = new SImageView(getContext());
                red_dot.setImageBitmap(getRedDotBitmap());
                LinearLayout.LayoutParams layoutParamsRedDot = new LinearLayout.LayoutParams(width, width);
                red_dot.setLayoutParams(layoutParams);
                if (outer_layout != null) outer_layout.addView(red_dot);
                red_dot.setX(margin_left);
            }
        }

        public int getWidth() {
            if (outer_layout != null) {
                return outer_layout.getWidth();
            }
            return 0;
        }

        public void gotoChild(int position) {
            if (dot_count == 0) return;
            // Wraps positions of dot_count or more into the dot range by subtraction.
            while (position >= dot_count) {
                position -= dot_count;
            }
            current_position = position;
            ObjectAnimator.ofFloat(red_dot, "X", red_dot.getX(), getXFromPosition(current_position)).setDuration(200).start();
        }

        public void gotoChildonHand(float position) {
            if (dot_count == 0) return;
            while (position >= dot_count) {
                position -= dot_count;
            }
            // Between the last item and the wrap back to item 0, the marker slides back toward dot
            // 0. With 4 dots, 3.25 gives 1 - 0.25 = 0.75, so 3 * 0.75 = 2.25.
            if (position + 1 > dot_count) {
                float activeXPosition = (float) 1 - (position - (dot_count - 1));
                position = (dot_count - 1) * activeXPosition;
            }
            // Uses the same layout formula as getXFromPosition, with a fractional position.
            red_dot.setX(position * width + margin_left * (position + 1));
        }

        public void moveTo(int left) {
            if (outer_layout != null) {
                outer_layout.setX(left);
            }
        }

        public void reset() {
            // Removing the red marker lets the next addDot, at count 1, create it again. Both
            // layouts must be non-null here.
            dot_count = 0;
            current_position = 0;
            outer_layout.removeView(red_dot);
            inner_layout.removeAllViews();
        }

        public void setMarginBottom(float bottom) {
            if (outer_layout != null) {
                // The bottom margin is applied as bottom padding of the outer layout.
                outer_layout.setPadding(
                        outer_layout.getPaddingLeft(),
                        outer_layout.getPaddingTop(),
                        outer_layout.getPaddingRight(),
                        (int) bottom
                );
            }
        }

        public void show() {
            if (outer_layout != null) {
                outer_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wraps the caller's adapter. In infinite mode it repeats the items 10000 times and maps each
     * row back by modulo.
     */
    private class OwlCarousel2Adapter extends BaseAdapter {
        private BaseAdapter core_adapter;

        public OwlCarousel2Adapter() {
        }

        public BaseAdapter getCoreAdapter() {
            return core_adapter;
        }

        @Override
        public int getCount() {
            if (core_adapter == null) return 0;
            if (infinite_scroll) {
                // Count times 10000 fits in an int only for up to 214748 items.
                return core_adapter.getCount() * 10000;
            } else {
                return core_adapter.getCount();
            }
        }

        @Override
        public Object getItem(int position) {
            if (core_adapter.getCount() == 0) return null;
            if (core_adapter == null) return null;
            Logger.verbose("get item: " + position);
            return core_adapter.getItem(position % core_adapter.getCount());
        }

        @Override
        public long getItemId(int position) {
            if (core_adapter.getCount() == 0) return 0;
            if (core_adapter == null) return 0;
            return core_adapter.getItemId(position % core_adapter.getCount());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (core_adapter.getCount() == 0) return null;
            // Width is set only on newly created views; recycled views keep the width they were
            // given before.
            boolean is_new_view = convertView == null ? true : false;
            if (core_adapter == null) return null;
            View view = core_adapter.getView(position % core_adapter.getCount(), convertView, parent);
            // set item width if it is a new view
            if (is_new_view) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams == null) {
                    // Height fills the list, and width comes from getItemWidth().
                    layoutParams = new AbsHListView.LayoutParams(getItemWidth(), AbsHListView.LayoutParams.MATCH_PARENT);
                } else {
                    layoutParams.width = getItemWidth();
                }
                view.setLayoutParams(layoutParams);
            }
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            if (core_adapter != null) {
                // The core adapter is notified before the wrapper, so the list then reads the
                // core's new count.
                core_adapter.notifyDataSetChanged();
            }
            super.notifyDataSetChanged();
        }

        public void setCoreAdapter(BaseAdapter core_adapter) {
            this.core_adapter = core_adapter;
        }
    }
}
