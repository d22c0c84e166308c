/*
 * Builds one titled section holding a four-column grid of category buttons, adds it to the given
 * parent during construction, and fills or hides it in bind. The click listener is stored before
 * setupViews runs because setupViews hands it to the new CategoryAdapter.
 */
package vn.evrevex.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.model.payment.CategoryGroup;

public class CategoryGroupView {

  private Context context;
  private View root;
  private RecyclerView recyclerView;
  private TextView title;
  private CategoryAdapter adapter;

  private View.OnClickListener clickListener;

  public CategoryGroupView(Context context, ViewGroup parent, View.OnClickListener clickListener) {
    this.context = context;
    // Inflated without attaching so setupViews can find its children first; the explicit addView
    // below then attaches it once.
    root = LayoutInflater.from(context)
        .inflate(R.layout.evrevex_layout_category_group, parent, false);
    this.clickListener = clickListener;
    setupViews();
    parent.addView(root);
  }

  private void setupViews() {
    title = root.findViewById(R.id.title);

    recyclerView = root.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
    adapter = new CategoryAdapter(context);
    adapter.setClickListener(clickListener);
    recyclerView.setAdapter(adapter);
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  public void bind(CategoryGroup categoryGroup) {
    // A null group or an empty item list hides the whole section, title included, and leaves the
    // old items in the adapter.
    if (categoryGroup == null || ActivityUtils.isEmpty(categoryGroup.getItems())) {
      ActivityUtils.setVisible(root, false);
    } else {
      title.setText(categoryGroup.getTitle());
      adapter.setItems(categoryGroup.getItems());
      adapter.notifyDataSetChanged();
      ActivityUtils.setVisible(root, true);
    }
  }
}
