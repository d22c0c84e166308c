/*
 * Media entry pairing a URL with an integer type code: 0 for image, 1 for video.
 */
package com.garlano.seller.core.model

class Media(val url: String, var type: Int) {
    companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
    }
}
