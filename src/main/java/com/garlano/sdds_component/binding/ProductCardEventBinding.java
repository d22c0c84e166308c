/*
 * Base binding for the event product card, exposing the root RelativeLayout as a public field. The
 * constructor receives fifteen views from the subclass's bindings array by position and stores the
 * root. Its parameter order is the contract the subclass's super call must follow.
 */
package com.garlano.sdds_component.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsImageView;
import com.garlano.sdds_component.sddsComponent.SddsPriceSendoTextView;
import com.garlano.sdds_component.sddsComponent.SddsProductCardMediaSponsorBadge;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;

public abstract class ProductCardEventBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The subclass passes slot 0 as rootLayout and slots 1 to 14 for the other views, matched by
   * position rather than by slot number.
   */
  protected ProductCardEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    SddsImageView imgHasVideo, SddsImageView ivProImage, LinearLayout llAction,
                                    LinearLayout llBottomPromotions, LinearLayout llEventBanner,
                                    SddsSendoTextView proName, RelativeLayout rootLayout, RelativeLayout rlProPrice,
                                    LinearLayout rlSupportingText, SddsPriceSendoTextView tvProFinalPrice,
                                    SddsSendoTextView tvProPrice, SddsSendoTextView tvPromotionPrice,
                                    SddsProductCardMediaSponsorBadge tvSponsor, SddsSendoTextView txtInfoLeft,
                                    SddsSendoTextView txtInfoRight) {
    super(_bindingComponent, _root, _localFieldCount);

    this.rootLayout = rootLayout;

  }
}
