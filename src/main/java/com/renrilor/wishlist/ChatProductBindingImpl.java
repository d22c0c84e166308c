/*
 * Fills a chat product card from a ChatProduct: product name, formatted price, display price and
 * image URL. setProduct sets dirty bit 0x1, invalidateAll sets 0x2, and executeBindings reads and
 * clears both under the lock before copying values into the views. The constructor takes a 12-slot
 * view array and passes the id-mapped slots to the parent constructor.
 */
package com.renrilor.wishlist;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;
import com.renrilor.R;
import com.renrilor.model.ChatProduct;

public class ChatProductBindingImpl extends ChatProductBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 5 to 11 are views with ids, and ripple comes from com.garlano.module resources. Slot 0
    // is the root and slots 1 to 4 are bound views, 12 slots in all.
    sViewsWithIds.put(R.id.left15, 5);
    sViewsWithIds.put(R.id.left8, 6);
    sViewsWithIds.put(com.garlano.module.R.id.ripple, 7);
    sViewsWithIds.put(R.id.product_image_ll, 8);
    sViewsWithIds.put(R.id.product_detail, 9);
    sViewsWithIds.put(R.id.right15, 10);
    sViewsWithIds.put(R.id.right8, 11);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final SddsSendoTextView nameText;
  @NonNull
  private final SddsSendoTextView priceText;
  @NonNull
  private final SddsSendoTextView detailText;


  /**
   * -1 marks all bits dirty until invalidateAll in the constructor narrows it to 0x2.
   */
  private long dirtyFlags = -1L;
  public ChatProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view and fills 12 slots; the private constructor reads them back
    // by index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ChatProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's parameter order, not slot order: left15 5, left8
    // 6, product_detail 9, image 1, product_image_ll 8, right15 10, right8 11, ripple 7.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[6]
        , (android.widget.LinearLayout) bindings[9]
        , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[1]
        , (com.renrilor.view.chat.customview.ImageFrameHalf) bindings[8]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[11]
        , (android.widget.RelativeLayout) bindings[7]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The bound views' layout tags only serve to find them, so they are cleared before setRootTag
    // links the root to this binding.
    this.rootLayout.setTag(null);
    this.nameText = (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[2];
    this.nameText.setTag(null);
    this.priceText = (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[3];
    this.priceText.setTag(null);
    this.detailText = (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[4];
    this.detailText.setTag(null);
    this.image.setTag(null);
    setRootTag(root);
    // Schedules a first bind with a null product, which clears the texts and image URL.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment replaces any pending 0x1; either bit alone triggers the same full rebind.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any nonzero flag, from setProduct or invalidateAll, means executeBindings has work left.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 78 is taken, and its value is cast to ChatProduct, so an object of another
    // type throws ClassCastException; other ids return false.
    if (78 == variableId) {
      setProduct((com.renrilor.model.ChatProduct) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setProduct(@Nullable ChatProduct Product) {
    this.product = Product;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Listeners of property 78 are told before the rebind is scheduled.
    notifyPropertyChanged(78);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags in one locked step lets a setProduct during binding set a new
    // bit and cause a later pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String productNameText = null;
    java.lang.String productImageText = null;
    com.renrilor.model.ChatProduct product = this.product;
    java.lang.String productDetailText = null;
    java.lang.String productPriceText = null;

    // Mask 0x3 covers both bits, so a new product and a full invalidate take the same path.
    if ((dirtyFlags & 0x3L) != 0) {



            if (product != null) {
                // read product.getProductName()
                productNameText = product.getProductName();
                // read product.getImageUrl()
                productImageText = product.getImageUrl();
                // read product.getDisplayPrice()
                productDetailText = product.getDisplayPrice();
                // read product.getFormattedPrice()
                productPriceText = product.getFormattedPrice();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // detailText gets getDisplayPrice and priceText gets getFormattedPrice; a display price of
        // 120 and a formatted price of 99 show 99 in priceText and 120 in detailText.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, productDetailText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, productNameText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, productPriceText);
        com.garlano.sdds_component.sddsComponent.SddsImageView.setImageUrl(this.image, productImageText);
    }
  }
}
