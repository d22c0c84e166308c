/*
 * Renders one chat message that carries images, inside a LinearLayout whose child views must
 * already exist when it is first updated. Messages with owner "1" use a right-hand block and all
 * others a left-hand block with an avatar; each block has one prepared slot per image count from
 * one to six, plus send and error status rows. Callers use one of the two updateData overloads:
 * the first call builds the ViewHolder, which caches every child lookup, then updateImageMsgStatus
 * sets the status rows and setImages fills the slot that fits. setImages also stores the message's
 * url list in mImages, and the shared click listener reads it to open ChatSlideShowActivityV2 at
 * the tapped image's index, found through findPositionUrl.
 */
package com.renrilor.view.chat.item

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garlano.core.util2.DateUtils2
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.sku.R
import com.renrilor.framework.adapters.ChatDetailAdapter
import com.renrilor.model.ChatMessageDetail
import com.renrilor.view.chat.ChatUtils
import com.renrilor.view.chat.customview.SendoChatAvatar
import com.renrilor.view.chat.detail.ChatSlideShowActivityV2

/**
 * Both constructors only pass through to LinearLayout and find no children; every child is reached
 * later through the ViewHolder built by updateData.
 */
class WidgetChatImage : LinearLayout {
    companion object

    /**
     * Created lazily by either updateData overload and kept for the life of the view. Every other
     * method reaches children through it with ?. and skips them while it is still null, so calling
     * setImages or updateImageMsgStatus before any updateData call changes no views.
     */
    private var mViewHolder: ViewHolder? = null
    var mChatAdapter: ChatDetailAdapter? = null
    /**
     * Url list of the message last bound by setImages, read by the click listener when a cell is
     * tapped; setImages clears and refills it on each bind so a reused view never mixes two
     * messages' images.
     */
    var mImages: ArrayList<String>? = ArrayList()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Looks up each child once, when the holder is constructed, through the outer view's
     * findViewById. Ids come in matching left and right sets: slot 1 is itself a single image
     * cell, while each container n from 2 to 6 holds n cells numbered n1 to nn, so a layout change
     * must keep these ids or the lookups return null.
     */
    inner class ViewHolder {
        // Day label, shown only above the first message of a day by the seven-argument updateData.
        val messageTime = findViewById<TextView>(R.id.messageTime)

        //leftImage
        val leftView = findViewById<LinearLayout>(R.id.leftView)
        // Shown only for the last message of a block and otherwise set INVISIBLE, which keeps its
        // space in the layout.
        val leftAvatar = findViewById<SendoChatAvatar>(R.id.leftAvatar)
        val leftImage1 = findViewById<ChatCustomImage>(R.id.leftImage1)

        val leftImage2 = findViewById<LinearLayout>(R.id.leftImage2)
        val leftImage21 = findViewById<ChatCustomImage>(R.id.leftImage21)
        val leftImage22 = findViewById<ChatCustomImage>(R.id.leftImage22)

        val leftImage3 = findViewById<LinearLayout>(R.id.leftImage3)
        val leftImage31 = findViewById<ChatCustomImage>(R.id.leftImage31)
        val leftImage32 = findViewById<ChatCustomImage>(R.id.leftImage32)
        val leftImage33 = findViewById<ChatCustomImage>(R.id.leftImage33)

        //4 images
        val leftImage4 = findViewById<LinearLayout>(R.id.leftImage4)
        val leftImage41 = findViewById<ChatCustomImage>(R.id.leftImage41)
        val leftImage42 = findViewById<ChatCustomImage>(R.id.leftImage42)
        val leftImage43 = findViewById<ChatCustomImage>(R.id.leftImage43)
        val leftImage44 = findViewById<ChatCustomImage>(R.id.leftImage44)

        val leftImage5 = findViewById<LinearLayout>(R.id.leftImage5)
        val leftImage51 = findViewById<ChatCustomImage>(R.id.leftImage51)
        val leftImage52 = findViewById<ChatCustomImage>(R.id.leftImage52)
        val leftImage53 = findViewById<ChatCustomImage>(R.id.leftImage53)
        val leftImage54 = findViewById<ChatCustomImage>(R.id.leftImage54)
        val leftImage55 = findViewById<ChatCustomImage>(R.id.leftImage55)

        //  6 left image
        val leftImage6 = findViewById<LinearLayout>(R.id.leftImage6)
        val leftImage61 = findViewById<ChatCustomImage>(R.id.leftImage61)
        val leftImage62 = findViewById<ChatCustomImage>(R.id.leftImage62)
        val leftImage63 = findViewById<ChatCustomImage>(R.id.leftImage63)
        val leftImage64 = findViewById<ChatCustomImage>(R.id.leftImage64)
        val leftImage65 = findViewById<ChatCustomImage>(R.id.leftImage65)
        val leftImage66 = findViewById<ChatCustomImage>(R.id.leftImage66)

        //rightImage
        val rightView = findViewById<LinearLayout>(R.id.rightView)
        val rightImage1 = findViewById<ChatCustomImage>(R.id.rightImage1)
        val rightImage2 = findViewById<LinearLayout>(R.id.rightImage2)
        val rightImage21 = findViewById<ChatCustomImage>(R.id.rightImage21)
        val rightImage22 = findViewById<ChatCustomImage>(R.id.rightImage22)

        val rightImage3 = findViewById<LinearLayout>(R.id.rightImage3)
        val rightImage31 = findViewById<ChatCustomImage>(R.id.rightImage31)
        val rightImage32 = findViewById<ChatCustomImage>(R.id.rightImage32)
        val rightImage33 = findViewById<ChatCustomImage>(R.id.rightImage33)

        //4 images
        val rightImage4 = findViewById<LinearLayout>(R.id.rightImage4)
        val rightImage41 = findViewById<ChatCustomImage>(R.id.rightImage41)
        val rightImage42 = findViewById<ChatCustomImage>(R.id.rightImage42)
        val rightImage43 = findViewById<ChatCustomImage>(R.id.rightImage43)
        val rightImage44 = findViewById<ChatCustomImage>(R.id.rightImage44)

        val rightImage5 = findViewById<LinearLayout>(R.id.rightImage5)
        val rightImage51 = findViewById<ChatCustomImage>(R.id.rightImage51)
        val rightImage52 = findViewById<ChatCustomImage>(R.id.rightImage52)
        val rightImage53 = findViewById<ChatCustomImage>(R.id.rightImage53)
        val rightImage54 = findViewById<ChatCustomImage>(R.id.rightImage54)
        val rightImage55 = findViewById<ChatCustomImage>(R.id.rightImage55)


        //  6 images
        val rightImage6 = findViewById<LinearLayout>(R.id.rightImage6)
        val rightImage61 = findViewById<ChatCustomImage>(R.id.rightImage61)
        val rightImage62 = findViewById<ChatCustomImage>(R.id.rightImage62)
        val rightImage63 = findViewById<ChatCustomImage>(R.id.rightImage63)
        val rightImage64 = findViewById<ChatCustomImage>(R.id.rightImage64)
        val rightImage65 = findViewById<ChatCustomImage>(R.id.rightImage65)
        val rightImage66 = findViewById<ChatCustomImage>(R.id.rightImage66)


        // Sent or seen row for owner "1" messages; updateImageMsgStatus swaps its text and icon
        // and may reveal it after a delay.
        val sendStatus = findViewById<LinearLayout>(R.id.sendStatus)
        val sendStatusImage = findViewById<ImageView>(R.id.sendStatusImage)
        val sendStatusText = findViewById<TextView>(R.id.sendStatusText)

        // Error row with the resend prompt; shown only for owner "1" messages whose readStatus is
        // -1 or whose upload failed.
        val errorStatus = findViewById<LinearLayout>(R.id.errorStatus)
        val errorStatusTv = findViewById<TextView>(R.id.errorStatusTv)

    }

