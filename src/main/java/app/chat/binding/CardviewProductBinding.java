/*
 * Binds one ChatProduct to a row's image and two text views using the data-binding dirty-flag
 * scheme. The constructor fills a four-slot view array, keeps slots 1 to 3 and marks everything
 * dirty. setProduct sets bit 0x1 and asks for a rebind. executeBindings, which the framework runs
 * later, takes and clears the flags under this object's lock and then copies the product's image
 * URL, name and formatted price into the views. The lock guards dirtyFlags, but the product field
 * is written outside it.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.seller.baseui.view.chat.ChatImageView;
import com.garlano.seller.baseui.view.common.STextView;
import com.renrilor.R;
import com.renrilor.model.ChatProduct;

/**
 * Binding of the product panel's row (cardview_product), which ChatProductAdapter inflates through
 * DataBindingUtil and hands its ChatProduct as variable 78: the picture, the name and the price
 * that the product shows. The check box and the overlay are looked up by the adapter itself.
 */
public class CardviewProductBinding extends ViewDataBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings fills.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root.
    sViewsWithIds.put(R.id.ivProImage, 1);
    sViewsWithIds.put(R.id.productName, 2);
    sViewsWithIds.put(R.id.pro_final_price, 3);
  }

  @NonNull
  private final ChatImageView ivProImage;
  @NonNull
  private final STextView productName;
  @NonNull
  private final STextView proFinalPrice;

  @Nullable
  private ChatProduct product;
  private long dirtyFlags = -1L;

  public CardviewProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the number of slots: the root plus the three views listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private CardviewProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.ivProImage = (ChatImageView) bindings[1];
    this.productName = (STextView) bindings[2];
    this.proFinalPrice = (STextView) bindings[3];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the invalidate-all bit and 0x1 the product bit, so the 0x3 mask in executeBindings
      // rebinds when either one is set.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 78 is the product variable.
    if (78 == variableId) {
      setProduct((ChatProduct) variable);
      // True tells the caller the id belongs to this layout. Any other id returns false and the
      // product is left unchanged.
      return true;
    }
    return false;
  }

  public void setProduct(@Nullable ChatProduct product) {
    this.product = product;
    synchronized (this) {
      // The product is stored before the bit is raised, so the pass that sees the bit reads the
      // new product.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(78);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never triggers a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // The flags are read and cleared in one locked step. A setProduct that arrives during
      // binding raises a fresh bit and schedules another pass instead of being lost.
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ChatProduct product = this.product;
      // A null product blanks all three views: no image, and null text for both the name and the
      // price.
      ivProImage.setImageUrlCenterInside(product != null ? product.getImageUrl() : null);
      productName.setText(product != null ? product.getProductName() : null);
      proFinalPrice.setText(product != null ? product.getFormattedPrice() : null);
    }
  }
}
