/*
 * Dagger injector for ResultFragment, with a factory that builds one for each fragment instance.
 */
package vn.garlano.sellerwallet.data.ui.result;

import dagger.android.AndroidInjector;

public interface ResultFragmentSubcomponent extends AndroidInjector<ResultFragment> {

    interface Factory extends AndroidInjector.Factory<ResultFragment> {
    }
}
