/*
 * Shows a product's pictures as thumbnail tiles in a RecyclerView, followed by one tile for adding
 * a new picture while there is room. getItemCount and getItemViewType together place that add tile
 * at index imageList.size. It is counted only while the list is shorter than the limit, which is
 * 5, or 11 with extendedLimit. onBindViewHolder picks a thumbnail source for each picture and
 * highlights the tile at selectedPosition. It forwards clicks to the Listener along with the
 * current picture count.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garlano.seller.baseui.model.Picture
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SImageView
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.sku.R

class PictureAdapter(
    private var imageList: ArrayList<Picture>,
    private var extendedLimit: Boolean,
    private var listener: Listener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var pictureViewType = 0
    private val addViewType = 1
    /**
     * Index of the highlighted tile, where -1 means none. A tile click sets it, and setImageList
     * does not reset it.
     */
    var selectedPosition: Int = -1

    override fun getItemCount(): Int {
        // One extra slot for the "add" button until the limit is reached
        val limit = if (!extendedLimit) 5 else 11
        // Example: with extendedLimit false and 3 pictures this returns 4, and index 3 is the add
        // tile. With 5 or more pictures it returns 5, so index 5 never exists, no add tile is
        // shown and pictures past the fifth are not shown.
        return if (imageList.size < limit) imageList.size + 1 else limit
    }

    override fun getItemViewType(position: Int): Int {
        // This position is only reached when getItemCount included the extra slot, which happens
        // only while the list is below the limit.
        return if (position == imageList.size) addViewType else pictureViewType
    }

    fun setImageList(imageList: ArrayList<Picture>) {
        this.imageList = imageList
        // Rebinds every tile, since both the count and the presence of the add tile can change
        // with the new list.
        notifyDataSetChanged()
    }

    fun onPictureIdChanged(picId: String) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            pictureViewType -> {
                val picHolder = holder as PictureViewHolder

                val picture = imageList[position]
                // Branch order decides the thumbnail: localImageData is checked first, then certs,
                // then an empty pictureURL gives the empty-video placeholder, and only otherwise
                // is pictureURL loaded.
                when {
                    picture.localImageData != null -> {
                        // Local images are loaded through Glide from pictureURL, while local files
                        // that are not images get the PDF icon.
                        if (picture.localImageData.isImage)
                            Glide.with(picHolder.productImage)
                                .load(picture.pictureURL)
                                .apply(RequestOptions().centerCrop())
                                .into(picHolder.productImage)
                        else
                            picHolder.productImage.setImageResource(R.drawable.ic_pdf)
                    }
                    picture.certs != null -> {
                        // Only a certificate file name ending in lowercase ".pdf" gets the PDF
                        // icon. Any other name, including an empty one, falls through to loading
                        // attachmentUrl.
                        if (!TextUtils.isEmpty(picture.certs?.fileName) && picture.certs?.fileName?.endsWith(
                                ".pdf"
                            ) == true
                        )
                            picHolder.productImage.setImageResource(R.drawable.ic_pdf)
                        else {
                            val imageData = if (!TextUtils.isEmpty(picture.certs?.attachmentUrl))
                                picture.certs!!.attachmentUrl
                            else
                                ""
                            Glide.with(picHolder.productImage)
                                .load(imageData)
                                .apply(RequestOptions().centerCrop())
                                .into(picHolder.productImage)
                        }
                    }
                    picture.pictureURL.isNullOrEmpty() -> picHolder.productImage.setImageResource(R.drawable.bg_thumbnail_video_empty)
                    else -> Glide.with(picHolder.productImage)
                        .load(picture.pictureURL)
                        .apply(RequestOptions().centerCrop())
                        .into(picHolder.productImage)
                }

                if (picture.isVideo) picHolder.playIcon.visibility = View.VISIBLE
                else picHolder.playIcon.visibility = View.GONE

                // The main-picture label appears only on the first tile, and only in
                // extended-limit mode.
                if (position == 0 && extendedLimit)
                    picHolder.mainImageLabel.visibility = View.VISIBLE
                else
                    picHolder.mainImageLabel.visibility = View.GONE

                picHolder.backgroundView.isSelected = selectedPosition == position

                // position is captured at bind time. notifyDataSetChanged after updating
                // selectedPosition rebinds all tiles, so the old highlight clears and the new one
                // shows.
                picHolder.backgroundView.setOnClickListener {
                    selectedPosition = position
                    notifyDataSetChanged()
                    if (picture.isVideo) {
                        listener?.onVideoClicked(position, imageList.size, imageList[position])
                    } else {
                        listener?.onPictureClicked(position, imageList.size)
                    }
                }
            }
            addViewType -> {
                val addHolder = holder as AddViewHolder
                // Reports the current picture count, which is also the index a new picture would
                // take.
                addHolder.addButton.setOnClickListener { listener?.onAddPictureClicked(imageList.size) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == addViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.component_add_new_image, null)
            return AddViewHolder(view)
        }

        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_product_image, null)
        return PictureViewHolder(view)
    }


    class PictureViewHolder(private var container: View) : RecyclerView.ViewHolder(container) {

        val backgroundView = itemView.findViewById<View>(R.id.img_background)
        val mainImageLabel = itemView.findViewById<STextView>(R.id.tv_main_img)
        val playIcon = itemView.findViewById<SImageView>(R.id.img_play_video)
        val productImage = itemView.findViewById<SImageView>(R.id.img_product)

    }

    class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton = itemView.findViewById<CoreButton>(R.id.tb_pic_add)
    }

    interface Listener {
        fun onAddPictureClicked(totalSize: Int)
        fun onPictureClicked(pos: Int, totalSize: Int)
        fun onVideoClicked(pos: Int, totalSize: Int, picture: Picture)
    }

}
