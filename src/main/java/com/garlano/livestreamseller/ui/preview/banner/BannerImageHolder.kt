/*
 * Binds one banner slot view to a BannerItem. Assigning item resets the slot to a placeholder.
 * When an item is present, the holder then loads its url into the image through
 * LiveStreamConfig.imageHelper at the given width and height, and shows the delete button. Clicks
 * on the delete button and on the whole item view both go through onClick to the optional
 * BannerListener.
 */
package com.garlano.livestreamseller.ui.preview.banner

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.garlano.livestreamseller.LiveStreamConfig
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.extension.showToastFromRes
import com.garlano.livestreamseller.util.image.ImageLoader

/**
 *@property width:target  banner display width
 *          @property height:target  banner display height
 * */
class BannerImageHolder(val itemView:View, private val width:Int, private val height:Int): View.OnClickListener {



    /**
     * An item shown in a slot: url is what gets loaded, and data is not read here but travels with
     * the item to onDeleteClicked.
     */
    interface BannerItem<T> {

        val url: String?

        val data: T?
    }

    interface  BannerListener{

        fun onItemClicked(holder: BannerImageHolder)

        fun onDeleteClicked(holder:BannerImageHolder, item: BannerItem<*>)
    }

    private val imageBanner = itemView.findViewById<ImageView>(R.id.imgBanner)

    private val imageBannerIcon = itemView.findViewById<ImageView>(R.id.imgBannerIcon)

    private val btnImageDelete = itemView.findViewById<ImageView>(R.id.btnImageDelete)

    private val progressBarImage = itemView.findViewById<View>(R.id.progressBarImage)

    var item: BannerItem<*>? = null
        set(value) {
            field = value
            // Every assignment, including null or the same item again, reloads the slot, so
            // reassigning is how the image gets refreshed.
            loadBanner()
        }

    var listener:BannerListener? = null



    init {
        // The holder is the one click listener for both views, and onClick tells them apart by
        // view id.
        itemView.setOnClickListener(this)
        btnImageDelete.setOnClickListener(this)
    }




    private fun loadBanner(){
        // Resetting first means a null item leaves the placeholder icon showing with the delete
        // button hidden.
        showPlaceholder()
        if(item == null) return
        btnImageDelete.visibility = View.VISIBLE
        imageBannerIcon.visibility = View.GONE
        with(LiveStreamConfig.imageHelper){
            // A null url is passed on as an empty string instead of skipping the load.
            displayImageWithOptions(imageBanner,item?.url?:"", true ,width, height, object :ImageLoader.DrawableListener{
                override fun onSuccess(drawable: Drawable?) {
                    hideProgress()
                }
            }, object :ImageLoader.ErrorListener{
                override fun onError(e: Exception) {
                    hideProgress()
                    // On failure the slot falls back to the placeholder, which hides the delete
                    // button again, and a toast reports the failure.
                    showPlaceholder()
                    imageBanner.context.showToastFromRes(R.string.s_can_not_upload_banner)
                }
            })
        }

    }



    fun hideDeleteButton(){
        btnImageDelete.visibility = View.GONE
    }

    fun hideProgress(){
        progressBarImage.visibility = View.GONE
    }

    fun showPlaceholder(){
        btnImageDelete.visibility = View.GONE
        imageBannerIcon.visibility = View.VISIBLE
        imageBanner.alpha = 1f
        imageBanner.setImageResource(R.drawable.s_bkg_banner)
    }


    fun showProgress(){
        imageBannerIcon.visibility = View.GONE
        progressBarImage.visibility = View.VISIBLE
    }


    override fun onClick(v: View) {
        if(v.id == R.id.btnImageDelete){
            // A delete is only reported while an item is set, because the listener receives that
            // item.
            item?.let { listener?.onDeleteClicked(this, it) }
        }else{
            listener?.onItemClicked(this)
        }
    }




}
