package com.onegravity.rteditor;

import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Stand-in for the rich-text editor's link dialog (the editor library is not on Maven Central):
 * it carries the selected text and the current address; the app puts its own dialog in its place.
 */
public class LinkFragment extends DialogFragment {

    public static LinkFragment newInstance(String linkText, String url) {
        LinkFragment fragment = new LinkFragment();
        Bundle args = new Bundle();
        args.putString("link_text", linkText);
        args.putString("link_address", url);
        fragment.setArguments(args);
        return fragment;
    }
}
