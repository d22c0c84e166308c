package com.onegravity.rteditor.api;

import android.app.DialogFragment;

/** Stand-in for the rich-text editor's host proxy (the editor library is not on Maven Central). */
public interface RTProxy {
    void openDialogFragment(String fragmentTag, DialogFragment fragment);

    void removeFragment(String fragmentTag);
}
