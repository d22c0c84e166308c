/*
 * Holds the views of a shop info layout for data binding. The subclass finds them and passes them
 * to the constructor, which forwards the binding component, root and local field count to
 * ViewDataBinding and stores the container RelativeLayout as the one public field.
 */
package com.garlano.sdds_component.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsAvatarImage;
import com.garlano.sdds_component.sddsComponent.SddsAvatarNameSm;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;

public abstract class ShopInfoBaseBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;

    /**
     * container is the seventh view argument, and the subclass fills it from slot 0, the root.
     */
    protected ShopInfoBaseBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ImageView imgStatus,
        SddsAvatarImage ivShop,
        LinearLayout llBadges,
        RelativeLayout rlShop,
        RelativeLayout rlShopName,
        RelativeLayout rlTop,
        RelativeLayout container,
        SddsSendoTextView tvAddress,
        SddsAvatarNameSm tvShop,
        SddsSendoTextView txtShopName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
