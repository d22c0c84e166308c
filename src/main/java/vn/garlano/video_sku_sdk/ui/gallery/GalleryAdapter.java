/*
 * Shows local videos as square grid tiles with a thumbnail, a duration label and a check mark, and
 * toggles selection on tap. Selection lives on each VideoChooseObject in the shared list, so
 * counts come from scanning the list. A tap checks file size, then duration, then the selection
 * cap. Only when all three pass does it flip the flag, report the new count through
 * SelectionListener and rebind the tile.
 */
package vn.garlano.video_sku_sdk.ui.gallery;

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
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;
import vn.garlano.video_sku_sdk.data.object.VideoChooseObject;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

  private SelectionListener selectionListener;
  private Activity activity;
  /**
   * Cap on selected videos; once it is reached, only deselection is allowed.
   */
  private int maxSelectCount = 5;
  private List<VideoChooseObject> videos;
  private LayoutInflater inflater;

  public GalleryAdapter(Activity activity, List<VideoChooseObject> videoChooseObjects) {
    this.activity = activity;
    this.videos = videoChooseObjects;
  }

  /**
   * Counts flagged items with a full scan; with 3 of 10 flagged it returns 3.
   */
  private int getSelectedCount() {
    int count = 0;
    for (int i = 0; i < videos.size(); i++) {
      if (videos.get(i).isSelected()) {
        count = count + 1;
      }
    }
    return count;
  }

  @Override public int getItemCount() {
    return videos != null ? videos.size() : 0;
  }

  @Override public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
    VideoChooseObject item = videos.get(position);
    holder.bind(activity, item, position);
  }

  @NonNull @Override public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (inflater == null) {
      inflater = LayoutInflater.from(parent.getContext());
    }
    SquareItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_gallery_choose, parent, false);
    return new GalleryViewHolder(binding);
  }

  /**
   * Swaps the list without notifying, so callers must call notifyDataSetChanged afterwards, as
   * GalleryFragment does.
   */
  public void setVideos(List<VideoChooseObject> videos) {
    this.videos = videos;
  }

  public class GalleryViewHolder extends RecyclerView.ViewHolder {
    SquareItemBinding binding;

    public GalleryViewHolder(@NonNull SquareItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    /**
     * With a null item or activity nothing is bound, leaving the recycled view's previous content.
     */
    void bind(final Activity activity, final VideoChooseObject videoItem, int pos) {
      if (videoItem == null || activity == null) return;

      // The click handler uses this bind-time value, so the notifyItemChanged after a toggle is
      // what gives the next tap fresh state.
      final boolean isCurSelected = videoItem.isSelected();

      binding.icChecked.setVisibility( isCurSelected? View.VISIBLE:View.GONE);
      binding.rootLayout.setActivated(isCurSelected);

      // The image source is the item's description field; the default video thumbnail shows until
      // it loads.
      Glide.with(activity)
              .load(videoItem.getDescription())
                      .placeholder(ContextCompat.getDrawable(activity, R.drawable.video_thumbnail_default))
      .into(binding.imgThumb);

      // The first failing check shows its message, and the tap then changes nothing.
      binding.cardView.setOnClickListener(view -> {
        // files over 500 MB are rejected
        if (VideoUtils.getFileSize(videoItem.getHlsUrl()) > 524288000L) {
          VideoUtils.showErrorMessage(
              activity,
              activity.getResources().getString(R.string.alert_max_size_video_str));
        } else if (TextUtils.isEmpty(videoItem.getThumbnailUrl())
            || VideoUtils.getDurationInSeconds(Integer.parseInt(videoItem.getThumbnailUrl()))
            < 5
            || VideoUtils.getDurationInSeconds(Integer.parseInt(videoItem.getThumbnailUrl()))
            > 60) {
          // Reached when the duration is missing, under 5 or over 60 seconds; 5 and 60 pass. A
          // non-numeric thumbnailUrl makes parseInt throw NumberFormatException.
          VideoUtils.showErrorMessage(
              activity,
              activity.getResources().getString(R.string.alert_content_limit_time_str));
        } else {
          // With 5 already selected, tapping an unselected item shows the limit message, while
          // tapping a selected one still deselects it.
          if (getSelectedCount() >= maxSelectCount && !isCurSelected) {
            VideoUtils.showMessage(
                GalleryAdapter.this.activity,
                String.format(GalleryAdapter.this.activity.getResources().getString(R.string.choose_alert_over_choose_str),
                    maxSelectCount));
          } else {
            // The flag is set on the shared object, so the fragment sees it without any callback.
            videoItem.setSelected(!isCurSelected);
            view.setFocusable(!isCurSelected);
            binding.icChecked.setVisibility(isCurSelected ? View.GONE : View.VISIBLE);

            if (selectionListener != null) {
              selectionListener.onSelectionChanged(getSelectedCount());
            }
            notifyItemChanged(pos);
          }
        }
      });

      // The label is set only for a non-empty duration field, from the same integer the click
      // checks parse.
      if (!TextUtils.isEmpty(videoItem.getThumbnailUrl())) {
        binding.tvDuration
            .setText(VideoUtils.formatDuration(Integer.parseInt(videoItem.getThumbnailUrl())));
      }
    }
  }

  public void setSelectionListener(SelectionListener selectionListener) {
    this.selectionListener = selectionListener;
  }

  /**
   * Called with the total selected count after each accepted toggle.
   */
  public interface SelectionListener {
    void onSelectionChanged(int selectedCount);
  }
}
