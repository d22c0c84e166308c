package vn.draririx.core.listener;

/**
 * Told by the SDK's EditText when text is copied (onCopy), cut (onCut) or pasted (onRelease).
 */
public interface StateListener {
    void onCut();

    void onCopy();

    void onRelease();
}
