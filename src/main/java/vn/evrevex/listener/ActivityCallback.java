package vn.evrevex.listener;

import android.app.Activity;

/**
 * Implementations decide per activity whether to show, delay or dismiss.
 */
public abstract class ActivityCallback {
    public abstract boolean canShow(Activity activity);

    public abstract void showWithDelay(Activity activity, long delay);

    public abstract void dismiss(Activity activity);
}
