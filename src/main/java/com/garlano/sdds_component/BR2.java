package com.garlano.sdds_component;

/**
 * Binding variable ids of this module, written from the bindings that use them (no generated copy
 * was in the tree). The values follow SddsComponentDataBinderMapper's BrIdLookup (btnWide 1,
 * imageUrl 2, labelBtn 6, shopName 8); icon is not in that table and takes the next free id.
 */
public class BR2 {
  public static final int btnWideVariable = 1;

  public static final int imageUrlVariable = 2;

  public static final int labelBtnVariable = 6;

  public static final int shopName = 8;

  public static final int icon = 12;
}
