/*
 * Turns a layout resource id and an inflated View into the matching ViewDataBinding, and maps
 * between layout tags, layout ids and binding-property names. getDataBinder first converts the
 * resource id to a small local code through layoutCodes. It then checks the view's tag against the
 * exact tag expected for that layout and constructs that layout's binding class. getLayoutId and
 * convertBrIdToString read the two nested static lookup tables, and collectDependencies names one
 * further mapper. All tables are filled in static initialisers and only read afterwards.
 */
package com.garlano.sdds_component;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.garlano.sdds_component.binding.AvatarShopBindingImpl;
import com.garlano.sdds_component.binding.BigButtonBindingImpl;
import com.garlano.sdds_component.binding.DialogButtonsBindingImpl;
import com.garlano.sdds_component.binding.EventProductCardBinding;
import com.garlano.sdds_component.binding.IconTitleBindingImpl;
import com.garlano.sdds_component.binding.ImageUrlBinding;
import com.garlano.sdds_component.binding.ImageUrlOverlayBinding2;
import com.garlano.sdds_component.binding.ProductCardBinding;
import com.garlano.sdds_component.binding.ProductCardBindingImpl;
import com.garlano.sdds_component.binding.ProductCardEventBindingImpl;
import com.garlano.sdds_component.binding.ShopInfoBinding;
import com.garlano.sdds_component.binding.SddsDialogConfirmation03Binding;
import com.garlano.sdds_component.binding.SddsFlashSaleBannerBinding;
import com.garlano.sdds_component.binding.SddsItemRegularRowWithActionBinding;
import com.garlano.sdds_component.binding.SddsItemRegularRowWithTimeBinding;
import com.garlano.sdds_component.binding.SddsMasterVoucherCardBinding;
import com.garlano.sdds_component.binding.SddsMasterVoucherCardV2Binding;
import com.garlano.sdds_component.binding.SddsMediumBtnIconAndLabelBinding;
import com.garlano.sdds_component.binding.SddsSnackbarImageTitleAndDes01Binding;
import com.garlano.sdds_component.binding.SddsSnackbarTitleAndDes03Binding;
import com.garlano.sdds_component.binding.SddsSnackbarTitleWithAction01Binding;
import com.garlano.sdds_component.binding.SddsUserProfileBoldRowBinding;
import com.garlano.sdds_component.binding.SnackbarWithActionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only 23 layouts are known here: any other layout id yields null from getDataBinder, and any
 * other tag yields 0 from getLayoutId.
 */
public class SddsComponentDataBinderMapper extends DataBinderMapper {
  /**
   * Local codes run from 1 to 23, and none is 0. SparseIntArray.get returns 0 for an absent key,
   * and getDataBinder treats 0 as a layout this mapper does not handle. The constants serve as
   * switch labels, so each must stay distinct.
   */
  private static final int LAYOUT_PRODUCTCARDGRID = 1;

  private static final int LAYOUT_PRODUCTCARDGRIDV2 = 2;

  private static final int LAYOUT_PRODUCTCARDLIST = 3;

  private static final int LAYOUT_PRODUCTCARDLISTV2 = 4;

  private static final int LAYOUT_SDDSBTNGROUP1 = 5;

  private static final int LAYOUT_SDDSDIALOGCONFIRMATION02 = 6;

  private static final int LAYOUT_SDDSDIALOGCONFIRMATION03 = 7;

  private static final int LAYOUT_SDDSFLASHSALEBANNER = 8;

  private static final int LAYOUT_SDDSITEMREGULARROWWITHACTION = 9;

  private static final int LAYOUT_SDDSITEMREGULARROWWITHTIME = 10;

  private static final int LAYOUT_SDDSMASTERVOUCHERCARD = 11;

  private static final int LAYOUT_SDDSMASTERVOUCHERCARDV2 = 12;

  private static final int LAYOUT_SDDSMEDIUMBTNICONANDLABEL = 13;

  private static final int LAYOUT_SDDSPRODUCTIMAGESQUARE140FILL = 14;

  private static final int LAYOUT_SDDSPRODUCTIMAGESQUARE60FILL = 15;

  private static final int LAYOUT_SDDSSHOPIDENTITY = 16;

  private static final int LAYOUT_SDDSSHOPIDENTITY2 = 17;

  private static final int LAYOUT_SDDSSMALLBTNICONANDLABEL = 18;

  private static final int LAYOUT_SDDSSNACKBARIMAGETITLEANDDES01 = 19;

  private static final int LAYOUT_SDDSSNACKBARTITLEANDDES03 = 20;

  private static final int LAYOUT_SDDSSNACKBARTITLEWITHACTION01 = 21;

  private static final int LAYOUT_SDDSUSERPROFILEBOLDROW = 22;

  private static final int LAYOUT_SNACKBARWITHACTION = 23;

