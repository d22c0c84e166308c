/*
 * Binds one chat row that shows an order-rating card: a right-hand card when the shop's own
 * message (owner "1") has no rating yet, and a left-hand card with the rating result in every
 * other case. The six-argument updateData creates the ViewHolder on first use and collapses the
 * row to zero height when the message has no first item. Otherwise it restores the remembered
 * height, refreshes the delivery indicators through updateStatus and fills one card. updateStatus
 * and a delayed check share mStatusBindCount, so a late callback can tell whether the row was
 * re-bound. Until updateData has created the holder, calls to updateStatus change no views.
 */
package com.renrilor.view.chat.item

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.garlano.core.util2.DateUtils2.DateHelper
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.module.R
import com.garlano.sdds_component.sddsComponent.CustomRatingBar
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView
import com.garlano.seller.core.helper.NumberFormatter
import com.renrilor.model.ChatMessageDetail
import com.renrilor.model.ChatMessageObjectItem
import com.renrilor.view.chat.customview.SendoChatAvatar

/**
 * The child views must already be inside this layout before the first updateData, because
 * ViewHolder looks them up only once, in its constructor.
 */
class WidgetOrderRatingChat : LinearLayout {

    /**
     * Stays null until the first updateData call. Every access goes through ?., so any method that
     * runs before then leaves the views untouched.
     */
    private var mViewHolder: ViewHolder? = null

    /**
     * Counts updateStatus calls. A delayed failure check captures the count when it is scheduled
     * and does nothing if the count has moved on. For example, a check scheduled at count 5 is
     * skipped if the row is re-bound to count 6 within 1500 ms.
     */
    private var mStatusBindCount = 0

    /**
     * Holds the last non-zero height seen when the row was collapsed for a message with no item.
     * It is null until that first happens.
     */
    private var mRowHeight: Int? = null

    constructor(context: Context) : super(context)

