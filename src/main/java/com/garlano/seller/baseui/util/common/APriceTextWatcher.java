/*
 * Adapts TextWatcher so subclasses implement a single onRealTextChanged callback, which
 * onTextChanged feeds with its arguments unchanged while the before and after hooks do nothing. A
 * separator string and a remove-separator flag are stored for subclasses, and this class itself
 * never reads them.
 */
package com.garlano.seller.baseui.util.common;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class APriceTextWatcher implements TextWatcher {
    private boolean mRemoveSeparator;
    private String mSeparator;

    public APriceTextWatcher(String separator) {
        this.mSeparator = separator;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    /**
     * Receives the whole current text and the changed range exactly as Android reports them to
     * onTextChanged.
     */
    public abstract void onRealTextChanged(CharSequence price, int start, int before, int count);

    public String getSeparator() {
        return mSeparator;
    }

    public boolean isRemoveSeparator() {
        return mRemoveSeparator;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onRealTextChanged(s, start, before, count);
    }

    public void setRemoveSeparator(boolean removeSeparator) {
        this.mRemoveSeparator = removeSeparator;
    }

    public void setSeparator(String separator) {
        this.mSeparator = separator;
    }
}
