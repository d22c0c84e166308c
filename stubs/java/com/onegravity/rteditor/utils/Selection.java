package com.onegravity.rteditor.utils;

import android.widget.EditText;

/** Stand-in for the editor's text selection (the editor library is not on Maven Central). */
public class Selection {
    private final int start;
    private final int end;

    public Selection(int start, int end) {
        this.start = Math.min(start, end);
        this.end = Math.max(start, end);
    }

    public Selection(EditText editor) {
        this(Math.max(0, editor.getSelectionStart()), Math.max(0, editor.getSelectionEnd()));
    }

    public int start() {
        return start;
    }

    public int end() {
        return end;
    }
}
