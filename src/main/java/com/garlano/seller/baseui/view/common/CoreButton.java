package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that dims itself while it is touched.
 */
public class CoreButton extends RelativeLayout {

    private static final String TAG = "TouchableOpacity";

    /**
     * setEnable unboxes this value, so passing null throws.
     */
    private Boolean isEnable = true;

    /**
     * Instantiates a new core button.
     *
     * @param context the context
     */
    public CoreButton(Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new core button.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public CoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Instantiates a new core button.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public CoreButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Being clickable makes the view consume ACTION_DOWN. It then keeps getting the UP or
        // CANCEL that restores the alpha.
        setClickable(true);
    }

    private void userTouchDown() {
        this.setAlpha(0.4f);
    }

    private void userTouchUp() {
        this.setAlpha(1f);
    }

    /**
     * Dims to 40% opacity on press and restores it on release or cancel. The event always goes on
     * to super, so children and click handling still run.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isEnable) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    userTouchDown();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    userTouchUp();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Disabled reuses the pressed look, alpha 0.4, and takes no clicks. Enabling again restores
     * full opacity.
     */
    public void setEnable(Boolean enable) {
        isEnable = enable;
        if (enable) {
            userTouchUp();
            setClickable(true);
            setEnabled(true);
        } else {
            userTouchDown();
            setClickable(false);
            setEnabled(false);
        }
    }
}
