/*
 * Shows the device's videos in a grid with a fixed "record video" tile at adapter position 0, and
 * lets the user select them up to a limit. Each video cell shifts its adapter position down by one
 * to index the shared list. Selection lives only in the isSelected flags of the VideoChooseObject
 * items, which the fragment also reads when uploading. A tap toggles that flag, reports the new
 * count through GalleryChooseListener, and rebinds the cell so the checkmark and background match.
 * The record tile only shows a note and forwards the tap to the listener.
 */
package vn.garlano.video_sku_sdk.ui.gallery_seller.gallery;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.SquareItemBinding;
import vn.garlano.video_sku_sdk.binding.VideoThumbBinding;
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;
import vn.garlano.video_sku_sdk.data.object.VideoChooseObject;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created on the first onCreateViewHolder call from the parent's context and reused for every
     * later holder.
     */
    private LayoutInflater inflater;
    /**
     * Selection cap; with the value 1, tapping a second video while one is already selected only
     * shows a toast.
     */
    private int maxChoose = 1;
    /**
     * Same list object the fragment holds, so selection flags set here are visible to the
     * fragment's upload handler.
     */
    private List<VideoChooseObject> videos;
    private GalleryChooseListener listener;
    private Activity activity;

    public GalleryAdapter(Activity activity, List<VideoChooseObject> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    /**
     * Scans the whole list on every call; used both for the limit check and for the count passed
     * to onSelectionChanged.
     */
    private int countSelected() {
        int count = 0;
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).isSelected())
                count++;
        }
        return count;
    }

    // One extra item for the record-video tile at position 0
    @Override
    public int getItemCount() {
        // The extra slot is the record tile; example: 4 videos give 5 items, with positions 1 to 4
        // mapping to indexes 0 to 3.
        return videos != null ? (videos.size() + 1) : 0;
    }

    /**
     * Swaps the list reference only; the caller must notify the adapter afterwards, as the
     * fragment does with notifyDataSetChanged.
     */
    public void setVideos(List<VideoChooseObject> videos) {
        this.videos = videos;
    }

    public void setListener(GalleryChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holder type follows getItemViewType, so only position 0 reaches the record branch.
        if (holder instanceof RecordViewHolder) {
            ((RecordViewHolder) holder).bind();
            holder.itemView.setOnClickListener(v -> {
                VideoUtils.showToast(activity, activity.getResources().getString(R.string.bottom_sheet_note_content_str));
                if (listener != null) {
                    listener.onRecordVideoClick();
                }
            });
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind(activity, videos.get(position - 1), position - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // View type 0 is returned only for position 0, so exactly one record holder is ever bound.
        if (viewType == 0) {
            VideoThumbBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_record_video, parent, false);
            return new RecordViewHolder(itemBinding);
        } else {
            SquareItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_gallery_choose, parent, false);
            return new VideoViewHolder(itemBinding);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Host callbacks; onSelectionChanged gets the selected count as it stands after a toggle.
     */
    public interface GalleryChooseListener {
        void onRecordVideoClick();

        void onSelectionChanged(int countSelected);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        SquareItemBinding binding;

        public VideoViewHolder(SquareItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * index is the position in the video list, not the adapter position.
         */
        void bind(Activity context, VideoChooseObject video, int index) {
            if (video != null) {
                // Captured once per bind, so the click handler depends on the rebind below to see
                // the toggled value on the next tap.
                boolean isSelected = video.isSelected();
                binding.icChecked.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                binding.rootLayout.setActivated(isSelected);
                // The fragment fills description with the file path, so Glide decodes the
                // thumbnail from the video file itself and shows the default drawable until it
                // loads.
                Glide.with(context).load(video.getDescription()).placeholder(ContextCompat.getDrawable(context, R.drawable.video_thumbnail_default)).into(binding.imgThumb);
                binding.cardView.setOnClickListener(v -> {
                    // Example with maxChoose 1: one video selected and the user taps another
                    // unselected one, so the count 1 is at least 1 and the toast shows; tapping
                    // the already selected one skips the check and deselects it.
                    if (countSelected() >= maxChoose && !isSelected) {
                        VideoUtils.showToast(activity, String.format(activity.getResources().getString(R.string.choose_alert_over_choose_str), maxChoose));
                    } else {
                        video.setSelected(!isSelected);
                        v.setFocusable(!isSelected);
                        binding.icChecked.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                        if (listener != null) {
                            listener.onSelectionChanged(countSelected());
                        }
                        // Adding one maps the list index back to the adapter position; the rebind
                        // refreshes the activated background and the captured isSelected.
                        notifyItemChanged(index + 1);
                    }
                });
                // thumbnailUrl carries the MediaStore duration string, which is parsed as an int
                // before formatting; a non-numeric value would throw NumberFormatException.
                if (!TextUtils.isEmpty(video.getThumbnailUrl())) {
                    binding.tvDuration.setText(VideoUtils.formatDuration(Integer.parseInt(video.getThumbnailUrl())));
                }
            }
        }
    }


    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public RecordViewHolder(VideoThumbBinding binding) {
            super(binding.getRoot());
        }

        /**
         * Nothing to bind; the tile's click listener is attached in onBindViewHolder.
         */
        void bind() {
        }
    }
}
