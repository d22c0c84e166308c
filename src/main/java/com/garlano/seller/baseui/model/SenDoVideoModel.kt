/*
 * Holds a seller video's id, HLS stream URL and thumbnail URL, all starting empty.
 */
package com.garlano.seller.baseui.model

import com.garlano.seller.core.model.Model

class SenDoVideoModel: Model() {


    var sellerVideoId: String = ""
    var hlsUrl: String = ""
    val thumbnailUrl: String = ""

}
