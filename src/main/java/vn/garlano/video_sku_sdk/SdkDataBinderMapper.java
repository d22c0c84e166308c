/*
 * Maps this module's layout resource ids to their generated data-binding classes and answers the
 * reverse lookups that the data-binding runtime asks for. getDataBinder first converts a layout id
 * into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the inflated root
 * view carries the tag "layout/<name>_0" before constructing the matching binding, and layouts
 * outside the table yield null. getLayoutId turns such a tag back into a layout id,
 * convertBrIdToString turns a property id into its name, and collectDependencies adds the
 * base-adapters mapper. Adding a layout means updating the code constant, both lookup tables and
 * the switch together.
 */
package vn.garlano.video_sku_sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.garlano.video_sku_sdk.binding.AddVideoListBindingImpl;
import vn.garlano.video_sku_sdk.binding.CategoryChipsBindingImpl;
import vn.garlano.video_sku_sdk.binding.CategoryChooseItemBinding;
import vn.garlano.video_sku_sdk.binding.CategoryFragmentBindingImpl;
import vn.garlano.video_sku_sdk.binding.CategoryItemBindingImpl;
import vn.garlano.video_sku_sdk.binding.CustomAlertDialogBindingImpl;
import vn.garlano.video_sku_sdk.binding.HomeFragmentBindingImpl;
import vn.garlano.video_sku_sdk.binding.MultiUploadFragmentBindingImpl;
import vn.garlano.video_sku_sdk.binding.PlayVideoBindingImpl;
import vn.garlano.video_sku_sdk.binding.PlayVideoBindingImpl2;
import vn.garlano.video_sku_sdk.binding.PlayVideoFragmentBindingImpl;
import vn.garlano.video_sku_sdk.binding.RecordItemBindingImpl;
import vn.garlano.video_sku_sdk.binding.RecordItemBindingImpl2;
import vn.garlano.video_sku_sdk.binding.RecordVideoFragmentBindingImpl;
import vn.garlano.video_sku_sdk.binding.RecyclerBindingImpl;
import vn.garlano.video_sku_sdk.binding.RelativeLayoutBindingImpl;
import vn.garlano.video_sku_sdk.binding.SimpleBindingImpl;
import vn.garlano.video_sku_sdk.binding.SquareItemBindingImpl;
import vn.garlano.video_sku_sdk.binding.StorageBottomSheetBinding2;
import vn.garlano.video_sku_sdk.binding.ToastLayoutBindingImpl;
import vn.garlano.video_sku_sdk.binding.UploadFileItemBindingImpl;
import vn.garlano.video_sku_sdk.binding.UploadResultDialogBinding;
import vn.garlano.video_sku_sdk.binding.VideoBottomSheetBindingImpl;
import vn.garlano.video_sku_sdk.binding.VideoListFragmentBindingImpl;
import vn.garlano.video_sku_sdk.binding.VideoThumbBindingImpl;

/**
 * All lookup data is static and filled once when the class or its holder classes load, so
 * instances carry no state and any number of them behave the same.
 */
public class SdkDataBinderMapper extends DataBinderMapper {
  /**
   * Local codes run from 1 to 25, one per layout. They only need to be distinct and positive,
   * because getDataBinder treats 0, the value SparseIntArray.get returns for a missing key, as a
   * layout outside this module.
   */
  private static final int LAYOUT_ADDVIDEOACTIVITY = 1;

  private static final int LAYOUT_ALERTDIALOGVIDEO = 2;

  private static final int LAYOUT_CATEGORYFRAGMENT = 3;

  private static final int LAYOUT_COMMONPLAYER = 4;

  private static final int LAYOUT_CUSTOMALERTDIALOG = 5;

  private static final int LAYOUT_CUSTOMTOASTLAY = 6;

  private static final int LAYOUT_GALLERYFRAGMENT = 7;

  private static final int LAYOUT_HOMEFRAGMENT = 8;

  private static final int LAYOUT_ITEMCATEGORYLEVEL1 = 9;

  private static final int LAYOUT_ITEMCATEGORYLEVEL2 = 10;

