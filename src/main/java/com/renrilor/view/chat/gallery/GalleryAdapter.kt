/*
 * Feeds a RecyclerView with local image thumbnails and tracks which ones the user picks, in pick
 * order. setIntroUriList and setFullUriList only fill the two backing lists; reloadList or
 * setModeView then copies one of them into mImageUriList, which is the list the adapter counts and
 * binds. Each image item's click toggles its selection, keeps mSelectedImageIds and
 * mSelectedImages aligned index by index, and reports the new count through
 * mGalleryActionListener. In intro mode, an eighth placeholder entry becomes the item that asks
 * the listener to open the gallery.
 */
package com.renrilor.view.chat.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.garlano.sdds_component.sddsComponent.glide.GlideRequestConfig
import com.garlano.sdds_component.sddsComponent.glide.RotateTransformation
import com.garlano.seller.baseui.model.LocalImageData
import com.renrilor.R

class GalleryAdapter(private var isMultipleSelectionEnable: Boolean? = false,
                     private var mCapturePictureListener: Runnable? = null,
                     private var mSelectImageListener: SelectImageInterface? = null,
                     private var galleryFragment: GalleryFragment?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list actually displayed; getItemCount and onBindViewHolder read only this one, and
     * reloadList refills it from the intro or full list.
     */
    private val mImageUriList = ArrayList<LocalImageData>()
    private val mImageUriListIntro = ArrayList<LocalImageData>()
    private val mImageUriListFull = ArrayList<LocalImageData>()
    val selectedImageCount: Int
        get() = mSelectedImageIds.size
    /**
     * Image ids in the order they were picked; an id's index here plus one is the number shown on
     * its thumbnail, and mSelectedImages holds the matching data at the same index.
     */
    private val mSelectedImageIds = ArrayList<Int>()
    var mGalleryActionListener: GalleryFragment.GalleryActionsListener? = null
    val mSelectedImages = ArrayList<LocalImageData>()
    var mMode = MODE_COLLAPSE
    var mModeView: Int = MODE_VIEW_INTRO

    /**
     * Linear scan of the displayed list; returns 0 when no item carries the id.
     */
    private fun getItemPositionWithId(imageId: Int): Int {
        for (i in mImageUriList.indices) {
            if (mImageUriList[i].imageId == imageId) {
                return i
            }
        }
        return 0
    }

    companion object {
        private const val TAG = "GalleryAdapter"

        private const val VIEW_TYPE_CAMERA = 0
        private const val VIEW_TYPE_IMAGE = 1
        private const val VIEW_TYPE_GALLERY = 2
        private const val MODE_COLLAPSE = 0
        private const val MODE_EXPAND = 1
        const val MODE_VIEW_INTRO = 0 // list is default data
        const val MODE_VIEW_FULL = 1
    }

    interface SelectImageInterface {
        fun selectImage(localImageData: LocalImageData): Boolean
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding a position beyond the displayed list.
        if (position >= mImageUriList.size) return
        when (holder) {
            is ImageVH -> {
                val imageData = mImageUriList[position]
                // Clears a recycled view's old thumbnail before Glide loads the new one.
                holder.mIvGallery?.setImageBitmap(null)
                holder.mIvGallery?.let {
                    // The image is first rotated by its stored orientation, then center-cropped
                    // and given rounded corners sized by the height_4 dimension.
                    GlideLoader.loadImage(holder.itemView.context, it, imageData.uriString,
                            GlideRequestConfig().apply {
                                transform(RotateTransformation(imageData.orientation))
                                transforms(CenterCrop(), RoundedCorners(holder.itemView.context.resources.getDimension(com.garlano.module.R.dimen.height_4).toInt()))
                            })
                }
                // Selection state is rebuilt from the id list on every bind, so a recycled holder
                // never keeps another item's overlay or number.
                val index = mSelectedImageIds.indexOf(imageData.imageId)

                if (index > -1) {
                    holder.mOrderNumber?.visibility = View.VISIBLE
                    holder.mOrderNumber?.text = (index + 1).toString()
                    holder.mVSelectedOverlay?.visibility = View.VISIBLE
                } else {
                    holder.mOrderNumber?.visibility = View.GONE
                    holder.mOrderNumber?.text = ""
                    holder.mVSelectedOverlay?.visibility = View.GONE
                }

                holder.itemView.setOnClickListener {
                    // The overlay's visibility serves as the selected flag: a visible overlay
                    // means deselect, otherwise the select listener decides, and only a true
                    // answer adds the image.
                    if (holder.mVSelectedOverlay?.visibility == View.VISIBLE
                            || mSelectImageListener?.selectImage(imageData) == true) {
                        if (holder.mVSelectedOverlay?.visibility == View.VISIBLE) {
                            holder.mVSelectedOverlay?.visibility = View.GONE
                            holder.mOrderNumber?.visibility = View.GONE
                            holder.mOrderNumber?.text = ""
                            val index = mSelectedImageIds.indexOf(imageData.imageId as Int)
                            // Both lists are cut at the same index so they stay aligned.
                            mSelectedImageIds.removeAt(index)
                            mSelectedImages.removeAt(index)
                            // renumber the selections that followed the removed one
                            if (isMultipleSelectionEnable == true && index <= mSelectedImageIds.size) {
                                // For example, with ids [5, 9, 12] selected, tapping 5 leaves [9,
                                // 12], and the items for 9 and 12 are rebound to show 1 and 2
                                // instead of 2 and 3. This runs only when
                                // isMultipleSelectionEnable is true; null counts as false.
                                for (i in index until mSelectedImageIds.size) {
                                    mSelectedImageIds[i]?.let { content ->
                                        val itemPosition = getItemPositionWithId(content)
                                        if (itemPosition < mImageUriList.size) notifyItemChanged(itemPosition)
                                    }
                                }
                            }
                        } else {
                            mSelectedImageIds.add(imageData.imageId as Int)
                            mSelectedImages.add(imageData)
                            holder.mVSelectedOverlay?.visibility = View.VISIBLE
                            holder.mOrderNumber?.visibility = View.VISIBLE
                            // The new pick goes last, so its number is the list size: with two
                            // already picked, it shows 3.
                            holder.mOrderNumber?.text = mSelectedImageIds.size.toString()
                        }

                        // Called after both select and deselect, with the count after the change.
                        mGalleryActionListener?.onUpdateSelectedCount(mSelectedImages.size)
                    }
                }
            }
            is GalleryVH -> {
                // Tapping the gallery item asks the listener to open the full gallery.
                holder.itemView.setOnClickListener {
                    mGalleryActionListener?.onOpenGallery()
                }
            }
            is CameraVH -> {
                // Tapping the camera item runs the capture runnable, if one was given.
                holder.itemView.setOnClickListener { mCapturePictureListener?.run() }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_CAMERA -> {
                val view = inflater.inflate(com.garlano.seller.sku.R.layout.fragment_gallery_camera_item, parent, false)
                CameraVH(view)
            }
            VIEW_TYPE_GALLERY -> {
                // layout of the "open gallery" item
                val view = inflater.inflate(2131558771, parent, false)
                GalleryVH(view)
            }
            else -> {
                // layout of an image item
                val view = inflater.inflate(2131558768, parent, false)
                // Image holders start with the overlay hidden; onBindViewHolder then sets it from
                // the selection.
                ImageVH(view).apply { mVSelectedOverlay?.visibility = View.GONE }
            }
        }
    }

    /**
     * Replaces the displayed list with a copy of the intro or full list, chosen by mModeView, and
     * rebinds everything. The set methods do not notify, so this or setModeView must follow them.
     */
    fun reloadList() {
        if (mModeView == MODE_VIEW_INTRO) {
            mImageUriList.clear()
            mImageUriList.addAll(mImageUriListIntro)
        } else {
            mImageUriList.clear()
            mImageUriList.addAll(mImageUriListFull)
        }

        notifyDataSetChanged()
    }

    /**
     * Null input keeps the previous full list.
     */
    fun setFullUriList(imageUriList: List<LocalImageData>?) {
        imageUriList?.let {
            mImageUriListFull.clear()
            mImageUriListFull.addAll(it)
        }
    }

    fun setIntroUriList(imageUriList: List<LocalImageData>?) {
        // Null input keeps the previous intro list.
        imageUriList?.let {
            mImageUriListIntro.clear()
            mImageUriListIntro.addAll(it)
            // Exactly seven images get an empty LocalImageData appended, making eight;
            // getItemViewType turns that eighth slot into the open-gallery item.
            if (mImageUriListIntro.size == 7) {
                mImageUriListIntro.add(LocalImageData())
            }
        }
    }

    /**
     * Switching mode refills the displayed list from the matching backing list.
     */
    fun setModeView(viewMode: Int) {
        mModeView = viewMode
        reloadList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mImageUriList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 7, in intro mode with eight intro entries, is the gallery item; every
        // other position is an image.
        return  if (mModeView == MODE_VIEW_INTRO && mImageUriListIntro.size == 8 && position == 7) {
                    VIEW_TYPE_GALLERY
                } else {
                    VIEW_TYPE_IMAGE
                }
    }

    /**
     * Notifies each displayed position whose id is selected. The rebind runs after the lists below
     * are cleared, so those items come back without overlay or number; the loops must read the ids
     * before the clear.
     */
    fun resetSelectedImage() {
        for (i in mImageUriList.indices) {
            for (j in mSelectedImageIds.indices) {
                val x = mImageUriList[i].imageId
                val imageId = mSelectedImageIds[j]
                if (imageId != null && x == imageId) {
                    notifyItemChanged(i)
                }
            }
        }
        mSelectedImageIds.clear()
        mSelectedImages.clear()
        // Reports zero selections to the listener.
        mGalleryActionListener?.onUpdateSelectedCount(0)
    }

    /**
     * Views are looked up once per holder; they are nullable, and every use goes through safe
     * calls.
     */
    class ImageVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mIvGallery: SddsImageView? = null
        var mOrderNumber: TextView? = null
        var mVSelectedOverlay: View? = null

        init {
            mIvGallery = itemView.findViewById(R.id.ivGallery)
            mVSelectedOverlay = itemView.findViewById(R.id.vSelectedOverlay)
            mOrderNumber = itemView.findViewById(R.id.orderNumber)
        }
    }

    class CameraVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    class GalleryVH(itemView: View) : RecyclerView.ViewHolder(itemView)

}
