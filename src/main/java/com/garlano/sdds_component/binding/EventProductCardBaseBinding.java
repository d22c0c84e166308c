/*
 * Holds the views of an event product card layout for Android data binding. A concrete subclass
 * finds the views in the inflated tree and passes them in. This constructor forwards the binding
 * component, root and local field count to ViewDataBinding and keeps the card's container
 * RelativeLayout as the one public field.
 */
package com.garlano.sdds_component.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsImageView;
import com.garlano.sdds_component.sddsComponent.SddsPriceSendoTextView;
import com.garlano.sdds_component.sddsComponent.SddsProductCardMediaSponsorBadge;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;

public abstract class EventProductCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;

    protected EventProductCardBaseBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        FrameLayout flImagePro,
        SddsImageView imgHasVideo,
        SddsImageView ivProImage,
        LinearLayout llBottomPromotions,
        LinearLayout llEventBanner,
        SddsSendoTextView pro_name,
        RelativeLayout container,
        RelativeLayout rlProPrice,
        RelativeLayout rlSupportingText,
        SddsPriceSendoTextView tvProFinalPrice,
        SddsSendoTextView tvProPrice,
        SddsSendoTextView tvPromotionPrice,
        SddsProductCardMediaSponsorBadge tvSponsor,
        SddsSendoTextView txtInfoLeft,
        SddsSendoTextView txtInfoRight
    ) {
        // The local field count sizes the superclass's table of observed fields; the subclass
        // below passes 0 because it observes none.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
