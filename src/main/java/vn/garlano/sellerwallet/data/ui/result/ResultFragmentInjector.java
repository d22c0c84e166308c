/*
 * Writes a ViewModelFactory into a ResultFragment's public field, which onCreate later uses to
 * obtain the shared view model.
 */
package vn.garlano.sellerwallet.data.ui.result;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class ResultFragmentInjector {

    public static void injectViewModelFactory(ResultFragment fragment,
                                              ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

}
