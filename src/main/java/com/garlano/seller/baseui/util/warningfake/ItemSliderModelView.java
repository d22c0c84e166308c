package com.garlano.seller.baseui.util.warningfake;

/**
 * One item of the seller banner slider, as held by BannerSellerViewModel.
 */
public final class ItemSliderModelView {
}
