/*
 * Routes data-binding requests for this module's layouts to the binding classes that wrap them. A
 * caller's R.layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local number
 * from 1 to 23. The switch in getDataBinder then picks the binding by that number, and the view's
 * tag must match the expected layout tag string or the call throws. getLayoutId runs the reverse
 * path from tag string to R.layout id, and convertBrIdToString turns a binding variable id into
 * its name. The static block and the two nested lookup classes hold the shared tables, which are
 * filled once and afterwards only read.
 */
package com.garlano.sellerwallet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.garlano.sellerwallet.databinding.ActivityWalletLinksBinding;
import com.garlano.sellerwallet.databinding.ActivityWithDrawConfirmTransactionBinding;
import com.garlano.sellerwallet.databinding.BalanceInputBinding;
import com.garlano.sellerwallet.databinding.HistoryItemAltBinding;
import com.garlano.sellerwallet.databinding.HistoryItemBinding2;
import com.garlano.sellerwallet.databinding.HistoryItemBindingImpl;
import com.garlano.sellerwallet.databinding.ItemWalletLinkBinding;
import com.garlano.sellerwallet.databinding.ItemWalletLinkInformationBinding;
import com.garlano.sellerwallet.databinding.PhoneNumberConfirmBinding;
import com.garlano.sellerwallet.databinding.PhoneNumberOtpBindingImpl;
import com.garlano.sellerwallet.databinding.TopUpConfirmBindingImpl;
import com.garlano.sellerwallet.databinding.TopUpInputBindingImpl;
import com.garlano.sellerwallet.databinding.TopUpTransactionHistoryBindingImpl;
import com.garlano.sellerwallet.databinding.TransactionHistoryBindingImpl;
import com.garlano.sellerwallet.databinding.TransactionItemBinding2;
import com.garlano.sellerwallet.databinding.TransactionItemBindingImpl;
import com.garlano.sellerwallet.databinding.TransactionItemDetailBinding;
import com.garlano.sellerwallet.databinding.TransactionStatusBindingImpl;
import com.garlano.sellerwallet.databinding.TransactionStatusBindingImpl2;
import com.garlano.sellerwallet.databinding.TransactionStatusItemBinding;
import com.garlano.sellerwallet.databinding.WalletBalanceBinding;
import com.garlano.sellerwallet.databinding.WalletBalanceInfoBinding;
import com.garlano.sellerwallet.databinding.WithDrawTransactionHistoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding runtime calls these overrides. All the tables below must agree on the same 23
 * layouts, or lookups fall through to null or 0.
 */
public class WalletDataBinderMapper extends DataBinderMapper {
    /**
     * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and
     * getDataBinder treats 0 as not one of this module's layouts. A layout numbered 0 would
     * therefore never reach the switch.
     */
    final static int LAYOUT_ACTIVITYPHONENUMBERCONFIRMOTP = 1;

    final static int LAYOUT_ACTIVITYTOPUPTRANSACTIONSTATUSSUCCESSNOTIFICATION = 2;

    final static int LAYOUT_ACTIVITYTOPUPCONFIRMTRANSACTION = 3;

    final static int LAYOUT_ACTIVITYTOPUPINPUTMONEY = 4;

    final static int LAYOUT_ACTIVITYTRANSACTIONSTATUSFAILEDNOTIFICATION = 5;

    final static int LAYOUT_ACTIVITYVERFICATIONACCOUNT = 6;

    final static int LAYOUT_ACTIVITYWALLETBALANCE = 7;

    final static int LAYOUT_ACTIVITYWALLETINFO = 8;

    final static int LAYOUT_ACTIVITYWALLETLINKS = 9;

    final static int LAYOUT_ACTIVITYWITHDRAWCONFIRMTRANSACTION = 10;

    final static int LAYOUT_ACTIVITYWITHDRAWINPUTMONEY = 11;

    final static int LAYOUT_ACTIVITYWITHDRAWTRANSACTIONSTATUSSUCCESSNOTIFICATION = 12;

    final static int LAYOUT_FRAGMENTALLTRANSACTIONHISTORY = 13;

