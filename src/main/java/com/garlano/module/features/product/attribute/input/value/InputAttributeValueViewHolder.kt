/*
 * Binds one InputAttributeValue row: its name label, two remove icons and an upload-image button.
 * The isCanUploadImage flag, set by the adapter before binding, picks the layout. With it, the
 * bottom remove icon and the upload button show and the right icon hides. Without it, only the
 * right icon shows. onViewHolderInitializated runs the three setup steps on every bind.
 */
package com.garlano.module.features.product.attribute.input.value

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garlano.module.R
import com.garlano.module.features.base.component.SDImageButton
import com.garlano.module.features.base.component.SDTextView
import com.garlano.module.features.base.view.holder.SDViewHolder

class InputAttributeValueViewHolder constructor(context : Context, itemView : View) : SDViewHolder<InputAttributeValue>(context, itemView){
    var isCanUploadImage = false
    /**
     * Captures the button's first drawable when the holder is built, so a recycled row can get the
     * original placeholder back after Glide has shown an image; it is null if the layout gives no
     * drawable.
     */
    private val defaultUploadImage = itemView.findViewById<SDImageButton>(R.id.ibUploadImageInputAttributeValueItem).drawable?.constantState
    fun makeImagePadding (padding : Int) {
        itemView.findViewById<SDImageButton>(R.id.ibUploadImageInputAttributeValueItem).setPadding(padding,padding,padding,padding)
    }

    /**
     * The bottom and right remove icons always have opposite visibility, so exactly one of them
     * shows.
     */
    fun setUpViewHolderIconRemoveButton (model: InputAttributeValue) {
        setUpViewHolderIconRemoveButtonBottom(model)
        setUpViewHolderIconRemoveButtonRight(model)
    }

    fun setUpViewHolderIconRemoveButtonBottom(model: InputAttributeValue) {
        val ibIconBottom = itemView.findViewById<SDImageButton>(R.id.ibIconBottomInputAttributeValueItem)
        if (isCanUploadImage) {
            ibIconBottom.visibility = View.VISIBLE
        }
        else ibIconBottom.visibility = View.GONE
    }


    fun setUpViewHolderIconRemoveButtonRight(model: InputAttributeValue) {
        val ibIconRight = itemView.findViewById<SDImageButton>(R.id.ibIconRightInputAttributeValueItem)

        if (isCanUploadImage) {
            ibIconRight.visibility = View.GONE
        }
        else ibIconRight.visibility = View.VISIBLE
    }

    fun setUpViewHolderNameTextView(model: InputAttributeValue) {
        itemView.findViewById<SDTextView>(R.id.tvNameInputAttributeValueItem).setText(model.name)
    }

    fun setUpViewHolderUploadImageButton (model: InputAttributeValue) {
        val ibUploadImage = itemView.findViewById<SDImageButton>(R.id.ibUploadImageInputAttributeValueItem)

        // Padding goes back to the default on each bind because a recycled holder may still have
        // zero padding from an earlier row that showed an image.
        var padding = context.resources.getDimension(R.dimen.sd_default_padding_xx).toInt()
        makeImagePadding(padding)

        if (isCanUploadImage) {
            if (model.getImageUrl() != null) {
                Glide.with(context)
                        .load(model.getImageUrl())
                        .apply(RequestOptions().override(context.resources.getDimension(R.dimen.sd_default_image_size_xx).toInt()))
                        .into(ibUploadImage)

                // A loaded image fills the button with no padding, while the placeholder keeps the
                // default padding.
                makeImagePadding(0)
            } else {
                // Clearing cancels any pending Glide load into this view, so a late image from an
                // earlier row cannot replace the placeholder.
                Glide.with(context).clear(ibUploadImage)
                ibUploadImage.setImageDrawable(defaultUploadImage?.newDrawable())
            }
            ibUploadImage.visibility = View.VISIBLE

        }
        else ibUploadImage.visibility = View.GONE


    }


    override fun onViewHolderInitializated(model: InputAttributeValue, position: Int) {
        super.onViewHolderInitializated(model, position)
        setUpViewHolderIconRemoveButton(model)
        setUpViewHolderNameTextView(model)
        setUpViewHolderUploadImageButton(model)
    }
}
