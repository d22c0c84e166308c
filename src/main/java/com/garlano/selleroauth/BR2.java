package com.garlano.selleroauth;

/**
 * Binding variable ids of sign-in's bindings (PhoneNumberBinding, CreatePasswordBinding), written
 * from the bindings that use them (no generated copy was in the tree). _all is 0, as in the
 * mapper's BrIdLookup; the two variables, not in that table, take the next free ids.
 */
public class BR2 {
  public static final int _all = 0;

  public static final int phoneViewModel = 108;

  public static final int registerViewModel = 109;
}
