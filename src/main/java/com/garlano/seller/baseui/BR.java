/*
 * Integer ids for the variables and bindable properties used by this module's data-binding layouts
 * and observable models, passed to calls such as setVariable and notifyPropertyChanged. The ids
 * run from 1 upward in ASCII order of the names, with no two constants sharing a value. Adding a
 * name shifts every id that sorts after it, so code refers to the constants, since stored numbers
 * go stale when a rebuild renumbers them.
 */
package com.garlano.seller.baseui;

public class BR {
  /**
   * Uppercase sorts before lowercase in ASCII, so HomeListener and HomeViewModel take 1 and 2
   * ahead of every lowercase name.
   */
  public static final int HomeListener = 1;

  public static final int HomeViewModel = 2;

  /**
   * 0 is reserved for _all, outside the name order; a change notification with this id tells
   * observers that every property changed.
   */
  public static final int _all = 0;

  public static final int accountInfoListener = 3;

  public static final int addVideoHandler = 4;

  public static final int alertDialogHandler = 5;

  public static final int alertDialogListener = 6;

  public static final int availableBalance = 7;

  public static final int btnApply = 8;

  public static final int btnWide = 9;

  public static final int canViewMore = 10;

  public static final int categoryObject = 11;

  public static final int changeEmailListener = 12;

  public static final int changeOTPPhoneHandler = 13;

  public static final int changeOtpPhoneViewModel = 14;

  public static final int chatDetailAdapter = 15;

  public static final int chatDetailItem = 16;

  public static final int chatMessageTopic = 17;

  public static final int checkAmountAvailable = 18;

  public static final int chooseVideoHandler = 19;

  public static final int confirmDialogListener = 20;

  public static final int confirmTimeRemain = 21;

  public static final int contentDialog = 22;

  public static final int createPasswordVM = 23;

  public static final int customAlertHandler = 24;

  public static final int escrowDetailListner = 25;

  public static final int escrowDialogListener = 26;

  public static final int escrowManagerListener = 27;

  public static final int escrowPacketListener = 28;

  public static final int fileSize = 29;

  public static final int fileTitle = 30;

  public static final int filterListener = 31;

  public static final int handlerHome = 32;

  public static final int homeHandler = 33;

  /**
   * Distinct from HomeViewModel at 2; the two names differ only in case but are separate variables
   * with separate ids.
   */
  public static final int homeViewModel = 34;

  public static final int imageUrl = 35;

  public static final int isConnected = 36;

  public static final int isEscrow = 37;

  public static final int isFilterEscrows = 38;

  public static final int isHaveData = 39;

  public static final int isHaveTrans = 40;

  public static final int isHide = 41;

  public static final int isHideChooseButton = 42;

  public static final int isLinkElWallet = 43;

  public static final int isShortcut = 44;

  public static final int isShowSearch = 45;

  public static final int isShowShadow = 46;

  public static final int isShowVoucherCode = 47;

  public static final int isSuccess = 48;

  public static final int isTopup = 49;

  public static final int isUpdateVideo = 50;

  public static final int isUpload = 51;

  public static final int isUploadingVideo = 52;

  public static final int itemAdapterObject = 53;

  public static final int itemListVideoHandler = 54;

  public static final int itemTransactionHistoryModelView = 55;

  public static final int itemTypeTransactionHistory = 56;

  public static final int labelBtn = 57;

  public static final int linkEvrevexHandler = 58;

  public static final int listHandler = 59;

  public static final int listSuggestBalance = 60;

  public static final int messageError = 61;

  public static final int multiUploadHandler = 62;

  public static final int note = 63;

  public static final int order = 64;

  public static final int orderNumber = 65;

  public static final int orderStatusBackground = 66;

  public static final int orderStatusName = 67;

  public static final int otpDialogHandler = 68;

  public static final int otpDialogViewModel = 69;

  public static final int packetObject = 70;

  public static final int percentUpload = 71;

  public static final int phoneNumberConfirmVM = 72;

  public static final int phoneOtpListener = 73;

  public static final int phoneOtpViewModel = 74;

  public static final int playHandler = 75;

  public static final int positionObject = 76;

  public static final int postOffice = 77;

  public static final int product = 78;

  public static final int productCount = 79;

  /**
   * product, productCount, productCountStr and productCountText run 78 to 81, because a name that
   * is a prefix of another sorts first.
   */
  public static final int productCountStr = 80;

  public static final int productCountText = 81;

  public static final int productPrice = 82;

  public static final int recordObject = 83;

  public static final int resultHandler = 84;

  public static final int resultObject = 85;

  public static final int sddsMediumBtnIconAndLabel = 86;

  public static final int searching = 87;

  public static final int shareViewModel = 88;

  public static final int shipmentStatus = 89;

  /**
   * shopInfoObj and shopInfoObject are two separate variables with adjacent ids 90 and 91, not
   * aliases of one another.
   */
  public static final int shopInfoObj = 90;

  public static final int shopInfoObject = 91;

  public static final int shopName = 92;

  public static final int signUpVM = 93;

  /**
   * src sorts after signUpVM at 93 and before storageViewHandler at 95, comparing r against i and
   * t.
   */
  public static final int src = 94;

  public static final int storageViewHandler = 95;

  public static final int stringDescription = 96;

  public static final int stringNote = 97;

  public static final int textBalanceSuggest = 98;

  public static final int textColorId = 99;

  public static final int timeText = 100;

  public static final int title = 101;

  public static final int titleBtn = 102;

  public static final int titleDialog = 103;

  /**
   * Both topUp names, 104 and 105, come before topupHandler at 106 since uppercase U precedes
   * lowercase u.
   */
  public static final int topUpConfirmTransactionViewModel = 104;

  public static final int topUpInputMoneyViewModel = 105;

  public static final int topupHandler = 106;

  public static final int transactionDetailsListener = 107;

  public static final int transactionHistoryFlatteningModelView = 108;

  public static final int transactionHistoryViewModel = 109;

  public static final int transactionObject = 110;

  public static final int transactionStatusModelView = 111;

  public static final int utils = 112;

  /**
   * verificationAccountViewModel precedes verifyEmailAccountVM because i sorts before y at the
   * first differing character.
   */
  public static final int verificationAccountViewModel = 113;

  public static final int verifyEmailAccountVM = 114;

  public static final int verifyPhoneNumberVM = 115;

  public static final int videoChooseObject = 116;

  public static final int walletBalanceDetailInformationModelView = 117;

  public static final int walletBalanceInformationVM = 118;

  public static final int walletInfoObj = 119;

  public static final int walletInfoObject = 120;

  public static final int walletLinkInformationItem = 121;

  public static final int walletLinkItem = 122;

  public static final int walletLinkedListVM = 123;

  public static final int warning = 124;

  public static final int webViewVM = 125;

  public static final int withDrawConfirmTransactionViewModel = 126;

  /**
   * Highest id, 127; together with _all the class defines 128 consecutive ids from 0 through 127.
   */
  public static final int withDrawInputMoneyViewModel = 127;
}
