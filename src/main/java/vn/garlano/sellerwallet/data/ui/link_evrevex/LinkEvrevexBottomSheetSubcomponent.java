/*
 * Dagger AndroidInjector type for the sheet, with a Builder serving as its injector factory.
 */
package vn.garlano.sellerwallet.data.ui.link_evrevex;

import dagger.android.AndroidInjector;

public interface LinkEvrevexBottomSheetSubcomponent extends AndroidInjector<LinkEvrevexBottomSheet> {
    interface Builder extends AndroidInjector.Factory<LinkEvrevexBottomSheet> {

    }
}
