package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The avatar of a chat row and of the chat bot's intro (ChatDetailFragment, ChatDetailAdapter):
 * an SImageView that loads the avatar's URL (setImageUrl).
 */
public class SAvatar extends SImageView {

    public SAvatar(Context context) {
        super(context);
    }

    public SAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SAvatar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
