/*
 * Fills a product list item from a ChatProduct: name, image URL, detail, price, and a label string
 * followed by the product id in quantityText. setProduct sets dirty bit 0x1 and invalidateAll sets
 * 0x2; executeBindings reads and clears both under the lock, then computes and applies all five
 * values. The constructor maps eight slots: 0 the root, 1 to 5 the bound views, and 6 and 7 the
 * overlay and check box.
 */
package com.renrilor.wishlist;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;
import com.renrilor.R;
import com.renrilor.model.ChatProduct;

public class ProductItemBindingImpl extends ProductItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the overlay and check box are looked up by id; slots 1 to 5 are found from their layout
    // tags.
    sViewsWithIds.put(R.id.overlay, 6);
    sViewsWithIds.put(R.id.check_box, 7);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  private final SddsSendoTextView detailText;


  /**
   * -1 leaves every bit dirty until the constructor's invalidateAll sets 0x2.
   */
  private long dirtyFlags = -1L;
  public ProductItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order: check_box 7, overlay 6, quantityText 2, image
    // 1, nameText 3, priceText 4.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[7]
        , (android.view.View) bindings[6]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[2]
        , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[1]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[3]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[4]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // detailText is the one bound view the parent does not expose, so it is kept here.
    this.detailText = (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[5];
    this.detailText.setTag(null);
    this.quantityText.setTag(null);
    this.image.setTag(null);
    this.nameText.setTag(null);
    this.priceText.setTag(null);
    setRootTag(root);
    // The first bind runs with a null product, which clears the texts and the image.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Variable id 78 casts the value to ChatProduct; other ids return false and change nothing.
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
    synchronized(this) {
      // Flags are read and zeroed in one locked step so a product set during binding triggers
      // another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String productIdStringQuantityTextAn = null;
    java.lang.String productNameText = null;
    java.lang.String productImageText = null;
    java.lang.Integer productId = null;
    java.lang.String productPriceText = null;
    com.renrilor.model.ChatProduct product = this.product;
    java.lang.String productDetailText = null;
    java.lang.String productIdString = null;

    if ((dirtyFlags & 0x3L) != 0) {



            // A null product leaves all values null, and so does a null product id for
            // productIdString.
            if (product != null) {
                // read product.getName()
                productNameText = product.getName();
                // read product.getImageUrl()
                productImageText = product.getImageUrl();
                // read product.getProductId()
                productId = product.getProductId();
                // read product.getDetail()
                productDetailText = product.getDetail();
                // read product.getPrice()
                productPriceText = product.getPrice();
            }


            // getProductId returns an Integer, so it is checked for null before toString is
            // called.
            if (productId != null) {
                // read product.getProductId().toString()
                productIdString = productId.toString();
            }


        // label string resource followed by the product id
        productIdStringQuantityTextAn = quantityText.getResources().getString(2131952701)
            + productIdString;
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, productDetailText);
        // quantityText shows the label text followed directly by the id; for product id 42 it ends
        // in 42, with no separator added here.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quantityText, productIdStringQuantityTextAn);
        com.garlano.sdds_component.sddsComponent.SddsImageView.setImageUrl(this.image, productImageText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, productNameText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, productPriceText);
    }
  }
}
