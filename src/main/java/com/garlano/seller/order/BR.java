package com.garlano.seller.order;

/**
 * Binding variable ids of the order layouts: the app's ids (com.garlano.seller.baseui.BR), plus
 * the two variables that only order layouts declare.
 */
public class BR extends com.garlano.seller.baseui.BR {
  public static final int item = 128;

  public static final int sellerNote = 129;
}
