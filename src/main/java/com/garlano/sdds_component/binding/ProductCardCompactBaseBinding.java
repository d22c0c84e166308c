/*
 * Holds the views of a compact product card layout for data binding. A subclass finds the views
 * and passes them to the constructor, which forwards the binding component, root and local field
 * count to ViewDataBinding and keeps the container layout as the one public field. Compared with
 * the standard card's base, it takes no centerBottom or flImagePro view and adds llInfo.
 */
package com.garlano.sdds_component.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.CustomRatingBar;
import com.garlano.sdds_component.sddsComponent.SddsImageView;
import com.garlano.sdds_component.sddsComponent.SddsMedalStoreMd;
import com.garlano.sdds_component.sddsComponent.SddsPriceSendoTextView;
import com.garlano.sdds_component.sddsComponent.SddsProductCardMediaSponsorBadge;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;

public abstract class ProductCardCompactBaseBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;

    /**
     * A subclass must pass its views in exactly this parameter order; the thirteenth view argument
     * is the one stored as container.
     */
    protected ProductCardCompactBaseBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        CustomRatingBar crBar,
        SddsImageView imgHasVideo,
        SddsImageView ivFrameImage,
        SddsImageView ivProImage,
        SddsMedalStoreMd ivReputationShop,
        SddsMedalStoreMd ivSenMall,
        LinearLayout llAction,
        LinearLayout llProductRating,
        LinearLayout llPromotion,
        LinearLayout llShop,
        LinearLayout llInfo,
        SddsSendoTextView pro_name,
        RelativeLayout container,
        RelativeLayout rlIconShop,
        RelativeLayout rlMinorInfo,
        RelativeLayout rlProPrice,
        SddsSendoTextView shop_name,
        SddsSendoTextView tvLocation,
        SddsSendoTextView tvMinorInfo,
        SddsSendoTextView tvOrderCount,
        SddsPriceSendoTextView tvProFinalPrice,
        SddsSendoTextView tvProPrice,
        SddsSendoTextView tvPromotionPrice,
        SddsSendoTextView tvRatingPercent,
        SddsProductCardMediaSponsorBadge tvSponsor
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
