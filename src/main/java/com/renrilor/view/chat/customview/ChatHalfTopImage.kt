/*
 * Image view that sizes itself to 16:9 from its width and loads a URL with only its top corners
 * rounded. setImage builds one rounded-corner transformation per corner. A top corner is 16dp when
 * its flag is set and 4dp otherwise, and the bottom corners have radius 0. All four run after
 * CenterCrop in a single GlideRequestConfig handed to GlideLoader.loadUrl.
 */
package com.renrilor.view.chat.customview

import android.content.Context
import android.util.AttributeSet
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.garlano.sdds_component.sddsComponent.glide.GlideRequestConfig
import com.garlano.sdds_component.sddsComponent.glide.GlideRoundedCornersTransformation
import com.garlano.sdds_component.sddsComponent.glide.GlideRoundedCornersTransformation.CornerType.BOTTOM_LEFT
import com.garlano.sdds_component.sddsComponent.glide.GlideRoundedCornersTransformation.CornerType.BOTTOM_RIGHT
import com.garlano.sdds_component.sddsComponent.glide.GlideRoundedCornersTransformation.CornerType.TOP_LEFT
import com.garlano.sdds_component.sddsComponent.glide.GlideRoundedCornersTransformation.CornerType.TOP_RIGHT

class ChatHalfTopImage: SddsImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    // Keeps a 16:9 aspect ratio based on the measured width.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored and the width is divided by 16/9, so 320 px wide gives 180 px
        // high, and a width of 0 gives a height of 0.
        val height = width.div(16/9f).toInt()
        setMeasuredDimension(width, height)
    }

    /**
     * isLeft and isRight are independent, so both true gives two 16dp top corners and both false
     * gives two 4dp corners.
     */
    fun setImage(imageUrl: String?, isLeft: Boolean, isRight: Boolean) {
        val leftTopTransformation: GlideRoundedCornersTransformation
        val rightTopTransformation: GlideRoundedCornersTransformation
        val leftBottomTransformation: GlideRoundedCornersTransformation
        val rightBottomTransformation: GlideRoundedCornersTransformation

        if (isLeft) {
            leftTopTransformation = GlideRoundedCornersTransformation(
                    DisplayUtils.dpToPx(context, 16f),
                    0, TOP_LEFT
            )
        } else leftTopTransformation = GlideRoundedCornersTransformation(
                DisplayUtils.dpToPx(context, 4f),
                0, TOP_LEFT
        )

        if (isRight) {
            rightTopTransformation = GlideRoundedCornersTransformation(
                    DisplayUtils.dpToPx(context, 16f),
                    0, TOP_RIGHT
            )
        } else rightTopTransformation = GlideRoundedCornersTransformation(
                DisplayUtils.dpToPx(context, 4f),
                0, TOP_RIGHT
        )

        // A radius of 0 keeps the bottom corners square.
        leftBottomTransformation = GlideRoundedCornersTransformation(0, 0, BOTTOM_LEFT)
        rightBottomTransformation = GlideRoundedCornersTransformation(0, 0, BOTTOM_RIGHT)

        val config = GlideRequestConfig()
        // Glide applies the transforms in the order given, so the image is cropped first and the
        // corners are cut on the cropped bitmap.
        config.transforms(CenterCrop(),
                leftTopTransformation,
                rightTopTransformation,
                leftBottomTransformation,
                rightBottomTransformation)
        GlideLoader.loadUrl(context, this, imageUrl, config)
    }
}
