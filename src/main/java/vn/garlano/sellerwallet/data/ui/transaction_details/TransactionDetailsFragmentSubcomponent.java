/*
 * Dagger Android subcomponent that injects TransactionDetailsFragment; its nested Builder serves
 * as that injector's factory.
 */
package vn.garlano.sellerwallet.data.ui.transaction_details;

import dagger.android.AndroidInjector;

public interface TransactionDetailsFragmentSubcomponent extends AndroidInjector<TransactionDetailsFragment> {
    interface Builder extends AndroidInjector.Factory<TransactionDetailsFragment> {
    }
}
