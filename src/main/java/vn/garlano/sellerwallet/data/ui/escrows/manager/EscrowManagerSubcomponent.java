/*
 * Dagger Android subcomponent that injects EscrowManagerFragment, created through its nested
 * Builder factory.
 */
package vn.garlano.sellerwallet.data.ui.escrows.manager;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EscrowManagerSubcomponent extends AndroidInjector<EscrowManagerFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<EscrowManagerFragment> {
    }
}
