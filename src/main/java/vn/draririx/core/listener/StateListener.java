package vn.draririx.core.listener;

/**
 * Told by the SDK's EditText when text is copied (onCopy), cut (onCut) or pasted (onPaste).
 */
public interface StateListener {
    void onCut();

    void onCopy();

    void onPaste();
}