    /**
     * Returns the index of the first entry equal to url ignoring case, either as stored or after
     * ChatUtils.makeImageFullLink expands it, so a url in either form matches. For list ["a.jpg",
     * "b.jpg"] and a url equal to the full link of "b.jpg", the loop returns 1. A null list or no
     * match gives 0, so the slideshow then opens on the first image.
     */
    private fun findPositionUrl(url: String, arrayList: ArrayList<String>?): Int {
        if (arrayList != null) {
            for (index in 0 until arrayList.size) {
                if (url.equals(arrayList[index], true) || url.equals(ChatUtils.makeImageFullLink(arrayList[index]), true)) return index
            }
        }

        return 0
    }

    /**
     * Callback handed to every image cell through setImage and setImageInvert; only the click is
     * acted on here.
     */
    interface ItemImageListener {
        fun onClickImage(url: String)
        fun onAddImage(index: Int, url: String)
    }

    /**
     * One listener instance is shared by all cells of this view; it reads mImages at click time,
     * so it uses the list of the message currently bound.
     */
    private var mItemImageListener: ItemImageListener = object : ItemImageListener {
        override fun onClickImage(url: String) {
            showSlideChatImage(url, mImages)
        }

        override fun onAddImage(index: Int, url: String) {
        }
    }

    /**
     * Packs the images into a Bundle put under the "DATA" extra and starts the slideshow from this
     * view's context. With a non-empty list it sends the whole list plus the start index; with a
     * null or empty list it sends only the tapped url under a separate key, so the receiving
     * activity must handle both shapes.
     */
    private fun showSlideChatImage(imgUrl: String, list: ArrayList<String>?) {
        val intent = Intent(context, ChatSlideShowActivityV2::class.java)
        val b = Bundle()
        if (list != null && list.size > 0) {
            b.putStringArrayList("chat_image_urls", list)
            b.putInt("chat_position", findPositionUrl(imgUrl, list))
        } else {
            b.putString("chat_image_single", imgUrl)
        }
        intent.putExtra("DATA", b)
        context.startActivity(intent)
    }

