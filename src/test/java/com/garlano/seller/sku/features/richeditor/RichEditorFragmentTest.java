package com.garlano.seller.sku.features.richeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.sku.R;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.api.format.RTFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The product description editor, hosted as the router creates its pages (until MasterActivity
 * builds: in a plain FragmentActivity with the "text" argument): it loads the description, opens
 * its link dialog on the selected words (which refuses links off the shop's site), and hands the
 * HTML back on Done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RichEditorFragmentTest {

    /** Opens the editor on a short description, as the product page does. */
    private static RichEditorFragment open(PageNavigator router) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RichEditorFragment page = new RichEditorFragment();
        page.setRouter(router);
        Bundle args = new Bundle();
        args.putString("text", "<p>Áo thun cotton</p>");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    @Test
    public void loadsTheDescriptionRefusesForeignLinksAndHandsTheHtmlBack() {
        List<Object[]> backs = new ArrayList<>();
        PageNavigator router = (PageNavigator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PageNavigator.class}, (proxy, method, args) -> {
                    if (method.getName().equals("back") && args != null && args.length == 2) backs.add(args);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        RichEditorFragment page = open(router);
        FragmentActivity host = page.requireActivity();

        RTEditText editor = page.requireView().findViewById(R.id.rtEditText);
        assertEquals("Áo thun cotton", editor.getText().toString().trim());

        // select "cotton", then the toolbar's link action opens the app's link dialog
        editor.requestFocus();
        editor.setSelection(8, 14);
        RTToolbar toolbar = page.requireView().findViewById(R.id.rte_toolbar);
        toolbar.getLinkButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("cotton", ((EditText) dialog.findViewById(R.id.linkText)).getText().toString());
        // only links to the shop's own site are taken: another address stays in the dialog, refused
        EditText address = dialog.findViewById(R.id.linkURL);
        address.setText("https://other.example/cotton");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(host.getString(R.string.invalid_url), String.valueOf(address.getError()));
        assertFalse(editor.getText(RTFormat.HTML).contains("<a "));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Done hands the description back as HTML
        editor.getText().insert(14, " 100%");
        page.getSActionBarAdapter().doneClicked();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("done_editing", backs.get(0)[0]);
        assertTrue(((Bundle) backs.get(0)[1]).getString("html").contains("cotton 100%</p>"));
    }

    @Test
    public void aLinkWithNoEditorFocusedDoesNothing() {
        PageNavigator router = (PageNavigator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PageNavigator.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        RichEditorFragment page = open(router);

        RTEditText editor = page.requireView().findViewById(R.id.rtEditText);
        editor.clearFocus();
        assertFalse(editor.hasFocus());
        RTToolbar toolbar = page.requireView().findViewById(R.id.rte_toolbar);
        toolbar.getLinkButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("Áo thun cotton", editor.getText().toString().trim());
    }
}