    final static int LAYOUT_FRAGMENTTOUPTRANSACTIONHISTORY = 14;

    final static int LAYOUT_FRAGMENTWITHDRAWTRANSACTIONHISTORY = 15;

    final static int LAYOUT_ITEMTRANSACTIONHISTORYTITLEDATEFORMAT = 16;

    final static int LAYOUT_ITEMTRANSACTIONHISTORYTYPEBORDER = 17;

    final static int LAYOUT_ITEMTRANSACTIONHISTORYTYPEBOTTOMBORDER = 18;

    final static int LAYOUT_ITEMTRANSACTIONHISTORYTYPENOBORDER = 19;

    final static int LAYOUT_ITEMTRANSACTIONHISTORYTYPETOPBORDER = 20;

    final static int LAYOUT_ITEMTYPETRANSACTIONHISTORY = 21;

    final static int LAYOUT_ITEMWALLETLINK = 22;

    /**
     * The highest local number, 23, equals the number of layouts and the initial capacity of both
     * layout tables. Adding a layout means adding a constant here, a put in the static block, a
     * switch case and a tag entry in InnerLayoutIdLookup.
     */
    final static int LAYOUT_ITEMWALLETLINKINFORMATION = 23;

    /**
     * Maps generated R.layout ids to the compact local numbers above, so the switch can run on
     * small constants; 23 is only the initial capacity.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

    static {
        // Filled once during class initialization, before any getDataBinder call can read it. Each
        // R.layout id appears once here; a second put with the same id would overwrite the earlier
        // local number.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_number_confirm_otp, LAYOUT_ACTIVITYPHONENUMBERCONFIRMOTP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_top_up_transaction_status_success_notification, LAYOUT_ACTIVITYTOPUPTRANSACTIONSTATUSSUCCESSNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_topup_confirm_transaction, LAYOUT_ACTIVITYTOPUPCONFIRMTRANSACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_topup_input_money, LAYOUT_ACTIVITYTOPUPINPUTMONEY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction_status_failed_notification, LAYOUT_ACTIVITYTRANSACTIONSTATUSFAILEDNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verfication_account, LAYOUT_ACTIVITYVERFICATIONACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_balance, LAYOUT_ACTIVITYWALLETBALANCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_info, LAYOUT_ACTIVITYWALLETINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_links, LAYOUT_ACTIVITYWALLETLINKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_with_draw_confirm_transaction, LAYOUT_ACTIVITYWITHDRAWCONFIRMTRANSACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_with_draw_input_money, LAYOUT_ACTIVITYWITHDRAWINPUTMONEY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_with_draw_transaction_status_success_notification, LAYOUT_ACTIVITYWITHDRAWTRANSACTIONSTATUSSUCCESSNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_transaction_history, LAYOUT_FRAGMENTALLTRANSACTIONHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_to_up_transaction_history, LAYOUT_FRAGMENTTOUPTRANSACTIONHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_with_draw_transaction_history, LAYOUT_FRAGMENTWITHDRAWTRANSACTIONHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transaction_history_title_date_format, LAYOUT_ITEMTRANSACTIONHISTORYTITLEDATEFORMAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transaction_history_type_border, LAYOUT_ITEMTRANSACTIONHISTORYTYPEBORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transaction_history_type_bottom_border, LAYOUT_ITEMTRANSACTIONHISTORYTYPEBOTTOMBORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transaction_history_type_no_border, LAYOUT_ITEMTRANSACTIONHISTORYTYPENOBORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transaction_history_type_top_border, LAYOUT_ITEMTRANSACTIONHISTORYTYPETOPBORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_type_transaction_history, LAYOUT_ITEMTYPETRANSACTIONHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet_link, LAYOUT_ITEMWALLETLINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet_link_information, LAYOUT_ITEMWALLETLINKINFORMATION);
    }

    /**
     * Builds the binding for a single root view. Example: layoutId R.layout.item_wallet_link looks
     * up 22, the view's tag must equal layout/item_wallet_link_0, and an ItemWalletLinkBinding is
     * returned. A layout id that is not in the table looks up 0, and the method returns null
     * without reading the view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Trace: R.layout.activity_wallet_balance gives 7 here, while an id never put in the
        // static block gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only this module's layouts pass. For any other id the view is not read at all, so even a
        // view without a tag returns null rather than throwing.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag is reported with a plain RuntimeException, which differs from the
            // IllegalArgumentException thrown for a tag that is present but wrong.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string: the layout name with a layout/ prefix and
            // an _0 suffix. Otherwise it throws with the layout name and the tag it received, so a
            // view inflated from one layout cannot be bound with another layout's class.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYPHONENUMBERCONFIRMOTP: {
                    if("layout/activity_phone_number_confirm_otp_0".equals(tag)) {
                        return new PhoneNumberOtpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_phone_number_confirm_otp is invalid. Received: " + tag);
                }
                // The top-up success layout (2) and the withdraw success layout (12) build
                // different classes: TransactionStatusBindingImpl here and
                // TransactionStatusBindingImpl2 there.
                case  LAYOUT_ACTIVITYTOPUPTRANSACTIONSTATUSSUCCESSNOTIFICATION: {
                    if("layout/activity_top_up_transaction_status_success_notification_0".equals(tag)) {
                        return new TransactionStatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_top_up_transaction_status_success_notification is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTOPUPCONFIRMTRANSACTION: {
                    if("layout/activity_topup_confirm_transaction_0".equals(tag)) {
                        return new TopUpConfirmBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_topup_confirm_transaction is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTOPUPINPUTMONEY: {
                    if("layout/activity_topup_input_money_0".equals(tag)) {
                        return new TopUpInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_topup_input_money is invalid. Received: " + tag);
                }
                // The failure notification, local 5, builds TransactionStatusItemBinding rather
                // than either of the TransactionStatusBindingImpl classes used by the success
                // layouts.
                case  LAYOUT_ACTIVITYTRANSACTIONSTATUSFAILEDNOTIFICATION: {
                    if("layout/activity_transaction_status_failed_notification_0".equals(tag)) {
                        return new TransactionStatusItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_transaction_status_failed_notification is invalid. Received: " + tag);
                }
                // Binding class names here do not mirror layout names. For example,
                // activity_verfication_account builds PhoneNumberConfirmBinding and
                // activity_wallet_info builds WalletBalanceInfoBinding, so find a layout's binding
                // by its case, not by its name.
                case  LAYOUT_ACTIVITYVERFICATIONACCOUNT: {
                    if("layout/activity_verfication_account_0".equals(tag)) {
                        return new PhoneNumberConfirmBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_verfication_account is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWALLETBALANCE: {
                    if("layout/activity_wallet_balance_0".equals(tag)) {
                        return new WalletBalanceBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wallet_balance is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWALLETINFO: {
                    if("layout/activity_wallet_info_0".equals(tag)) {
                        return new WalletBalanceInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wallet_info is invalid. Received: " + tag);
                }
                // Cases 9 and 10 build classes whose names follow their layout names,
                // ActivityWalletLinksBinding and ActivityWithDrawConfirmTransactionBinding, unlike
                // most cases above.
                case  LAYOUT_ACTIVITYWALLETLINKS: {
                    if("layout/activity_wallet_links_0".equals(tag)) {
                        return new ActivityWalletLinksBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_wallet_links is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWITHDRAWCONFIRMTRANSACTION: {
                    if("layout/activity_with_draw_confirm_transaction_0".equals(tag)) {
                        return new ActivityWithDrawConfirmTransactionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_with_draw_confirm_transaction is invalid. Received: " + tag);
                }
                // Withdraw input (11) builds BalanceInputBinding, while top-up input (4) builds
                // TopUpInputBindingImpl, so the two money-input layouts do not share a binding
                // class.
                case  LAYOUT_ACTIVITYWITHDRAWINPUTMONEY: {
                    if("layout/activity_with_draw_input_money_0".equals(tag)) {
                        return new BalanceInputBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_with_draw_input_money is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWITHDRAWTRANSACTIONSTATUSSUCCESSNOTIFICATION: {
                    if("layout/activity_with_draw_transaction_status_success_notification_0".equals(tag)) {
                        return new TransactionStatusBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_with_draw_transaction_status_success_notification is invalid. Received: " + tag);
                }
                // The three history fragments, 13 to 15, each map to their own binding class. Tags
                // are compared character for character with the strings in these cases.
                case  LAYOUT_FRAGMENTALLTRANSACTIONHISTORY: {
                    if("layout/fragment_all_transaction_history_0".equals(tag)) {
                        return new TransactionHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_all_transaction_history is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTOUPTRANSACTIONHISTORY: {
                    if("layout/fragment_to_up_transaction_history_0".equals(tag)) {
                        return new TopUpTransactionHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_to_up_transaction_history is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWITHDRAWTRANSACTIONHISTORY: {
                    if("layout/fragment_with_draw_transaction_history_0".equals(tag)) {
                        return new WithDrawTransactionHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_with_draw_transaction_history is invalid. Received: " + tag);
                }
                // Locals 16 to 23 are item layouts. The four item_transaction_history_type rows,
                // 17 to 20, each get a separate binding class, so each row must be bound with the
                // layout id it was inflated from.
                case  LAYOUT_ITEMTRANSACTIONHISTORYTITLEDATEFORMAT: {
                    if("layout/item_transaction_history_title_date_format_0".equals(tag)) {
                        return new HistoryItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_transaction_history_title_date_format is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTRANSACTIONHISTORYTYPEBORDER: {
                    if("layout/item_transaction_history_type_border_0".equals(tag)) {
                        return new TransactionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_transaction_history_type_border is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTRANSACTIONHISTORYTYPEBOTTOMBORDER: {
                    if("layout/item_transaction_history_type_bottom_border_0".equals(tag)) {
                        return new HistoryItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_transaction_history_type_bottom_border is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTRANSACTIONHISTORYTYPENOBORDER: {
                    if("layout/item_transaction_history_type_no_border_0".equals(tag)) {
                        return new HistoryItemAltBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_transaction_history_type_no_border is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTRANSACTIONHISTORYTYPETOPBORDER: {
                    if("layout/item_transaction_history_type_top_border_0".equals(tag)) {
                        return new TransactionItemDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_transaction_history_type_top_border is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTYPETRANSACTIONHISTORY: {
                    if("layout/item_type_transaction_history_0".equals(tag)) {
                        return new TransactionItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_type_transaction_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMWALLETLINK: {
                    if("layout/item_wallet_link_0".equals(tag)) {
                        return new ItemWalletLinkBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_wallet_link is invalid. Received: " + tag);
                }
                // Last case, 23. The lookup table only yields 0 or 1 to 23, so the switch has no
                // default; a value outside that range would fall through to the null return.
                case  LAYOUT_ITEMWALLETLINKINFORMATION: {
                    if("layout/item_wallet_link_information_0".equals(tag)) {
                        return new ItemWalletLinkInformationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_wallet_link_information is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case
        // either returns or throws.
        return null;
    }

    /**
     * Variant for layouts with several root views. A null or empty array returns null before any
     * lookup. For a known layout it checks the first view's tag and throws if that tag is missing,
     * but this method builds no binding for any layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is examined; the tags on the other root views are not checked.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Unless the method has thrown, this is the result for every layout id, known or not.
        return null;
    }

    /**
     * Turns a tag such as layout/item_wallet_link_0 back into R.layout.item_wallet_link. A null
     * tag, or one not in InnerLayoutIdLookup, yields 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The first access here runs InnerLayoutIdLookup's static initializer, so that map is
        // built on the first tag lookup rather than when the outer class loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the name for a binding variable id: 14 gives walletLinkItem and 0 gives _all. Ids
     * outside 0 to 17 give null, because SparseArray.get returns null for absent keys.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists the base adapters mapper as this mapper's single dependency. A new
     * DataBinderMapperImpl and a new list sized for that one entry are created on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds 18 entries, ids 0 to 17 with no gaps, which matches the initial capacity. Like the
     * other holder class, it is initialized on first use.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(18);

        static {
            // Id 0 is _all. Ids 1 to 17 follow the character order of the variable names.
            sKeys.put(0, "_all");
            sKeys.put(1, "availableBalance");
            sKeys.put(2, "itemTransactionHistoryModelView");
            sKeys.put(3, "itemTypeTransactionHistory");
            sKeys.put(4, "phoneNumberConfirmVM");
            sKeys.put(5, "topUpConfirmTransactionViewModel");
            sKeys.put(6, "topUpInputMoneyViewModel");
            sKeys.put(7, "transactionHistoryFlatteningModelView");
            sKeys.put(8, "transactionHistoryViewModel");
            sKeys.put(9, "transactionStatusModelView");
            sKeys.put(10, "verificationAccountViewModel");
            sKeys.put(11, "walletBalanceDetailInformationModelView");
            sKeys.put(12, "walletBalanceInformationVM");
            sKeys.put(13, "walletLinkInformationItem");
            sKeys.put(14, "walletLinkItem");
            sKeys.put(15, "walletLinkedListVM");
            sKeys.put(16, "withDrawConfirmTransactionViewModel");
            sKeys.put(17, "withDrawInputMoneyViewModel");
        }
    }

    /**
     * Keys are the same tag strings that the getDataBinder switch compares against, and values are
     * the same R.layout ids keyed in INTERNAL_LAYOUT_ID_LOOKUP, so the three tables must be edited
     * together. A tag spelled differently here would make getLayoutId return 0 for a layout that
     * getDataBinder still accepts.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

        static {
            // The same 23 tags in the same order as the outer static block. HashMap matches keys
            // with equals, so a view tag must match exactly, _0 suffix included.
            sKeys.put("layout/activity_phone_number_confirm_otp_0", R.layout.activity_phone_number_confirm_otp);
            sKeys.put("layout/activity_top_up_transaction_status_success_notification_0", R.layout.activity_top_up_transaction_status_success_notification);
            sKeys.put("layout/activity_topup_confirm_transaction_0", R.layout.activity_topup_confirm_transaction);
            sKeys.put("layout/activity_topup_input_money_0", R.layout.activity_topup_input_money);
            sKeys.put("layout/activity_transaction_status_failed_notification_0", R.layout.activity_transaction_status_failed_notification);
            sKeys.put("layout/activity_verfication_account_0", R.layout.activity_verfication_account);
            sKeys.put("layout/activity_wallet_balance_0", R.layout.activity_wallet_balance);
            sKeys.put("layout/activity_wallet_info_0", R.layout.activity_wallet_info);
            sKeys.put("layout/activity_wallet_links_0", R.layout.activity_wallet_links);
            sKeys.put("layout/activity_with_draw_confirm_transaction_0", R.layout.activity_with_draw_confirm_transaction);
            sKeys.put("layout/activity_with_draw_input_money_0", R.layout.activity_with_draw_input_money);
            sKeys.put("layout/activity_with_draw_transaction_status_success_notification_0", R.layout.activity_with_draw_transaction_status_success_notification);
            sKeys.put("layout/fragment_all_transaction_history_0", R.layout.fragment_all_transaction_history);
            sKeys.put("layout/fragment_to_up_transaction_history_0", R.layout.fragment_to_up_transaction_history);
            sKeys.put("layout/fragment_with_draw_transaction_history_0", R.layout.fragment_with_draw_transaction_history);
            sKeys.put("layout/item_transaction_history_title_date_format_0", R.layout.item_transaction_history_title_date_format);
            sKeys.put("layout/item_transaction_history_type_border_0", R.layout.item_transaction_history_type_border);
            sKeys.put("layout/item_transaction_history_type_bottom_border_0", R.layout.item_transaction_history_type_bottom_border);
            sKeys.put("layout/item_transaction_history_type_no_border_0", R.layout.item_transaction_history_type_no_border);
            sKeys.put("layout/item_transaction_history_type_top_border_0", R.layout.item_transaction_history_type_top_border);
            sKeys.put("layout/item_type_transaction_history_0", R.layout.item_type_transaction_history);
            sKeys.put("layout/item_wallet_link_0", R.layout.item_wallet_link);
            sKeys.put("layout/item_wallet_link_information_0", R.layout.item_wallet_link_information);
        }
    }
}
