/*
 * Reformats the watched view's whole text as a card number on every change, passing it to
 * BankCardFormatter with a single-space separator. For an EditText it then puts the cursor at the
 * end.
 */
package vn.draririx.core.ui;

import android.text.Editable;
import android.text.TextWatcher;

import vn.draririx.core.utils.BankCardFormatter;

/**
 * class formats text each time user types a character
 */
public class FormattingTextWatcher implements TextWatcher {
    private final android.widget.TextView textView;

    public FormattingTextWatcher(android.widget.TextView textView) {
        this.textView = textView;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detaching first keeps setText from calling onTextChanged on this watcher again and
        // recursing. The watcher is reattached once the formatted text is in place.
        textView.removeTextChangedListener(this);
        String message = BankCardFormatter.formatCardNumber(s.toString(),  " ");
        textView.setText(message);
        // The cursor always goes to the end, even after an edit in the middle of the text.
        if (textView instanceof android.widget.EditText) {
            ((android.widget.EditText) textView).setSelection(textView.getText().length());
        }
        textView.addTextChangedListener(this);
    }

    public void afterTextChanged(Editable s) {

    }
}
