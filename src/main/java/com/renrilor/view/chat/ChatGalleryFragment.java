/*
 * Shows the device's images in a three-column grid and passes back either one chosen image,
 * several chosen images, or a newly taken photo. Images come from a shared gallery collection and
 * are filtered by canSelectAsProductPicture before the ChatGalleryAdapter shows them. Taps go
 * through SelectImageCallback, which applies the minimum size and the mMaxImages cap. Selection
 * changes return through updateSelectedImage, which drives the send bar and the count listener. In
 * single mode a valid tap returns at once through router.back; in multiple mode the send bar loads
 * the chosen images for ReceiveGalleryListener. A camera tile checks permissions and starts a
 * capture, and onActivityResult resolves the saved photo through handleImageAfterGetUri.
 */
package com.renrilor.view.chat;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.collection.CollectionManager;
import com.garlano.seller.baseui.collection.GalleryCollection;
import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.util.ImageUtils;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.SellerUtils;
import com.garlano.seller.baseui.listener.IOListener.SuccessCallback;
import com.garlano.seller.baseui.view.common.DraggableLayout;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.helper.DensityUtils;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.sku.features.richeditor.RichEditorFragment;
import com.renrilor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ChatGalleryFragment extends SFragment implements View.OnClickListener, ChatGalleryAdapter.UpdateSelectedListener {
    /**
     * Request code shared by every permission request in checkPermissionWrite, whichever
     * permissions are missing.
     */
    protected final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL = 100;

    /**
     * Column count for the GridLayoutManager.
     */
    public static final int COLUMN_COUNT = 3;
    public static final int SPACE_BETWEEN_ITEM = 3;
    /**
     * Key for the one-item ID list put in the bundle of the multiple-select result.
     */
    public static final String GALLERY_IMAGE_ID_LIST = "gallery_image_id_list";
    /**
     * Event name used with router.back when a single image is returned, with its ID under
     * GALLERY_IMAGE_ID.
     */
    public static final String GALLERY_SELECT_SINGLE_IMAGE_EVENT = "galery_select_single_image_event";
    public static final String GALLERY_SELECT_MULTIPLE_IMAGE_EVENT = "gallery_select_multiple_image_event";
    public static String GALLERY_IMAGE_ID = "galery_image_id";
    /**
     * Argument key read by parseData for the number of images already chosen elsewhere.
     */
    public static final String SELECTED_IMAGE_COUNT = "selected_image_count";
    /**
     * Argument key read by parseData; when present it overrides the mode given to getInstance.
     */
    public static final String MULTIPLE_SELECTION_ENABLE = "multiple_selection_enable";
    private GalleryCollection galleryCollection;
    private String bucketNameSelected = "";
    private RecyclerView recyclerView;
    private LinearLayout mEmptyView;
    private View vLoading;
    private ChatGalleryAdapter galleryAdapter;
    /**
     * Bucket names and per-bucket counts, filled asynchronously by loadBucketList; both stay null
     * until its callback runs.
     */
    private Set<String> bucketList;
    private Map<String, Integer> bucketListCount;
    private UpdateGallerySelectedListener mGallerySelectedListener;
    /**
     * Upper bound on the adapter's selection plus selectedImageCount; replaced by getInstance and
     * by a "maximage" argument.
     */
    private int mMaxImages = 10;
    private TextView txtSelectCount;
    private RelativeLayout mRLSendImage;
    /**
     * Minimum image size stamped onto each tapped image before its size check; changed through
     * setMinSizeImage.
     */
    public int minHeightOfImage = 500;
    public int minWidthOfImage = 500;
    public boolean multipleImageSelectionEnable;
    public boolean shouldShowBucket = true;
    /**
     * When true, updateSelectedImage shows the send bar with the count; when false the bar stays
     * hidden, as initViews leaves it.
     */
    public boolean shouldShowSelectBar = false;
    private ReceiveGalleryListener mReceiveGalleryListener;
    /**
     * Images already chosen before this gallery opened; counted with the adapter's selection
     * against mMaxImages.
     */
    private int selectedImageCount;
    /**
     * Content URI of the file made by getCameraIntent, kept across recreation and revoked after
     * the media scan.
     */
    private Uri imageUri;
    /**
     * One LayoutInfo shared by every instance; getLayoutInfo writes the same values to it on each
     * call.
     */
    private static LayoutInfo _layoutInfo = new LayoutInfo();

    /**
     * Set by getInstance; this instance collapses it and registers its grid with it.
     */
    private DraggableLayout mDraggableLayout;
    /**
     * Set at once by show and hide, while the visibility change itself is posted to the UI thread.
     */
    public int state = STATE_SHOWN;
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_SHOWN = 1;


    public ChatGalleryFragment() {
        // All instances query images through the same collection object from CollectionManager.
        galleryCollection = CollectionManager.getInstance().getGalleryCollection();
    }

    public void setGallerySelectedListener(UpdateGallerySelectedListener mGallerySelectedListener) {
        this.mGallerySelectedListener = mGallerySelectedListener;
    }

    /**
     * Builds a new list of the images whose canSelectAsProductPicture is true and leaves the input
     * as it is; empty input gives an empty list.
     */
    private List<LocalImageData> filterImages(List<LocalImageData> itemArrayList) {
        List<LocalImageData> filteredList = new ArrayList<>();
        for (LocalImageData localImage : itemArrayList) {
            if (localImage.canSelectAsProductPicture()) {
                filteredList.add(localImage);
            }
        }
        return filteredList;
    }

    /**
     * Fields are set directly rather than through arguments. If arguments are attached, parseData
     * overwrites them, and mMaxImages keeps its value when the bundle has no "maximage".
     */
    public static ChatGalleryFragment getInstance(DraggableLayout draggableLayout, boolean multipleImageSelectionEnables, boolean isShowBucket, boolean isShowSelectBar, int maxImage) {
        // The fields are set without arguments, so nothing here is restored by the framework if it
        // recreates the fragment.
        ChatGalleryFragment fragment = new ChatGalleryFragment();
        fragment.mDraggableLayout = draggableLayout;
        fragment.multipleImageSelectionEnable = multipleImageSelectionEnables;
        fragment.shouldShowBucket = isShowBucket;
        fragment.shouldShowSelectBar = isShowSelectBar;
        fragment.mMaxImages = maxImage;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Uses an exact class comparison, so only a direct RichEditorFragment parent hides the
        // view; a subclass of it does not.
        if (getParentFragment() != null && getParentFragment().getClass() == RichEditorFragment.class) {
            view.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    protected void onCreate() {
        // parseData runs first so the selection mode is settled before initViews passes it to the
        // adapter. Views and data are set up only when a root view exists.
        parseData();
        if (rootView != null) {
            initViews();
            renderData();
        }

    }

    public RecyclerView getRecyclerView() {
        // Null until initViews has run.
        return recyclerView;
    }

    private void loadBucketList() {
        // The result entry's key is the set of bucket names and its value the count for each
        // bucket.
        galleryCollection.getBuckectList(getContext(), new SuccessCallback<Map.Entry<Set<String>, Map<String, Integer>>>() {
            @Override
            public void success(Map.Entry<Set<String>, Map<String, Integer>> result) {
                bucketList = result.getKey();
                bucketListCount = result.getValue();
            }
        });
    }

    public static LayoutInfo getLayoutInfo() {
        _layoutInfo.setLayoutId(R.layout.layout_gallery);
        _layoutInfo.setShowActionBar(false);
        return _layoutInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the shared static LayoutInfo, which says to inflate layout_gallery without an
        // action bar.
        layoutInfo = getLayoutInfo();
        // Restores the camera state so that a capture result arriving after recreation can still
        // be resolved in onActivityResult.
        if (savedInstanceState != null) {
            currentImagePath = savedInstanceState.getString(KEY_CURRENT_IMAGE_PATH);
            mCaptureUri = savedInstanceState.getParcelable(KEY_CAPTURE_URI);
            imageUri = savedInstanceState.getParcelable(KEY_IMAGE_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the three values that onCreate restores, so a capture started before recreation
        // can still be resolved.
        outState.putString(KEY_CURRENT_IMAGE_PATH, currentImagePath);
        outState.putParcelable(KEY_CAPTURE_URI, mCaptureUri);
        outState.putParcelable(KEY_IMAGE_URI, imageUri);
    }

    private void loadAllImageFromDevice(String bucketName) {
        // Needs initViews to have run, because both this call and the callback use vLoading, the
        // adapter, the grid and the empty view.
        showLoading();
        galleryCollection.getImagesFromDevice(getContext(), bucketName, null, new SuccessCallback<List<LocalImageData>>() {
            @Override
            public void success(final List<LocalImageData> localImageData) {
                // The adapter's whole list is replaced and the grid returns to the top, so any
                // earlier scroll position is lost.
                galleryAdapter.setUriList(filterImages(localImageData));
                galleryAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                // Checked after filterImages has run, so the decision depends on what the adapter
                // reports once the list is set.
                if (galleryAdapter.getItemCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }

                hideLoading();
            }
        });
    }

    private void showLoading() {
        vLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        vLoading.setVisibility(View.GONE);

    }

    /**
     * Puts 3dp on the left and bottom of every cell, on the top of the first three positions only,
     * and on the right of each third position.
     */
    private class GalleryItemDecorator extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int spacing = (int) DensityUtils.dpToPx(getContext(), 3.0F);
            int pos = parent.getChildLayoutPosition(view);
            outRect.left = spacing;
            outRect.top = (pos < 3) ? spacing : 0;
            outRect.bottom = spacing;
            // For example, positions 2, 5 and 8 end a row and get right spacing; the others get
            // none.
            boolean endOfRow = ((pos + 1) % 3) == 0;
            outRect.right = (endOfRow) ? spacing : 0;
        }
    }

    private void initViews() {
        mRLSendImage = (RelativeLayout) findViewById(R.id.rlSendImages);
        // The send bar starts hidden; updateSelectedImage shows it once something is selected and
        // shouldShowSelectBar is true.
        mRLSendImage.setVisibility(View.GONE);
        mEmptyView = (LinearLayout) findViewById(R.id.no_image);
        txtSelectCount = (TextView) findViewById(R.id.tvSelectCount);
        mRLSendImage.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMN_COUNT));
        // The grid is handed to the DraggableLayout as its scrollable view only when getInstance
        // supplied one.
        if (mDraggableLayout != null) {
            mDraggableLayout.setScrollableView(recyclerView);
        }
        galleryAdapter = new ChatGalleryAdapter(multipleImageSelectionEnable, new Runnable() {
            @Override
            public void run() {
                // When permission is missing the check asks for it and the tap does nothing; a tap
                // after permission is granted starts the capture.
                if (!checkPermissionWrite()) {
                    return;
                }
                // On N and later, the URI returned by SellerUtils goes into mCaptureUri, which
                // onActivityResult uses first. Earlier versions use getCameraIntent, which records
                // currentImagePath for the media scan.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mCaptureUri = SellerUtils.captureImageForAndroidN(ChatGalleryFragment.this);
                } else {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (takePictureIntent.resolveActivity(getNewActivity().getPackageManager()) != null) {
                        // Null when no image file could be created, and then no camera is started.
                        Intent intent = getCameraIntent(getNewActivity());
                        if (intent == null) {
                            return;
                        }
                        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                    } else {

                        new SToast(getContext()).makeFailureView(getResources().getString(com.garlano.seller.sku.R.string.no_camera_found));
                    }
                }

            }
        }, new SelectImageCallback());
        galleryAdapter.setUpdateSelectedListener(this);
        // Spacing comes from the margin_3 dimension, converted to whole pixels.
        SpacesItemDecoration decoration = new SpacesItemDecoration((int) getContext().getResources().getDimension(com.garlano.module.R.dimen.margin_3));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(galleryAdapter);
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };

        recyclerView.setItemAnimator(animator);

        vLoading = findViewById(R.id.v_loading);
    }

    /**
     * Spreads the space so that every gap between columns and both outer edges get a full space.
     * For example, with space 9, column 0 gets left 9 and right 3, column 1 gets 6 and 6, and
     * column 2 gets 3 and 9. The gaps are 3+6 and 6+3, both 9.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % 3;
            outRect.left = space - column * space / 3;
            outRect.right = (column + 1) * space / 3;
            // Only the first row gets a top inset; each row's bottom inset separates it from the
            // next row.
            if (position < 3) {
                outRect.top = space;

            }
            outRect.bottom = space;
        }
    }

    public void renderData() {
        // Both loads run independently; the images reach the grid, and the buckets reach the
        // fields, whenever each callback runs.
        loadAllImageFromDevice(null);
        loadBucketList();
    }

    /**
     * The selection mode and mMaxImages default to their current values. selectedImageCount falls
     * back to 0 when its key is absent.
     */
    private void parseData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedImageCount = bundle.getInt(SELECTED_IMAGE_COUNT);
            multipleImageSelectionEnable = bundle.getBoolean(MULTIPLE_SELECTION_ENABLE, multipleImageSelectionEnable);
            mMaxImages = bundle.getInt("maximage", mMaxImages);
            Logger.info("multipleImageSelectionEnable: " + multipleImageSelectionEnable);
        }
    }

    /**
     * Returns true only when the tap may be added to a multiple selection. Single mode always
     * returns false: a valid image is returned at once through router.back.
     */
    public class SelectImageCallback implements ChatGalleryAdapter.SelectImageInterface {

        @Override
        public boolean selectImage(LocalImageData localImageData) {
            // Stamps this fragment's current minimum onto the image, so canSelectAsProductPicture
            // tests against the values from setMinSizeImage.
            if (localImageData.getMinH() != minHeightOfImage || localImageData.getMinW() != minWidthOfImage) {
                localImageData.setMinH(minHeightOfImage);
                localImageData.setMinW(minWidthOfImage);
            }

            // The failure toast needs the activity, so the size check can refuse an image only
            // when getNewActivity() is non-null.
            if (!multipleImageSelectionEnable) {
                if (!localImageData.canSelectAsProductPicture() && getNewActivity() != null) {
                    new SToast(getContext()).makeFailureView(getNewActivity().getResources().getString(com.garlano.seller.sku.R.string.min_image_size_gallery, minWidthOfImage, minHeightOfImage));
                    return false;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(GALLERY_IMAGE_ID, localImageData.getImageId());
                router.back(GALLERY_SELECT_SINGLE_IMAGE_EVENT, bundle);
                return false;
            } else {

                // The cap counts earlier choices too. With mMaxImages 10, selectedImageCount 3 and
                // 7 selected here, 7+3 >= 10 and the tap is refused with a toast.
                if (galleryAdapter.getSelectedImageCount() + selectedImageCount >= mMaxImages) {
                    new SToast(getContext()).makeFailureView(getResources().getString(com.garlano.seller.sku.R.string.max_ten_image_gallery, mMaxImages));
                    return false;
                }
                if (!localImageData.canSelectAsProductPicture() && getNewActivity() != null) {
                    new SToast(getContext()).makeFailureView(getNewActivity().getResources().getString(com.garlano.seller.sku.R.string.min_image_size_gallery, minWidthOfImage, minHeightOfImage));
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Does nothing before initViews has created the adapter.
     */
    public void resetSelectedImage() {
        if (galleryAdapter != null) {
            galleryAdapter.resetSelectedImage();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                router.back();
                break;
            case R.id.rlSendImages:
                // Requires mDraggableLayout, which only getInstance sets. The panel collapses
                // before the selected images are fetched asynchronously.
                mDraggableLayout.collapse();
                getSelectedImages();
                break;
        }
    }

    public void getSelectedImages() {
        // Looks up the images whose IDs are in the adapter's current selection.
        galleryCollection.getImagesFromDevice(getNewActivity(), null, getSelectedImageId(), new SuccessCallback<List<LocalImageData>>() {
            @Override
            public void success(List<LocalImageData> localImageData) {
                // The selection is cleared only after a non-empty result has been handed to the
                // listener; an empty or null result leaves it as it is.
                if (mReceiveGalleryListener != null && localImageData != null && localImageData.size() > 0) {
                    mReceiveGalleryListener.onReceiveGallery(localImageData);
                    resetSelectedImage();
                }
            }
        });

    }

    public void show() {
        // Needs an attached activity, and a root view by the time the posted runnable runs.
        getNewActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(View.VISIBLE);
            }
        });
        state = STATE_SHOWN;
    }

    public void hide() {
        // Same preconditions as show; state changes before the view is actually hidden.
        getNewActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(View.GONE);
            }
        });
        state = STATE_HIDDEN;
    }

    @Override
    public void updateSelectedImage(List<Integer> selectedImage) {
        int size = selectedImage.size();
        if (shouldShowSelectBar) {
            if (size > 0) {
                mRLSendImage.setVisibility(View.VISIBLE);
                txtSelectCount.setText("" + size);
            } else {
                mRLSendImage.setVisibility(View.GONE);
                txtSelectCount.setText("0");
            }
        }
        if (mGallerySelectedListener != null) {
            mGallerySelectedListener.onGallerySelected(size);
        }
    }

    @Nullable
    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }

    public ArrayList<Integer> getSelectedImageId() {
        // Null before initViews has created the adapter.
        if (galleryAdapter != null) {
            return galleryAdapter.getSelectedImageId();
        } else {
            return null;
        }
    }

    public void setReceiveGalleryListener(ReceiveGalleryListener listener) {
        this.mReceiveGalleryListener = listener;
    }

    public interface ReceiveGalleryListener {
        void onReceiveGallery(List<LocalImageData> lstSelect);
    }

    public interface UpdateGallerySelectedListener {
        void onGallerySelected(int count);
    }

    /**
     * Takes height first, then width; the values are applied to each image when it is tapped.
     */
    public void setMinSizeImage(int h, int w) {
        minHeightOfImage = h;
        minWidthOfImage = w;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rootView, so onCreate() skips building views while no view exists.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            // Detaches the grid's child views when the fragment is destroyed.
            recyclerView.removeAllViews();

        }
    }

    public int getState() {
        return this.state;
    }

    public void setMultipleSelectionEnable(boolean enable) {
        // SelectImageCallback and handleImageAfterGetUri read this flag when they run. The adapter
        // is then redrawn.
        this.multipleImageSelectionEnable = enable;
        if (this.galleryAdapter != null) {
            this.galleryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set only on Android N and later. When present, onActivityResult uses it instead of scanning
     * currentImagePath, then clears it.
     */
    private Uri mCaptureUri;
    public static final int REQUEST_IMAGE_CAPTURE = 155;
    /**
     * Also accepted by onActivityResult as a successful image result.
     */
    private static final int STORAGE_REQUEST = 1001;
    private static final String KEY_CURRENT_IMAGE_PATH = "current_image_path";
    private static final String KEY_CAPTURE_URI = "capture_uri";
    private static final String KEY_IMAGE_URI = "image_uri";
    /**
     * The "file:" prefix makes Uri.parse give a file URI whose getPath is the absolute path handed
     * to the media scanner.
     */
    String currentImagePath;

    /**
     * Creates a new image file and returns a capture intent that writes to it through
     * FileProvider, or null if no file was made. The authority is the package name plus
     * ".imagepicker.provider"; for example, package "a.b" gives "a.b.imagepicker.provider". The
     * URI and file path are kept for onActivityResult.
     */
    public Intent getCameraIntent(Context context) {
        // Create a file to save the image
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imagePath = ImageUtils.createImageFile(getNewActivity(), "Camera");
        if (imagePath != null) {
            Uri imageUri = null;
            Context applicationContext = context.getApplicationContext();
            imageUri = FileProvider.getUriForFile(applicationContext,
                    String.format(Locale.ENGLISH, "%s%s", applicationContext.getPackageName(), ".imagepicker.provider"),
                    imagePath);
            this.imageUri = imageUri;
                currentImagePath = "file:" + imagePath.getAbsolutePath();

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The grant lets the camera app write to the URI; onActivityResult revokes it once the
            // scan completes.
            ImageUtils.grantAppPermission(context, intent, imageUri);
            return intent;
        }
        return null;
    }

    /**
     * A successful capture is resolved one of two ways. With mCaptureUri set, the URI is handled
     * directly. Otherwise the file at currentImagePath is scanned, and the URI from the scanner is
     * handled in the callback. Any exception is printed and the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("onActivityResult: " + requestCode + " " + resultCode + " " + data );
        Uri uriImage;
        if ((requestCode == STORAGE_REQUEST || requestCode == REQUEST_IMAGE_CAPTURE) && resultCode == Activity.RESULT_OK) {
            try {
                uriImage = null;
                if (mCaptureUri != null) {
                    uriImage = mCaptureUri;
                    handleImageAfterGetUri(uriImage);
                } else {
                        Uri uri = Uri.parse(currentImagePath);
                        if (uri != null) {
                            MediaScannerConnection.scanFile(
                                    getActivity().getApplicationContext(),
                                    new String[]{uri.getPath()},
                                    null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(final String path, final Uri uri) {
                                            Logger.verbose("File " + path + " was scanned successfully: " + uri);
                                            // Runs on the scanner's callback thread, which is why
                                            // handleImageAfterGetUri posts its results to the main
                                            // thread.
                                            handleImageAfterGetUri(uri);
                                            ImageUtils.revokeAppPermission(getContext(), imageUri);
                                        }
                                    });
                    }
                }
                // Cleared so that a later result without a new N-style capture goes through the
                // file-path branch.
                mCaptureUri = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when both storage and camera permission are granted, and false when there
     * is no activity. Otherwise it requests only what is missing and returns false. For example,
     * with storage granted but camera denied, only CAMERA is requested.
     */
    private boolean checkPermissionWrite() {
        if (getActivity() == null) {
            return false;
        }
        // First branch: both permissions are denied, so both are requested together.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL);
            return false;
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL);
                return false;
            } else {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Nothing happens when the URI resolves to no image. Both modes post to the main thread
     * because this can run from the scanner's callback. Multiple mode returns a one-item ID list
     * and also notifies the listener.
     */
    private void handleImageAfterGetUri(final Uri path) {
        LocalImageData data = galleryCollection.getLocalImageDataFromUri(getContext(), path);
        if (data == null) {
            return;
        }
        if (!multipleImageSelectionEnable) {
            final Bundle bundle = new Bundle();
            bundle.putInt(GALLERY_IMAGE_ID, data.getImageId());
            // The full image object goes under "gallery_image" next to its ID, so the receiver
            // does not need to look it up again.
            bundle.putSerializable("gallery_image", data);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (router != null) {
                        router.back(GALLERY_SELECT_SINGLE_IMAGE_EVENT, bundle);
                    }
                }
            });
        } else {
            final Bundle bundle = new Bundle();
            ArrayList<Integer> listId = new ArrayList<>();
            // The result reuses the multiple-select event and list key, holding the one captured
            // image's ID.
            listId.add(data.getImageId());
            bundle.putSerializable("gallery_image", data);
            bundle.putIntegerArrayList(GALLERY_IMAGE_ID_LIST, listId);
            final List<LocalImageData> selectedImage = new ArrayList<>();
            selectedImage.add(data);
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (router != null) {
                        router.back(GALLERY_SELECT_MULTIPLE_IMAGE_EVENT, bundle);
                    }
                    // notify the listener of the captured image
                    if (mReceiveGalleryListener != null) {
                        mReceiveGalleryListener.onReceiveGallery(selectedImage);
                    }
                }
            });
        }
    }
}
