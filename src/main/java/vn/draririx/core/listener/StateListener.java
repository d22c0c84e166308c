package vn.draririx.core.listener;

/**
 * Told by the SDK's EditText when text is copied (onCopy), cut (onStart) or pasted (onRelease).
 */
public interface StateListener {
    void onStart();

    void onCopy();

    void onRelease();
}