    /**
     * Chooses a side by owner, hides all six slots of that side, then shows the one slot whose
     * cell count equals the number of images and loads each cell. The right side uses setImage
     * and, for a local image, the uris list; the left side uses setImageInvert and only urls.
     * Seven or more images fall back to the single-image slot.
     */
    fun setImages(chatMessageDetail: ChatMessageDetail) {
        // blockPosition (3, 2, 1, other) picks which corners of the images are rounded
        if (chatMessageDetail.owner == "1") { // right
            // A null chatMessageObject leaves every view and mImages unchanged.
            chatMessageDetail.chatMessageObject?.let {
                // Proceeds only when the list the message will show is non-empty: uris for a local
                // image, urls otherwise. A local message with no uris stops here even when urls
                // has entries.
                if ((chatMessageDetail.isImageLocal && it.uris?.size ?: 0 > 0)
                        || (!chatMessageDetail.isImageLocal && it.urls?.size ?: 0 > 0)) {
                    // A local message renders its uris; any other renders urls.
                    val imageArray = if (chatMessageDetail.isImageLocal) {
                        if (it.uris?.size ?: 0 > 0) {
                            it.uris
                        } else {
                            it.urls
                        }
                    } else {
                        it.urls
                    }

                    // mImages is rebuilt from urls whichever list is displayed, as a separate
                    // ArrayList, so later changes to the message's own list do not reach it.
                    mImages?.clear()
                    mImages?.addAll(ArrayList(it.urls))

                    // All six right slots are hidden first because an earlier bind may have made a
                    // different slot visible; exactly one is made visible below.
                    mViewHolder?.rightImage1?.visibility = GONE
                    mViewHolder?.rightImage2?.visibility = GONE
                    mViewHolder?.rightImage3?.visibility = GONE
                    mViewHolder?.rightImage4?.visibility = GONE
                    mViewHolder?.rightImage5?.visibility = GONE
                    mViewHolder?.rightImage6?.visibility = GONE

                    // listImage.size picks the slot; the list is known to be non-empty here.
                    imageArray?.let { listImage ->
                        if (listImage.size == 1) {

                            // Each of the four corner flags is true on at most one cell per
                            // layout. The first and third are always true; the second is true when
                            // blockPosition is 3 or 2, the fourth when it is 3 or 1. With one
                            // image all land on this cell, so blockPosition 2 gives true, true,
                            // true, false.
                            mViewHolder?.rightImage1?.visibility = VISIBLE
                            if (chatMessageDetail.blockPosition == 3) {
                                mViewHolder?.rightImage1?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, true, true, true)
                            } else if (chatMessageDetail.blockPosition == 2) {
                                mViewHolder?.rightImage1?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, true, true, false)
                            } else if (chatMessageDetail.blockPosition == 1) {
                                mViewHolder?.rightImage1?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, true, true)
                            } else {
                                mViewHolder?.rightImage1?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, true, false)
                            }
                        } else if (listImage.size == 2) {
                            // Two cells: image 0 gets the first and third flags, image 1 the
                            // blockPosition-driven second and fourth.
                            mViewHolder?.rightImage2?.visibility = VISIBLE
                            mViewHolder?.rightImage21?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, true, false)
                            if (chatMessageDetail.blockPosition == 3) {
                                mViewHolder?.rightImage22?.setImage(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, true)
                            } else if (chatMessageDetail.blockPosition == 2) {
                                mViewHolder?.rightImage22?.setImage(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, false)
                            } else if (chatMessageDetail.blockPosition == 1) {
                                mViewHolder?.rightImage22?.setImage(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else {
                                mViewHolder?.rightImage22?.setImage(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            }
                        } else if (listImage.size == 3) {
                            // Three cells: image 0 carries the first and third flags, image 1
                            // none, image 2 the second and fourth per blockPosition.
                            mViewHolder?.rightImage3?.visibility = VISIBLE
                            mViewHolder?.rightImage31?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, true, false)
                            mViewHolder?.rightImage32?.setImage(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            if (chatMessageDetail.blockPosition == 3) {
                                mViewHolder?.rightImage33?.setImage(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, true)
                            } else if (chatMessageDetail.blockPosition == 2) {
                                mViewHolder?.rightImage33?.setImage(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, false)
                            } else if (chatMessageDetail.blockPosition == 1) {
                                mViewHolder?.rightImage33?.setImage(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else {
                                mViewHolder?.rightImage33?.setImage(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            }
                        } else if (listImage.size == 4) {
                            // Four cells, one flag each: first on image 0, third on image 2,
                            // second on image 1, fourth on image 3. For blockPosition 1, image 1
                            // gets no flag and image 3 gets the fourth.
                            mViewHolder?.rightImage4?.visibility = VISIBLE
                            mViewHolder?.rightImage41?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, false, false)
                            mViewHolder?.rightImage43?.setImage(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, true, false)
                            if (chatMessageDetail.blockPosition == 3) {
                                mViewHolder?.rightImage42?.setImage(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, false)
                                mViewHolder?.rightImage44?.setImage(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else if (chatMessageDetail.blockPosition == 2) {
                                mViewHolder?.rightImage42?.setImage(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, false)
                                mViewHolder?.rightImage44?.setImage(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            } else if (chatMessageDetail.blockPosition == 1) {
                                mViewHolder?.rightImage42?.setImage(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                                mViewHolder?.rightImage44?.setImage(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else {
                                mViewHolder?.rightImage42?.setImage(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                                mViewHolder?.rightImage44?.setImage(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            }
                        } else if (listImage.size == 5) {
                            // Five cells: image 0 has the first flag plus the second when
                            // blockPosition is 3 or 2, image 3 the third, image 4 the fourth, and
                            // images 1 and 2 none.
                            mViewHolder?.rightImage5?.visibility = VISIBLE
                            mViewHolder?.rightImage52?.setImage(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            mViewHolder?.rightImage53?.setImage(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            mViewHolder?.rightImage54?.setImage(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, true, false)
                            if (chatMessageDetail.blockPosition == 3) {
                                mViewHolder?.rightImage51?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, true, false, false)
                                mViewHolder?.rightImage55?.setImage(listImage[4].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else if (chatMessageDetail.blockPosition == 2) {
                                mViewHolder?.rightImage51?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, true, false, false)
                                mViewHolder?.rightImage55?.setImage(listImage[4].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            } else if (chatMessageDetail.blockPosition == 1) {
                                mViewHolder?.rightImage51?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, false, false)
                                mViewHolder?.rightImage55?.setImage(listImage[4].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else {
                                mViewHolder?.rightImage51?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, false, false)
                                mViewHolder?.rightImage55?.setImage(listImage[4].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            }
                        } else if (listImage.size == 6) {
                            // Six cells: first flag on image 0, second on image 2, third on image
                            // 3, fourth on image 5; images 1 and 4 have none.
                            mViewHolder?.rightImage6?.visibility = VISIBLE
                            mViewHolder?.rightImage61?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, false, false)
                            mViewHolder?.rightImage62?.setImage(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            mViewHolder?.rightImage64?.setImage(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, true, false)
                            mViewHolder?.rightImage65?.setImage(listImage[4].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            if (chatMessageDetail.blockPosition == 3) {
                                mViewHolder?.rightImage63?.setImage(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, false)
                                mViewHolder?.rightImage66?.setImage(listImage[5].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else if (chatMessageDetail.blockPosition == 2) {
                                mViewHolder?.rightImage63?.setImage(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, false)
                                mViewHolder?.rightImage66?.setImage(listImage[5].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            } else if (chatMessageDetail.blockPosition == 1) {
                                mViewHolder?.rightImage63?.setImage(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                                mViewHolder?.rightImage66?.setImage(listImage[5].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else {
                                mViewHolder?.rightImage63?.setImage(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                                mViewHolder?.rightImage66?.setImage(listImage[5].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            }
                        } else {
                            // Reached only for seven or more images, since the list is non-empty
                            // here: the single slot shows image 0 with all four flags set,
                            // whatever blockPosition is.
                            mViewHolder?.rightImage1?.visibility = VISIBLE
                            mViewHolder?.rightImage1?.setImage(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, true, true, true)
                        }
                    }
                    //(end) multiple image
                }
            }
        } else { //left
            // The left side reads only urls, even for a local image, and still passes isImageLocal
            // on to the cells.
            chatMessageDetail.chatMessageObject?.let {
                if ((it.urls?.size ?: 0) > 0) {
                    val imageArray = it.urls

                    // Same rebuild of mImages as on the right, so taps open the slideshow over
                    // this message's urls.
                    mImages?.clear()
                    mImages?.addAll(ArrayList(it.urls))

                    // All six left slots are hidden before one is shown, for the same reason as on
                    // the right.
                    mViewHolder?.leftImage1?.visibility = GONE
                    mViewHolder?.leftImage2?.visibility = GONE
                    mViewHolder?.leftImage3?.visibility = GONE
                    mViewHolder?.leftImage4?.visibility = GONE
                    mViewHolder?.leftImage5?.visibility = GONE
                    mViewHolder?.leftImage6?.visibility = GONE

                    imageArray?.let { listImage ->


                        if (listImage.size == 1) {

                            // Left cells go through setImageInvert; with one image the flags
                            // follow blockPosition exactly as on the right.
                            mViewHolder?.leftImage1?.visibility = VISIBLE
                            if (chatMessageDetail.blockPosition == 3) {
                                mViewHolder?.leftImage1?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, true, true, true)
                            } else if (chatMessageDetail.blockPosition == 2) {
                                mViewHolder?.leftImage1?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, true, true, false)
                            } else if (chatMessageDetail.blockPosition == 1) {
                                mViewHolder?.leftImage1?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, true, true)
                            } else {
                                mViewHolder?.leftImage1?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, true, false)
                            }
                        } else if (listImage.size == 2) {
                            // Two cells, mirrored from the right: image 1 takes the first and
                            // third flags and image 0 the blockPosition-driven second and fourth.
                            mViewHolder?.leftImage2?.visibility = VISIBLE
                            mViewHolder?.leftImage22?.setImageInvert(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, true, false)
                            if (chatMessageDetail.blockPosition == 3) {
                                mViewHolder?.leftImage21?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, true)
                            } else if (chatMessageDetail.blockPosition == 2) {
                                mViewHolder?.leftImage21?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, false)
                            } else if (chatMessageDetail.blockPosition == 1) {
                                mViewHolder?.leftImage21?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else {
                                mViewHolder?.leftImage21?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            }
                        } else if (listImage.size == 3) {
                            // Three cells: image 2 has the first and third flags, image 1 none,
                            // image 0 the second and fourth per blockPosition.
                            mViewHolder?.leftImage3?.visibility = VISIBLE
                            mViewHolder?.leftImage33?.setImageInvert(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, true, false)
                            mViewHolder?.leftImage32?.setImageInvert(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)

                            if (chatMessageDetail.blockPosition == 3) {
                                mViewHolder?.leftImage31?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, true)
                            } else if (chatMessageDetail.blockPosition == 2) {
                                mViewHolder?.leftImage31?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, false)
                            } else if (chatMessageDetail.blockPosition == 1) {
                                mViewHolder?.leftImage31?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else {
                                mViewHolder?.leftImage31?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            }
                        } else if (listImage.size == 4) {
                            // Four cells, one flag each: first on image 1, third on image 3,
                            // second on image 0, fourth on image 2.
                            mViewHolder?.leftImage4?.visibility = VISIBLE
                            mViewHolder?.leftImage42?.setImageInvert(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, false, false)
                            mViewHolder?.leftImage44?.setImageInvert(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, true, false)

                            if (chatMessageDetail.blockPosition == 3) {
                                mViewHolder?.leftImage41?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, false)
                                mViewHolder?.leftImage43?.setImageInvert(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else if (chatMessageDetail.blockPosition == 2) {
                                mViewHolder?.leftImage41?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, false)
                                mViewHolder?.leftImage43?.setImageInvert(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            } else if (chatMessageDetail.blockPosition == 1) {
                                mViewHolder?.leftImage41?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                                mViewHolder?.leftImage43?.setImageInvert(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else {
                                mViewHolder?.leftImage41?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                                mViewHolder?.leftImage43?.setImageInvert(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            }
                        } else if (listImage.size == 5) {
                            // Five cells: image 0 has the first flag plus the second when
                            // blockPosition is 3 or 2, image 4 the third, image 3 the fourth, and
                            // images 1 and 2 none.
                            mViewHolder?.leftImage5?.visibility = VISIBLE
                            mViewHolder?.leftImage52?.setImageInvert(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            mViewHolder?.leftImage53?.setImageInvert(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            mViewHolder?.leftImage55?.setImageInvert(listImage[4].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, true, false)
                            if (chatMessageDetail.blockPosition == 3) {
                                mViewHolder?.leftImage51?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, true, false, false)
                                mViewHolder?.leftImage54?.setImageInvert(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else if (chatMessageDetail.blockPosition == 2) {
                                mViewHolder?.leftImage51?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, true, false, false)
                                mViewHolder?.leftImage54?.setImageInvert(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            } else if (chatMessageDetail.blockPosition == 1) {
                                mViewHolder?.leftImage51?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, false, false)
                                mViewHolder?.leftImage54?.setImageInvert(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else {
                                mViewHolder?.leftImage51?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, false, false)
                                mViewHolder?.leftImage54?.setImageInvert(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            }
                        } else if (listImage.size == 6) {
                            // Six cells: first flag on image 2, third on image 5, second on image
                            // 0, fourth on image 3; images 1 and 4 have none.
                            mViewHolder?.leftImage6?.visibility = VISIBLE
                            mViewHolder?.leftImage63?.setImageInvert(listImage[2].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, false, false, false)
                            mViewHolder?.leftImage62?.setImageInvert(listImage[1].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            mViewHolder?.leftImage66?.setImageInvert(listImage[5].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, true, false)
                            mViewHolder?.leftImage65?.setImageInvert(listImage[4].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            if (chatMessageDetail.blockPosition == 3) {
                                mViewHolder?.leftImage61?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, false)
                                mViewHolder?.leftImage64?.setImageInvert(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else if (chatMessageDetail.blockPosition == 2) {
                                mViewHolder?.leftImage61?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, true, false, false)
                                mViewHolder?.leftImage64?.setImageInvert(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            } else if (chatMessageDetail.blockPosition == 1) {
                                mViewHolder?.leftImage61?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                                mViewHolder?.leftImage64?.setImageInvert(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, true)
                            } else {
                                mViewHolder?.leftImage61?.setImageInvert(listImage[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                                mViewHolder?.leftImage64?.setImageInvert(listImage[3].toString(), chatMessageDetail.isImageLocal, mItemImageListener, false, false, false, false)
                            }
                        } else {
                            // 1 image
                            mViewHolder?.leftImage1?.visibility = VISIBLE
                            // Only image 0 is shown here, with all four flags set whatever
                            // blockPosition is.
                            mViewHolder?.leftImage1?.setImageInvert(imageArray[0].toString(), chatMessageDetail.isImageLocal, mItemImageListener, true, true, true, true)
                        }


                    }
                    //(end) multiple image
                } else {
                    // With no urls the whole left block is hidden, undoing the VISIBLE that the
                    // seven-argument updateData sets just before calling setImages.
                    mViewHolder?.leftView?.visibility = GONE
                }
            }
        }
    }

    /**
     * Full bind of a message. The holder must exist before any child is touched; then the status
     * rows are set, with isUpdate passed as the flag that hides them, followed by the date label,
     * side and avatar. setImages runs last because on the left it may hide leftView again right
     * after it was made visible.
     */
    fun updateData(chatMessageDetail: ChatMessageDetail, canResend: Boolean, position: Int, partnerAva: String?, shopName: String?, quota: Int?, isUpdate: Boolean) {

        // Built on the first call rather than in a constructor, since the ViewHolder lookups need
        // the child views to be present; later calls reuse it.
        if (mViewHolder == null) {
            mViewHolder = ViewHolder()
        }

        mViewHolder?.let {
            val c = chatMessageDetail

            // Runs before the side is chosen; the status rows react only to owner "1" messages, so
            // left messages end with both rows hidden.
            updateImageMsgStatus(c, canResend, c.isUploadFailure, isUpdate)

            if (c.isFirstOfDay) {
                it.messageTime?.visibility = VISIBLE
                // formatDayLabel receives the timestamp in milliseconds as a decimal string.
                it.messageTime?.text = DateUtils2.formatDayLabel(java.lang.String.valueOf(c.timestampMillis))
            } else {
                it.messageTime?.visibility = GONE
            }

            // Only owner "1" goes right; any other value goes left.
            if (c.owner == "1") {//right

                it.rightView?.visibility = VISIBLE
                it.leftView?.visibility = GONE

            } else {//left
                it.rightView?.visibility = GONE
                it.leftView?.visibility = VISIBLE

                // The avatar is refreshed on every left bind, even when it ends up INVISIBLE, with
                // the partner id passed as an Int.
                it.leftAvatar?.setAvatar(partnerAva, shopName, c.partnerId.toInt())
                // Only the last message of a block shows the avatar; INVISIBLE rather than GONE
                // keeps the avatar's space, so every bubble in the block keeps the same offset.
                if (c.isLastOfBlock) {
                    it.leftAvatar?.visibility = VISIBLE
                } else {
                    it.leftAvatar?.visibility = View.INVISIBLE
                }
            }
            // Image cells are filled for the side chosen by the owner check inside setImages.
            setImages(c)
        }

    }

    /**
     * Sets the status rows from owner, readStatus, canResend and uploadFailure; only owner "1"
     * messages can show either row. Branches are tried in order, so readStatus -1 or a failed
     * upload beats any delivered state. Example: owner "1", readStatus 1, canResend true and no
     * failure skip the first two branches and show the seen text and icon after 1.5 seconds.
     */
    fun updateImageMsgStatus(msg: ChatMessageDetail, canResend: Boolean, uploadFailure: Boolean, hideStatus: Boolean) {

        val msgType = msg.owner
        val sendingStatus = msg.readStatus

        // hideStatus hides both rows and skips every other rule, so no delayed reveal is
        // scheduled.
        if (hideStatus) {
            mViewHolder?.let {
                it.sendStatus?.visibility = GONE
                it.errorStatus?.visibility = GONE
            }
            return
        }

        // readStatus -2 with resend allowed and no upload failure: the send row keeps its space
        // but stays INVISIBLE and no reveal is posted, so it remains hidden until a later call
        // changes it.
        if (canResend && msgType == "1" && sendingStatus == -2 && !uploadFailure) {
            mViewHolder?.let {
                it.sendStatus?.visibility = View.INVISIBLE
                it.errorStatus?.visibility = GONE
            }
        } else if (msgType == "1" && (sendingStatus == -1 || uploadFailure)) {
            // Error case for an owner "1" message, whether or not resending is allowed.
            mViewHolder?.let {
                it.sendStatus?.visibility = GONE
                it.errorStatusTv?.text = "Chưa gửi được • Chạm để gửi lại"
                // When resending is allowed the error row starts INVISIBLE and is revealed 1500 ms
                // later.
                if (canResend) {
                    it.errorStatus?.visibility = View.INVISIBLE
                    ThreadUtils.postDelayed({
                        // The row is revealed only if it is still INVISIBLE when the delay ends,
                        // so a call that set it GONE or VISIBLE in the meantime, such as a rebind
                        // for another message, is not overridden.
                        if (it.errorStatus != null && it.errorStatus.visibility == View.INVISIBLE) {
                            it.errorStatus.visibility = VISIBLE
                        }
                    }, 1500)
                } else {
                    // Without resend the error row appears at once.
                    it.errorStatus?.visibility = VISIBLE
                }
                it.errorStatus?.setOnClickListener {
                    msg.readStatus
                }
            }
        } else if (canResend && msgType == "1") {
            // Any other status of an owner "1" message with resend allowed counts as delivered:
            // readStatus 1 shows the seen text and icon, while other values such as 0 show the
            // success ones.
            mViewHolder?.let {
                it.errorStatus?.visibility = GONE
                it.sendStatus?.visibility = View.INVISIBLE
                if (sendingStatus == 1) {//xem
                    it.sendStatusText?.setText(R.string.sdl_status_seen_txt)
                    it.sendStatusImage?.setImageResource(R.drawable.seen_status)
                } else {//đã gửi
                    it.sendStatusText?.setText(R.string.sdl_status_succcess_txt)
                    it.sendStatusImage?.setImageResource(R.drawable.success_status)
                }
                //chờ 1.5s
                ThreadUtils.postDelayed({
                    // Same guard as for the error row: the reveal happens only if nothing changed
                    // the row during the 1500 ms.
                    if (it.sendStatus != null && it.sendStatus.visibility == View.INVISIBLE) {
                        it.sendStatus.visibility = VISIBLE
                    }
                }, 1500)
            }
        } else {
            // Messages not owned by "1", or owner "1" messages without resend and without an
            // error, show neither row.
            mViewHolder?.let {
                it.sendStatus?.visibility = GONE
                it.errorStatus?.visibility = GONE
            }
        }

    }

    /**
     * Partial update that avoids a full rebind. updateType 1 refreshes only the status rows; 2
     * hides both rows, may hide the avatar and redraws the images; any other value only makes sure
     * the holder exists. It never touches the date label, side visibility or avatar image, and
     * never makes the avatar VISIBLE again.
     */
    fun updateData(chatMessageDetail: ChatMessageDetail, canResend: Boolean, hideStatus: Boolean, updateType: Int) {

        // Same lazy holder creation as the full overload, so this can be the first call on the
        // view.
        if (mViewHolder == null) {
            mViewHolder = ViewHolder()
        }

        mViewHolder?.let {

            when (updateType) {
                1 -> {//update status
                    updateImageMsgStatus(chatMessageDetail, canResend, chatMessageDetail.isUploadFailure, hideStatus)
                }
                2 -> {
                    // Both status rows are hidden outright here, without consulting readStatus,
                    // canResend or hideStatus.
                    it.sendStatus.visibility = GONE
                    it.errorStatus.visibility = GONE
                    //Ẩn avatar nếu không phải head
                    if (chatMessageDetail.owner == "0" && !chatMessageDetail.isLastOfBlock) {
                        // Only owner "0" messages that are not the last of their block lose the
                        // avatar; every other message keeps whatever avatar visibility an earlier
                        // bind set.
                        it.leftAvatar.visibility = View.INVISIBLE
                    }
                    // setImages picks the side from owner again, so the images land in whichever
                    // block the last full bind made visible.
                    setImages(chatMessageDetail)
                }
            }
        }


    }


}
