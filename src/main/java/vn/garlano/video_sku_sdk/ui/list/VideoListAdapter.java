/*
 * Shows a list of RecordsObject rows in a RecyclerView, one data-bound item layout per record. The
 * owner passes the list in through updateRecords and a VideoItemListener through setClickListener.
 * onCreateViewHolder inflates the row layout with an inflater that is created once and reused.
 * onBindViewHolder passes each record and its position to the holder's bind, which fills the
 * binding, date, thumbnail, play state and status colour. The listener is read only at bind time,
 * so rows that are already bound see a new listener only after they are notified again.
 */
package vn.garlano.video_sku_sdk.ui.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.RecordItemBinding;
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.data.object.enums.VideoUploadStatus;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

  /**
   * Set on each row's binding as its presenter inside bind; it stays null until setClickListener
   * is called.
   */
  private VideoItemListener clickListener;
  /**
   * Created from the first parent's context in onCreateViewHolder and reused for every later row.
   */
  private LayoutInflater inflater;

  /**
   * updateRecords replaces this field with the caller's list, so removeItem then removes from that
   * same list object.
   */
  private List<RecordsObject> records = new ArrayList<RecordsObject>();

  /**
   * bind uses this for Glide, resources and status text, and casts it to Activity, so it must be
   * an Activity instance.
   */
  private Context context;

  public VideoListAdapter(Context context) {
    this.context = context;
  }

  /**
   * Puts the info drawable at the end of the text or clears all four compound drawables. Clearing
   * matters because holders are recycled: without it, a row that once showed the icon would keep
   * showing it.
   */
  @SuppressLint("UseCompatLoadingForDrawables")
  private void setInfoIcon(TextView textView, boolean isRequire) {
    if (isRequire) {
      textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_icon_16_info, 0);
    } else
      textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
  }

  /**
   * Negative positions are ignored, while a position at or past the list size makes List.remove
   * throw. After a removal, rows from that position on are refreshed so their bindings get their
   * new positions. Example: removing position 2 from 5 items notifies a removal at 2, then a
   * change starting at 2 covering 4 items.
   */
  public void removeItem(int position) {
    if (position >= 0) {
      records.remove(position);
      notifyItemRemoved(position);
      notifyItemRangeChanged(position, getItemCount());
    }
  }

  @Override
  public void onBindViewHolder(VideoViewHolder holder, int position) {
    holder.bind(context, records.get(position), position);
  }

  /**
   * Returns 0 for a null or empty list, and the list size otherwise.
   */
  @Override
  public int getItemCount() {
    if (records != null && records.size() > 0) {
      return records.size();
    }
    return 0;
  }

  @Override
  public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    if (inflater == null) {
      inflater = LayoutInflater.from(parent.getContext());
    }
    // attachToRoot is false because RecyclerView attaches the row view itself.
    RecordItemBinding recordItemBinding = DataBindingUtil.inflate(inflater, R.layout.item_video_adapter_lay, parent, false);

    return new VideoViewHolder(recordItemBinding);
  }

  public void setClickListener(VideoItemListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Swaps in the given list, then refreshes everything when position is 0 or below, or only that
   * row when it is positive. Example: updateRecords(3, list) rebinds row 3 alone, so the other
   * rows must match what the new list holds.
   */
  public void updateRecords(int position, List<RecordsObject> records) {
    this.records = records;
    if (position <= 0)
      notifyDataSetChanged();
    else
      notifyItemChanged(position);

  }

  public class VideoViewHolder extends RecyclerView.ViewHolder {
    RecordItemBinding binding;

    public VideoViewHolder(@NonNull RecordItemBinding recordItemBinding) {
      super(recordItemBinding.getRoot());
      this.binding = recordItemBinding;
    }

    /**
     * Nothing is set for a null record or a null context, so a recycled row keeps showing its
     * previous data.
     */
    void bind(Context context, RecordsObject recordsObject, int position) {
      if (recordsObject != null && context != null) {

        binding.setRecord(recordsObject);
        binding.setPresenter(clickListener);
        binding.setPosition(position);
        binding.tvDurationVideo.setText(VideoUtils.formatDuration(recordsObject.getDurationInMs()));

        // updatedAt must hold a numeric string for Long.parseLong. An empty value skips the
        // update, so a recycled row keeps its old date text.
        if (!TextUtils.isEmpty(recordsObject.getUpdatedAt())) {
          binding.tvDateTime
              .setText(VideoUtils.formatDate(Long.parseLong(recordsObject.getUpdatedAt()), "HH:mm:ss dd/MM/yyyy"));
        }

        // The thumbnail is centre-cropped first and then given corner radius 16, so the rounding
        // applies to the cropped image.
        RequestOptions roundRequestOptions = new RequestOptions().transforms(new CenterCrop(),
            new RoundedCorners(16));

        // A record with an HLS URL counts as playable: the play icon shows and the icon view is
        // enabled at full opacity. Otherwise the icon is gone and the view is disabled at half
        // opacity.
        if (!TextUtils.isEmpty(recordsObject.getHlsUrl())) {
          binding.playIcon.setVisibility(View.VISIBLE);
          binding.iconView.setEnabled(true);
          binding.iconView.setAlpha(1.0f);
        } else {
          binding.playIcon.setVisibility(View.GONE);
          binding.iconView.setEnabled(false);
          binding.iconView.setAlpha(0.5f);
        }

        // The default thumbnail is shown while the image loads.
        Glide.with(context)
            .load(recordsObject.getThumbnailUrl())
            .placeholder(context.getResources().getDrawable(R.drawable.video_thumbnail_default))
            .apply(roundRequestOptions)
            .into(binding.thumbnail);

        int  colorText;
        // Status is matched to the enum names ignoring case. COMPLETED gives green with no icon,
        // PROCESSING gives orange with no icon, and any other value gives red with the info icon.
        // getStatus must be non-null here.
        if (recordsObject.getStatus().toLowerCase().equals(VideoUploadStatus.COMPLETED.name().toLowerCase())) {
          colorText = context.getResources().getColor(R.color.color_green_500);
          setInfoIcon(binding.tvDownloadStatus,false);


        } else if (recordsObject.getStatus().toLowerCase().equals(VideoUploadStatus.PROCESSING.name().toLowerCase())) {
          colorText = context.getResources().getColor(R.color.color_orange_500);
          setInfoIcon(binding.tvDownloadStatus, false);
        } else {
          colorText = context.getResources().getColor(R.color.color_red_500);
          setInfoIcon(binding.tvDownloadStatus, true);

        }

        binding.tvDownloadStatus.setTextColor(colorText);
        // The cast requires the adapter's context to be an Activity.
        binding.tvDownloadStatus.setText(recordsObject.getStatusText((Activity) context));

      }

    }

  }

}
