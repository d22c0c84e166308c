package com.garlano.seller.core.evrevex.impl;

import okhttp3.MediaType;

/**
 * Media types of uploaded parts.
 */
public final class MediaTypes {

    public static final MediaType JPEG_MEDIA_TYPE = MediaType.parse("image/jpeg");

    private MediaTypes() {
    }
}
