package com.garlano.seller.sku.features.fragments.newdetail.makegoodtitle.presentation;

public interface MakeGoodTitleListener {
    /**
     * Delivers the seoScore for a title together with the product name and the category id.
     */
    void onTitleChanged(double seoScore, String productName, String cateId);
}
