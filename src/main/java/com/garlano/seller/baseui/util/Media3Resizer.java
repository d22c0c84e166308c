package com.garlano.seller.baseui.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Asks the media3 image hosts for a picture scaled to the view size, through the w and h query
 * parameters. Other URLs are returned unchanged.
 */
public class Media3Resizer {

    public static class ResizeOption {
        final String url;
        final int width;
        final int height;

        public ResizeOption(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }
    }

    public static String getResizedUrl(Context context, ResizeOption option) {
        if (TextUtils.isEmpty(option.url) || option.width <= 0 || option.height <= 0) {
            return option.url;
        }
        Uri uri = Uri.parse(option.url);
        String host = uri.getHost();
        if (host == null || !host.startsWith("media3")) {
            return option.url;
        }
        return uri.buildUpon()
                .appendQueryParameter("w", String.valueOf(option.width))
                .appendQueryParameter("h", String.valueOf(option.height))
                .build().toString();
    }
}
