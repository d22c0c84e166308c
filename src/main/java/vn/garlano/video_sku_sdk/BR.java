package vn.garlano.video_sku_sdk;

/**
 * Binding variable ids of the video SDK's layouts, written from the bindings that use them (no
 * generated copy was in the tree). The ids follow on from SdkDataBinderMapper's table (1 to 30).
 */
public class BR {
  public static final int _all = 0;

  public static final int category = 31;

  public static final int data = 32;

  public static final int description = 33;

  public static final int homeViewModel = 34;

  public static final int isLoading = 35;

  public static final int isPlaying = 36;

  public static final int isUploading = 37;

  public static final int listener = 38;

  public static final int loading = 39;

  public static final int message = 40;

  public static final int playing = 41;

  public static final int position = 42;

  public static final int presenter = 43;

  public static final int progress = 44;

  public static final int record = 45;

  public static final int showCancel = 46;

  public static final int showCategories = 47;

  public static final int showError = 48;

  public static final int showNoItem = 49;

  public static final int showProgress = 50;

  public static final int subtitle = 51;

  public static final int title = 52;

  public static final int updating = 53;

  public static final int videoItem = 54;

  public static final int viewModel = 55;

  public static final int body = 56;

  public static final int buttonText = 57;

  public static final int callback = 58;

  public static final int item = 59;

  public static final int handler = 60;

  public static final int categoryChoose = 61;
}
