/*
 * Static helpers that assign the sheet's two injected public fields directly, the preferences
 * under the name keyboardHelper and the view model factory.
 */
package vn.garlano.sellerwallet.data.ui.link_evrevex;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;

public final class LinkEvrevexBottomSheetInjector {

    public static void injectKeyboardHelper(LinkEvrevexBottomSheet fragment, EvrevexPreferences keyboardHelper) {
        fragment.keyboardHelper = keyboardHelper;
    }

    public static void injectViewModelFactory(LinkEvrevexBottomSheet fragment, ViewModelFactory factory) {
        fragment.viewModelFactory = factory;
    }
}
