/*
 * Shows the device's images in a three-column grid and lets the user pick one image, or several up
 * to a limit, or take a new photo with the camera. The base class's no-argument onCreate hook runs
 * parseData, then initViews, then renderData. renderData starts two asynchronous loads from the
 * shared GalleryCollection: the image list for the grid and the bucket names for the filter popup.
 * GalleryAdapter asks SelectImageCallback whether each tap is allowed and reports selection
 * changes back through updateSelectedImage. Results leave through router.back with a Bundle and an
 * event name, or through ReceiveGalleryListener. The camera path stores its file path and Uris in
 * fields, which are kept across re-creation so onActivityResult can still find the photo.
 */
package com.garlano.seller.baseui.view.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.collection.CollectionManager;
import com.garlano.seller.baseui.collection.GalleryCollection;
import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.util.ImageUtils;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.SellerUtils;
import com.garlano.seller.baseui.listener.IOListener.SuccessCallback;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.DraggableLayout;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.core.preference.DisplayUtils;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GalleryFragment extends SFragment implements View.OnClickListener, GalleryAdapter.UpdateSelectedListener {

    /**
     * Key for the single image id in the result Bundle. onActivityResult's single-mode path reads
     * it through handleImageAfterGetUri, and so does a single-mode tap.
     */
    public static String GALLERY_IMAGE_ID = "galery_image_id";
    public static final String GALLERY_IMAGE_ID_LIST = "gallery_image_id_list";
    /**
     * Event names passed to router.back. The single event carries one id; the multiple event
     * carries GALLERY_IMAGE_ID_LIST.
     */
    public static final String GALLERY_SELECT_SINGLE_IMAGE_EVENT = "galery_select_single_image_event";
    public static final String GALLERY_SELECT_MULTIPLE_IMAGE_EVENT = "gallery_select_multiple_image_event";

    /**
     * Argument keys read by parseData.
     */
    public static final String SELECTED_IMAGE_COUNT = "selected_image_count";
    public static final String MULTIPLE_SELECTION_ENABLE = "multiple_selection_enable";

    /**
     * Both minimums are copied onto each tapped LocalImageData before canSelectAsProductPicture
     * judges it; setMinSizeImage changes them.
     */
    public int minHeightOfImage = 500;
    public int minWidthOfImage = 500;

    /**
     * Updated at once by hide and show, while the visibility change itself is posted to the UI
     * thread.
     */
    public int state = STATE_SHOWN;

    public static final int COLUMN_COUNT = 3;
    /**
     * Spacing in dp, converted to pixels by GalleryItemDecorator.
     */
    public static final int SPACE_BETWEEN_ITEM = 3;

    public boolean multipleImageSelectionEnable = false;
    /**
     * shouldShowBucket sets the bucket bar's visibility once, in initViews. shouldShowSelectBar
     * gates every bar_select update in updateSelectedImage.
     */
    public boolean shouldShowBucket = true;
    public boolean shouldShowSelectBar = false;
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_SHOWN = 1;

    /**
     * Set by getInstance; initViews hands this instance's RecyclerView to it.
     */
    private DraggableLayout mDraggableLayout;
    private GalleryAdapter galleryAdapter;
    private GalleryCollection galleryCollection;
    private RecyclerView recyclerView;
    private TextView txtSelectCount;
    private TextView btnSendImageSelect;
    private RelativeLayout mBarSelect;
    /**
     * Count of images already chosen outside this screen, from the arguments; SelectImageCallback
     * adds it to the adapter's count when checking mMaxImages.
     */
    private int selectedImageCount;
    /**
     * FileProvider Uri of the camera output file. It is saved in instance state and revoked after
     * the media scan.
     */
    private Uri imageUri;
    private CoreButton btnBucketSelect;
    private CoreButton btnBack;
    private CoreButton btnChoose;
    private LinearLayout vBucketSelectorBar;
    private SelectImageCallback sendImageCallBack;
    private TextView txtFilter;
    private View vLoading;
    private UpdateGallerySelectedListener mGallerySelectedListener;
    private ReceiveGalleryListener mReceiveGalleryListener;

    private String bucketNameSelected = "";
    /**
     * Both fields are filled asynchronously by loadBucketList; until then showBucketSelectPopup
     * does nothing.
     */
    private Set<String> bucketList;
    private Map<String, Integer> bucketListCount;
    /**
     * A single static instance is shared by every GalleryFragment and rewritten on each
     * getLayoutInfo call.
     */
    private static LayoutInfo _layoutInfo = new LayoutInfo();

    /**
     * Non-null only after the Android 7.0+ capture path. It makes onActivityResult use this Uri
     * directly instead of scanning currentImagePath.
     */
    private Uri mCaptureUri;
    public static final int REQUEST_IMAGE_CAPTURE = 155;
    /**
     * The same request code is used for every permission combination that checkPermissionWrite
     * asks for.
     */
    protected final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL = 100;


    /**
     * Upper bound, exclusive in the check, on the combined count of selectedImageCount plus the
     * adapter's selection.
     */
    private int mMaxImages = 10;

    public GalleryFragment() {
        // Every instance works on the one GalleryCollection held by the CollectionManager
        // singleton.
        this.galleryCollection = CollectionManager.getInstance().getGalleryCollection();
    }

    /**
     * Returns true only when storage write and camera are both granted. Otherwise it asks for just
     * the missing ones and returns false, so the current take-picture tap ends; the capture starts
     * on a later tap once granted. Returns false without asking when detached.
     */
    private boolean checkPermissionWrite() {
        if (getActivity() == null)
            return false;

        // First branch: both permissions are missing, so both are requested in one dialog.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL);
        } else if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL);
        } else if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Settings are written straight to fields, not arguments. If arguments are present, parseData
     * later replaces mMaxImages with the "maximage" entry, and keeps its value when absent.
     * multipleImageSelectionEnable keeps its value when its key is missing.
     */
    public static GalleryFragment getInstance(DraggableLayout draggableLayout, boolean multipleImageSelectionEnable,
                                              boolean showBucket, boolean shouldShowSelectBar, int maxImages) {

        GalleryFragment fragment = new GalleryFragment();
        fragment.mDraggableLayout = draggableLayout;
        fragment.multipleImageSelectionEnable = multipleImageSelectionEnable;
        fragment.shouldShowBucket = showBucket;
        fragment.shouldShowSelectBar = shouldShowSelectBar;
        fragment.mMaxImages = maxImages;
        return fragment;
    }

    public static LayoutInfo getLayoutInfo() {
        // Always inflates fragment_gallery with no action bar, which matches getSActionBarAdapter
        // returning null.
        _layoutInfo.setLayoutId(R.layout.fragment_gallery);
        _layoutInfo.setShowActionBar(false);
        return _layoutInfo;
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }

    /**
     * The order matters. parseData settles multipleImageSelectionEnable before initViews hands it
     * to the adapter, and renderData needs the adapter and views that initViews creates. Nothing
     * is built while rootView is null.
     */
    @Override
    protected void onCreate() {
        this.parseData();
        if (rootView != null) {
            this.initViews();
            this.renderData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInfo = getLayoutInfo();
        // Restores the camera file path and Uris so that a capture result arriving after
        // re-creation can still be resolved.
        if (savedInstanceState != null) {
            currentImagePath = savedInstanceState.getString(KEY_CURRENT_IMAGE_PATH);
            mCaptureUri = savedInstanceState.getParcelable(KEY_CAPTURE_URI);
            imageUri = savedInstanceState.getParcelable(KEY_IMAGE_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three values are what onActivityResult needs to find the captured photo.
        outState.putString(KEY_CURRENT_IMAGE_PATH, currentImagePath);
        outState.putParcelable(KEY_CAPTURE_URI, mCaptureUri);
        outState.putParcelable(KEY_IMAGE_URI, imageUri);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Hides the whole gallery when the parent fragment's class is exactly the class named by
        // the string; subclasses don't match. If that class can't be loaded, the trace is printed
        // and the view stays visible.
        try {
            if (v != null && getParentFragment() != null && getParentFragment().getClass() == Class.forName("com.garlano.seller.sku.features.richeditor.RichEditorFragment")) {
                v.setVisibility(View.GONE);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return v;
    }

    private void parseData() {

        Bundle args = this.getArguments();
        if (args != null) {
            // Reads 0 when the key is absent.
            this.selectedImageCount = args.getInt(SELECTED_IMAGE_COUNT);
            // The current field value is the default, so a value from getInstance survives a
            // missing key.
            this.multipleImageSelectionEnable = args.getBoolean(MULTIPLE_SELECTION_ENABLE, multipleImageSelectionEnable);
            mMaxImages = args.getInt("maximage", mMaxImages);
            Logger.info("multipleImageSelectionEnable: " + multipleImageSelectionEnable);
        }
    }

    
    private void initViews() {
        this.mBarSelect = (RelativeLayout) this.findViewById(R.id.bar_select);
        this.txtSelectCount = (TextView) this.findViewById(R.id.text_count_selected);
        this.btnSendImageSelect = (TextView) this.findViewById(R.id.btn_send_image);
        this.btnSendImageSelect.setOnClickListener(this);
        this.txtFilter = (TextView) this.findViewById(R.id.txt_filter);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        this.vBucketSelectorBar = (LinearLayout) this.findViewById(R.id.v_bar);

        // Three columns, matching COLUMN_COUNT as used by GalleryItemDecorator.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), COLUMN_COUNT);
        this.recyclerView.setLayoutManager(layoutManager);
        if (mDraggableLayout != null) {
            // Lets the draggable container coordinate its drag with the grid's scrolling.
            mDraggableLayout.setScrollableView(recyclerView);
        }

        this.vBucketSelectorBar.setVisibility(this.shouldShowBucket ? View.VISIBLE : View.GONE);
        // Created before the adapter because the adapter takes it in its constructor.
        this.sendImageCallBack = this.new SelectImageCallback();

        this.galleryAdapter = new GalleryAdapter(multipleImageSelectionEnable, runItemTakePicture, this.sendImageCallBack);
        galleryAdapter.setUpdateSelectedListener(this);
        this.recyclerView.setAdapter(this.galleryAdapter);
        // Returning true makes change animations reuse the same ViewHolder rather than
        // cross-fading into a second one.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        recyclerView.setItemAnimator(animator);

        this.btnBucketSelect = (CoreButton) this.findViewById(R.id.btn_bucket_select);
        this.btnBucketSelect.setOnClickListener(this);

        this.btnBack = (CoreButton) this.findViewById(R.id.btn_back);
        this.btnBack.setOnClickListener(this);

        this.btnChoose = (CoreButton) this.findViewById(R.id.btn_choose);
        this.btnChoose.setOnClickListener(this);

        this.vLoading = this.findViewById(R.id.v_loading);
    }

    /**
     * Builds a capture intent that writes into a new image file. The FileProvider authority is the
     * package name plus ".imagepicker.provider"; for package a.b it is a.b.imagepicker.provider.
     * The method also stores imageUri and currentImagePath and grants the camera app access to the
     * Uri. Returns null when no file could be created.
     */
    public Intent getCameraIntent(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile = ImageUtils.createImageFile(getNewActivity(), "Camera");
        if (imageFile != null) {
            Context appContext = context.getApplicationContext();
            Uri imageUri = FileProvider.getUriForFile(
                    appContext,
                    String.format(Locale.ENGLISH, "%s%s", appContext.getPackageName(), ".imagepicker.provider"),
                    imageFile);
            this.imageUri = imageUri;
            // The "file:" prefix lets Uri.parse(...).getPath() in onActivityResult recover the
            // path: "/x/y.jpg" becomes "file:/x/y.jpg" and parses back to "/x/y.jpg".
            currentImagePath = "file:" + imageFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            ImageUtils.grantAppPermission(context, intent, imageUri);
            return intent;
        }
        return null;
    }

    private static final String KEY_CURRENT_IMAGE_PATH = "current_image_path";
    private static final String KEY_CAPTURE_URI = "capture_uri";
    private static final String KEY_IMAGE_URI = "image_uri";
    String currentImagePath;
    /**
     * Handed to the adapter as the take-picture action.
     */
    private Runnable runItemTakePicture = new Runnable() {
        @Override
        public void run() {
            if (!checkPermissionWrite()) {
                return;
            }
            // On Android 7.0+, SellerUtils starts the capture, and the Uri it returns later takes
            // the direct path in onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0+
                mCaptureUri = SellerUtils.captureImageForAndroidN(GalleryFragment.this);
                return;
            }
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A null resolve means no app handles image capture, so a failure toast is shown
            // instead.
            if (takePictureIntent.resolveActivity(getNewActivity().getPackageManager()) != null) {
                // Create the File where the photo should go
                Intent intent = getCameraIntent(getNewActivity());
                if (intent == null) {
                    return;
                }
                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
            } else {
                SToast sToast = new SToast(getContext());
                sToast.makeFailureView(getResources().getString(R.string.no_camera_found));
            }
        }
    };

    /**
     * Gives every item left and bottom spacing, the first row top spacing, and the last column
     * right spacing. With three columns, index 2 gets top (2 < 3) and right ((2+1) % 3 == 0);
     * index 4 gets neither.
     */
    private class GalleryItemDecorator extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int spacePx = (int) DisplayUtils.dpToPx(getContext(), SPACE_BETWEEN_ITEM);
            int index = parent.getChildLayoutPosition(view);
            outRect.left = spacePx;
            outRect.top = index < COLUMN_COUNT ? spacePx : 0;
            outRect.bottom = spacePx;
            outRect.right = (index + 1) % COLUMN_COUNT == 0 ? spacePx : 0;
        }

    }

    /**
     * Both loads run asynchronously. The choose button is needed only in multiple mode.
     */
    public void renderData() {
        this.loadAllImageFromDevice(null);
        this.loadBucketList();
        if (!this.multipleImageSelectionEnable) {
            btnChoose.setVisibility(View.GONE);
        }
    }

    /**
     * A null bucketName means all images and shows the "all" label. The third argument is null
     * here, while getSelectedImages passes ids in that position. The loading view stays up until
     * the callback has replaced the adapter's list, refreshed it and scrolled back to the top.
     */
    private void loadAllImageFromDevice(String bucketName) {
        if (bucketName == null) {
            this.txtFilter.setText(getResources().getString(R.string.all));
        } else {
            this.txtFilter.setText(bucketName);
        }
        this.showLoading();
        this.galleryCollection.getImagesFromDevice(getContext(), bucketName, null, new SuccessCallback<List<LocalImageData>>() {

            @Override
            public void success(List<LocalImageData> localImageDataList) {
                galleryAdapter.setUriList(localImageDataList);
                galleryAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                hideLoading();
            }
        });
    }

    private void loadBucketList() {
        // One callback returns both pieces as a single Map.Entry: the key holds the bucket names
        // and the value holds the counts per name.
        this.galleryCollection.getBuckectList(getContext(), new SuccessCallback<Map.Entry<Set<String>, Map<String, Integer>>>() {
            @Override
            public void success(Map.Entry<Set<String>, Map<String, Integer>> setMapEntry) {
                bucketList = setMapEntry.getKey();
                bucketListCount = setMapEntry.getValue();
            }
        });
    }

    /**
     * Returns early when the buckets aren't loaded yet or the fragment is detached.
     */
    private void showBucketSelectPopup() {
        if (this.bucketList == null) {
            return;
        }
        Context context = this.getContext();
        if (context == null) {
            return;
        }
        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        // Slot 0 is the "all" entry, so the array is one longer than bucketList. Each other label
        // is the bucket name followed by its count from bucketListCount.
        String[] listDataSortedByKey = new String[bucketList.size() + 1];
        listDataSortedByKey[0] = getResources().getString(R.string.all);
        int i = 1;
        for (String item : bucketList) {
            listDataSortedByKey[i] = item + " (" + bucketListCount.get(item) + " hình)";
            i++;
        }
        listPopupWindow.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, listDataSortedByKey));
        listPopupWindow.setAnchorView(this.findViewById(R.id.v_bar));
        listPopupWindow.setHorizontalOffset((int) DisplayUtils.dpToPx(context, 5));
        // Screen width minus 10 dp, with a 5 dp offset, leaves 5 dp on each side.
        listPopupWindow.setWidth((int) (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 10)));
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    loadAllImageFromDevice(null);
                } else {
                    // The click position is mapped back through bucketList's iteration order, the
                    // same order used to build the labels. With buckets {A, B}, position 2 gives
                    // index 1, which is B.
                    bucketNameSelected = bucketList.toArray(new String[]{})[position - 1];
                    loadAllImageFromDevice(bucketNameSelected);
                }
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * The adapter calls selectImage on each tap. It returns true only in multiple mode when the
     * tap passes the checks. A single-mode tap that passes finishes the screen through router.back
     * and still returns false.
     */
    private class SelectImageCallback implements GalleryAdapter.SelectImageInterface {

        @Override
        public boolean selectImage(LocalImageData localImageData) {
            // Stamps the current minimums onto the image so that canSelectAsProductPicture applies
            // this fragment's limits.
            if (localImageData.getMinH() != minHeightOfImage || localImageData.getMinW() != minWidthOfImage) {
                localImageData.setMinH(minHeightOfImage);
                localImageData.setMinW(minWidthOfImage);
            }
            if (!multipleImageSelectionEnable) {
                if (!localImageData.canSelectAsProductPicture()) {
                    if (getNewActivity() != null) {
                        SToast sToast = new SToast(getContext());
                        sToast.makeFailureView(getNewActivity().getResources().getString(R.string.min_image_size_gallery, minWidthOfImage, minHeightOfImage));
                        return false;
                    }
                }
                Bundle result = new Bundle();
                result.putInt(GALLERY_IMAGE_ID, localImageData.getImageId());
                // The file path travels under "image_flutter" next to the id.
                result.putString("image_flutter", localImageData.getFilePath());
                router.back(GALLERY_SELECT_SINGLE_IMAGE_EVENT, result);
            } else {
                // With mMaxImages 10 and selectedImageCount 3, a tap is refused once the adapter
                // reports 7, since 3 + 7 is not below 10. At 6 the tap passes.
                if (!(galleryAdapter.getSelectedImageCount() + selectedImageCount < mMaxImages)) {
                    SToast sToast = new SToast(getContext());
                    sToast.makeFailureView(getResources().getString(R.string.max_ten_image_gallery, mMaxImages));
                    return false;
                } else if (!localImageData.canSelectAsProductPicture()) {
                    if (getNewActivity() != null) {
                        SToast sToast = new SToast(getContext());
                        sToast.makeFailureView(getNewActivity().getResources().getString(R.string.min_image_size_gallery, minWidthOfImage, minHeightOfImage));
                        return false;
                    }
                    return true;
                } else {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * SelectImageCallback reads the field on every tap, so the selection rules change at once; the
     * adapter is also refreshed.
     */
    public void setMultipleSelectionEnable(boolean multipleImageSelectionEnable) {
        this.multipleImageSelectionEnable = multipleImageSelectionEnable;
        if (galleryAdapter != null) {
            galleryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the Uri yields no LocalImageData. In both modes the result is posted to
     * the main thread, since this can run from the media scanner callback. In multiple mode both
     * the router and the receive listener get a one-item result.
     */
    private void handleImageAfterGetUri(Uri uri) {
        LocalImageData localImageData = galleryCollection.getLocalImageDataFromUri(getContext(), uri);
        if (localImageData != null) {
            if (!multipleImageSelectionEnable) {
                final Bundle result = new Bundle();
                result.putInt(GalleryFragment.GALLERY_IMAGE_ID, localImageData.getImageId());
                result.putSerializable("gallery_image", localImageData);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The post runs later, so the router is checked again at that point.
                        if (router != null) {
                            router.back(GalleryFragment.GALLERY_SELECT_SINGLE_IMAGE_EVENT, result);
                        }
                    }
                });

            } else {
                final Bundle result = new Bundle();
                final List<LocalImageData> localImageDataList = new ArrayList<>();
                ArrayList<Integer> imageId = new ArrayList<>();
                imageId.add(localImageData.getImageId());
                localImageDataList.add(localImageData);
                result.putSerializable("gallery_image", localImageData);
                result.putIntegerArrayList(GalleryFragment.GALLERY_IMAGE_ID_LIST, imageId);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (router != null) {
                            router.back(GalleryFragment.GALLERY_SELECT_MULTIPLE_IMAGE_EVENT, result);
                        }
                        if (mReceiveGalleryListener != null) {
                            mReceiveGalleryListener.onReceiveGallery(localImageDataList);
                        }
                    }
                });
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("onActivityResult: " + requestCode + " " + resultCode + " " + data);
        // Both request codes take the same path; other codes and results that are not OK are
        // ignored.
        if (requestCode == REQUEST_IMAGE_CAPTURE || requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (mCaptureUri != null) {
                        // Android 7.0+ path: the Uri came from SellerUtils, so no scan is needed.
                        handleImageAfterGetUri(mCaptureUri);
                    } else {
                        // Without a capture Uri, the saved file is scanned first so the image is
                        // indexed. It is handled with the Uri the scanner reports, and the camera's
                        // access to the FileProvider Uri is revoked afterwards.
                        Uri pathUri = Uri.parse(currentImagePath);

                        if (pathUri != null) {
                            MediaScannerConnection.scanFile(
                                    getActivity().getApplicationContext(),
                                    new String[]{pathUri.getPath()},
                                    null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String imagePath, Uri uri) {
                                            Logger.verbose("File " + imagePath + " was scanned successfully: " + uri);
                                            handleImageAfterGetUri(uri);
                                            ImageUtils.revokeAppPermission(getContext(), imageUri);
                                        }
                                    });
                        }
                    }
                    // Cleared so that a later result without a new capture goes through the scan
                    // path.
                    mCaptureUri = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the grid's child views when the fragment is destroyed.
        if (recyclerView != null) {
            recyclerView.removeAllViews();
        }
    }

    /**
     * Returns null until initViews has created the adapter.
     */
    public ArrayList<Integer> getSelectedImageId() {
        if (galleryAdapter != null) {
            return galleryAdapter.getSelectedImageId();
        }
        return null;
    }

    /**
     * Loads full LocalImageData for the adapter's selected ids. It passes them to the receive
     * listener and clears the selection only when a listener is set and the list is non-empty;
     * otherwise the selection stays.
     */
    public void getSelectedImages() {
        galleryCollection.getImagesFromDevice(getNewActivity(), null, getSelectedImageId(), new SuccessCallback<List<LocalImageData>>() {
            @Override
            public void success(List<LocalImageData> localImageDataList) {
                if (mReceiveGalleryListener != null && localImageDataList != null && localImageDataList.size() > 0) {
                    mReceiveGalleryListener.onReceiveGallery(localImageDataList);
                    resetSelectedImage();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The onCreate hook builds views only while rootView is non-null.
        rootView = null;
    }

    /**
     * Both loading helpers need initViews to have run, since vLoading is set there.
     */
    private void showLoading() {
        this.vLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        this.vLoading.setVisibility(View.GONE);
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public void resetSelectedImage() {
        if (this.galleryAdapter != null) {
            this.galleryAdapter.resetSelectedImage();
        }
    }

    public int getState() {
        return this.state;
    }

    /**
     * The visibility change goes through the activity's UI thread, while state changes on the
     * caller's thread, so getState can report the new state before the view has changed.
     */
    public void hide() {
        this.getNewActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(View.GONE);
            }
        });
        this.state = GalleryFragment.STATE_HIDDEN;
    }

    public void show() {
        this.getNewActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(View.VISIBLE);
            }
        });
        this.state = GalleryFragment.STATE_SHOWN;
    }

    /**
     * Takes height before width; the new values apply from the next tap.
     */
    public void setMinSizeImage(int minHeight, int minWidth) {
        this.minHeightOfImage = minHeight;
        this.minWidthOfImage = minWidth;
    }

    public void setGallerySelectedListener(UpdateGallerySelectedListener mGallerySelectedListener) {
        this.mGallerySelectedListener = mGallerySelectedListener;
    }

    public void setReceiveGalleryListener(ReceiveGalleryListener listener) {
        this.mReceiveGalleryListener = listener;
    }

    /**
     * Called by the adapter with the current selected ids. The bar and its text change only when
     * shouldShowSelectBar is set, but the listener is told the count every time, including 0.
     */
    @Override
    public void updateSelectedImage(List<Integer> listImageId) {
        int selected = listImageId.size();
        if (selected > 0) {
            if (this.shouldShowSelectBar) {
                this.mBarSelect.setVisibility(View.VISIBLE);
                this.txtSelectCount.setText("Đã chọn " + selected);
            }

        } else {
            if (this.shouldShowSelectBar) {
                this.mBarSelect.setVisibility(View.GONE);
                this.txtSelectCount.setText("Chưa chọn");
            }
        }
        if (mGallerySelectedListener != null) {
            mGallerySelectedListener.onGallerySelected(selected);
        }
    }

    public interface ReceiveGalleryListener {
        public void onReceiveGallery(List<LocalImageData> localImageData);
    }

    public interface UpdateGallerySelectedListener {
        public void onGallerySelected(int selectedCount);
    }

    /**
     * Choose returns only the selected ids through the router, while send loads full image data
     * for the receive listener through getSelectedImages.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bucket_select) {
            this.showBucketSelectPopup();
        } else if (v.getId() == R.id.btn_choose) {
            Bundle result = new Bundle();
            result.putIntegerArrayList(GalleryFragment.GALLERY_IMAGE_ID_LIST, galleryAdapter.getSelectedImageId());
            router.back(GALLERY_SELECT_MULTIPLE_IMAGE_EVENT, result);
        } else if (v.getId() == R.id.btn_send_image) {
            getSelectedImages();
        } else if (v.getId() == R.id.btn_back) {
            router.back();
        }
    }

}