  private static final int LAYOUT_ITEMCATEGORYSEARCH = 11;

  private static final int LAYOUT_ITEMCHOOSEVIDEOCONTENT = 12;

  private static final int LAYOUT_ITEMGALLERYCHOOSE = 13;

  private static final int LAYOUT_ITEMMULTIUPLOADVIDEO = 14;

  private static final int LAYOUT_ITEMRECORDVIDEO = 15;

  private static final int LAYOUT_ITEMVIDEOADAPTERLAY = 16;

  private static final int LAYOUT_LISTVIDEOFRAGMENT = 17;

  private static final int LAYOUT_MAINACTIVITY = 18;

  private static final int LAYOUT_MULTIUPLOADFRAGMENT = 19;

  private static final int LAYOUT_PLAYVIDEOFRAGMENT = 20;

  private static final int LAYOUT_PLAYVIDEOSELLERFRAGMENT = 21;

  private static final int LAYOUT_RECOREVIDEOFRAGMENT = 22;

  private static final int LAYOUT_SELLERUPLOADACTIVITY = 23;

  private static final int LAYOUT_STORAGEBOTTOMSHEET = 24;

  private static final int LAYOUT_VIDEOBOTTOMSHEET = 25;

  /**
   * Keyed by R.layout id, with the local code as value; 25 is the initial capacity matching the 25
   * entries, and the array grows if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each line pairs one layout with its code; a layout left out here is never bound by this
    // mapper, even if it has a case in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_video_activity, LAYOUT_ADDVIDEOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_video, LAYOUT_ALERTDIALOGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_fragment, LAYOUT_CATEGORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_player, LAYOUT_COMMONPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_alert_dialog, LAYOUT_CUSTOMALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_toast_lay, LAYOUT_CUSTOMTOASTLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_fragment, LAYOUT_GALLERYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_level1, LAYOUT_ITEMCATEGORYLEVEL1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_level2, LAYOUT_ITEMCATEGORYLEVEL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_search, LAYOUT_ITEMCATEGORYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choose_video_content, LAYOUT_ITEMCHOOSEVIDEOCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery_choose, LAYOUT_ITEMGALLERYCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multi_upload_video, LAYOUT_ITEMMULTIUPLOADVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_record_video, LAYOUT_ITEMRECORDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_adapter_lay, LAYOUT_ITEMVIDEOADAPTERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_video_fragment, LAYOUT_LISTVIDEOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_upload_fragment, LAYOUT_MULTIUPLOADFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_video_fragment, LAYOUT_PLAYVIDEOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_video_seller_fragment, LAYOUT_PLAYVIDEOSELLERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recore_video_fragment, LAYOUT_RECOREVIDEOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seller_upload_activity, LAYOUT_SELLERUPLOADACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.storage_bottom_sheet, LAYOUT_STORAGEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_bottom_sheet, LAYOUT_VIDEOBOTTOMSHEET);
  }

  /**
   * Receives a root view already inflated from a layout, returns a binding for this module's
   * layouts and returns null for any layout id not in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.home_fragment yields 8 and reaches the home_fragment case, while an id
    // from another module yields 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every case compares this tag, so a root without a tag is rejected with a RuntimeException
      // before any case runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its layout. Anything else, such as
      // "layout/home_fragment_1" under home_fragment, throws IllegalArgumentException naming the
      // layout and the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ADDVIDEOACTIVITY: {
          if ("layout/add_video_activity_0".equals(tag)) {
            // Binding class names do not follow layout names here; add_video_activity is bound by
            // AddVideoListBindingImpl, so look classes up in this switch rather than by name.
            return new AddVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_video_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTDIALOGVIDEO: {
          if ("layout/alert_dialog_video_0".equals(tag)) {
            // alert_dialog_video is bound by UploadResultDialogBinding, a class without the Impl
            // suffix, like the classes used for item_category_search and storage_bottom_sheet.
            return new UploadResultDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog_video is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYFRAGMENT: {
          if ("layout/category_fragment_0".equals(tag)) {
            return new CategoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONPLAYER: {
          if ("layout/common_player_0".equals(tag)) {
            // common_player and play_video_seller_fragment use two separate classes,
            // PlayVideoBindingImpl and PlayVideoBindingImpl2; keep the pair apart when editing
            // either layout.
            return new PlayVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_player is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMALERTDIALOG: {
          if ("layout/custom_alert_dialog_0".equals(tag)) {
            return new CustomAlertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_alert_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTOASTLAY: {
          if ("layout/custom_toast_lay_0".equals(tag)) {
            return new ToastLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_toast_lay is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYFRAGMENT: {
          if ("layout/gallery_fragment_0".equals(tag)) {
            // gallery_fragment is bound by the generically named RecyclerBindingImpl, and
            // item_gallery_choose below by SquareItemBindingImpl.
            return new RecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if ("layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYLEVEL1: {
          if ("layout/item_category_level1_0".equals(tag)) {
            return new CategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_level1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYLEVEL2: {
          if ("layout/item_category_level2_0".equals(tag)) {
            return new CategoryChipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_level2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYSEARCH: {
          if ("layout/item_category_search_0".equals(tag)) {
            return new CategoryChooseItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOOSEVIDEOCONTENT: {
          if ("layout/item_choose_video_content_0".equals(tag)) {
            // item_choose_video_content takes RecordItemBindingImpl2, while item_video_adapter_lay
            // takes RecordItemBindingImpl, so the two similarly named classes belong to different
            // layouts.
            return new RecordItemBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_choose_video_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERYCHOOSE: {
          if ("layout/item_gallery_choose_0".equals(tag)) {
            return new SquareItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMULTIUPLOADVIDEO: {
          if ("layout/item_multi_upload_video_0".equals(tag)) {
            return new UploadFileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_multi_upload_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECORDVIDEO: {
          if ("layout/item_record_video_0".equals(tag)) {
            // item_record_video is bound by VideoThumbBindingImpl, not by either RecordItemBinding
            // class.
            return new VideoThumbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_record_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOADAPTERLAY: {
          if ("layout/item_video_adapter_lay_0".equals(tag)) {
            return new RecordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_adapter_lay is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTVIDEOFRAGMENT: {
          if ("layout/list_video_fragment_0".equals(tag)) {
            return new VideoListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_video_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            // main_activity is bound by RelativeLayoutBindingImpl, and seller_upload_activity
            // below by SimpleBindingImpl.
            return new RelativeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIUPLOADFRAGMENT: {
          if ("layout/multi_upload_fragment_0".equals(tag)) {
            return new MultiUploadFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_upload_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYVIDEOFRAGMENT: {
          if ("layout/play_video_fragment_0".equals(tag)) {
            return new PlayVideoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for play_video_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYVIDEOSELLERFRAGMENT: {
          if ("layout/play_video_seller_fragment_0".equals(tag)) {
            return new PlayVideoBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for play_video_seller_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOREVIDEOFRAGMENT: {
          if ("layout/recore_video_fragment_0".equals(tag)) {
            // The recore_video_fragment spelling must match the resource name and tag exactly,
            // since the comparison is an exact string equals.
            return new RecordVideoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recore_video_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SELLERUPLOADACTIVITY: {
          if ("layout/seller_upload_activity_0".equals(tag)) {
            return new SimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for seller_upload_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STORAGEBOTTOMSHEET: {
          if ("layout/storage_bottom_sheet_0".equals(tag)) {
            return new StorageBottomSheetBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for storage_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOBOTTOMSHEET: {
          if ("layout/video_bottom_sheet_0".equals(tag)) {
            return new VideoBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout is not in this module's table; a known layout either returns a
    // binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once. Otherwise a known layout only has its first
    // view's tag checked, which throws if the tag is absent, and every remaining path returns
    // null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      // A null tag returns 0 before the map lookup, the same value used for an unknown tag.
      return 0;
    }
    // This is the reverse of the layout table: "layout/main_activity_0" gives
    // R.layout.main_activity, while an unknown tag finds no key and returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 30 yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a single extra mapper, the base-adapters one, so the runtime also consults it for
    // layouts and ids this class does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class is initialized on first access, so this table is built only when
   * convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * Holds 31 entries for ids 0 to 30; id 0 is "_all", and the others are property names in
     * alphabetical order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(31);

    static {
      // The ids are explicit keys; for example, converting 10 returns "homeHandler".
      sKeys.put(0, "_all");
      sKeys.put(1, "addVideoHandler");
      sKeys.put(2, "alertDialogHandler");
      sKeys.put(3, "btnApply");
      sKeys.put(4, "categoryObject");
      sKeys.put(5, "chooseVideoHandler");
      sKeys.put(6, "contentDialog");
      sKeys.put(7, "customAlertHandler");
      sKeys.put(8, "fileSize");
      sKeys.put(9, "fileTitle");
      sKeys.put(10, "homeHandler");
      sKeys.put(11, "isHaveData");
      sKeys.put(12, "isHide");
      sKeys.put(13, "isHideChooseButton");
      sKeys.put(14, "isShowSearch");
      sKeys.put(15, "isSuccess");
      sKeys.put(16, "isUpdateVideo");
      sKeys.put(17, "isUpload");
      sKeys.put(18, "isUploadingVideo");
      sKeys.put(19, "itemListVideoHandler");
      sKeys.put(20, "listHandler");
      sKeys.put(21, "messageError");
      sKeys.put(22, "multiUploadHandler");
      sKeys.put(23, "percentUpload");
      sKeys.put(24, "playHandler");
      sKeys.put(25, "positionObject");
      sKeys.put(26, "recordObject");
      sKeys.put(27, "searching");
      sKeys.put(28, "storageViewHandler");
      sKeys.put(29, "titleDialog");
      sKeys.put(30, "videoChooseObject");
    }
  }

  /**
   * Holder for the tag-to-layout table, built on the first getLayoutId call. Its keys are the
   * exact strings that the switch in getDataBinder compares, so a tag changed in one place must
   * also change in the other.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 25 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP, each keyed by its "_0" tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      sKeys.put("layout/add_video_activity_0", R.layout.add_video_activity);
      sKeys.put("layout/alert_dialog_video_0", R.layout.alert_dialog_video);
      sKeys.put("layout/category_fragment_0", R.layout.category_fragment);
      sKeys.put("layout/common_player_0", R.layout.common_player);
      sKeys.put("layout/custom_alert_dialog_0", R.layout.custom_alert_dialog);
      sKeys.put("layout/custom_toast_lay_0", R.layout.custom_toast_lay);
      sKeys.put("layout/gallery_fragment_0", R.layout.gallery_fragment);
      sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
      sKeys.put("layout/item_category_level1_0", R.layout.item_category_level1);
      sKeys.put("layout/item_category_level2_0", R.layout.item_category_level2);
      sKeys.put("layout/item_category_search_0", R.layout.item_category_search);
      sKeys.put("layout/item_choose_video_content_0", R.layout.item_choose_video_content);
      sKeys.put("layout/item_gallery_choose_0", R.layout.item_gallery_choose);
      sKeys.put("layout/item_multi_upload_video_0", R.layout.item_multi_upload_video);
      sKeys.put("layout/item_record_video_0", R.layout.item_record_video);
      sKeys.put("layout/item_video_adapter_lay_0", R.layout.item_video_adapter_lay);
      sKeys.put("layout/list_video_fragment_0", R.layout.list_video_fragment);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/multi_upload_fragment_0", R.layout.multi_upload_fragment);
      sKeys.put("layout/play_video_fragment_0", R.layout.play_video_fragment);
      sKeys.put("layout/play_video_seller_fragment_0", R.layout.play_video_seller_fragment);
      sKeys.put("layout/recore_video_fragment_0", R.layout.recore_video_fragment);
      sKeys.put("layout/seller_upload_activity_0", R.layout.seller_upload_activity);
      sKeys.put("layout/storage_bottom_sheet_0", R.layout.storage_bottom_sheet);
      sKeys.put("layout/video_bottom_sheet_0", R.layout.video_bottom_sheet);
    }
  }
}
