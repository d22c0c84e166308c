/*
 * Holds one WalletLauncher in a static field behind a singleton INSTANCE; the setter replaces it
 * process-wide and the getter returns the last value set, or null before any set.
 */
package com.garlano.seller.baseui;

import vn.garlano.sellerwallet.data.WalletLauncher;

public final class SellerWalletClientInformation {
    public static final SellerWalletClientInformation INSTANCE;
   private static WalletLauncher sellerWalletClient;

   private SellerWalletClientInformation() {
   }

   public final WalletLauncher getSellerWalletClient() {
      return sellerWalletClient;
   }

   public final void setSellerWalletClient(WalletLauncher sellerWalletClient) {
      SellerWalletClientInformation.sellerWalletClient = sellerWalletClient;
   }

   static {
      INSTANCE = new SellerWalletClientInformation();
   }

}
