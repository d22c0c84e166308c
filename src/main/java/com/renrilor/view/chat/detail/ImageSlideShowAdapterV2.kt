/*
 * Shows image thumbnails in a RecyclerView where only the focused item has its overlay hidden and
 * every other item shows it. setFocus moves the focus, rebinds the old and new items and scrolls
 * the list. Taps on a thumbnail are passed to ImageSlideClickListener with the position it was
 * bound at.
 */
package com.renrilor.view.chat.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.renrilor.R

class ImageSlideShowAdapterV2(
  private val context: Context?,
  private val rv: RecyclerView?,
  private val images: ArrayList<String>?,
  val mImageSlideClickListener: ImageSlideClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Position of the focused thumbnail; it starts at 0, so the first image shows without its
   * overlay until setFocus is called.
   */
  var mFocusPos = 0

  override fun getItemCount(): Int {
    return images?.count() ?: 0
  }

  @SuppressLint("SetTextI18n")
  override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {
    val imgUrl = images?.get(position)
    // A safe cast, so a holder of any other type gets no image, overlay or click handling.
    val holder = (holderItem as? ViewHolder)
    holder?.imageView?.let {
      SddsImageView.loadImage(it, imgUrl)
    }
    if (mFocusPos == position) {
      holder?.overlay?.visibility = View.GONE

    } else {
      holder?.overlay?.visibility = View.VISIBLE
    }
    // Lang nghe su kien click cua adapter
    holder?.imageView?.setOnClickListener {
      mImageSlideClickListener?.onClick(position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(
    LayoutInflater.from(parent.context)
      .inflate(2131558911, parent, false))

  inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    var imageView: SddsImageView? = null
    var overlay: CardView? = null

    init {
      imageView = v.findViewById<SddsImageView>(R.id.image)
      overlay = v.findViewById<CardView?>(R.id.overlayView)
    }
  }

  interface ImageSlideClickListener {
    fun onClick(position: Int)
  }

  /**
   * A null pos is ignored. Both positions are notified so each rebinds with the right overlay:
   * moving from 0 to 3 shows the overlay on 0 and hides it on 3.
   */
  fun setFocus(pos: Int?) {
    if (pos == null) return
    val oldPos = mFocusPos
    mFocusPos = pos
    notifyItemChanged(oldPos)
    rv?.scrollToPosition(pos)
    notifyItemChanged(pos)
  }
}