  /**
   * Keyed by R.layout id and valued by local code; the capacity of 23 equals the number of entries
   * put below.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(23);

  static {
    // Each entry pairs a layout resource with its local code. A layout added here also needs a
    // constant, a switch case and a LayoutIdLookup entry, or getDataBinder returns null for it and
    // getLayoutId returns 0.
    layoutCodes.put(R.layout.product_card_grid, LAYOUT_PRODUCTCARDGRID);
    layoutCodes.put(R.layout.product_card_grid_v2, LAYOUT_PRODUCTCARDGRIDV2);
    layoutCodes.put(R.layout.product_card_list, LAYOUT_PRODUCTCARDLIST);
    layoutCodes.put(R.layout.product_card_list_v2, LAYOUT_PRODUCTCARDLISTV2);
    layoutCodes.put(R.layout.sdds_btn_group_1, LAYOUT_SDDSBTNGROUP1);
    layoutCodes.put(R.layout.sdds_dialog_confirmation02, LAYOUT_SDDSDIALOGCONFIRMATION02);
    layoutCodes.put(R.layout.sdds_dialog_confirmation03, LAYOUT_SDDSDIALOGCONFIRMATION03);
    layoutCodes.put(R.layout.sdds_flash_sale_banner, LAYOUT_SDDSFLASHSALEBANNER);
    layoutCodes.put(R.layout.sdds_item_regular_row_with_action, LAYOUT_SDDSITEMREGULARROWWITHACTION);
    layoutCodes.put(R.layout.sdds_item_regular_row_with_time, LAYOUT_SDDSITEMREGULARROWWITHTIME);
    layoutCodes.put(R.layout.sdds_master_voucher_card, LAYOUT_SDDSMASTERVOUCHERCARD);
    layoutCodes.put(R.layout.sdds_master_voucher_card_v2, LAYOUT_SDDSMASTERVOUCHERCARDV2);
    layoutCodes.put(R.layout.sdds_medium_btn_icon_and_label, LAYOUT_SDDSMEDIUMBTNICONANDLABEL);
    layoutCodes.put(R.layout.sdds_product_image_square_140_fill, LAYOUT_SDDSPRODUCTIMAGESQUARE140FILL);
    layoutCodes.put(R.layout.sdds_product_image_square_60_fill, LAYOUT_SDDSPRODUCTIMAGESQUARE60FILL);
    layoutCodes.put(R.layout.sdds_shop_identity, LAYOUT_SDDSSHOPIDENTITY);
    layoutCodes.put(R.layout.sdds_shop_identity2, LAYOUT_SDDSSHOPIDENTITY2);
    layoutCodes.put(R.layout.sdds_small_btn_icon_and_label, LAYOUT_SDDSSMALLBTNICONANDLABEL);
    layoutCodes.put(R.layout.sdds_snackbar_image_title_and_des_01, LAYOUT_SDDSSNACKBARIMAGETITLEANDDES01);
    layoutCodes.put(R.layout.sdds_snackbar_title_and_des_03, LAYOUT_SDDSSNACKBARTITLEANDDES03);
    layoutCodes.put(R.layout.sdds_snackbar_title_with_action_01, LAYOUT_SDDSSNACKBARTITLEWITHACTION01);
    layoutCodes.put(R.layout.sdds_user_profile_bold_row, LAYOUT_SDDSUSERPROFILEBOLDROW);
    layoutCodes.put(R.layout.snackbar_with_action, LAYOUT_SNACKBARWITHACTION);
  }

  /**
   * Worked case: layoutId R.layout.sdds_shop_identity2 gives code 17, which selects
   * LAYOUT_SDDSSHOPIDENTITY2. A view tagged "layout/sdds_shop_identity2_0" then gets a new
   * ShopInfoBinding, and any other non-null tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put into layoutCodes comes back as 0, which skips straight to the null
    // return.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only for known layouts; a view of such a layout with no tag throws
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string and otherwise throws IllegalArgumentException
      // naming the layout and the received tag. A case therefore never falls through to the next
      // case or to the final null.
      switch(localizedLayoutId) {
        case  LAYOUT_PRODUCTCARDGRID: {
          // equals is called on the literal, so a tag of another type, such as an Integer, simply
          // fails the match.
          if ("layout/product_card_grid_0".equals(tag)) {
            // product_card_grid binds to ProductCardBinding, while product_card_list below binds
            // to ProductCardBindingImpl. The class chosen in each case is what callers receive, so
            // changing it changes the type returned for that layout.
            return new ProductCardBinding(component, view);
          }
          // The message embeds the received tag, which shows what the view actually carries.
          throw new IllegalArgumentException("The tag for product_card_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCARDGRIDV2: {
          if ("layout/product_card_grid_v2_0".equals(tag)) {
            // The grid v2 card uses EventProductCardBinding and the list v2 card uses
            // ProductCardEventBindingImpl, two different classes.
            return new EventProductCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for product_card_grid_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCARDLIST: {
          if ("layout/product_card_list_0".equals(tag)) {
            return new ProductCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_card_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCARDLISTV2: {
          if ("layout/product_card_list_v2_0".equals(tag)) {
            return new ProductCardEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_card_list_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSBTNGROUP1: {
          if ("layout/sdds_btn_group_1_0".equals(tag)) {
            // sdds_btn_group_1 is bound by BigButtonBindingImpl, not by a class named after the
            // layout.
            return new BigButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_btn_group_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSDIALOGCONFIRMATION02: {
          if ("layout/sdds_dialog_confirmation02_0".equals(tag)) {
            // Confirmation dialog 02 uses DialogButtonsBindingImpl, while 03 below uses
            // SddsDialogConfirmation03Binding.
            return new DialogButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_dialog_confirmation02 is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSDIALOGCONFIRMATION03: {
          if ("layout/sdds_dialog_confirmation03_0".equals(tag)) {
            return new SddsDialogConfirmation03Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_dialog_confirmation03 is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSFLASHSALEBANNER: {
          if ("layout/sdds_flash_sale_banner_0".equals(tag)) {
            return new SddsFlashSaleBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_flash_sale_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSITEMREGULARROWWITHACTION: {
          if ("layout/sdds_item_regular_row_with_action_0".equals(tag)) {
            return new SddsItemRegularRowWithActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_item_regular_row_with_action is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSITEMREGULARROWWITHTIME: {
          if ("layout/sdds_item_regular_row_with_time_0".equals(tag)) {
            return new SddsItemRegularRowWithTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_item_regular_row_with_time is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSMASTERVOUCHERCARD: {
          if ("layout/sdds_master_voucher_card_0".equals(tag)) {
            // The v1 and v2 voucher cards have separate binding classes and separate tags, so a v2
            // layout view carrying the v1 tag is rejected.
            return new SddsMasterVoucherCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_master_voucher_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSMASTERVOUCHERCARDV2: {
          if ("layout/sdds_master_voucher_card_v2_0".equals(tag)) {
            return new SddsMasterVoucherCardV2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_master_voucher_card_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSMEDIUMBTNICONANDLABEL: {
          if ("layout/sdds_medium_btn_icon_and_label_0".equals(tag)) {
            return new SddsMediumBtnIconAndLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_medium_btn_icon_and_label is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSPRODUCTIMAGESQUARE140FILL: {
          if ("layout/sdds_product_image_square_140_fill_0".equals(tag)) {
            // The 140 and 60 fill image layouts use ImageUrlBinding and ImageUrlOverlayBinding2
            // respectively.
            return new ImageUrlBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_product_image_square_140_fill is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSPRODUCTIMAGESQUARE60FILL: {
          if ("layout/sdds_product_image_square_60_fill_0".equals(tag)) {
            return new ImageUrlOverlayBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_product_image_square_60_fill is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSSHOPIDENTITY: {
          if ("layout/sdds_shop_identity_0".equals(tag)) {
            // Both shop identity layouts are handled: this one by AvatarShopBindingImpl, and
            // sdds_shop_identity2 by ShopInfoBinding.
            return new AvatarShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_shop_identity is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSSHOPIDENTITY2: {
          if ("layout/sdds_shop_identity2_0".equals(tag)) {
            return new ShopInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_shop_identity2 is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSSMALLBTNICONANDLABEL: {
          if ("layout/sdds_small_btn_icon_and_label_0".equals(tag)) {
            // The small icon-and-label layout uses IconTitleBindingImpl, while the medium one
            // above uses SddsMediumBtnIconAndLabelBinding.
            return new IconTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_small_btn_icon_and_label is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSSNACKBARIMAGETITLEANDDES01: {
          if ("layout/sdds_snackbar_image_title_and_des_01_0".equals(tag)) {
            return new SddsSnackbarImageTitleAndDes01Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_snackbar_image_title_and_des_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSSNACKBARTITLEANDDES03: {
          if ("layout/sdds_snackbar_title_and_des_03_0".equals(tag)) {
            return new SddsSnackbarTitleAndDes03Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_snackbar_title_and_des_03 is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSSNACKBARTITLEWITHACTION01: {
          if ("layout/sdds_snackbar_title_with_action_01_0".equals(tag)) {
            return new SddsSnackbarTitleWithAction01Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_snackbar_title_with_action_01 is invalid. Received: " + tag);
        }
        case  LAYOUT_SDDSUSERPROFILEBOLDROW: {
          if ("layout/sdds_user_profile_bold_row_0".equals(tag)) {
            return new SddsUserProfileBoldRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sdds_user_profile_bold_row is invalid. Received: " + tag);
        }
        case  LAYOUT_SNACKBARWITHACTION: {
          if ("layout/snackbar_with_action_0".equals(tag)) {
            // This is the last of the 23 cases; every code in layoutCodes has a case above.
            return new SnackbarWithActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for snackbar_with_action is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from layoutCodes, since a matched code either returns a
    // binding or throws.
    return null;
  }

  /**
   * Multi-view variant. It returns null for a null or empty array, checks the tag of a known
   * layout's first view, and otherwise returns null for every layout, known or not.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, and a missing tag on it throws RuntimeException for a known
      // layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: "layout/sdds_btn_group_1_0" returns R.layout.sdds_btn_group_1, while
   * a null or unlisted tag returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds Integer, so checking for null before unboxing keeps an unlisted tag from
    // throwing NullPointerException.
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves a binding-property id to its name: 10 gives "title". Ids outside 0 to 11 give null,
   * since SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding the baseAdapters DataBinderMapperImpl, the only other
   * mapper this one declares.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds property names for ids 0 to 11, and the capacity of 12 matches the entries. As a static
   * nested class, it is initialised on first access, here the first convertBrIdToString call.
   */
  private static class BrIdLookup {
    static final SparseArray<String> brIdNames = new SparseArray<String>(12);

