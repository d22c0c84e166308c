/*
 * An auto-complete text field that gets the shared app font and saves its text in instance state.
 * It reports cut, copy and paste chosen from its text context menu to StateListener objects.
 * onTextContextMenuItem lets the superclass act first, then calls the matching notify method,
 * which walks the listener list.
 */
package vn.draririx.core.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import vn.draririx.core.listener.StateListener;
import vn.draririx.core.utils.FontManager;

public class EditText extends AppCompatAutoCompleteTextView {

    /**
     * The notify methods call listeners in list order; with an empty list they do nothing.
     */
    private final List<StateListener> listeners = new ArrayList<>();
    private TextWatcher cursorHandler;

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (FontManager.getInstance() != null) FontManager.getInstance().applyFontToView(this);
        this.setFreezesText(true);
    }

    public void notifyCopy() {
        for (StateListener listener : listeners) {
            listener.onCopy();
        }
    }

    public void notifyCut() {
        for (StateListener listener : listeners) {
            listener.onCut();
        }
    }

    public void notifyPaste() {
        for (StateListener listener : listeners) {
            listener.onPaste();
        }
    }

    public TextWatcher getCursorHandler() {
        return cursorHandler;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The clipboard action runs before listeners hear of it, so a paste listener sees the text
        // already inserted. The returned flag is passed through unchanged, and other menu ids
        // notify no one.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                notifyCut();
                break;
            case android.R.id.copy:
                notifyCopy();
                break;
            case android.R.id.paste:
                notifyPaste();
                break;
        }
        return consumed;
    }
}
