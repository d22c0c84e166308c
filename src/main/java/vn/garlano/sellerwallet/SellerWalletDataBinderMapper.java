/*
 * Resolves data binding classes for this module's 44 layouts and turns binding variable ids back
 * into names, as an androidx DataBinderMapper. A framework layout id is first turned into a dense
 * local number from 1 to 44 through the layoutIds table. getDataBinder then switches on that
 * number, checks the root view's tag against the expected "layout/<name>_0" string and builds the
 * matching binding class. getLayoutId takes the reverse path, from a tag string to a framework
 * layout id, through LayoutIdLookup, and convertBrIdToString reads BrIdLookup. All state is
 * static, filled once in static initializers and only read afterwards, so the tables and the
 * switch must be kept in step by hand whenever a layout is added or removed.
 */
package vn.garlano.sellerwallet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.garlano.sellerwallet.binding.ActivityHomeBinding2;
import vn.garlano.sellerwallet.binding.AccountInfoBinding2;
import vn.garlano.sellerwallet.binding.AccountInfoBindingImpl;
import vn.garlano.sellerwallet.binding.AlertDialogBindingImpl;
import vn.garlano.sellerwallet.binding.CancelEscrowsDialogBindingImpl;
import vn.garlano.sellerwallet.binding.ChangeEmailBindingImpl;
import vn.garlano.sellerwallet.binding.ChangeOtpPhoneBindingImpl;
import vn.garlano.sellerwallet.binding.DialogConfirmBindingImpl;
import vn.garlano.sellerwallet.binding.DialogOtpBindingImpl;
import vn.garlano.sellerwallet.binding.EscrowDetailsBindingImpl;
import vn.garlano.sellerwallet.binding.EscrowManagerActionBindingImpl;
import vn.garlano.sellerwallet.binding.EscrowManagerItemBindingImpl;
import vn.garlano.sellerwallet.binding.EscrowPacketItemBindingImpl;
import vn.garlano.sellerwallet.binding.EscrowPagerBinding;
import vn.garlano.sellerwallet.binding.EscrowTextBindingImpl;
import vn.garlano.sellerwallet.binding.FragmentAccountInfoElinkLayBinding;
import vn.garlano.sellerwallet.binding.FragmentEscrowContractBinding;
import vn.garlano.sellerwallet.binding.FragmentEscrowManagerBindingImpl;
import vn.garlano.sellerwallet.binding.FragmentEscrowPacketListBinding;
import vn.garlano.sellerwallet.binding.FragmentNoConnectionBinding2;
import vn.garlano.sellerwallet.binding.FragmentTopupBindingImpl;
import vn.garlano.sellerwallet.binding.FragmentWebviewSellerWalletBindingImpl;
import vn.garlano.sellerwallet.binding.HomeChartBindingImpl;
import vn.garlano.sellerwallet.binding.HomeFragmentBindingImpl;
import vn.garlano.sellerwallet.binding.HomeHeaderBindingImpl;
import vn.garlano.sellerwallet.binding.HomeWalletBinding;
import vn.garlano.sellerwallet.binding.ItemAdapterTransHistoryBinding;
import vn.garlano.sellerwallet.binding.OtpDialogBinding;
import vn.garlano.sellerwallet.binding.OtpDialogBinding2;
import vn.garlano.sellerwallet.binding.ResultBinding2;
import vn.garlano.sellerwallet.binding.SectionTitleBindingImpl;
import vn.garlano.sellerwallet.binding.SellerFilterBindingImpl;
import vn.garlano.sellerwallet.binding.ShopInfoBinding;
import vn.garlano.sellerwallet.binding.ShopNameBinding;
import vn.garlano.sellerwallet.binding.TextItemBindingImpl;
import vn.garlano.sellerwallet.binding.TextItemBindingImpl2;
import vn.garlano.sellerwallet.binding.ToggleBinding;
import vn.garlano.sellerwallet.binding.ToastLayoutBindingImpl;
import vn.garlano.sellerwallet.binding.TransactionDetailsBindingImpl;
import vn.garlano.sellerwallet.binding.TransactionHistoryBindingImpl;
import vn.garlano.sellerwallet.binding.TransactionItemBinding3;
import vn.garlano.sellerwallet.binding.WalletDetailsItemBinding;
import vn.garlano.sellerwallet.binding.WalletDetailsItemBindingImpl;
import vn.garlano.sellerwallet.binding.WalletInfoBindingImpl;

