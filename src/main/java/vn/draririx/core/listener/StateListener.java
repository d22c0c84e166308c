package vn.draririx.core.listener;

/**
 * Told by the SDK's EditText when text is copied (onStop), cut (onStart) or pasted (onRelease).
 */
public interface StateListener {
    void onStart();

    void onStop();

    void onRelease();
}
