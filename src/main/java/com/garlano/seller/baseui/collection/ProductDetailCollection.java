/*
 * Copies a product into a new draft and maps a product detail onto a listing row. cloneProduct,
 * cloneProductExtend and cloneProductExtendPromotion form a chain in which each step overwrites
 * fields on the clone and passes it on: name and SKU are blanked, pictures emptied, the promotion
 * cleared, and the variants deep-copied without their promotion.
 * transferToProductListingFromProductDetail copies display fields and resolves the status name
 * from a string array by index.
 */
package com.garlano.seller.baseui.collection;

import android.content.Context;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.baseui.model.ProductListing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductDetailCollection extends Collection {

    ProductDetailCollection() {
    }

    public ProductDetail cloneProduct(ProductDetail productDetail) {
        // After clone(), id, category name, brand and shipping carrier are set again from the
        // source, while pictures, name and SKU are reset so the copy starts without them.
        ProductDetail productDetailCloned = (ProductDetail) productDetail.clone();
        productDetailCloned.setId(productDetail.getId());
        productDetailCloned.setProductPictures(new ArrayList<>());
        // Copied only when present, so a null source certificate leaves whatever clone() produced.
        if(productDetail.getCertificateFileUpload() != null){
            productDetailCloned.setCertificateFileUpload(productDetail.getCertificateFileUpload());
        }
        productDetailCloned.cateName = productDetail.cateName;
        productDetailCloned.setName("");
        productDetailCloned.setStoreSku("");
        productDetailCloned.setBrandId(productDetail.getBrandId());

        productDetailCloned.shippingCarrier = productDetail.shippingCarrier;

        return cloneProductExtend(productDetail, productDetailCloned);
    }

    public ProductDetail cloneProductExtend(ProductDetail productDetail, ProductDetail productDetailCloned) {
        // Clears the clone's flag only; the variant branch below reads the source's flag, not this
        // one.
        productDetailCloned.setInvalidVariant(false);
        productDetailCloned.setCateProductTypes(productDetail.getCateProductTypes());
        productDetailCloned.setVoucher(productDetail.getVoucher());
        return cloneProductExtendPromotion(productDetail, productDetailCloned);
    }

    public ProductDetail cloneProductExtendPromotion(ProductDetail productDetail, ProductDetail productDetailCloned) {
        productDetailCloned.promotionFromDate = "";
        productDetailCloned.promotionToDate = "";
        productDetailCloned.setPromotionPrice(0L);
        productDetailCloned.setPromotion(false);
        ArrayList<ProductDetail.Variants> variants = new ArrayList<>();
        // A source marked as having invalid variants gives the clone an empty list; otherwise
        // getVariants must not be null, or the loop throws and no copy is returned.
        if (productDetail.isInvalidVariant()) {
            productDetailCloned.setVariants(variants);
        } else {
            for (ProductDetail.Variants item : productDetail.getVariants()) {
                // Each variant is copied, so clearPromotion leaves the source product's variants
                // as they are.
                ProductDetail.Variants variant = (ProductDetail.Variants) item.deepClone();
                variant.clearPromotion();
                variants.add(variant);
            }

            productDetailCloned.setVariants(variants);
        }

        return productDetailCloned;
    }

    /**
     * Fills and returns the listing that was passed in rather than a new one; the context is
     * needed only to read the status name array.
     */
    public ProductListing transferToProductListingFromProductDetail(Context context, ProductDetail productDetail, ProductListing productListing) {
        productListing.setId(productDetail.getId());
        productListing.setStockAvailability(productDetail.isStockAvailability());
        productListing.setProductLink(productDetail.getProductLink());
        productListing.setPrice(productDetail.getPrice());
        productListing.setWeight(productDetail.getWeight());
        productListing.setName(productDetail.getName());
        productListing.setStoreSku(productDetail.getStoreSku());
        productListing.setUpProductDate(productDetail.getUpProductDate());
        productListing.setUpdatedDate(productDetail.getUpdatedDate());
        productListing.setProductStatus(productDetail.getProductStatus());
        ArrayList<String> arrProductStatusName = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.arrProductStatusName)));
        // Equivalent to indexing the array by status with a bounds check: status 2 takes the third
        // name, and a status outside 0 to size-1 leaves the listing's status name unchanged.
        for (int i = 0; i < arrProductStatusName.size(); i++) {
            if (productListing.getProductStatus() == i) {
                productListing.setProductStatusName(arrProductStatusName.get(i));
                break;
            }
        }
        productListing.setCanEdit(productDetail.isCanEdit());
        productListing.setCanUp(productDetail.isCanUp());
        productListing.setIsPromotion(productDetail.isPromotion());

        return productListing;
    }

}
