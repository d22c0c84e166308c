/*
 * Ids that generated bindings accept in setVariable to choose which layout variable to set. The
 * generated binding classes use the same numbers, so the values must match them: editing one here
 * makes that binding set the wrong variable.
 */
package vn.garlano.sellerwallet;

/**
 * Binding variable ids of the wallet's layouts, as the data-binding generator numbers them: _all is
 * 0 and the variables follow in name order.
 */
public class BR {
  /**
   * Data binding uses 0 as the property id meaning that every property of an observable changed.
   */
  public static final int _all = 0;

  /**
   * Ids run from 1 in name order: accountInfo comes before accountInfoModel because it is a prefix
   * of it.
   */
  public static final int accountInfo = 1;

  public static final int accountInfoModel = 2;

  public static final int activity = 3;

  public static final int alert = 4;

  public static final int all = 5;

  public static final int asItem = 6;

  public static final int changeEmailHandler = 7;

  public static final int checked = 8;

  public static final int details = 9;

  public static final int empty = 10;

  public static final int enabledFlag = 11;

  public static final int escrowHandler = 12;

  public static final int escrowPacket = 13;

  public static final int expanded = 14;

  public static final int filter = 15;

  public static final int filterHandler = 16;

  public static final int flag = 17;

  public static final int handler = 18;

  public static final int homeItem = 19;

  public static final int homeViewModel = 20;

  public static final int isEmpty = 21;

  public static final int isOffline = 22;

  public static final int isTopup = 23;

  public static final int item = 24;

  public static final int listener = 25;

  public static final int manager = 26;

  public static final int message = 27;

  public static final int packet = 28;

  public static final int packetViewModel = 29;

  public static final int phoneHandler = 30;

  public static final int presenter = 31;

  public static final int result = 32;

  /**
   * The order is by character code, so sInfo (capital I) sorts after result and before selected
   * (lowercase e).
   */
  public static final int sInfo = 33;

  public static final int selected = 34;

  public static final int shopInfo = 35;

  public static final int showBanner = 36;

  public static final int showEmpty = 37;

  public static final int showError = 38;

  public static final int showLoading = 39;

  public static final int state = 40;

  public static final int suggestedAmounts = 41;

  public static final int text = 42;

  public static final int topupHandler = 43;

  public static final int transaction = 44;

  public static final int viewModel = 45;

  public static final int walletInfo = 46;
}
