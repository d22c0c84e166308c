/*
 * Renders payment categories as grid buttons: each category's id picks a bundled icon, its short
 * name becomes the label, and its active and supported flags set the button status. The item list
 * comes from the base adapter, and the holder does all per-item work in bind.
 */
package vn.evrevex.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.draririx.core.adapter.BaseRecyclerAdapter;
import vn.draririx.core.ui.VerticalImageTextButton;
import vn.evrevex.core.R;
import vn.evrevex.model.payment.Category;

public class CategoryAdapter extends BaseRecyclerAdapter<CategoryAdapter.CategoryViewHolder, Category> {

  public CategoryAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    holder.bind(getItem(position));
  }

  @NonNull
  @Override
  public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new CategoryViewHolder(
        LayoutInflater.from(context).inflate(R.layout.evrevex_item_category, parent, false));
  }

  public static class CategoryViewHolder extends RecyclerView.ViewHolder {

    private VerticalImageTextButton button;

    public CategoryViewHolder(View view) {
      super(view);
      button = view.findViewById(R.id.vitb);
      // The two-line cap works with the newline added in bind, so every label fills the same
      // two-line space.
      button.getText().setMaxLines(2);
    }

    public void bind(Category category) {
      int icon;
      // The id must be non-null, since a switch on a String throws on null; any id not listed
      // here, such as "loan", falls through to the default "new" icon.
      switch (category.getId()) {
        case "transfer":
          icon = R.drawable.evrevex_ic_category_transfer;
          break;
        case "air-ticket":
          icon = R.drawable.evrevex_ic_category_airticket;
          break;
        case "topup":
          icon = R.drawable.evrevex_ic_category_topup;
          break;
        case "scratch-card":
          icon = R.drawable.evrevex_ic_category_scratchcard;
          break;
        case "data-card":
          icon = R.drawable.evrevex_ic_category_datacard;
          break;
        case "game-card":
          icon = R.drawable.evrevex_ic_category_gamecard;
          break;
        case "electric-bill":
          icon = R.drawable.evrevex_ic_category_electric;
          break;
        case "water-bill":
          icon = R.drawable.evrevex_ic_category_water;
          break;
        case "internet-bill":
          icon = R.drawable.evrevex_ic_category_internet;
          break;
        case "cable-tv-bill":
          icon = R.drawable.evrevex_ic_category_tv;
          break;
        case "donation":
          icon = R.drawable.evrevex_ic_category_donation;
          break;
        case "receive":
          icon = R.drawable.evrevex_ic_category_receive;
          break;
        default:
          icon = R.drawable.evrevex_ic_category_new;
      }

      button.setImage(icon);
      // The trailing newline makes a one-line name like "Topup" take two lines, so short and long
      // names give buttons of equal height under the two-line cap.
      button.setText(category.getShortName() + "\n");
      // Both flags must be true, so an active but unsupported category gets a false status.
      button.setStatus(category.isActive() && category.isSupported());
    }
  }

}
