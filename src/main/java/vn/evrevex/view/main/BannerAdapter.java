/*
 * Shows promotion banners in a RecyclerView, with each row an inflated banner layout whose single
 * image is loaded from the banner's image value through ImageLoader; the item list and the context
 * come from the base adapter.
 */
package vn.evrevex.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.draririx.core.adapter.BaseRecyclerAdapter;
import vn.evrevex.core.R;
import vn.evrevex.model.promotion.Banner;
import vn.evrevex.util.ImageLoader;

public class BannerAdapter extends BaseRecyclerAdapter<BannerAdapter.BannerViewHolder, Banner> {

  public BannerAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
    // The base-class bind runs first, and only then is the image for the item at this position
    // loaded.
    super.onBindViewHolder(holder, position);
    holder.bind(getItem(position));
  }

  @NonNull
  @Override
  public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new BannerViewHolder(
        LayoutInflater.from(context).inflate(R.layout.evrevex_item_banner, parent, false));
  }

  public static class BannerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up once per holder, so each rebind only swaps the loaded image.
     */
    private ImageView image;

    public BannerViewHolder(View view) {
      super(view);
      image = view.findViewById(R.id.image);
    }

    public void bind(Banner banner) {
      ImageLoader.loadImage(banner.getImage(), image);
    }
  }

}
