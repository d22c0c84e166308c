package com.garlano.seller.sku.features.fragments.newdetail.makegoodtitle.presentation;

public interface MakeGoodTitleListener {
    /**
     * Delivers the seoScore for a title together with a status string and a suggestion string.
     */
    void onTitleChanged(double seoScore, String status, String suggest);
}
