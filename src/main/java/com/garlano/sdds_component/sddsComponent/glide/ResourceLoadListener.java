/*
 * Callback pair for image load results, shaped like Glide's RequestListener: onLoadFailed gets the
 * optional exception, and onResourceReady gets the loaded resource and its DataSource.
 */
package com.garlano.sdds_component.sddsComponent.glide;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public interface ResourceLoadListener<T> {
    boolean onLoadFailed(@Nullable final Exception e, final Object model, final Target<T> target, final boolean isFirstResource);

    boolean onResourceReady(final T resource, final Object model, final Target<T> target, final DataSource dataSource, final boolean isFirstResource);
}
