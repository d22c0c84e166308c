/*
 * Binds a list of local images to a RecyclerView grid and tracks the user's selection as a list of
 * image ids. Each image cell loads its picture with Glide through a rotation transformation. Its
 * checkbox and overlay are set from selectedImageId, not from the recycled view. A tap that would
 * select an image first asks the SelectImageInterface callback, while unselecting needs no
 * approval. The order of ids in the selection matters: in multi-select mode, cells from the
 * changed entry onward are refreshed, and UpdateSelectedListener gets the whole list after each
 * change. setUriList must supply the list before binding, and resetSelectedImage clears the
 * selection and refreshes the affected cells.
 */
package com.renrilor.view.chat;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.view.common.SImageView;
import com.garlano.seller.sku.R;
import com.renrilor.SApplication;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class ChatGalleryAdapter extends RecyclerView.Adapter {
    /**
     * onCreateViewHolder inflates the camera layout only for VIEW_TYPE_CAMERA and the image layout
     * for any other value.
     */
    private static final int VIEW_TYPE_CAMERA = 0;
    private static final int VIEW_TYPE_IMAGE = 1;

    private final boolean multipleSelectionEnable;
    private SelectImageInterface selectImageCallback;
    private Runnable capturePictureCallback;

    private List<LocalImageData> imageUriList;

    /**
     * Ids of selected images in the order they were picked; getSelectedImageId and the update
     * listener get this same list object, so they see later changes to it.
     */
    private ArrayList<Integer> selectedImageId = new ArrayList<>();
    private UpdateSelectedListener mUpdateSelectedListener;

    /**
     * multipleSelectionEnable is fixed for the adapter's life; when false, image cells hide their
     * checkbox wrapper.
     */
    public ChatGalleryAdapter(boolean multipleSelectionEnable, Runnable captureImageCallback, ChatGalleryFragment.SelectImageCallback selectImageCallback) {
        this.multipleSelectionEnable = multipleSelectionEnable;
        this.capturePictureCallback = captureImageCallback;
        this.selectImageCallback = selectImageCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if ( viewType != VIEW_TYPE_CAMERA) {
            View imgGallery = inflater.inflate(R.layout.fragment_gallery_image_item, parent, false);
            ImageViewHolder storeHolder = new ImageViewHolder(imgGallery);
            if ( !multipleSelectionEnable ) {
                storeHolder.vCheckboxWrapper.setVisibility(View.GONE);
            }
            // The checkbox takes no clicks itself, so each tap reaches the cell's click listener,
            // which toggles the box in code.
            storeHolder.checkbox.setClickable(false);
            return storeHolder;
        } else {
            View captureImage = inflater.inflate(R.layout.fragment_gallery_camera_item, parent, false);
            // The camera cell uses a plain anonymous holder; onBindViewHolder wires its click to
            // the capture callback.
            return new RecyclerView.ViewHolder(captureImage) {};
        }
    }

    /**
     * Rotates by minus the stored angle only when that angle is exactly 90: orientation 90 gives a
     * -90 degree rotation with filtering, while 0, 180 or 270 return the bitmap unchanged.
     */
    class RotateTranformation extends BitmapTransformation {
        int mRotateRotationAngle = 0;
        public RotateTranformation(int rotateRotationAngle){
            super();
            mRotateRotationAngle= rotateRotationAngle;
        }
        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            if(mRotateRotationAngle == 90) {
                Matrix matrix = new Matrix();
                matrix.setRotate(-mRotateRotationAngle);
                return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
            } else {
                return toTransform;
            }
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if ( holder instanceof ImageViewHolder) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // position indexes imageUriList directly, because every position is an image cell.
            final LocalImageData localImageData = imageUriList.get(position);

            //load content for holder
            imageViewHolder.imgGallery.setImageBitmap(null);

            // Glide is tied to the application context, so loads are not bound to an activity's
            // lifecycle.
            RequestManager requestManager = Glide.with(SApplication.getInstance4().getApplicationContext());
            requestManager
                    .load(localImageData.getUriString())
                    .apply(RequestOptions.bitmapTransform(new RotateTranformation(localImageData.getOrientation())).dontAnimate())
                    .into(imageViewHolder.imgGallery);

            // The checked state is read from selectedImageId, so a recycled cell shows the state
            // of the image it now holds.
            imageViewHolder.checkbox.setChecked(selectedImageId.contains(localImageData.getImageId()));
            imageViewHolder.overlay.setVisibility(imageViewHolder.checkbox.isChecked() ? View.VISIBLE : View.GONE);

            imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the box is already checked, the toggle runs at once to uncheck it; when
                    // unchecked, it runs only if selectImage returns true, so the callback can
                    // refuse a pick.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            imageViewHolder.checkbox.setChecked(!imageViewHolder.checkbox.isChecked());
                            imageViewHolder.overlay.setVisibility(imageViewHolder.checkbox.isChecked() ? View.VISIBLE : View.GONE);
                            // startIndex is the id's place in the selection: after an add it is
                            // the last index, and before a remove it is the old index. For
                            // example, unchecking id 3 in [7,3,9] gives 1, the list becomes [7,9],
                            // and the loop refreshes the cell of id 9.
                            int startIndex;
                            if(imageViewHolder.checkbox.isChecked()) {
                                selectedImageId.add(localImageData.getImageId());
                                startIndex = selectedImageId.indexOf(localImageData.getImageId());
                            }
                            else {
                                startIndex = selectedImageId.indexOf(localImageData.getImageId());
                                // Integer.valueOf makes this call remove(Object) by value instead
                                // of remove(int) by index.
                                selectedImageId.remove(Integer.valueOf(localImageData.getImageId()));
                            }

                            //Refresh views
                            notifyItemChanged(imageUriList.indexOf(localImageData));

                            // Only in multi-select mode are the cells of entries from startIndex
                            // onward refreshed, since their positions in the selection list may
                            // have changed.
                            if ( multipleSelectionEnable ) {
                                for ( int i = startIndex; i < selectedImageId.size(); i++) {
                                    notifyItemChanged(getItemPositionWithId(selectedImageId.get(i)));
                                }
                            }

                            if(mUpdateSelectedListener != null)
                                mUpdateSelectedListener.updateSelectedImage(ChatGalleryAdapter.this.selectedImageId);
                        }
                    };


                    if ( imageViewHolder.checkbox.isChecked() ) {
                        runnable.run();
                    } else {
                        if ( selectImageCallback.selectImage(localImageData) ) {
                            runnable.run();
                        }
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    capturePictureCallback.run();
                }
            });
        }
    }

    /**
     * Linear search over imageUriList; when no image has that id, it returns 0, the first
     * position.
     */
    public int getItemPositionWithId(int id) {
        for ( int i = 0; i < imageUriList.size(); i++) {
            if ( imageUriList.get(i).getImageId() == id) {
                return i;
            }
        }
        return 0;
    }

    public int getItemCount() {
        return imageUriList == null ? 0 : imageUriList.size();
    }

    /**
     * Every position reports the image type, which keeps positions equal to imageUriList indices.
     */
    public int getItemViewType(int position) {
        return VIEW_TYPE_IMAGE;
    }

    /**
     * Keeps the caller's list reference as given and calls no notify method.
     */
    public void setUriList(List<LocalImageData> imageUriList) {
        this.imageUriList = imageUriList;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final SImageView imgGallery;
        private final CheckBox checkbox;
        private final View vCheckboxWrapper;
        private final View overlay;

        ImageViewHolder(View view) {
            super(view);
            imgGallery = (SImageView) view.findViewById(com.renrilor.R.id.img_gallery);
            checkbox = (CheckBox) view.findViewById(com.renrilor.R.id.checkbox);
            vCheckboxWrapper = view.findViewById(com.renrilor.R.id.v_checkbox_wrapper);
            overlay = view.findViewById(com.renrilor.R.id.selected_overlay);
        }
    }

    public void removeCaptureImageCallback() {
        capturePictureCallback = null;
    }

    public void removeSelectImageInterface() {
        selectImageCallback = null;
    }

    public int getSelectedImageCount() {
        return selectedImageId.size();
    }

    public ArrayList<Integer> getSelectedImageId() {
        return selectedImageId;
    }

    /**
     * Refreshes only the cells whose id is in the selection, comparing each image against every
     * selected id, then clears the list and reports the now empty list to the listener.
     */
    void resetSelectedImage() {
        int listSize = imageUriList.size();
        //Uncheck all items
        for (int i = 0; i < listSize; i++) {
            int selectedSize = selectedImageId.size();
            for(int j = 0; j < selectedSize; j ++) {
                if(imageUriList.get(i).getImageId() == selectedImageId.get(j)) {
                    notifyItemChanged(i);
                }
            }
        }

        if(selectedImageId!= null) {
            selectedImageId.clear();
            if(mUpdateSelectedListener != null)
                mUpdateSelectedListener.updateSelectedImage(selectedImageId);
        }
    }

    /**
     * The listener is called after each toggle in onBindViewHolder and after resetSelectedImage.
     */
    void setUpdateSelectedListener(UpdateSelectedListener updateSelectedListener) {
        mUpdateSelectedListener = updateSelectedListener;
    }

    public interface UpdateSelectedListener {
        void updateSelectedImage(List<Integer> selectedImageId);
    }

    public interface SelectImageInterface {
        boolean selectImage(LocalImageData localImageData);
    }
}
