/*
 * Builds chat image links. getImageUrl picks a media base by build environment and scheme, and
 * makeImageFullLink turns a stored image path or URL into an absolute link on that base.
 */
package com.renrilor.view.chat

import android.text.TextUtils
import com.garlano.seller.core.DefineManager

object ChatUtils {
    //URL để load image
    var IMAGE_MEDIA3_URL = "https://media3.cdn.example/"
    var IMAGE_MEDIA3_URL_STG = "https://media3-stg.cdn.example/"
    var IMAGE_MEDIA3_URL_HTTP = "http://media3.cdn.example/"
    var IMAGE_MEDIA3_URL_HTTP_STG = "http://media3-stg.cdn.example/"

    @JvmStatic
    fun getImageUrl(isHttps: Boolean): String {
        // Every environment other than STAGING gets the production bases.
        return when (DefineManager.currentEnvironment) {
            DefineManager.EnvironmentApp.STAGING -> {
                if (isHttps) IMAGE_MEDIA3_URL_STG else IMAGE_MEDIA3_URL_HTTP_STG
            }
            else -> {
                if (isHttps) IMAGE_MEDIA3_URL else IMAGE_MEDIA3_URL_HTTP
            }
        }
    }

    @JvmStatic
    fun makeImageFullLink(img: String?): String {
        var imgFull = ""
        if (TextUtils.isEmpty(img)) {
            //empty
        } else if (img!!.startsWith("https://")) {
            //do nothing...
            imgFull = img
        } else if (img.startsWith("http://")) {
            imgFull = img.replace("http://", "https://")
        } else if (img.startsWith(getImageUrl(false).replace("http://", "http:/"))) {
            //the base URL may be mistyped as "http:/m", fix it
            imgFull = img.replace("http:/m", "http://m")
        } else if (img.startsWith(getImageUrl(false)) || img.startsWith(getImageUrl(true))) {
            //nothing to do...
            imgFull = img
        } else {
            imgFull = img
            if (img.startsWith("/")) {
                //strip the leading slash
                imgFull = img.substring(1)
            }
            //to full link
            imgFull = getImageUrl(false) + imgFull
        }
        return imgFull
    }

}
