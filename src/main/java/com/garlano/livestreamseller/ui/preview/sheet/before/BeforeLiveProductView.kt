package com.garlano.livestreamseller.ui.preview.sheet.before

import com.garlano.livestreamseller.data.entity.response.LiveStreamData

/**
 * The pre-live cart page, saved with the live's data when the sheet is confirmed.
 */
interface BeforeLiveProductView {
    fun onDataSelected(streamData: LiveStreamData?)
}
