/*
 * Resolves inflated views of this module's two data-bound layouts to their generated binding
 * classes. INTERNAL_LAYOUT_ID_LOOKUP first turns a resource layout id into a small local index.
 * The view's root tag, which must read layout/<name>_0, then picks the binding constructor.
 * getLayoutId runs the reverse direction from tag to resource id, and convertBrIdToString turns a
 * variable id into its name; collectDependencies returns the further mappers to consult.
 */
package com.garlano.seller.baseui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.seller.baseui.databinding.ActivityForgotPasswordBindingImpl;
import com.garlano.seller.baseui.databinding.DialogPolicyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray reports 0 for an absent key, so 0 can mean a
   * layout this mapper does not own.
   */
  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 1;

  private static final int LAYOUT_DIALOGPOLICY = 2;

  /**
   * Capacity 2 matches the two layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_policy, 2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.dialog_policy gives 2, while a layout from another module gives 0 and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check runs before the switch, so a view of a known layout without a tag throws
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          // Only the _0 tag is accepted; any other tag on this layout, such as one ending _1,
          // throws IllegalArgumentException naming the received tag.
          if("layout/activity_forgot_password_0".equals(tag)) {
            return new  ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPOLICY: {
          if("layout/dialog_policy_0".equals(tag)) {
            return new  DialogPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_policy is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example layout/dialog_policy_0 yields R.layout.dialog_policy, while an unregistered tag
    // finds no entry and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, such as 103 or any negative id, so the
    // result can be null rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The wallet and video SDK mappers are not listed here: the root mapper
    // (androidx.databinding.DataBinderMapperImpl) adds them by name once they are built.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // A new instance of each dependency mapper is created on every call, base adapters first and
    // then the component mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlano.sdds_component.SddsComponentDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup or tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; with no cases in the switch, a registered layout
      // returns null if that tag is present and throws if it is missing.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Lazily holds the id-to-name table for convertBrIdToString; the nested class is loaded on first
   * use, so the table is built only then.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 103 matches the entries put below, ids 0 through 102, each mapped to one variable
     * name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(103);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "HomeListener");
      sKeys.put(2, "HomeViewModel");
      sKeys.put(3, "accountInfoListener");
      sKeys.put(4, "addVideoHandler");
      sKeys.put(5, "alertDialogHandler");
      sKeys.put(6, "alertDialogListener");
      sKeys.put(7, "availableBalance");
      sKeys.put(8, "btnApply");
      sKeys.put(9, "btnWide");
      sKeys.put(10, "categoryObject");
      sKeys.put(11, "changeEmailListener");
      sKeys.put(12, "changeOTPPhoneHandler");
      sKeys.put(13, "changeOtpPhoneViewModel");
      sKeys.put(14, "checkAmountAvailable");
      sKeys.put(15, "chooseVideoHandler");
      sKeys.put(16, "confirmDialogListener");
      sKeys.put(17, "contentDialog");
      sKeys.put(18, "customAlertHandler");
      sKeys.put(19, "escrowDetailListner");
      sKeys.put(20, "escrowDialogListener");
      sKeys.put(21, "escrowManagerListener");
      sKeys.put(22, "escrowPacketListener");
      sKeys.put(23, "fileSize");
      sKeys.put(24, "fileTitle");
      sKeys.put(25, "filterListener");
      sKeys.put(26, "handlerHome");
      sKeys.put(27, "homeHandler");
      sKeys.put(28, "homeViewModel");
      sKeys.put(29, "imageUrl");
      sKeys.put(30, "isConnected");
      sKeys.put(31, "isEscrow");
      sKeys.put(32, "isFilterEscrows");
      sKeys.put(33, "isHaveData");
      sKeys.put(34, "isHaveTrans");
      sKeys.put(35, "isHide");
      sKeys.put(36, "isHideChooseButton");
      sKeys.put(37, "isLinkElWallet");
      sKeys.put(38, "isShortcut");
      sKeys.put(39, "isShowSearch");
      sKeys.put(40, "isShowShadow");
      sKeys.put(41, "isShowVoucherCode");
      sKeys.put(42, "isSuccess");
      sKeys.put(43, "isTopup");
      sKeys.put(44, "isUpdateVideo");
      sKeys.put(45, "isUpload");
      sKeys.put(46, "isUploadingVideo");
      sKeys.put(47, "itemAdapterObject");
      sKeys.put(48, "itemListVideoHandler");
      sKeys.put(49, "itemTransactionHistoryModelView");
      sKeys.put(50, "itemTypeTransactionHistory");
      sKeys.put(51, "labelBtn");
      sKeys.put(52, "linkEvrevexHandler");
      sKeys.put(53, "listHandler");
      sKeys.put(54, "listSuggestBalance");
      sKeys.put(55, "messageError");
      sKeys.put(56, "multiUploadHandler");
      sKeys.put(57, "otpDialogHandler");
      sKeys.put(58, "otpDialogViewModel");
      sKeys.put(59, "packetObject");
      sKeys.put(60, "percentUpload");
      sKeys.put(61, "phoneNumberConfirmVM");
      sKeys.put(62, "phoneOtpListener");
      sKeys.put(63, "phoneOtpViewModel");
      sKeys.put(64, "playHandler");
      sKeys.put(65, "positionObject");
      sKeys.put(66, "recordObject");
      sKeys.put(67, "resultHandler");
      sKeys.put(68, "resultObject");
      sKeys.put(69, "sddsMediumBtnIconAndLabel");
      sKeys.put(70, "searching");
      sKeys.put(71, "shareViewModel");
      sKeys.put(72, "shopInfoObj");
      sKeys.put(73, "shopInfoObject");
      sKeys.put(74, "shopName");
      sKeys.put(75, "src");
      sKeys.put(76, "storageViewHandler");
      sKeys.put(77, "stringDescription");
      sKeys.put(78, "stringNote");
      sKeys.put(79, "textBalanceSuggest");
      sKeys.put(80, "title");
      sKeys.put(81, "titleBtn");
      sKeys.put(82, "titleDialog");
      sKeys.put(83, "topUpConfirmTransactionViewModel");
      sKeys.put(84, "topUpInputMoneyViewModel");
      sKeys.put(85, "topupHandler");
      sKeys.put(86, "transactionDetailsListener");
      sKeys.put(87, "transactionHistoryFlatteningModelView");
      sKeys.put(88, "transactionHistoryViewModel");
      sKeys.put(89, "transactionObject");
      sKeys.put(90, "transactionStatusModelView");
      sKeys.put(91, "utils");
      sKeys.put(92, "verificationAccountViewModel");
      sKeys.put(93, "videoChooseObject");
      sKeys.put(94, "walletBalanceDetailInformationModelView");
      sKeys.put(95, "walletBalanceInformationVM");
      sKeys.put(96, "walletInfoObj");
      sKeys.put(97, "walletInfoObject");
      sKeys.put(98, "walletLinkInformationItem");
      sKeys.put(99, "walletLinkItem");
      sKeys.put(100, "walletLinkedListVM");
      sKeys.put(101, "withDrawConfirmTransactionViewModel");
      sKeys.put(102, "withDrawInputMoneyViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the root tags the two layouts carry and values their resource ids, the reverse of
     * the tag checks in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_forgot_password_0", com.garlano.seller.baseui.R.layout.activity_forgot_password);
      sKeys.put("layout/dialog_policy_0", com.garlano.seller.baseui.R.layout.dialog_policy);
    }
  }
}
