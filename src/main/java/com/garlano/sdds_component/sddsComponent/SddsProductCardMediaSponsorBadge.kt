/*
 * Sponsor badge text view styled entirely in its constructor: it applies the sponsor text style
 * and background drawable, then padding and, where supported, elevation from dimension resources.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.garlano.sdds_component.R

class SddsProductCardMediaSponsorBadge : SddsSendoTextView {

    //Constructor
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initAttributes(context, attributeSet)
    }

    private fun initAttributes(context: Context, attributeSet: AttributeSet?) {
        setStyleTextView(R.style.sponsor_10_med_default)
        background = ContextCompat.getDrawable(context, R.drawable.bg_sdds_pd_card_sponsor)
        // padding_4 goes on the left and right, and padding_2 on the top and bottom.
        val padHorizontal = context.resources.getDimension(R.dimen.padding_4).toInt()
        val padVertical = context.resources.getDimension(R.dimen.padding_2).toInt()
        setPadding(padHorizontal, padVertical, padHorizontal, padVertical)
        // View.setElevation exists only from API 21, so older devices get no elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            elevation = context.resources.getDimension(R.dimen.padding_2)
        }
    }
}
