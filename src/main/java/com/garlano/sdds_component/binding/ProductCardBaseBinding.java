/*
 * Holds the views of the standard product card layout for data binding. The subclass finds the
 * views and passes them in. The constructor forwards the binding component, root and local field
 * count to ViewDataBinding and keeps the container RelativeLayout as the one public field.
 */
package com.garlano.sdds_component.binding;

import android.view.View;
import android.widget.FrameLayout;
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

public abstract class ProductCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;

    /**
     * The parameter order differs from the slot order, so each subclass must pass its casts in
     * exactly this sequence; container is the fourteenth view argument.
     */
    protected ProductCardBaseBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        View centerBottom,
        CustomRatingBar crBar,
        FrameLayout flImagePro,
        SddsImageView imgHasVideo,
        SddsImageView ivFrameImage,
        SddsImageView ivProImage,
        SddsMedalStoreMd ivReputationShop,
        SddsMedalStoreMd ivSenMall,
        LinearLayout llAction,
        LinearLayout llProductRating,
        LinearLayout llPromotion,
        LinearLayout llShop,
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
        // The subclass passes 0 local fields because it observes nothing in the card.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
