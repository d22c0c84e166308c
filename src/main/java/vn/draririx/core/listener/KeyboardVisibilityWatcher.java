/*
 * Reports when the soft keyboard opens or closes by comparing the window's visible frame with the
 * root height on every global layout. startListening and stopListening attach and detach it, and
 * callbacks fire only on a change of state.
 */
package vn.draririx.core.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a view's visible frame while listening, and tells the listener when the soft keyboard
 * appears (the frame shrinks by more than a quarter of the root's height) or goes.
 */
public class KeyboardVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    private final View view;
    private final KeyboardListener listener;
    /**
     * Starts false, so a first layout with the keyboard closed reports nothing.
     */
    private boolean shown;

    public KeyboardVisibilityWatcher(Activity activity, View view, KeyboardListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void startListening() {
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void stopListening() {
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        View root = view.getRootView();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // Example: a root height of 2000 and a frame bottom of 1200 give 800, which is above 2000
        // / 4 = 500, so the keyboard is shown with height 800. A frame bottom of 1950 gives 50, so
        // it is hidden.
        int keyboardHeight = root.getHeight() - frame.bottom;
        boolean nowShown = keyboardHeight > root.getHeight() / 4;
        if (nowShown != shown) {
            shown = nowShown;
            if (shown) {
                listener.onKeyboardShown(keyboardHeight);
            } else {
                listener.onKeyboardHidden();
            }
        }
    }
}
