/*
 * Tracks the focused registered editor by view id, sends the toolbar's link button to a link
 * dialog through the RTApi, and puts sticky image MediaEvents from EventBus into that editor; the
 * active id is kept across saved state.
 */
package com.onegravity.rteditor;

import android.os.Bundle;
import android.text.Editable;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.media.choose.MediaEvent;
import com.onegravity.rteditor.utils.Selection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the rich-text editor's manager (the editor library is not on Maven Central): it
 * joins the editors and toolbars, keeps the active editor, opens the link dialog and puts a
 * picked image (a MediaEvent on the EventBus) into the active editor.
 */
public class RTManager {
    public enum ToolbarVisibility {AUTOMATIC, SHOW, HIDE}

    private static final String ID_01_LINK_FRAGMENT = "ID_01_LINK_FRAGMENT";
    private static final String ACTIVE_EDITOR = "mActiveEditor";

    private final RTApi mRTApi;
    private final Map<Integer, RTEditText> mEditors = new HashMap<>();
    private final Map<Integer, RTToolbar> mToolbars = new HashMap<>();
    private int mActiveEditor = Integer.MAX_VALUE;

    public RTManager(RTApi rtApi, Bundle savedInstanceState) {
        mRTApi = rtApi;
        if (savedInstanceState != null) {
            mActiveEditor = savedInstanceState.getInt(ACTIVE_EDITOR, Integer.MAX_VALUE);
        }
        EventBus.getDefault().register(this);
    }

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        mEditors.put(editor.getId(), editor);
        View.OnFocusChangeListener previous = editor.getOnFocusChangeListener();
        editor.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) mActiveEditor = v.getId();
            if (previous != null) previous.onFocusChange(v, hasFocus);
        });
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        mToolbars.put(toolbar.getId(), toolbar);
        toolbar.setToolbarListener(this);
    }

    /**
     * AUTOMATIC shows the toolbars just as SHOW does here; the library shows them in that mode
     * only while a rich-text editor has focus.
     */
    public void setToolbarVisibility(ToolbarVisibility visibility) {
        for (RTToolbar toolbar : mToolbars.values()) {
            toolbar.setVisibility(visibility == ToolbarVisibility.HIDE ? View.GONE : View.VISIBLE);
        }
    }

    /** Opens the link dialog for the active editor's selection and its current address. */
    public void onCreateLink() {
        RTEditText editor = mEditors.get(mActiveEditor);
        if (editor == null) return;
        Selection selection = new Selection(editor);
        Editable text = editor.getText();
        URLSpan[] links = text.getSpans(selection.start(), selection.end(), URLSpan.class);
        String url = links.length > 0 ? links[0].getURL() : null;
        String linkText = text.subSequence(selection.start(), selection.end()).toString();
        mRTApi.openDialogFragment(ID_01_LINK_FRAGMENT, LinkFragment.newInstance(linkText, url));
    }

    /** The app picks images itself; see its subclass. */
    public void onPickImage() {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MediaEvent event) {
        RTEditText editor = mEditors.get(mActiveEditor);
        if (editor != null && event.getMedia() instanceof RTImage) {
            EventBus.getDefault().removeStickyEvent(event);
            editor.insertImage((RTImage) event.getMedia());
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(ACTIVE_EDITOR, mActiveEditor);
    }

    public void onDestroy(boolean isSaved) {
        EventBus.getDefault().unregister(this);
        mEditors.clear();
        mToolbars.clear();
    }
}
