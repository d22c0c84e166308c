/*
 * Connects a ChatMessageBotExtraDetailProduct to a product card: name, final price, price text and
 * image URL. setProduct stores the model and marks bit 0x1 dirty, invalidateAll marks bit 0x2, and
 * executeBindings reads and clears the flags under the lock and, when either bit is set, copies
 * the four values into the views. The constructor maps the layout's views into a slot array and
 * casts each slot to its view type.
 */
package com.renrilor.wishlist;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.module.R;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;
import com.renrilor.model.ChatMessageBotExtraDetailProduct;

public class BotProductBindingImpl extends BotProductBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // ripple comes from the com.garlano.module resources and product_detail from the app's. Slot 0
    // is the root and slots 1 to 4 are the views with binding expressions, found by their layout
    // tags, so 7 slots in all.
    sViewsWithIds.put(R.id.ripple, 5);
    sViewsWithIds.put(com.renrilor.R.id.product_detail, 6);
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
   * Starts at -1 so every bit counts as dirty until the constructor's invalidateAll sets it to
   * 0x2.
   */
  private long dirtyFlags = -1L;
  public BotProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills the array from the root view; the private constructor then casts slots by
    // index, so the numbers in sViewsWithIds and in the casts must agree.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private BotProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[5]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The bound views carry layout tags used only to find them, so the tags are cleared before
    // setRootTag links the root to this binding.
    this.rootLayout.setTag(null);
    this.nameText = (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[2];
    this.nameText.setTag(null);
    this.priceText = (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[3];
    this.priceText.setTag(null);
    this.detailText = (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[4];
    this.detailText.setTag(null);
    this.image.setTag(null);
    setRootTag(root);
    // Forces a first bind, which with a null product clears the texts and image URL.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a pending 0x1 is replaced; either bit leads to the same full
      // rebind.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
    // 78 is the variable id this binding answers to; any other id returns false so the caller
    // knows the variable was not taken.
    if (78 == variableId) {
      setProduct((com.renrilor.model.ChatMessageBotExtraDetailProduct) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setProduct(@Nullable ChatMessageBotExtraDetailProduct Product) {
    this.product = Product;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Listeners of property 78 are told before executeBindings is scheduled.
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
    // Copying and zeroing the flags in one locked step lets a setProduct arriving mid-bind set a
    // fresh bit and trigger another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String productNameText = null;
    java.lang.String productImageText = null;
    java.lang.String productPriceText = null;
    com.renrilor.model.ChatMessageBotExtraDetailProduct product = this.product;
    java.lang.String productDetailText = null;

    if ((dirtyFlags & 0x3L) != 0) {



            // With a null product every value stays null, so the texts are cleared and the image
            // gets a null URL.
            if (product != null) {
                // read product.getName()
                productNameText = product.getName();
                // read product.getImageUrl()
                productImageText = product.getImageUrl();
                // read product.getPriceText()
                productDetailText = product.getPriceText();
                // read product.getFinalPriceText()
                productPriceText = product.getFinalPriceText();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // detailText gets getPriceText and priceText gets getFinalPriceText; a product with price
        // text 100 and final price text 80 shows 80 in priceText and 100 in detailText.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, productDetailText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, productNameText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, productPriceText);
        com.garlano.sdds_component.sddsComponent.SddsImageView.setImageUrl(this.image, productImageText);
    }
  }
}
