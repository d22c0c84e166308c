/*
 * Callback that carries a single int type id when a shop type is selected.
 */
package com.garlano.selleroauth.features.views.createshop.selectshoptype;

public interface ShopTypeSelectionListener {
    void onShopTypeSelected(int typeId);
}
