/*
 * Dagger Android injector for EscrowPacketFragment, with a nested factory type for building it.
 */
package vn.garlano.sellerwallet.data.ui.escrows.packet;

import dagger.android.AndroidInjector;

public interface EscrowPacketSubcomponent extends AndroidInjector<EscrowPacketFragment> {

    interface Builder extends AndroidInjector.Factory<EscrowPacketFragment> {}
}
