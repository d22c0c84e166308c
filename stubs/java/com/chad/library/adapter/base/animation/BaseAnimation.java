/* Stand-in for BaseRecyclerViewAdapterHelper's BaseAnimation (not served): the row's load animators. */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