/**
 * Maps this module's layouts and binding ids to their data binding classes.
 */
public class SellerWalletDataBinderMapper extends DataBinderMapper {
  /**
   * Holds no per-instance state, since every table the mapper reads is static, so any number of
   * instances behave the same.
   */
  public SellerWalletDataBinderMapper() {

  }

  /**
   * Names the mappers this module relies on; here that is only the androidx base adapters mapper,
   * so lookups this mapper cannot answer can be served by that one. A fresh list with a fresh
   * mapper is built on every call, and nothing is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps framework layout resource ids to local case numbers 1 to 44 for the switch in
   * getDataBinder. No entry is ever stored as 0, because SparseIntArray.get returns 0 for a
   * missing key and the callers read 0 as "not one of this module's layouts". The capacity of 44
   * equals the number of entries put below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(44);

  static {
    // Local numbers run without gaps from 1 to 44 in the alphabetical order of the layout names. A
    // new layout needs a new unused number here, a case with that number in getDataBinder and its
    // tag in LayoutIdLookup; without the case the switch finds nothing and the method returns
    // null.
    layoutIds.put(R.layout.activity_home, 1);
    layoutIds.put(R.layout.bottom_sheet_link_evrevex, 2);
    layoutIds.put(R.layout.bottom_sheet_otp_phone, 3);
    layoutIds.put(R.layout.change_email, 4);
    layoutIds.put(R.layout.custom_toast_lay, 5);
    layoutIds.put(R.layout.dialog_alert, 6);
    layoutIds.put(R.layout.dialog_cancel_escrows, 7);
    layoutIds.put(R.layout.dialog_confirm, 8);
    layoutIds.put(R.layout.dialog_escrows, 9);
    layoutIds.put(R.layout.dialog_otp_fragment, 10);
    layoutIds.put(R.layout.escrow_fragment, 11);
    layoutIds.put(R.layout.escrow_no_transaction, 12);
    layoutIds.put(R.layout.escrow_packet_detail, 13);
    layoutIds.put(R.layout.fragment_account_info_elink_lay, 14);
    layoutIds.put(R.layout.fragment_account_info_head_lay, 15);
    layoutIds.put(R.layout.fragment_account_info_lay, 16);
    layoutIds.put(R.layout.fragment_account_info_non_elink_lay, 17);
    layoutIds.put(R.layout.fragment_account_info_seller_lay, 18);
    layoutIds.put(R.layout.fragment_change_otp_phone, 19);
    layoutIds.put(R.layout.fragment_detail_transaction, 20);
    layoutIds.put(R.layout.fragment_escrow_manager, 21);
    layoutIds.put(R.layout.fragment_escrow_packet, 22);
    layoutIds.put(R.layout.fragment_home_balance_lay, 23);
    layoutIds.put(R.layout.fragment_home_chart_lay, 24);
    layoutIds.put(R.layout.fragment_home_info_lay, 25);
    layoutIds.put(R.layout.fragment_home_lay, 26);
    layoutIds.put(R.layout.fragment_no_connection, 27);
    layoutIds.put(R.layout.fragment_no_data, 28);
    layoutIds.put(R.layout.fragment_result, 29);
    layoutIds.put(R.layout.fragment_seller_filter, 30);
    layoutIds.put(R.layout.fragment_topup, 31);
    layoutIds.put(R.layout.fragment_transaction_history, 32);
    layoutIds.put(R.layout.fragment_wallet_details, 33);
    layoutIds.put(R.layout.fragment_webview_seller_wallet, 34);
    layoutIds.put(R.layout.item_adapter_escrow_description, 35);
    layoutIds.put(R.layout.item_adapter_escrow_manager_history, 36);
    layoutIds.put(R.layout.item_adapter_escrow_manager_packet, 37);
    layoutIds.put(R.layout.item_adapter_escrow_note, 38);
    layoutIds.put(R.layout.item_adapter_packet_escrows, 39);
    layoutIds.put(R.layout.item_adapter_trans_history, 40);
    layoutIds.put(R.layout.item_adapter_wallet_details_lay, 41);
    layoutIds.put(R.layout.item_avatar_lay, 42);
    layoutIds.put(R.layout.item_section_trans_list, 43);
    layoutIds.put(R.layout.item_suggest_balance, 44);
  }

  /**
   * Builds the binding for a single root view. The outcome depends on the local number and on the
   * view's tag: a known layout with a matching tag gives a new binding object, a known layout with
   * a wrong tag throws IllegalArgumentException, a missing tag throws RuntimeException, and a
   * layout this module does not know gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: passing R.layout.dialog_confirm gives 8 and leads to case 8 below, while a layout
    // id from another module is not in the table and gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only this module's layouts reach the tag checks. For any other id the method skips straight
    // to the final null, so the tag of a foreign view is never read.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared as an Object. A tag that is not a String, or a String
      // with a different name or suffix, fails every equals check and ends in that case's
      // IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs one local number with exactly one expected tag and one binding class.
      // Which class gets built depends only on the case number, so changing a number in layoutIds
      // without moving its case would build the wrong binding or throw for a tag mismatch.
      switch(localizedLayoutId) {
        case  1: {
          // The tag literal is the receiver of equals, so the comparison works for any non-null
          // tag object. The tag was already checked for null above, which is why the message here
          // can safely append it.
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/bottom_sheet_link_evrevex_0".equals(tag)) {
            // The class built here does not share the layout's name. For bottom_sheet_link_evrevex
            // the case builds OtpDialogBinding, so renaming either side must follow this pairing
            // and not the names.
            return new OtpDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_link_evrevex is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/bottom_sheet_otp_phone_0".equals(tag)) {
            return new OtpDialogBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_otp_phone is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/change_email_0".equals(tag)) {
            return new ChangeEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_email is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/custom_toast_lay_0".equals(tag)) {
            return new ToastLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_toast_lay is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/dialog_alert_0".equals(tag)) {
            return new AlertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alert is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/dialog_cancel_escrows_0".equals(tag)) {
            return new CancelEscrowsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cancel_escrows is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/dialog_confirm_0".equals(tag)) {
            return new DialogConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/dialog_escrows_0".equals(tag)) {
            // Case 9 pairs the dialog_escrows layout with FragmentEscrowContractBinding; the
            // pairing holds only through this case body.
            return new FragmentEscrowContractBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_escrows is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/dialog_otp_fragment_0".equals(tag)) {
            return new DialogOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_otp_fragment is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/escrow_fragment_0".equals(tag)) {
            return new EscrowPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for escrow_fragment is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/escrow_no_transaction_0".equals(tag)) {
            return new EscrowManagerActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for escrow_no_transaction is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/escrow_packet_detail_0".equals(tag)) {
            return new EscrowDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for escrow_packet_detail is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_account_info_elink_lay_0".equals(tag)) {
            return new FragmentAccountInfoElinkLayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_info_elink_lay is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_account_info_head_lay_0".equals(tag)) {
            return new ShopInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_info_head_lay is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_account_info_lay_0".equals(tag)) {
            return new AccountInfoBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_info_lay is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_account_info_non_elink_lay_0".equals(tag)) {
            return new WalletInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_info_non_elink_lay is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_account_info_seller_lay_0".equals(tag)) {
            return new AccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_info_seller_lay is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_change_otp_phone_0".equals(tag)) {
            return new ChangeOtpPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_otp_phone is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_detail_transaction_0".equals(tag)) {
            return new TransactionDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_transaction is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_escrow_manager_0".equals(tag)) {
            return new FragmentEscrowManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_escrow_manager is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_escrow_packet_0".equals(tag)) {
            return new FragmentEscrowPacketListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_escrow_packet is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_home_balance_lay_0".equals(tag)) {
            return new HomeWalletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_balance_lay is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_home_chart_lay_0".equals(tag)) {
            return new HomeChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_chart_lay is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_home_info_lay_0".equals(tag)) {
            return new HomeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_info_lay is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_home_lay_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_lay is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_no_connection_0".equals(tag)) {
            return new FragmentNoConnectionBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_connection is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_no_data_0".equals(tag)) {
            // For the fragment_no_data layout, case 28 builds ToggleBinding, again a pairing set
            // only by this case.
            return new ToggleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_data is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_result_0".equals(tag)) {
            return new ResultBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/fragment_seller_filter_0".equals(tag)) {
            return new SellerFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seller_filter is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/fragment_topup_0".equals(tag)) {
            return new FragmentTopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_topup is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/fragment_transaction_history_0".equals(tag)) {
            return new TransactionHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transaction_history is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/fragment_wallet_details_0".equals(tag)) {
            // Case 33 builds WalletDetailsItemBindingImpl for fragment_wallet_details, while case
            // 41 below builds WalletDetailsItemBinding for item_adapter_wallet_details_lay. The
            // two names differ only by the Impl suffix, so take care not to swap them.
            return new WalletDetailsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet_details is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/fragment_webview_seller_wallet_0".equals(tag)) {
            return new FragmentWebviewSellerWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview_seller_wallet is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/item_adapter_escrow_description_0".equals(tag)) {
            return new TextItemBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_adapter_escrow_description is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/item_adapter_escrow_manager_history_0".equals(tag)) {
            return new TransactionItemBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for item_adapter_escrow_manager_history is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/item_adapter_escrow_manager_packet_0".equals(tag)) {
            return new EscrowManagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_adapter_escrow_manager_packet is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/item_adapter_escrow_note_0".equals(tag)) {
            return new EscrowTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_adapter_escrow_note is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/item_adapter_packet_escrows_0".equals(tag)) {
            return new EscrowPacketItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_adapter_packet_escrows is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/item_adapter_trans_history_0".equals(tag)) {
            return new ItemAdapterTransHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_adapter_trans_history is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/item_adapter_wallet_details_lay_0".equals(tag)) {
            return new WalletDetailsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_adapter_wallet_details_lay is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/item_avatar_lay_0".equals(tag)) {
            return new ShopNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_avatar_lay is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/item_section_trans_list_0".equals(tag)) {
            return new SectionTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_section_trans_list is invalid. Received: " + tag);
        }
        case  44: {
          // Case 44 is the last entry of layoutIds. A local number above 44 has no case and would
          // fall out of the switch to the final null.
          if ("layout/item_suggest_balance_0".equals(tag)) {
            return new TextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_suggest_balance is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts this mapper does not know, because every case either returns or
    // throws. The null result lets the data binding library try other mappers, such as the one
    // listed in collectDependencies.
    return null;
  }

  /**
   * Converts a root tag string back to a framework layout id. The result is 0 for a null tag or
   * for a tag not listed in LayoutIdLookup, so 0 means "unknown" here just as it does in
   * layoutIds.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes before the HashMap lookup, so a null tag returns 0 at once and never
    // reaches the map.
    if (tag == null) {
      return 0;
    }
    // The first use of LayoutIdLookup loads that nested class and runs its static block, so the
    // map is built only when a tag lookup is first needed. Example: "layout/fragment_topup_0"
    // gives R.layout.fragment_topup, while "layout/fragment_topup_1" gives null and so 0.
    Integer tmpVal = LayoutIdLookup.tagToLayoutId.get(tag);
    // Checking for null before unboxing keeps a missing tag from raising NullPointerException and
    // turns it into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding variable id in BrIdLookup. SparseArray.get returns null for a
   * key with no entry, so ids outside 0 to 47, such as 48 or -1, give null and no exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdLookup.brIdToName.get(localId);
  }

  /**
   * Handles layouts whose binding spans several root views. A null or empty array returns null.
   * For a known layout it checks only the first view's tag and throws if it is missing. No layout
   * is matched here, so every path that returns ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check runs first so that views[0] below is never read on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same local numbering as the single-view method, so an unknown layout skips the tag
    // check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the tags of any later views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both known and unknown layouts end here with null once the tag check has passed.
    return null;
  }

  /**
   * Holds the table from binding variable ids to names. Being a separate nested class, it is only
   * loaded on the first call to convertBrIdToString.
   */
  private static class BrIdLookup {
    /**
     * The capacity of 48 equals the number of entries, with ids 0 to 47 and no gaps.
     */
    static final SparseArray<String> brIdToName = new SparseArray<String>(48);
    static {
      // The order of insertion has no effect on lookups: SparseArray keeps its keys sorted, so id
      // 0 inserted third is still found at once. Names are stored exactly as given, including
      // case, so HomeViewModel at 2 and homeViewModel at 18 are two separate entries.
      brIdToName.put(1, "HomeListener");
      brIdToName.put(2, "HomeViewModel");
      // Id 0 stands for "_all", the name for every variable at once rather than for any single
      // one.
      brIdToName.put(0, "_all");
      brIdToName.put(3, "accountInfoListener");
      brIdToName.put(4, "alertDialogListener");
      brIdToName.put(5, "availableBalance");
      brIdToName.put(6, "changeEmailListener");
      brIdToName.put(7, "changeOTPPhoneHandler");
      brIdToName.put(8, "changeOtpPhoneViewModel");
      brIdToName.put(9, "checkAmountAvailable");
      brIdToName.put(10, "confirmDialogListener");
      brIdToName.put(11, "contentDialog");
      brIdToName.put(12, "escrowDetailListner");
      brIdToName.put(13, "escrowDialogListener");
      brIdToName.put(14, "escrowManagerListener");
      brIdToName.put(15, "escrowPacketListener");
      brIdToName.put(16, "filterListener");
      brIdToName.put(17, "handlerHome");
      brIdToName.put(18, "homeViewModel");
      brIdToName.put(19, "isConnected");
      brIdToName.put(20, "isEscrow");
      brIdToName.put(21, "isFilterEscrows");
      brIdToName.put(22, "isHaveData");
      brIdToName.put(23, "isHaveTrans");
      brIdToName.put(24, "isLinkElWallet");
      brIdToName.put(25, "isTopup");
      brIdToName.put(26, "itemAdapterObject");
      brIdToName.put(27, "linkEvrevexHandler");
      brIdToName.put(28, "listSuggestBalance");
      brIdToName.put(29, "otpDialogHandler");
      brIdToName.put(30, "otpDialogViewModel");
      brIdToName.put(31, "packetObject");
      brIdToName.put(32, "phoneOtpListener");
      brIdToName.put(33, "phoneOtpViewModel");
      brIdToName.put(34, "resultHandler");
      brIdToName.put(35, "resultObject");
      brIdToName.put(36, "shareViewModel");
      brIdToName.put(37, "shopInfoObj");
      brIdToName.put(38, "shopInfoObject");
      brIdToName.put(39, "stringDescription");
      brIdToName.put(40, "stringNote");
      brIdToName.put(41, "textBalanceSuggest");
      brIdToName.put(42, "topupHandler");
      brIdToName.put(43, "transactionDetailsListener");
      brIdToName.put(44, "transactionObject");
      brIdToName.put(45, "utils");
      brIdToName.put(46, "walletInfoObj");
      // 47 is the highest id. Any variable added after this one must take 48, and the capacity
      // above must grow with it, or the array will resize on first use.
      brIdToName.put(47, "walletInfoObject");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder, from tag string to framework layout id. It is
   * loaded lazily on the first call to getLayoutId.
   */
  private static class LayoutIdLookup {
    /**
     * Has 44 entries, one for each layout in layoutIds. The capacity is an initial size, not a
     * limit, so adding entries still works.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(44);
    static {
      // Each key must match, character for character, the tag string tested in the matching switch
      // case. If the two differ, getLayoutId and getDataBinder disagree about the same view.
      tagToLayoutId.put("layout/activity_home_0", R.layout.activity_home);
      tagToLayoutId.put("layout/bottom_sheet_link_evrevex_0", R.layout.bottom_sheet_link_evrevex);
      tagToLayoutId.put("layout/bottom_sheet_otp_phone_0", R.layout.bottom_sheet_otp_phone);
      tagToLayoutId.put("layout/change_email_0", R.layout.change_email);
      tagToLayoutId.put("layout/custom_toast_lay_0", R.layout.custom_toast_lay);
      tagToLayoutId.put("layout/dialog_alert_0", R.layout.dialog_alert);
      tagToLayoutId.put("layout/dialog_cancel_escrows_0", R.layout.dialog_cancel_escrows);
      tagToLayoutId.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      tagToLayoutId.put("layout/dialog_escrows_0", R.layout.dialog_escrows);
      tagToLayoutId.put("layout/dialog_otp_fragment_0", R.layout.dialog_otp_fragment);
      tagToLayoutId.put("layout/escrow_fragment_0", R.layout.escrow_fragment);
      tagToLayoutId.put("layout/escrow_no_transaction_0", R.layout.escrow_no_transaction);
      tagToLayoutId.put("layout/escrow_packet_detail_0", R.layout.escrow_packet_detail);
      tagToLayoutId.put("layout/fragment_account_info_elink_lay_0", R.layout.fragment_account_info_elink_lay);
      tagToLayoutId.put("layout/fragment_account_info_head_lay_0", R.layout.fragment_account_info_head_lay);
      tagToLayoutId.put("layout/fragment_account_info_lay_0", R.layout.fragment_account_info_lay);
      tagToLayoutId.put("layout/fragment_account_info_non_elink_lay_0", R.layout.fragment_account_info_non_elink_lay);
      tagToLayoutId.put("layout/fragment_account_info_seller_lay_0", R.layout.fragment_account_info_seller_lay);
      tagToLayoutId.put("layout/fragment_change_otp_phone_0", R.layout.fragment_change_otp_phone);
      tagToLayoutId.put("layout/fragment_detail_transaction_0", R.layout.fragment_detail_transaction);
      tagToLayoutId.put("layout/fragment_escrow_manager_0", R.layout.fragment_escrow_manager);
      tagToLayoutId.put("layout/fragment_escrow_packet_0", R.layout.fragment_escrow_packet);
      tagToLayoutId.put("layout/fragment_home_balance_lay_0", R.layout.fragment_home_balance_lay);
      tagToLayoutId.put("layout/fragment_home_chart_lay_0", R.layout.fragment_home_chart_lay);
      tagToLayoutId.put("layout/fragment_home_info_lay_0", R.layout.fragment_home_info_lay);
      tagToLayoutId.put("layout/fragment_home_lay_0", R.layout.fragment_home_lay);
      tagToLayoutId.put("layout/fragment_no_connection_0", R.layout.fragment_no_connection);
      tagToLayoutId.put("layout/fragment_no_data_0", R.layout.fragment_no_data);
      tagToLayoutId.put("layout/fragment_result_0", R.layout.fragment_result);
      tagToLayoutId.put("layout/fragment_seller_filter_0", R.layout.fragment_seller_filter);
      tagToLayoutId.put("layout/fragment_topup_0", R.layout.fragment_topup);
      tagToLayoutId.put("layout/fragment_transaction_history_0", R.layout.fragment_transaction_history);
      tagToLayoutId.put("layout/fragment_wallet_details_0", R.layout.fragment_wallet_details);
      tagToLayoutId.put("layout/fragment_webview_seller_wallet_0", R.layout.fragment_webview_seller_wallet);
      tagToLayoutId.put("layout/item_adapter_escrow_description_0", R.layout.item_adapter_escrow_description);
      tagToLayoutId.put("layout/item_adapter_escrow_manager_history_0", R.layout.item_adapter_escrow_manager_history);
      tagToLayoutId.put("layout/item_adapter_escrow_manager_packet_0", R.layout.item_adapter_escrow_manager_packet);
      tagToLayoutId.put("layout/item_adapter_escrow_note_0", R.layout.item_adapter_escrow_note);
      tagToLayoutId.put("layout/item_adapter_packet_escrows_0", R.layout.item_adapter_packet_escrows);
      tagToLayoutId.put("layout/item_adapter_trans_history_0", R.layout.item_adapter_trans_history);
      tagToLayoutId.put("layout/item_adapter_wallet_details_lay_0", R.layout.item_adapter_wallet_details_lay);
      tagToLayoutId.put("layout/item_avatar_lay_0", R.layout.item_avatar_lay);
      tagToLayoutId.put("layout/item_section_trans_list_0", R.layout.item_section_trans_list);
      // The last entry mirrors case 44, keeping the map the same size as layoutIds.
      tagToLayoutId.put("layout/item_suggest_balance_0", R.layout.item_suggest_balance);
    }
  }
}
