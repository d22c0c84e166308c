/*
 * Checks an activity's root view on every global layout pass and infers whether the soft keyboard
 * is shown from how much shorter the view is than its root. It posts keyboard_up and keyboard_down
 * through the global event observer only when that inferred state flips.
 */
package com.garlano.seller.baseui.util.layout;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garlano.module.features.utils.GlobalEventObserver;
import com.garlano.seller.core.utils.Logger;

public class KeyboardEvent {
    /**
     * Default keyboard height
     */
    private final int mDefaultKeyboardHeight = 100;

    /**
     * Estimated keyboard height
     */
    private final int mEstimatedKeyboardHeight = mDefaultKeyboardHeight + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);

    /**
     * Last inferred state, which suppresses repeat events because layout passes keep firing while
     * the keyboard stays open or closed.
     */
    private boolean isOpened = false;

    public KeyboardEvent(final View activityRootView) {
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The pixel threshold is 148 on Lollipop and later, else 100; for example a 1920
                // px root over a 1100 px view differs by 820, so the keyboard counts as up.
                if (activityRootView.getRootView().getHeight() - activityRootView.getHeight() > mEstimatedKeyboardHeight) {
                    // a large height difference means the soft keyboard is probably shown
                    Logger.verbose("Gotcha!!! softKeyboard Up");

                    if (!isOpened) {
                        GlobalEventObserver.getInstance().sendEvent("keyboard_up", null);
                    }
                    isOpened = true;
                } else {

                    if (isOpened) {
                        Logger.verbose("Gotcha!!! softKeyboard Down");
                        GlobalEventObserver.getInstance().sendEvent("keyboard_down", null);
                    }

                    isOpened = false;
                }
            }
        });
    }
}