    /**
     * Only one of the two views is repainted: the left one when owner is "0", the right one
     * otherwise. blockPosition values 3, 2 and 1 each pick their own drawable, and any other value
     * falls through to the last drawable. It is called only from the four-argument updateData when
     * viewType is 2.
     */
    fun setBackground(leftView : View, rightView: View, cm: ChatMessageDetail) {
        if (cm.owner == "0") {
            if (cm.blockPosition == 3) {
                leftView.setBackgroundResource(2131231139)
            } else if (cm.blockPosition == 2) {
                leftView.setBackgroundResource(2131231144)
            } else if (cm.blockPosition == 1) {
                leftView.setBackgroundResource(2131231140)
            } else {
                leftView.setBackgroundResource(2131231142)
            }
        } else {
            if (cm.blockPosition == 3) {
                rightView.setBackgroundResource(2131230968)
            } else if (cm.blockPosition == 2) {
                rightView.setBackgroundResource(2131230966)
            } else if (cm.blockPosition == 1) {
                rightView.setBackgroundResource(2131230964)
            } else {
                rightView.setBackgroundResource(2131230965)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var mListenerClickRating: ListenerClickRating? = null

    /**
     * Replaces any earlier listener. This class only ever calls onClickItemRating, from the left
     * card's click.
     */
    fun setListenerClickRating(mListenerClickRating: ListenerClickRating) {
        this.mListenerClickRating = mListenerClickRating
    }

    /**
     * Resets all three indicators to GONE, then lets only owner "1" messages show one. For owner
     * "1" the cases are: readStatus -2 on the latest message keeps the sent slot INVISIBLE.
     * readStatus -1 is handled below. On the latest message, readStatus 1 shows seen and any other
     * value shows sent. A message that is not the latest and is not -1 shows nothing. position is
     * not read.
     */
    fun updateStatus(
        cm: ChatMessageDetail,
        position: Int,
        isLatest: Boolean
    ) {
        // The count is bumped before any view changes, so checks scheduled by earlier calls see a
        // mismatch and stay silent.
        mStatusBindCount++
        mViewHolder?.llMsgStatusFailed?.visibility = View.GONE
        mViewHolder?.llMsgStatusSent?.visibility = View.GONE
        mViewHolder?.llMsgStatusSeen?.visibility = View.GONE

        if (cm.owner == "1") {
            if (isLatest && cm.owner == "1" && cm.readStatus == -2) {
                mViewHolder?.llMsgStatusFailed?.visibility = View.GONE
                mViewHolder?.llMsgStatusSent?.visibility = View.INVISIBLE
                mViewHolder?.llMsgStatusSeen?.visibility = View.GONE
            } else if (cm.owner == "1" && cm.readStatus == -1) {

                // On the latest message, INVISIBLE keeps the sent slot's space while the failure
                // mark waits for the delay. An older message with readStatus -1 shows the failure
                // mark at once.
                if (isLatest) {
                    mViewHolder?.llMsgStatusFailed?.visibility = View.GONE
                    mViewHolder?.llMsgStatusSent?.visibility = View.INVISIBLE
                    mViewHolder?.llMsgStatusSeen?.visibility = View.GONE

                    // Show the failed indicator if the message is still pending after the delay
                    val bindCount = mStatusBindCount
                    ThreadUtils.instance.runOnUiThreadDelayed(
                        {
                            // This runs 1500 ms later and only acts if no later updateStatus has
                            // run and the sent indicator is still INVISIBLE, which marks a
                            // pending message.
                            if (bindCount == mStatusBindCount
                                && mViewHolder != null
                                && mViewHolder?.llMsgStatusSent != null
                                && mViewHolder?.llMsgStatusSent?.visibility == View.INVISIBLE
                            ) {
                                mViewHolder?.llMsgStatusFailed?.visibility = View.VISIBLE
                            }
                        }, 1500
                    )
                } else {
                    mViewHolder?.llMsgStatusFailed?.visibility = View.VISIBLE
                }
                mViewHolder?.llMsgStatusFailed?.setOnClickListener {
                    cm.readStatus
                }
            } else {
                // Only the latest message gets a sent or seen mark. Earlier messages stay with
                // everything hidden from the reset above.
                if (isLatest && cm.owner == "1") {
                    if (cm.readStatus == 1) {
                        mViewHolder?.llMsgStatusFailed?.visibility = View.GONE
                        mViewHolder?.llMsgStatusSent?.visibility = View.GONE
                        mViewHolder?.llMsgStatusSeen?.visibility = View.VISIBLE
                    } else {
                        mViewHolder?.llMsgStatusFailed?.visibility = View.GONE
                        mViewHolder?.llMsgStatusSent?.visibility = View.VISIBLE
                        mViewHolder?.llMsgStatusSeen?.visibility = View.GONE
                    }
                }
            }
        } else {
            // Partner messages never show a delivery indicator.
            mViewHolder?.llMsgStatusFailed?.visibility = View.GONE
            mViewHolder?.llMsgStatusSent?.visibility = View.GONE
            mViewHolder?.llMsgStatusSeen?.visibility = View.GONE
        }
    }

    /**
     * Acts only when viewType is 2. In that case it hides the avatar on rows that are not last in
     * their block and applies the block-position background, but only when both card views were
     * found.
     */
    fun updateData(
        position: Int,
        cm: ChatMessageDetail,
        currentRoomId: String?,
        viewType: Int
    ) {
        if (mViewHolder == null)
            mViewHolder = ViewHolder()

        if (viewType == 2) {
            if (!cm.isLastOfBlock) {
                // INVISIBLE rather than GONE keeps the avatar's width, so consecutive bubbles stay
                // lined up.
                mViewHolder?.mAvatarLeft?.visibility = View.INVISIBLE
            }
            if (mViewHolder?.mLeftView != null && mViewHolder?.mRightView != null)
                setBackground(mViewHolder?.mLeftView!!, mViewHolder?.mRightView!!, cm)
        }
    }

    /**
     * Picks the card from owner and ratingNumber, fills its title, thumbnails, order id and rating
     * bar, then sets the day label. A missing item collapses the row instead. Each branch sets the
     * visibility of both cards, so a recycled row never keeps the other side showing.
     */
    @SuppressLint("SetTextI18n")
    fun updateData(
        position: Int,
        isLatest: Boolean,
        cm: ChatMessageDetail,
        mUrlAvatar: String?,
        nameDefault: String?,
        idShop: Int?
    ) {
        if (mViewHolder == null)
            mViewHolder = ViewHolder()

        // A null chain or an empty items list gives a null item.
        val item = cm.chatMessageObject?.items?.firstOrNull()
        val layoutParams = getLayoutParams()
        // The row is collapsed to zero height and its old height is saved. For example, a height
        // of 300 is stored in mRowHeight and replaced with 0. A later bind with an item finds
        // height 0 and mRowHeight 300 and restores 300. A WRAP_CONTENT height (-2) is non-zero, so
        // it is saved and restored the same way.
        if (item == null) {
            if (layoutParams.height != 0) mRowHeight = layoutParams.height
            layoutParams.height = 0
            setLayoutParams(layoutParams)
            return
        }
        val rowHeight = mRowHeight
        if (layoutParams.height == 0 && rowHeight != null) {
            layoutParams.height = rowHeight
            setLayoutParams(layoutParams)
        }

        // The status is refreshed after the height is restored and before the card content is set,
        // and position is passed as 0.
        updateStatus(cm, 0, isLatest)

        // A missing order attribute or rating counts as 0, and 0 is what routes the shop's own
        // message to the right-hand card.
        val ratingNumber = item.orderAttribute?.ratingNumber ?: 0F

        if (cm.owner == "1" && ratingNumber == 0F) {
            mViewHolder?.mLeftView?.visibility = View.GONE
            mViewHolder?.mRightView?.visibility = View.VISIBLE

            if (!TextUtils.isEmpty(item.label)) {
                mViewHolder?.txtTitleRight?.text = item.label
            } else {
                mViewHolder?.txtTitleRight?.text = "Đánh giá đơn hàng"
            }

            // The colours are set on every bind, and the disabled bar only displays the value. In
            // this branch that value is always 0.
            mViewHolder?.mOrderRatingBarRight?.apply {
                starBackgroundColor = resources.getColor(R.color.color_grey_50)
                borderColor = resources.getColor(R.color.transparent)
                fillColor = resources.getColor(R.color.color_yellow_400)
            }
            mViewHolder?.mOrderRatingBarRight?.setRating(ratingNumber)
            mViewHolder?.mOrderRatingBarRight?.isEnabled = false

            // This clears any click handler left from an earlier bind, so the right card is not
            // clickable.
            mViewHolder?.mRightView?.setOnClickListener(null)

            // All thumbnails are hidden first, then shown by count.
            if (item.imageUrls != null && item.imageUrls?.size ?: 0 > 0) {
                mViewHolder?.mProductRight1?.visibility = View.GONE
                mViewHolder?.mProductRight2?.visibility = View.GONE
                mViewHolder?.mProductLayoutRight3?.visibility = View.GONE

                if (item.imageUrls == null || item.imageUrls?.size == 0) {
                    mViewHolder?.mProductRight1?.let { SddsImageView.loadImage(it, item.imageUrl) }
                    mViewHolder?.mProductRight2?.visibility = View.GONE
                    mViewHolder?.mProductLayoutRight3?.visibility = View.GONE
                    mViewHolder?.mProductRight1?.visibility = View.VISIBLE
                    mViewHolder?.mProductRight2?.visibility = View.GONE
                    mViewHolder?.mProductLayoutRight3?.visibility = View.GONE
                } else {

                    val getList = item.imageUrls
                    if (getList != null) {

                        if (!getList.isEmpty()) {
                            mViewHolder?.mProductRight1?.visibility = View.VISIBLE
                            mViewHolder?.mProductRight1?.let { SddsImageView.loadImage(it, getList[0]) }
                        }
                        if (getList.size >= 2) {
                            mViewHolder?.mProductRight2?.visibility = View.VISIBLE
                            mViewHolder?.mProductRight2?.let { SddsImageView.loadImage(it, getList[1]) }
                        }

                        // The third thumbnail sits inside a layout with a counter for the rest.
                        // With 5 URLs, three images show and the counter reads "+2". With exactly
                        // 3 URLs, the counter is hidden.
                        if (getList.size >= 3) {
                            mViewHolder?.mProductLayoutRight3?.visibility = View.VISIBLE
                            mViewHolder?.mProductRight3?.let { SddsImageView.loadImage(it, getList[2]) }
                            if (getList.size > 3) {
                                mViewHolder?.txtCountRight?.visibility = View.VISIBLE
                                mViewHolder?.txtCountRight?.text =
                                    String.format("%s", "+" + (getList.size - 3))
                            } else {
                                mViewHolder?.txtCountRight?.visibility = View.GONE
                            }
                        }
                    }
                }
            } else {
                // With no URL list, the single imageUrl fills the first slot and the other two
                // slots are hidden.
                mViewHolder?.mProductRight1?.let { SddsImageView.loadImage(it, item.imageUrl) }
                mViewHolder?.mProductRight1?.visibility = View.VISIBLE
                mViewHolder?.mProductRight2?.visibility = View.GONE
                mViewHolder?.mProductLayoutRight3?.visibility = View.GONE
            }

            mViewHolder?.mAvatarLeft?.visibility = View.GONE
            // finalPrice is converted to Float and formatted by NumberFormatter, then the currency
            // sign is appended.
            mViewHolder?.mOrderPrice?.text = "${NumberFormatter.formatFloatWithDots(
                item.finalPrice.toFloat())} đ"

            mViewHolder?.mRightView?.setBackgroundResource(2131231152)
            // The order id is shown with a leading "#", for example id 123 gives "#123".
            mViewHolder?.mOrderNameRight?.text = String.format("#%s", item.id)

        } else {

            // The left card falls back to its own fixed title when the label is empty.
            if (!TextUtils.isEmpty(item.label)) {
                mViewHolder?.txtTitleLeft?.text = item.label
            } else {
                mViewHolder?.txtTitleLeft?.text = "Kết quả đánh giá"
            }
            mViewHolder?.mLeftView?.visibility = View.VISIBLE
            mViewHolder?.mRightView?.visibility = View.GONE
            // The same thumbnail rules as the right card apply here: up to three images, plus a
            // "+n" counter when there are more than three.
            if (item.imageUrls != null && item.imageUrls?.size ?: 0 > 0) {
                mViewHolder?.mProductLeft1?.visibility = View.GONE
                mViewHolder?.mProductLeft2?.visibility = View.GONE
                mViewHolder?.mProductLayoutLeft3?.visibility = View.GONE
                val getList = item.imageUrls
                if (getList != null) {

                    if (!getList.isEmpty()) {
                        mViewHolder?.mProductLeft1?.visibility = View.VISIBLE
                        mViewHolder?.mProductLeft1?.let { SddsImageView.loadImage(it, getList[0]) }
                    }

                    if (getList.size >= 2) {
                        mViewHolder?.mProductLeft2?.visibility = View.VISIBLE
                        mViewHolder?.mProductLeft2?.let { SddsImageView.loadImage(it, getList[1]) }
                    }

                    if (getList.size >= 3) {
                        mViewHolder?.mProductLayoutLeft3?.visibility = View.VISIBLE
                        mViewHolder?.mProductLeft3?.let { SddsImageView.loadImage(it, getList[2]) }
                        if (getList.size > 3) {
                            mViewHolder?.txtCountLeft?.visibility = View.VISIBLE
                            mViewHolder?.txtCountLeft?.text =
                                String.format("%s", "+" + (getList.size - 3))
                        } else {
                            mViewHolder?.txtCountLeft?.visibility = View.GONE
                        }
                    }
                }

            } else {
                mViewHolder?.mProductLeft1?.let { SddsImageView.loadImage(it, item.imageUrl) }
                mViewHolder?.mProductLeft1?.visibility = View.VISIBLE
                mViewHolder?.mProductLeft2?.visibility = View.GONE
                mViewHolder?.mProductLayoutLeft3?.visibility = View.GONE
            }

            mViewHolder?.mOrderRatingBarLeft?.apply {
                starBackgroundColor = resources.getColor(R.color.color_grey_50)
                borderColor = resources.getColor(R.color.transparent)
                fillColor = resources.getColor(R.color.color_yellow_400)
            }
            mViewHolder?.mOrderRatingBarLeft?.setRating(ratingNumber)
            mViewHolder?.mOrderRatingBarLeft?.isEnabled = false
            mViewHolder?.mOrderNameLeft?.text = String.format("#%s", item.id)
            mViewHolder?.mLeftView?.setOnClickListener(null)
            // The avatar is bound on every left card, but it stays visible only on the last
            // message of a block. INVISIBLE keeps its space on the other rows.
            mViewHolder?.mAvatarLeft?.setAvatar(mUrlAvatar, nameDefault, cm.partnerId.toInt())
            if (cm.isLastOfBlock)
                mViewHolder?.mAvatarLeft?.visibility = View.VISIBLE
            else
                mViewHolder?.mAvatarLeft?.visibility = View.INVISIBLE

            // This handler replaces the null set above. A click passes the bound item to the
            // listener, if one is set, and does nothing otherwise.
            mViewHolder?.mLeftView?.setOnClickListener {
                if (mListenerClickRating != null) {
                    mListenerClickRating?.onClickItemRating(item)
                }
            }

            mViewHolder?.mLeftView?.setBackgroundResource(2131231152)
        }

        // Only the first message of a day shows the date label, built from timestampMillis passed
        // as a string to DateHelper.formatDayLabel. All other rows hide it.
        if (cm.isFirstOfDay) {
            findViewById<SddsSendoTextView>(com.renrilor.R.id.tvMsgTime)?.visibility = View.VISIBLE
            findViewById<SddsSendoTextView>(com.renrilor.R.id.tvMsgTime)?.text =
                DateHelper.formatDayLabel(cm.timestampMillis.toString())
        } else
            findViewById<SddsSendoTextView>(com.renrilor.R.id.tvMsgTime)?.visibility = View.GONE

    }

    /**
     * Resolves the children of the enclosing layout once, when it is constructed. A missing id or
     * a view of the wrong type leaves its field null, because of the safe casts, and every later
     * use checks for null.
     */
    inner class ViewHolder {
        var mProductLayoutLeft3: View? = null
        var txtCountLeft: TextView? = null
        var txtTitleLeft: TextView? = null
        var mProductLeft1: SddsImageView? = null
        var mProductLeft2: SddsImageView? = null
        var mProductLeft3: SddsImageView? = null
        var tvMsgTime: TextView? = null
        var mOrderNameLeft: TextView? = null
        var mOrderRatingBarLeft: CustomRatingBar? = null
        var mAvatarLeft: SendoChatAvatar? = null
        var mLeftView: LinearLayout? = null

        var mOrderRatingBarRight: CustomRatingBar? = null
        var mProductLayoutRight3: View? = null
        var txtCountRight: TextView? = null
        var mProductRight1: SddsImageView? = null
        var mProductRight2: SddsImageView? = null
        var mProductRight3: SddsImageView? = null
        var mOrderPrice: TextView? = null
        var mOrderNameRight: TextView? = null
        var mRightView: LinearLayout? = null

        var proBar: ProgressBar? = null
        var txtTitleRight: TextView? = null
        var llMsgStatusSent: View? = null
        var llMsgStatusSeen: View? = null
        var llMsgStatusFailed: View? = null

        init {

            mProductLayoutLeft3 = findViewById(com.renrilor.R.id.layout_image_l_3)
            txtCountLeft = findViewById(com.renrilor.R.id.txt_cont_image_l)
            txtTitleLeft = findViewById(com.renrilor.R.id.txt_title_left)
            mProductLeft1 = findViewById<View>(com.renrilor.R.id.product_image_l_1) as? SddsImageView
            mProductLeft2 = findViewById<View>(com.renrilor.R.id.product_image_l_2) as? SddsImageView
            mProductLeft3 = findViewById<View>(com.renrilor.R.id.product_image_l_3) as? SddsImageView
            tvMsgTime = findViewById<View>(R.id.tvMsgTime) as? TextView
            mOrderNameLeft = findViewById<View>(com.renrilor.R.id.order_name_l) as? TextView
            mOrderRatingBarLeft = findViewById<View>(com.renrilor.R.id.ratingBarOrderLeft) as? CustomRatingBar
            mAvatarLeft = findViewById(com.renrilor.R.id.ivChatDetailPartnerAvatar)
            mLeftView = findViewById(com.renrilor.R.id.orderRatingLeft)

            mOrderRatingBarRight = findViewById<View>(com.renrilor.R.id.ratingBarOrderRight) as? CustomRatingBar
            mProductLayoutRight3 = findViewById(com.renrilor.R.id.layout_image_r_3)
            txtCountRight = findViewById(com.renrilor.R.id.txt_cont_image_r)
            mProductRight1 = findViewById<View>(com.renrilor.R.id.product_image_r_1) as? SddsImageView
            mProductRight2 = findViewById<View>(com.renrilor.R.id.product_image_r_2) as? SddsImageView
            mProductRight3 = findViewById<View>(com.renrilor.R.id.product_image_r_3) as? SddsImageView
            mOrderPrice = findViewById<View>(com.renrilor.R.id.order_price) as? TextView
            mOrderNameRight = findViewById<View>(R.id.order_name_r) as? TextView
            mRightView = findViewById(com.renrilor.R.id.orderRatingR)
            proBar = findViewById(com.renrilor.R.id.pro_bar)
            txtTitleRight = findViewById(com.renrilor.R.id.txt_title)

            // These three status views are the only ones updateStatus and its delayed check touch.
            llMsgStatusSent = findViewById(com.renrilor.R.id.llMessageStatusSent)
            llMsgStatusSeen = findViewById(com.renrilor.R.id.llMessageStatusSeen)
            llMsgStatusFailed = findViewById(com.renrilor.R.id.llMessageStatusFailed)
        }
    }

    /**
     * Of the two callbacks, only onClickItemRating is called in this class, with the item bound to
     * the left card.
     */
    interface ListenerClickRating {
        fun onClickItemCloseRating(position: Int)
        fun onClickItemRating(item: ChatMessageObjectItem)
    }

}
