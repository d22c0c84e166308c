/*
 * Maps this module's five data-binding layouts to their binding classes and resolves binding ids
 * to names. getDataBinder turns a layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected "layout/<name>_0"
 * string, and constructs the binding. getLayoutId goes the other way, from such a tag to the
 * resource id, through LayoutIdLookup. Layouts not listed here yield null or 0, and
 * collectDependencies returns the mappers of the modules this one builds on. All lookup tables are
 * filled in static initializers and only read afterwards.
 */
package com.garlano.selleroauth;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.garlano.sdds_component.SddsComponentDataBinderMapper;
import com.garlano.selleroauth.databinding.CreatePasswordBinding;
import com.garlano.selleroauth.databinding.FragmentVerifyEmailAccountBinding;
import com.garlano.selleroauth.databinding.FragmentVerifyPhoneNumberBinding;
import com.garlano.selleroauth.databinding.FragmentWebViewBinding;
import com.garlano.selleroauth.databinding.PhoneNumberBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SellerOauthDataBinderMapper extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout id does not belong to this module.
   */
  private static final int LAYOUT_FRAGMENTCREATEPASSWORD = 1;

  private static final int LAYOUT_FRAGMENTSIGNUPAUTHENTICATION = 2;

  private static final int LAYOUT_FRAGMENTVERIFYEMAILACCOUNT = 3;

  private static final int LAYOUT_FRAGMENTVERIFYPHONENUMBER = 4;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 5;

  /**
   * Keys are layout resource ids, and values are the constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_password, LAYOUT_FRAGMENTCREATEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up_authentication, LAYOUT_FRAGMENTSIGNUPAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_email_account, LAYOUT_FRAGMENTVERIFYEMAILACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_phone_number, LAYOUT_FRAGMENTVERIFYPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_web_view maps to 5, while an id from another module maps to 0 and
    // falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A bound layout carries a tag on its root, so an untagged view is an error rather than an
      // unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only its own layout's tag with the _0 suffix and throws
        // IllegalArgumentException otherwise. Note that fragment_create_password yields
        // CreatePasswordBinding and fragment_sign_up_authentication yields PhoneNumberBinding.
        case  LAYOUT_FRAGMENTCREATEPASSWORD: {
          if ("layout/fragment_create_password_0".equals(tag)) {
            return new CreatePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPAUTHENTICATION: {
          if ("layout/fragment_sign_up_authentication_0".equals(tag)) {
            return new PhoneNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYEMAILACCOUNT: {
          if ("layout/fragment_verify_email_account_0".equals(tag)) {
            return new FragmentVerifyEmailAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_email_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFYPHONENUMBER: {
          if ("layout/fragment_verify_phone_number_0".equals(tag)) {
            return new FragmentVerifyPhoneNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_phone_number is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.LAYOUT_ID_MAP.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Variant for layouts whose root is several views; only the first view's tag is checked. No
    // layout here has a case in the switch, so a known layout with a tagged first view still
    // yields null, while an untagged one throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the three mappers added: the base adapters DataBinderMapperImpl,
    // SddsComponentDataBinderMapper and the baseui DataBinderMapperImpl.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new DataBinderMapperImpl());
    result.add(new SddsComponentDataBinderMapper());
    result.add(new com.garlano.seller.baseui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id outside 0 to 107.
    return BrIdLookup.BR_NAMES.get(id);
  }

  /**
   * A nested holder, so the table is built only when convertBrIdToString is first called.
   */
  private static class BrIdLookup {
    /**
     * Ids run without gaps from 0 to 107, giving 108 entries.
     */
    static final SparseArray<String> BR_NAMES = new SparseArray<String>(108);

    static {
      // Id 0 is data binding's "_all" entry, used when every property changes at once.
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(1, "HomeListener");
      BR_NAMES.put(2, "HomeViewModel");
      BR_NAMES.put(3, "accountInfoListener");
      BR_NAMES.put(4, "addVideoHandler");
      BR_NAMES.put(5, "alertDialogHandler");
      BR_NAMES.put(6, "alertDialogListener");
      BR_NAMES.put(7, "availableBalance");
      BR_NAMES.put(8, "btnApply");
      BR_NAMES.put(9, "btnWide");
      BR_NAMES.put(10, "categoryObject");
      BR_NAMES.put(11, "changeEmailListener");
      BR_NAMES.put(12, "changeOTPPhoneHandler");
      BR_NAMES.put(13, "changeOtpPhoneViewModel");
      BR_NAMES.put(14, "checkAmountAvailable");
      BR_NAMES.put(15, "chooseVideoHandler");
      BR_NAMES.put(16, "confirmDialogListener");
      BR_NAMES.put(17, "contentDialog");
      BR_NAMES.put(18, "createPasswordVM");
      BR_NAMES.put(19, "customAlertHandler");
      BR_NAMES.put(20, "escrowDetailListner");
      BR_NAMES.put(21, "escrowDialogListener");
      BR_NAMES.put(22, "escrowManagerListener");
      BR_NAMES.put(23, "escrowPacketListener");
      BR_NAMES.put(24, "fileSize");
      BR_NAMES.put(25, "fileTitle");
      BR_NAMES.put(26, "filterListener");
      BR_NAMES.put(27, "handlerHome");
      BR_NAMES.put(28, "homeHandler");
      BR_NAMES.put(29, "homeViewModel");
      BR_NAMES.put(30, "imageUrl");
      BR_NAMES.put(31, "isConnected");
      BR_NAMES.put(32, "isEscrow");
      BR_NAMES.put(33, "isFilterEscrows");
      BR_NAMES.put(34, "isHaveData");
      BR_NAMES.put(35, "isHaveTrans");
      BR_NAMES.put(36, "isHide");
      BR_NAMES.put(37, "isHideChooseButton");
      BR_NAMES.put(38, "isLinkElWallet");
      BR_NAMES.put(39, "isShortcut");
      BR_NAMES.put(40, "isShowSearch");
      BR_NAMES.put(41, "isShowShadow");
      BR_NAMES.put(42, "isShowVoucherCode");
      BR_NAMES.put(43, "isSuccess");
      BR_NAMES.put(44, "isTopup");
      BR_NAMES.put(45, "isUpdateVideo");
      BR_NAMES.put(46, "isUpload");
      BR_NAMES.put(47, "isUploadingVideo");
      BR_NAMES.put(48, "itemAdapterObject");
      BR_NAMES.put(49, "itemListVideoHandler");
      BR_NAMES.put(50, "itemTransactionHistoryModelView");
      BR_NAMES.put(51, "itemTypeTransactionHistory");
      BR_NAMES.put(52, "labelBtn");
      BR_NAMES.put(53, "linkEvrevexHandler");
      BR_NAMES.put(54, "listHandler");
      BR_NAMES.put(55, "listSuggestBalance");
      BR_NAMES.put(56, "messageError");
      BR_NAMES.put(57, "multiUploadHandler");
      BR_NAMES.put(58, "otpDialogHandler");
      BR_NAMES.put(59, "otpDialogViewModel");
      BR_NAMES.put(60, "packetObject");
      BR_NAMES.put(61, "percentUpload");
      BR_NAMES.put(62, "phoneNumberConfirmVM");
      BR_NAMES.put(63, "phoneOtpListener");
      BR_NAMES.put(64, "phoneOtpViewModel");
      BR_NAMES.put(65, "playHandler");
      BR_NAMES.put(66, "positionObject");
      BR_NAMES.put(67, "recordObject");
      BR_NAMES.put(68, "resultHandler");
      BR_NAMES.put(69, "resultObject");
      BR_NAMES.put(70, "sddsMediumBtnIconAndLabel");
      BR_NAMES.put(71, "searching");
      BR_NAMES.put(72, "shareViewModel");
      BR_NAMES.put(73, "shopInfoObj");
      BR_NAMES.put(74, "shopInfoObject");
      BR_NAMES.put(75, "shopName");
      BR_NAMES.put(76, "signUpVM");
      BR_NAMES.put(77, "src");
      BR_NAMES.put(78, "storageViewHandler");
      BR_NAMES.put(79, "stringDescription");
      BR_NAMES.put(80, "stringNote");
      BR_NAMES.put(81, "textBalanceSuggest");
      BR_NAMES.put(82, "title");
      BR_NAMES.put(83, "titleBtn");
      BR_NAMES.put(84, "titleDialog");
      BR_NAMES.put(85, "topUpConfirmTransactionViewModel");
      BR_NAMES.put(86, "topUpInputMoneyViewModel");
      BR_NAMES.put(87, "topupHandler");
      BR_NAMES.put(88, "transactionDetailsListener");
      BR_NAMES.put(89, "transactionHistoryFlatteningModelView");
      BR_NAMES.put(90, "transactionHistoryViewModel");
      BR_NAMES.put(91, "transactionObject");
      BR_NAMES.put(92, "transactionStatusModelView");
      BR_NAMES.put(93, "utils");
      BR_NAMES.put(94, "verificationAccountViewModel");
      BR_NAMES.put(95, "verifyEmailAccountVM");
      BR_NAMES.put(96, "verifyPhoneNumberVM");
      BR_NAMES.put(97, "videoChooseObject");
      BR_NAMES.put(98, "walletBalanceDetailInformationModelView");
      BR_NAMES.put(99, "walletBalanceInformationVM");
      BR_NAMES.put(100, "walletInfoObj");
      BR_NAMES.put(101, "walletInfoObject");
      BR_NAMES.put(102, "walletLinkInformationItem");
      BR_NAMES.put(103, "walletLinkItem");
      BR_NAMES.put(104, "walletLinkedListVM");
      BR_NAMES.put(105, "webViewVM");
      BR_NAMES.put(106, "withDrawConfirmTransactionViewModel");
      BR_NAMES.put(107, "withDrawInputMoneyViewModel");
    }
  }

  /**
   * The inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag. For example,
   * "layout/fragment_web_view_0" gives R.layout.fragment_web_view, which getDataBinder then maps
   * to 5 and FragmentWebViewBinding. It is also a nested holder, built on the first call to
   * getLayoutId with a non-null tag.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> LAYOUT_ID_MAP = new HashMap<String, Integer>(5);

    static {
      LAYOUT_ID_MAP.put("layout/fragment_create_password_0", R.layout.fragment_create_password);
      LAYOUT_ID_MAP.put("layout/fragment_sign_up_authentication_0", R.layout.fragment_sign_up_authentication);
      LAYOUT_ID_MAP.put("layout/fragment_verify_email_account_0", R.layout.fragment_verify_email_account);
      LAYOUT_ID_MAP.put("layout/fragment_verify_phone_number_0", R.layout.fragment_verify_phone_number);
      LAYOUT_ID_MAP.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
    }
  }
}
