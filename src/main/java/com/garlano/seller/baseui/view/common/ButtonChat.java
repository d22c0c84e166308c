/*
 * Image button with three states, each mapped to its own drawable; setState is the single public
 * way to change the state and the icon together.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.garlano.seller.baseui.R;

public class ButtonChat extends AppCompatImageView {
    public static enum STATE {
        OPEN, CLOSE, SEND
    }

    private STATE mState = STATE.OPEN;

    public ButtonChat(Context context) {
        super(context, null);

        init();
    }

    public ButtonChat(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        init();
    }

    public ButtonChat(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        init();
    }

    private void init() {
        // Immediately replaced by switchState(OPEN), so the OPEN icon is what shows after
        // construction.
        setImageResource(R.drawable.chat_open_gallery);
        switchState(STATE.OPEN);
    }

    /**
     * Stores the state before swapping the drawable, so getState reflects the last requested
     * state.
     */
    private void switchState(STATE state) {
        mState = state;

        switch (state) {
            case OPEN:
                setImageResource(R.drawable.ic_24_basic_icon_24_image);
                break;

            case CLOSE:
                setImageResource(R.drawable.ic_24_basic_icon_24_image_red);
                break;

            case SEND:
                setImageResource(R.drawable.chat_send);
                break;

            default:
                setImageResource(R.drawable.chat_reopen_gallery);
                break;
        }
    }

    public STATE getState() {
        return mState;
    }

    /**
     * Re-applies the drawable even when the state is unchanged.
     */
    public void setState(STATE s) {
        switchState(s);
    }
}