    static {
      // Id 0 maps to "_all", and the other names are listed in alphabetical order.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "btnWide");
      brIdNames.put(2, "imageUrl");
      brIdNames.put(3, "isShortcut");
      brIdNames.put(4, "isShowShadow");
      brIdNames.put(5, "isShowVoucherCode");
      brIdNames.put(6, "labelBtn");
      brIdNames.put(7, "sddsMediumBtnIconAndLabel");
      brIdNames.put(8, "shopName");
      brIdNames.put(9, "src");
      brIdNames.put(10, "title");
      brIdNames.put(11, "titleBtn");
    }
  }

  /**
   * Tag-to-resource table for getLayoutId, initialised on its first call. It holds the same 23
   * layouts as layoutCodes, each under the exact tag that getDataBinder expects for it.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(23);

    static {
      // Each tag is "layout/" plus the layout name plus "_0", matching the literals in
      // getDataBinder's cases.
      layoutIds.put("layout/product_card_grid_0", R.layout.product_card_grid);
      layoutIds.put("layout/product_card_grid_v2_0", R.layout.product_card_grid_v2);
      layoutIds.put("layout/product_card_list_0", R.layout.product_card_list);
      layoutIds.put("layout/product_card_list_v2_0", R.layout.product_card_list_v2);
      layoutIds.put("layout/sdds_btn_group_1_0", R.layout.sdds_btn_group_1);
      layoutIds.put("layout/sdds_dialog_confirmation02_0", R.layout.sdds_dialog_confirmation02);
      layoutIds.put("layout/sdds_dialog_confirmation03_0", R.layout.sdds_dialog_confirmation03);
      layoutIds.put("layout/sdds_flash_sale_banner_0", R.layout.sdds_flash_sale_banner);
      layoutIds.put("layout/sdds_item_regular_row_with_action_0", R.layout.sdds_item_regular_row_with_action);
      layoutIds.put("layout/sdds_item_regular_row_with_time_0", R.layout.sdds_item_regular_row_with_time);
      layoutIds.put("layout/sdds_master_voucher_card_0", R.layout.sdds_master_voucher_card);
      layoutIds.put("layout/sdds_master_voucher_card_v2_0", R.layout.sdds_master_voucher_card_v2);
      layoutIds.put("layout/sdds_medium_btn_icon_and_label_0", R.layout.sdds_medium_btn_icon_and_label);
      layoutIds.put("layout/sdds_product_image_square_140_fill_0", R.layout.sdds_product_image_square_140_fill);
      layoutIds.put("layout/sdds_product_image_square_60_fill_0", R.layout.sdds_product_image_square_60_fill);
      layoutIds.put("layout/sdds_shop_identity_0", R.layout.sdds_shop_identity);
      layoutIds.put("layout/sdds_shop_identity2_0", R.layout.sdds_shop_identity2);
      layoutIds.put("layout/sdds_small_btn_icon_and_label_0", R.layout.sdds_small_btn_icon_and_label);
      layoutIds.put("layout/sdds_snackbar_image_title_and_des_01_0", R.layout.sdds_snackbar_image_title_and_des_01);
      layoutIds.put("layout/sdds_snackbar_title_and_des_03_0", R.layout.sdds_snackbar_title_and_des_03);
      layoutIds.put("layout/sdds_snackbar_title_with_action_01_0", R.layout.sdds_snackbar_title_with_action_01);
      layoutIds.put("layout/sdds_user_profile_bold_row_0", R.layout.sdds_user_profile_bold_row);
      layoutIds.put("layout/snackbar_with_action_0", R.layout.snackbar_with_action);
    }
  }
}
