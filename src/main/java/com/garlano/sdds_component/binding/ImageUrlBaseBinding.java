/*
 * Base binding for a layout that shows one image from a URL. It keeps the SddsImageView as a
 * public field and holds the URL in mImageUrl, which the subclass's setter writes and its binding
 * pass reads.
 */
package com.garlano.sdds_component.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsImageView;

public abstract class ImageUrlBaseBinding extends ViewDataBinding {
    @NonNull
    public final SddsImageView image;

    @Bindable
    protected String mImageUrl;

    protected ImageUrlBaseBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        FrameLayout rlTop,
        SddsImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
