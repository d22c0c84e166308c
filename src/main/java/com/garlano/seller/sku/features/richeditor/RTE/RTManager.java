/*
 * Extends the library's rich-text manager so that link creation and image picking go through this
 * app's own dialog and fragment. onCreateLink saves the focused editor's selection in
 * mLinkSelection. When LinkDialogFragment later posts a LinkEvent on the main thread,
 * onEventMainThread removes the dialog by tag and, for a confirmed event, replaces the saved range
 * with the link text and applies the link effect. The parent's private editor map and
 * active-editor id, and the editor's private getSelection, are reached by reflection, so these
 * steps depend on those member names existing.
 */
package com.garlano.seller.sku.features.richeditor.RTE;

import android.os.Bundle;
import android.widget.EditText;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.effects.Effects;
import com.onegravity.rteditor.utils.Selection;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.sku.features.richeditor.RTE.link.LinkDialogFragment;
import com.garlano.seller.sku.features.richeditor.RichEditorFragment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * An adapter class for RTManager (in rte-lib) so we can work with processing
 * links and pickImage via local resources
 */
public class RTManager extends com.onegravity.rteditor.RTManager {

    // extra tag fragment id for link dialog
    private static final String ID_01_LINK_FRAGMENT = "ID_01_LINK_FRAGMENT";

    /**
     * Receives image-pick requests in onPickImage.
     */
    private final RichEditorFragment richEditorFragment;
    /**
     * Kept so that a finished link dialog can be removed by the tag its event carries.
     */
    private final com.onegravity.rteditor.api.RTApi rtApi;

    // local selection info
    private Selection mLinkSelection;


    public RTManager(com.onegravity.rteditor.api.RTApi rtApi, RichEditorFragment richEditorFragment, Bundle savedInstanceState) {
        super(rtApi, savedInstanceState);

        this.rtApi = rtApi;
        this.richEditorFragment = richEditorFragment;
    }

    // get active editor in fragment
    private RTEditText getActiveEditor() {
        // Reads the parent's private editor map with an unchecked cast; a null result, because the
        // field is missing or unreadable, makes the method return null.
        final Map<Integer, RTEditText> mEditors = (Map<Integer, RTEditText>) getParentPrivateObject("mEditors");
        if (mEditors == null) return null;

        RTEditText activeEditor = null;
        // The first editor in map iteration order that holds focus wins; if none is focused the
        // result stays null.
        for (final RTEditText e : mEditors.values())
            if (e.hasFocus()) {
                activeEditor = e;
                break;
            }

        return activeEditor;
    }

    // reads a private field of the parent class by reflection
    private Object getParentPrivateObject(final String name) {
        Object value = null;

        try {
            // The lookup is on the library class itself, not getClass(), because getDeclaredField
            // sees only fields declared by that exact class. On failure the error is logged and
            // null is returned.
            final Field f = com.onegravity.rteditor.RTManager.class.getDeclaredField(name);
            f.setAccessible(true);
            value = f.get(this);
        } catch (NoSuchFieldException e) {
            Logger.error("================" + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger.error("================" + e.getMessage());
            e.printStackTrace();
        }

        return value;
    }

    // writes a private field of the parent class by reflection
    private void setParentPrivateObject(final String name, final Object value) {
        try {
            // Failures only print a stack trace, so a missing field leaves the parent state
            // unchanged without any other signal.
            final Field f = com.onegravity.rteditor.RTManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(this, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // process when user choose to create new link
    @Override
    public void onCreateLink() {
        // The superclass runs first. Afterwards the focused editor's current range is read through
        // its private getSelection and kept until the dialog result arrives. With no focused
        // editor, mLinkSelection keeps its previous value.
        super.onCreateLink();

        try {
            final Method m = RTEditText.class.getDeclaredMethod("getSelection");
            m.setAccessible(true);
            final RTEditText activeEditor = getActiveEditor();
            if (activeEditor != null) mLinkSelection = (Selection) m.invoke(activeEditor);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    // process when receiving event from the LinkDialogFragment
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LinkDialogFragment.LinkEvent event) {
        final String tag = event.getTag();
        // The fragment is removed for every event, cancelled or not, so both confirm and cancel
        // close the dialog.
        rtApi.removeFragment(tag);

        // process when user tap to confirm creating new link
        if (!event.isCancelled() && ID_01_LINK_FRAGMENT.equals(tag)) {
            final RTEditText activeEditor = getActiveEditor();
            if (activeEditor != null) {
                String address = null;
                final LinkDialogFragment.LinkData data = event.getData();
                // An event without data, or with empty text or address, skips the text change and
                // leaves address null, so applyEffect below still runs with a null address.
                if (data != null && data.isValid()) {
                    // The saved range is reused only if it still fits the current text. If nothing
                    // was saved, or the text has shrunk below its end, a Selection built from the
                    // editor is used instead.
                    final Selection selection = (mLinkSelection != null && mLinkSelection.end() <= activeEditor.length())
                            ? mLinkSelection : new Selection(activeEditor);

                    // create new link
                    final String text = data.getText();
                    // Example: with a saved range of 4..9 and text "shop", five characters are
                    // replaced by four, and the selection becomes 4..8, so the link effect covers
                    // exactly the inserted text.
                    activeEditor.getText().replace(selection.start(), selection.end(), text);
                    activeEditor.setSelection(selection.start(), selection.start() + text.length());
                    address = data.getAddress();
                }

                // apply new link style
                activeEditor.applyEffect(Effects.LINK, address);
            }
        }
    }

    /**
     * The fragment handles the picking. Afterwards the focused editor's view id is written into
     * the parent's private mActiveEditor, so the parent's own state points at that editor; with no
     * focused editor only an error is logged.
     */
    @Override
    public void onPickImage() {
        richEditorFragment.onAddImageClicked();

        final EditText activeEditor = getActiveEditor();
        if (activeEditor != null) {
            final int id = activeEditor.getId();
            setParentPrivateObject("mActiveEditor", id);
        } else
            Logger.error("editor is null, cannot do anything");
    }
}
