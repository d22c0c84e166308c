/*
 * Writes the given factory into the fragment's public viewModelFactory field. This must happen
 * before the fragment's onCreate, which reads it.
 */
package vn.garlano.sellerwallet.data.ui.escrows.packet;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class PacketFragmentInjector {
  public static void injectViewModelFactory(EscrowPacketFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
