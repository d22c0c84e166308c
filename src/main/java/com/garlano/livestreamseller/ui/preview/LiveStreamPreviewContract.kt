package com.garlano.livestreamseller.ui.preview

import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.ui.preview.banner.BannerImageHolder
import java.io.File

/**
 * What the live setup screen asks of its view model: banners and preview image, the title, the
 * countdown and notice, the products, and ending the live.
 */
interface LiveStreamPreviewContract {
    fun refreshBanners(indexCaptured: Int, data: List<BannerImageHolder.BannerItem<*>?>)

    fun endLiveStream(playback: Boolean)

    fun startCounter(duration: Int)

    fun displayNotice()

    fun updateTitle(title: String)

    fun isValidImage(file: File): Boolean

    fun uploadBanner(file: File, position: Int)

    fun uploadPreviewImage(file: File)

    fun setProductList(list: MutableList<Product>?)
}
