package vn.evrevex.listener;

import android.app.Activity;

/**
 * Implementations decide per activity whether to show, delay or dismiss.
 */
public abstract class ActivityCallback {
    public abstract boolean canShow(Activity activity);

    public abstract void showWithDelay(Activity activity, long delay);

    public abstract void dismiss(Activity activity);

    /**
     * Told when the merchant home starts watching the merchant session.
     */
    public abstract void register(Activity activity);

    /**
     * Told when a seller account has been linked to a wallet.
     */
    public abstract void onAccountLinked(Activity activity, long delay);
}
