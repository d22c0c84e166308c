/*
 * Maps the order module's three data-bound layouts to their binding classes and converts between
 * layout ids, root view tags and bindable property ids. getDataBinder first turns an R.layout id
 * into a small local constant through layoutIds. It then checks the inflated root's tag before
 * building the matching binding. Layouts missing from the table yield null, which leaves them to
 * the mappers returned by collectDependencies. getLayoutId and convertBrIdToString read two tables
 * held in nested classes, which Java initializes only when each table is first touched.
 */
package com.garlano.seller.order;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.seller.order.databinding.OrderListingItemBindingImpl;
import com.garlano.seller.order.databinding.OrderShipmentStatusBindingImpl;
import com.garlano.seller.order.databinding.SellerNoteBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderDataBinderMapper extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not a layout of this mapper".
   */
  private static final int LAYOUT_COMPONENTORDERSELLERNOTE = 1;

  private static final int LAYOUT_COMPONENTORDERSHIPMENTITEM = 2;

  private static final int LAYOUT_FRAGMENTORDERLISTINGITEM = 3;

  /**
   * Keys are this module's R.layout ids and values are the local constants that the switch in
   * getDataBinder dispatches on; the capacity of 3 matches the three put calls.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.component_order_seller_note, LAYOUT_COMPONENTORDERSELLERNOTE);
    layoutIds.put(R.layout.component_order_shipment_item, LAYOUT_COMPONENTORDERSHIPMENTITEM);
    layoutIds.put(R.layout.fragment_order_listing_item, LAYOUT_FRAGMENTORDERLISTINGITEM);
  }

  /**
   * Returns the base adapters' mapper, the sdds component mapper and the seller baseui mapper, so
   * layouts and property ids unknown here can be resolved by one of them; each call builds a new
   * list with new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlano.sdds_component.SddsComponentDataBinderMapper());
    result.add(new com.garlano.seller.baseui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Worked example: R.layout.component_order_shipment_item gives local constant 2, the root tag
   * must equal "layout/component_order_shipment_item_0", and an OrderShipmentStatusBindingImpl
   * wrapping the view is returned. An id not in layoutIds gives 0 and falls through to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root without a tag cannot be matched to a layout, so a known layout id with an untagged
      // view fails with a RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMPONENTORDERSELLERNOTE: {
          // The tag must match the expected string exactly; a view tagged for another layout
          // raises IllegalArgumentException naming the received tag instead of getting the wrong
          // binding class.
          if ("layout/component_order_seller_note_0".equals(tag)) {
            return new SellerNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_order_seller_note is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTORDERSHIPMENTITEM: {
          if ("layout/component_order_shipment_item_0".equals(tag)) {
            return new OrderShipmentStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_order_shipment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERLISTINGITEM: {
          if ("layout/fragment_order_listing_item_0".equals(tag)) {
            return new OrderListingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_listing_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside layoutIds, because every stored value 1 to 3 has a case that
    // either returns or throws.
    return null;
  }

  /**
   * Multi-root lookup: a null or empty array gives null at once. No layout here has a case, so for
   * a known id the first view must still carry a tag, and the result is null either way.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag, so callers can treat 0 as "no
    // layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a bindable id, or null when the id has no entry; id 0 is "_all",
   * the whole-object change id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names for bindable ids 0 to 118 visible to this module, including properties used only by
   * other modules' layouts; the table is filled on the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(119);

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
      sKeys.put(10, "canViewMore");
      sKeys.put(11, "categoryObject");
      sKeys.put(12, "changeEmailListener");
      sKeys.put(13, "changeOTPPhoneHandler");
      sKeys.put(14, "changeOtpPhoneViewModel");
      sKeys.put(15, "checkAmountAvailable");
      sKeys.put(16, "chooseVideoHandler");
      sKeys.put(17, "confirmDialogListener");
      sKeys.put(18, "confirmTimeRemain");
      sKeys.put(19, "contentDialog");
      sKeys.put(20, "customAlertHandler");
      sKeys.put(21, "escrowDetailListner");
      sKeys.put(22, "escrowDialogListener");
      sKeys.put(23, "escrowManagerListener");
      sKeys.put(24, "escrowPacketListener");
      sKeys.put(25, "fileSize");
      sKeys.put(26, "fileTitle");
      sKeys.put(27, "filterListener");
      sKeys.put(28, "handlerHome");
      sKeys.put(29, "homeHandler");
      sKeys.put(30, "homeViewModel");
      sKeys.put(31, "imageUrl");
      sKeys.put(32, "isConnected");
      sKeys.put(33, "isEscrow");
      sKeys.put(34, "isFilterEscrows");
      sKeys.put(35, "isHaveData");
      sKeys.put(36, "isHaveTrans");
      sKeys.put(37, "isHide");
      sKeys.put(38, "isHideChooseButton");
      sKeys.put(39, "isLinkElWallet");
      sKeys.put(40, "isShortcut");
      sKeys.put(41, "isShowSearch");
      sKeys.put(42, "isShowShadow");
      sKeys.put(43, "isShowVoucherCode");
      sKeys.put(44, "isSuccess");
      sKeys.put(45, "isTopup");
      sKeys.put(46, "isUpdateVideo");
      sKeys.put(47, "isUpload");
      sKeys.put(48, "isUploadingVideo");
      sKeys.put(49, "itemAdapterObject");
      sKeys.put(50, "itemListVideoHandler");
      sKeys.put(51, "itemTransactionHistoryModelView");
      sKeys.put(52, "itemTypeTransactionHistory");
      sKeys.put(53, "labelBtn");
      sKeys.put(54, "linkEvrevexHandler");
      sKeys.put(55, "listHandler");
      sKeys.put(56, "listSuggestBalance");
      sKeys.put(57, "messageError");
      sKeys.put(58, "multiUploadHandler");
      sKeys.put(59, "note");
      sKeys.put(60, "order");
      sKeys.put(61, "orderNumber");
      sKeys.put(62, "orderStatusBackground");
      sKeys.put(63, "orderStatusName");
      sKeys.put(64, "otpDialogHandler");
      sKeys.put(65, "otpDialogViewModel");
      sKeys.put(66, "packetObject");
      sKeys.put(67, "percentUpload");
      sKeys.put(68, "phoneNumberConfirmVM");
      sKeys.put(69, "phoneOtpListener");
      sKeys.put(70, "phoneOtpViewModel");
      sKeys.put(71, "playHandler");
      sKeys.put(72, "positionObject");
      sKeys.put(73, "postOffice");
      sKeys.put(74, "productCount");
      sKeys.put(75, "productCountStr");
      sKeys.put(76, "productCountText");
      sKeys.put(77, "productPrice");
      sKeys.put(78, "recordObject");
      sKeys.put(79, "resultHandler");
      sKeys.put(80, "resultObject");
      sKeys.put(81, "sddsMediumBtnIconAndLabel");
      sKeys.put(82, "searching");
      sKeys.put(83, "shareViewModel");
      sKeys.put(84, "shipmentStatus");
      sKeys.put(85, "shopInfoObj");
      sKeys.put(86, "shopInfoObject");
      sKeys.put(87, "shopName");
      sKeys.put(88, "src");
      sKeys.put(89, "storageViewHandler");
      sKeys.put(90, "stringDescription");
      sKeys.put(91, "stringNote");
      sKeys.put(92, "textBalanceSuggest");
      sKeys.put(93, "textColorId");
      sKeys.put(94, "timeText");
      sKeys.put(95, "title");
      sKeys.put(96, "titleBtn");
      sKeys.put(97, "titleDialog");
      sKeys.put(98, "topUpConfirmTransactionViewModel");
      sKeys.put(99, "topUpInputMoneyViewModel");
      sKeys.put(100, "topupHandler");
      sKeys.put(101, "transactionDetailsListener");
      sKeys.put(102, "transactionHistoryFlatteningModelView");
      sKeys.put(103, "transactionHistoryViewModel");
      sKeys.put(104, "transactionObject");
      sKeys.put(105, "transactionStatusModelView");
      sKeys.put(106, "utils");
      sKeys.put(107, "verificationAccountViewModel");
      sKeys.put(108, "videoChooseObject");
      sKeys.put(109, "walletBalanceDetailInformationModelView");
      sKeys.put(110, "walletBalanceInformationVM");
      sKeys.put(111, "walletInfoObj");
      sKeys.put(112, "walletInfoObject");
      sKeys.put(113, "walletLinkInformationItem");
      sKeys.put(114, "walletLinkItem");
      sKeys.put(115, "walletLinkedListVM");
      sKeys.put(116, "warning");
      sKeys.put(117, "withDrawConfirmTransactionViewModel");
      sKeys.put(118, "withDrawInputMoneyViewModel");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: each expected root tag maps back to its R.layout
   * id, so these strings must stay identical to the ones compared there.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/component_order_seller_note_0", R.layout.component_order_seller_note);
      sKeys.put("layout/component_order_shipment_item_0", R.layout.component_order_shipment_item);
      sKeys.put("layout/fragment_order_listing_item_0", R.layout.fragment_order_listing_item);
    }
  }
}
