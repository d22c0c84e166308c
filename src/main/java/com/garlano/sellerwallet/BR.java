package com.garlano.sellerwallet;

/**
 * Binding variable ids of the wallet's layouts, as the data-binding generator numbers them: _all is
 * 0 and the variables follow in name order.
 */
public class BR {
  public static final int _all = 0;

  public static final int amount = 1;

  public static final int historyItemModel = 2;

  public static final int historyModel = 3;

  public static final int historyViewModel = 4;

  public static final int item = 5;

  public static final int itemTransactionHistoryModelView = 6;

  public static final int model = 7;

  public static final int modelView = 8;

  public static final int phoneViewModel = 9;

  public static final int transactionHistoryFlatteningModelView = 10;

  public static final int transactionHistoryViewModel = 11;

  public static final int transactionStatus = 12;

  public static final int viewModel = 13;

}
