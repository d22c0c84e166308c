/*
 * RecyclerView adapter for an image picker: position 0 is a camera tile that runs
 * capturePictureCallback, and position i+1 shows image i of imageUriList. Selection is held as
 * image IDs in selectedImageId, in the order they were picked, and that order drives the numbered
 * badge in multiple-selection mode. A tap on an unchecked image first asks selectImageCallback and
 * checks the image only on a true reply, while a tap on a checked image unchecks it without
 * asking. After each change the affected rows are rebound and UpdateSelectedListener receives the
 * list.
 */
package com.garlano.seller.baseui.view.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.view.common.SImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_CAMERA = 0;
    private static final int VIEW_TYPE_IMAGE = 1;
    private final boolean multipleSelectionEnable;

    private List<LocalImageData> imageUriList;
    private ArrayList<Integer> selectedImageId;
    private UpdateSelectedListener mUpdateSelectedListener;
    private Runnable capturePictureCallback;
    private SelectImageInterface selectImageCallback;

    public GalleryAdapter(boolean multipleSelectionEnable, Runnable cameraLauncher, SelectImageInterface selectOneImageCallback) {
        selectedImageId = new ArrayList<>();
        this.multipleSelectionEnable = multipleSelectionEnable;
        this.capturePictureCallback = cameraLauncher;
        this.selectImageCallback = selectOneImageCallback;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera tile; with no list set, only the camera tile shows.
        return imageUriList == null ? 1 : imageUriList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return VIEW_TYPE_CAMERA;
            default:
                return VIEW_TYPE_IMAGE;
        }
    }

    /**
     * Returns the list index, not the adapter position, so callers add 1; an ID that isn't found
     * gives 0, the first image.
     */
    public int getItemPositionWithId(int id) {
        for (int i = 0; i < imageUriList.size(); i++) {
            if (imageUriList.get(i).getImageId() == id) {
                return i;
            }
        }
        return 0;
    }

    public int getSelectedImageCount() {
        return selectedImageId.size();
    }

    /**
     * Returns the adapter's own list, so changes the caller makes to it change the selection.
     */
    public ArrayList<Integer> getSelectedImageId() {
        return selectedImageId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            final LocalImageData localImageData = imageUriList.get(position - 1);
            // Cleared first so a recycled holder doesn't show its previous image while the new
            // thumbnail loads.
            imageViewHolder.imgGallery.setImageBitmap(null);
            imageViewHolder.imgGallery.setRotation(localImageData.getOrientation());
            imageViewHolder.imgGallery.setLocalImageUrl(localImageData.getThumbnail());
            // The checkbox and overlay are set from selectedImageId on every bind, because holders
            // are reused for other images.
            imageViewHolder.checkbox.setChecked(selectedImageId.contains(localImageData.getImageId()));
            imageViewHolder.overlay.setVisibility(imageViewHolder.checkbox.isChecked() ? View.VISIBLE : View.GONE);
            if (multipleSelectionEnable && selectedImageId.size() > 0) {
                if (selectedImageId.contains(localImageData.getImageId())) {
                    imageViewHolder.imgOrderNumber.setVisibility(View.VISIBLE);
                    // The badge is the 1-based pick order: with selected IDs [7, 9, 12], image 12
                    // shows 3.
                    imageViewHolder.imgOrderNumber.setText(String.valueOf(selectedImageId.indexOf(localImageData.getImageId()) + 1));
                } else {
                    imageViewHolder.imgOrderNumber.setVisibility(View.GONE);
                }
            } else {
                imageViewHolder.imgOrderNumber.setVisibility(View.GONE);
            }

            imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Runnable doSelect = new Runnable() {
                        @Override
                        public void run() {
                            // Read after adding when checking and before removing when unchecking,
                            // so it is the first index whose badge may change.
                            int selectedPosition = 0;
                            imageViewHolder.checkbox.setChecked(!imageViewHolder.checkbox.isChecked());
                            imageViewHolder.overlay.setVisibility(imageViewHolder.checkbox.isChecked() ? View.VISIBLE : View.GONE);

                            if (imageViewHolder.checkbox.isChecked()) {
                                selectedImageId.add(localImageData.getImageId());
                                selectedPosition = selectedImageId.indexOf(localImageData.getImageId());
                            } else {
                                selectedPosition = selectedImageId.indexOf(localImageData.getImageId());
                                // The cast to Integer makes remove match the ID as an object
                                // rather than treat it as an index.
                                selectedImageId.remove((Integer) localImageData.getImageId());
                            }
                            notifyItemChanged(imageUriList.indexOf(localImageData) + 1);
                            if (multipleSelectionEnable) {
                                // Removing an ID shifts later picks down by one, so rows from
                                // selectedPosition onward are rebound; deselecting 9 from [7, 9,
                                // 12] gives selectedPosition 1 and the list [7, 12], so image 12
                                // is refreshed and now shows 2.
                                for (int i = selectedPosition; i < selectedImageId.size(); i++) {
                                    notifyItemChanged(getItemPositionWithId(selectedImageId.get(i)) + 1);
                                }
                            }

                            if (mUpdateSelectedListener != null) {
                                mUpdateSelectedListener.updateSelectedImage(selectedImageId);
                            }
                        }
                    };

                    // Unchecking skips selectImageCallback, which is only asked before a new
                    // selection.
                    if (imageViewHolder.checkbox.isChecked()){
                        doSelect.run();
                    }else if (selectImageCallback.selectImage(localImageData)) {
                        doSelect.run();
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    capturePictureCallback.run();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View viewCamera = inflater.inflate(R.layout.fragment_gallery_camera_item, parent, false);
                return new RecyclerView.ViewHolder(viewCamera) {
                };

            default:
                View viewImage = inflater.inflate(R.layout.fragment_gallery_gallery_item_1, parent, false);
                ImageViewHolder imageViewHolder = new ImageViewHolder(viewImage);
                // In single-selection mode the checkbox area is hidden, and the overlay alone
                // marks the chosen image.
                if (!multipleSelectionEnable) {
                    imageViewHolder.vCheckboxWrapper.setVisibility(View.GONE);
                }
                // Not clickable, so taps reach the item view's listener, which does the toggling.
                imageViewHolder.checkbox.setClickable(false);
                return imageViewHolder;
        }
    }

    public void removeCaptureImageCallback() {
        this.capturePictureCallback = null;
    }

    public void removeSelectImageInterface() {
        this.selectImageCallback = null;
    }

    void resetSelectedImage() {
        // Rebinds the row of each selected image before clearing, so their check marks and badges
        // disappear on screen; each image is compared with every selected ID.
        int numOfImages = imageUriList.size();
        for (int i = 0; i < numOfImages; i++) {
            int numberOfSelectedImages = selectedImageId.size();
            for (int j = 0; j < numberOfSelectedImages; j++) {
                if (imageUriList.get(i).getImageId() == selectedImageId.get(j)) {
                    notifyItemChanged(i + 1);
                }
            }
        }
        if (selectedImageId != null) {
            selectedImageId.clear();
            if (mUpdateSelectedListener != null)
                mUpdateSelectedListener.updateSelectedImage(selectedImageId);
        }
    }

    void setUpdateSelectedListener(UpdateSelectedListener updateSelectedListener) {
        this.mUpdateSelectedListener = updateSelectedListener;
    }

    /**
     * Only replaces the list; observers are not notified here.
     */
    public void setUriList(List<LocalImageData> imageUriList) {
        this.imageUriList = imageUriList;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final SImageView imgGallery;
        private final CheckBox checkbox;
        private final TextView imgOrderNumber;
        private final View vCheckboxWrapper;
        private final View overlay;

        ImageViewHolder(View itemView) {
            super(itemView);
            this.imgGallery = itemView.findViewById(R.id.img_gallery);
            this.checkbox = itemView.findViewById(R.id.checkbox);
            this.vCheckboxWrapper = itemView.findViewById(R.id.v_checkbox_wrapper);
            this.imgOrderNumber = itemView.findViewById(R.id.img_order_number);
            this.overlay = itemView.findViewById(R.id.selected_overlay);
        }
    }

    public interface SelectImageInterface {
        boolean selectImage(LocalImageData localImageData);
    }

    public interface UpdateSelectedListener {
        void updateSelectedImage(List<Integer> updatedList);
    }
}
