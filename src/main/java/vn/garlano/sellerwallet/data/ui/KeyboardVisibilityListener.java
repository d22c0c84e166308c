/*
 * Reports soft keyboard show and hide changes for an activity by watching global layouts of its
 * first content view. A static map keeps one watcher per listener: register replaces any earlier
 * one, and unregister detaches it. Each layout pass compares the root height with the visible
 * frame and notifies on the first pass, then only when the state flips.
 */
package vn.garlano.sellerwallet.data.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashMap;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Static strong references keep each watcher and its activity views reachable until unregister
     * is called.
     */
    private static HashMap<KeyboardListener, KeyboardVisibilityListener> listeners = new HashMap<>();

    public static void register(Activity activity, KeyboardListener listener) {
        unregister(listener);

        listeners.put(listener, new KeyboardVisibilityListener(activity, listener));
    }

    public static void unregister(KeyboardListener listener) {
        if (listeners.containsKey(listener)) {
            listeners.get(listener).detach();
            listeners.remove(listener);
        }
    }

    private View contentView;
    private float density;
    private KeyboardListener callback;

    private Boolean lastState = null;

    private KeyboardVisibilityListener(Activity activity, KeyboardListener keyboardListener) {
        callback = keyboardListener;

        // Needs setContentView done first; otherwise getChildAt(0) is null and the listener
        // registration below fails.
        contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        density = activity.getResources().getDisplayMetrics().density;
    }

    private void detach() {
        callback = null;

        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);

        int contentHeight = contentView.getRootView().getHeight();

        // The keyboard counts as shown when more than 200dp of the window is covered.
        int heightDiff = contentHeight - (rect.bottom - rect.top);
        // With density 3, a 900 px difference is 300 dp, so visible; 450 px is 150 dp, so hidden.
        boolean isVisible = (float)heightDiff / density > 200;

        if (callback != null && (lastState == null || isVisible != lastState)){
            lastState = isVisible;
            callback.onVisibilityChanged(isVisible);
        }
    }
}
