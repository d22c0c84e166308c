/*
 * Dagger AndroidInjector for TransactionHistoryFragment, with a Builder acting as the factory that
 * creates the injector.
 */
package vn.garlano.sellerwallet.data.ui.transaction_history;

import dagger.android.AndroidInjector;

public interface TransactionHistoryFragmentSubcomponent extends AndroidInjector<TransactionHistoryFragment> {

    interface Builder extends AndroidInjector.Factory<TransactionHistoryFragment> { }
}
