/*
 * Renders one order card inside a chat row. The five-argument updateData takes the first item of
 * the message's object and collapses the widget to zero height when there is none. Otherwise it
 * fills in the order name, status, price, image, last update and day label, aligns the row by
 * owner, and picks a background by block position. The three-argument updateData only refreshes
 * the status indicators or the background. A ViewHolder is created lazily on the first bind, and a
 * click routes to the order detail page through the adapter given to setMChatAdapter.
 */
package com.renrilor.view.chat.item

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.garlano.core.util2.DateUtils2
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.garlano.seller.core.helper.formatFloatWithDots
import com.renrilor.MasterActivity
import com.renrilor.framework.adapters.ChatDetailAdapter
import com.renrilor.model.ChatMessageDetail
import com.renrilor.model.ChatMessageObjectItem
import com.renrilor.router.Router
import com.renrilor.view.chat.customview.SendoChatAvatar
import vn.evrevex.aia.R

class WidgetOrderChat : LinearLayout {
    private var mainColor = 0
    /**
     * Rewritten on every bind that has an item; the click listener reads this field when the click
     * happens, so it always opens the most recently bound order.
     */
    private var mCurrentOrderIncrementId = ""
    private var mViewHolder: ViewHolder? = null
    private var mChatAdapter: ChatDetailAdapter? = null
    /**
     * Layout height captured on the first five-argument bind, before any collapse to zero, so a
     * later bind with an item can restore it.
     */
    private var mDefaultHeight: Int? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The lookups run when an instance is built, which is the first updateData call, so the
     * inflated children must already exist by then.
     */
    inner class ViewHolder {
        val rootView = findViewById<LinearLayout>(com.renrilor.R.id.rootView)
        val orderView = findViewById<LinearLayout>(com.renrilor.R.id.orderView)
        val tvMsgTime = findViewById<TextView>(R.id.tvMsgTime)
        val partnerAvatar = findViewById<SendoChatAvatar>(com.renrilor.R.id.avatar)
        val orderName = findViewById<TextView>(R.id.order_name)
        val orderProductImage = findViewById<SddsImageView>(R.id.orderProductImage)
        val orderStatus = findViewById<TextView>(R.id.order_status)
        val orderLastUpdate = findViewById<TextView>(R.id.order_lastupdate)
        val llMessageStatus = findViewById<LinearLayout>(com.renrilor.R.id.llMessageStatus)
        val llMessageFailedStatus = findViewById<LinearLayout>(com.renrilor.R.id.llMessageFailedStatus)
        val orderPrice = findViewById<TextView>(com.renrilor.R.id.order_price)
    }

    /**
     * Builds a white rectangle with a 1px colorPrimary border and corners of 10dp converted to
     * pixels; the background is applied only when the view is non-null.
     */
    private fun changeStrokeColorDependOnStatus(layoutMessage: View?) {
        val gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE // Shape of the drawable.

        // Apply border.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            gd.setStroke(1, context.resources.getColor(R.color.colorPrimary, null))
        } else {
            gd.setStroke(1, context.resources.getColor(R.color.colorPrimary))
        }
        gd.cornerRadius = DisplayUtils.dpToPx(layoutMessage?.context, 10f).toFloat()
        gd.setColor(Color.WHITE)
        if (layoutMessage != null) {
            layoutMessage.background = gd
        }
    }

    /**
     * Owner "0" is the partner and any other value is this user; blockPosition 3 means first row,
     * 2 middle, 1 last, anything else a standalone card. For example owner "1" with blockPosition
     * 2 gives order_bg_mid_row_me, while position 3 uses the same drawable for both owners.
     */
    fun setBackground(orderView: View, cm: ChatMessageDetail) {
        if (cm.owner == "0") {
            // Partner order
            if (cm.blockPosition == 3) {
                orderView.setBackgroundResource(R.drawable.order_bg_fist_row)
            } else if (cm.blockPosition == 2) {
                orderView.setBackgroundResource(R.drawable.order_bg_mid_row)
            } else if (cm.blockPosition == 1) {
                orderView.setBackgroundResource(2131230961)
            } else {
                orderView.setBackgroundResource(R.drawable.order_bg_only_row)
            }
        } else {
            // My order
            if (cm.blockPosition == 3) {
                orderView.setBackgroundResource(R.drawable.order_bg_fist_row)
            } else if (cm.blockPosition == 2) {
                orderView.setBackgroundResource(R.drawable.order_bg_mid_row_me)
            } else if (cm.blockPosition == 1) {
                orderView.setBackgroundResource(R.drawable.order_bg_last_row_me)
            } else {
                orderView.setBackgroundResource(R.drawable.order_bg_only_row_me)
            }
        }
    }

    /**
     * status = 1: status of my message
     * status = 2: status of partner message (defaut warning background,
     * warning is setting from xml side)
     * @param cm
     * @param status
     */
    fun updateData(cm: ChatMessageDetail, partnerMsgIsSeen: Boolean, status: Int) {
        // Status 1 delegates to updateStatus, status 2 hides both indicators and sets the
        // background, and any other value changes nothing.
        if (mViewHolder == null) {
            mViewHolder = ViewHolder()
        }

        mViewHolder?.apply {
            if (status == 1) {
                updateStatus(cm, llMessageStatus, llMessageFailedStatus, partnerMsgIsSeen)
            } else if (status == 2) {
                llMessageStatus.visibility = View.GONE
                llMessageFailedStatus.visibility = View.GONE
                // A partner card that is not the first of its day hides the avatar as INVISIBLE,
                // so it keeps its space and the row stays indented.
                if (cm.owner == "0" && !cm.isFirstOfDay) {
                    partnerAvatar.visibility = View.INVISIBLE
                }
                setBackground(orderView, cm)
            }
        }
    }

    fun updateStatus(
        cm: ChatMessageDetail,
        llMessageStatus: LinearLayout,
        llMessageFailedStatus: LinearLayout,
        partnerMessageIsTheNLastItem: Boolean
    ) {
        // Only owner "1" messages can show an indicator. readStatus -2 on the last item keeps the
        // status row invisible but reserves its space.
        if (partnerMessageIsTheNLastItem && cm.owner == "1" && cm.readStatus == -2) {
            llMessageStatus.visibility = View.INVISIBLE
            llMessageFailedStatus.visibility = View.GONE
        } else if (cm.owner == "1" && cm.readStatus == -1) {
            llMessageStatus.visibility = View.GONE
            if (partnerMessageIsTheNLastItem) {
                llMessageFailedStatus.visibility = View.INVISIBLE
                ThreadUtils.instance.runOnUiThreadDelayed({
                    // The delayed task only turns INVISIBLE into VISIBLE, so a rebind that sets
                    // GONE or VISIBLE in the meantime is not overridden.
                    if (llMessageFailedStatus.visibility == View.INVISIBLE) {
                        llMessageFailedStatus.visibility = View.VISIBLE
                    }
                }, 1500)
            } else {
                llMessageFailedStatus.visibility = View.VISIBLE
            }
            llMessageFailedStatus.setOnClickListener {
                if (cm.readStatus == -1) {
                }
            }
        } else if (partnerMessageIsTheNLastItem && cm.owner == "1") {
            // These two views are looked up on each call instead of being cached in the
            // ViewHolder.
            val tvMessageStatus = findViewById<TextView>(com.renrilor.R.id.tvMessageStatus)
            val ivMessageStatus = findViewById<ImageView>(com.renrilor.R.id.ivMessageStatus)
            // readStatus 1 shows the seen label and icon; any other value not handled above, such
            // as 0, shows the sent label.
            if (cm.readStatus == 1) { // seen
                tvMessageStatus.setText(R.string.status_message_seen)
                ivMessageStatus.setImageResource(com.garlano.seller.sku.R.drawable.seen_status)
            } else { // just send to server - not arrived to receiver device
                tvMessageStatus.setText(R.string.status_message_sent)
                ivMessageStatus.setImageResource(R.drawable.dot_three_order)
            }

            // Show message status
            llMessageFailedStatus.visibility = View.GONE
            llMessageStatus.visibility = View.INVISIBLE
            ThreadUtils.instance.runOnUiThreadDelayed(Runnable {
                if (llMessageStatus.visibility == View.INVISIBLE) {
                    llMessageStatus.visibility = View.VISIBLE
                }
            }, 1500)
        } else {
            llMessageStatus.visibility = View.GONE
            llMessageFailedStatus.visibility = View.GONE
        }
    }

    /**
     * Update order data into chat detail
     * @param cm data of current row
     * @param partnerMessageIsTheNLastItem
     */
    fun updateData(
        cm: ChatMessageDetail,
        partnerMessageIsTheNLastItem: Boolean,
        partnerFirstname: String?,
        partnerLastName: String?,
        partnerAvatarId: Int?
    ) {
        // Binds the whole card; partnerMessageIsTheNLastItem only affects the status indicators
        // through updateStatus.
        if (mViewHolder == null) {
            mViewHolder = ViewHolder()
        }
        mViewHolder?.apply {
            val chatObject = cm.chatMessageObject
            val list = chatObject?.items
            var item: ChatMessageObjectItem? = null
            if (list != null) {
                // Only the first item is shown; an empty list gives no item.
                item = list.firstOrNull()
            }
            // The widget's own layoutParams are used, so the parent must have assigned them before
            // binding.
            val params = this@WidgetOrderChat.layoutParams
            if (mDefaultHeight == null) {
                mDefaultHeight = params.height
            }
            // With no item the row is collapsed to zero height and none of the text or image
            // fields are touched.
            if (item == null) {
                params.height = 0
                this@WidgetOrderChat.layoutParams = params
            } else {
                mCurrentOrderIncrementId = item.id.toString() + ""
                // The height is reassigned only when it differs, which avoids a redundant layout
                // request on every bind.
                if (params.height != mDefaultHeight) {
                    mDefaultHeight?.let { params.height = it }
                    this@WidgetOrderChat.layoutParams = params
                }
                // The cast expects a non-null rootView placed in a RelativeLayout; anything else
                // throws here.
                val receiverParam = rootView?.layoutParams as RelativeLayout.LayoutParams

                updateStatus(cm, llMessageStatus, llMessageFailedStatus, partnerMessageIsTheNLastItem)
                orderName?.text = item.id.toString()
                // A fixed fallback label is shown when orderAttribute or its statusText is null.
                orderStatus?.text = item.orderAttribute?.statusText ?: "Không xác định"
                // finalPrice is converted to Float, formatted with formatFloatWithDots, and
                // suffixed with the currency sign.
                orderPrice?.text = item.finalPrice.toFloat()
                    .formatFloatWithDots() + " đ"
                SddsImageView.loadImage(orderProductImage, item.imageUrl)
                // TextUtils.isEmpty also treats null as empty, so a null, empty or "0" updatedAt
                // hides the last-update line.
                if (TextUtils.isEmpty(item.orderAttribute?.updatedAt) || item.orderAttribute?.updatedAt == "0") {
                    orderLastUpdate?.visibility = View.GONE
                } else {
                    orderLastUpdate?.visibility = View.VISIBLE
                    orderLastUpdate?.text =
                        item.orderAttribute?.updatedAt?.let { DateUtils2.formatDateTime(it, true) }
                }

                /**
                 * Hien thi ngay thang
                 */
                if (cm.isFirstOfDay) {
                    // The day label appears only on the first message of a day and is formatted
                    // from timestampMillis.
                    tvMsgTime?.visibility = View.VISIBLE
                    tvMsgTime?.text =
                        DateUtils2.formatDayLabel(cm.timestampMillis.toString())
                } else {
                    tvMsgTime?.visibility = View.GONE
                }
                // Owner "1" cards are right-aligned with a wide left margin and no avatar; partner
                // cards are left-aligned with a margin_70 right margin.
                if (cm.owner == "1") {
                    // Message of sender
                    receiverParam.leftMargin =
                        context.resources.getDimension(R.dimen.chat_view_message).toInt()
                    receiverParam.rightMargin =
                        context.resources.getDimension(com.garlano.module.R.dimen.margin_15).toInt()
                    rootView.layoutParams = receiverParam
                    partnerAvatar?.visibility = View.GONE
                    rootView.gravity = Gravity.RIGHT
                } else {
                    // Message of receiver
                    receiverParam.leftMargin = 0
                    receiverParam.rightMargin =
                        context.resources.getDimension(com.garlano.module.R.dimen.margin_70).toInt()
                    rootView.layoutParams = receiverParam
                    partnerAvatar.setAvatar(partnerFirstname, partnerLastName, cm.partnerId.toInt())
                    // Only the last card of a block shows the avatar; the others use INVISIBLE so
                    // all cards in the block stay aligned.
                    if (cm.isLastOfBlock) {
                        partnerAvatar?.visibility = View.VISIBLE
                    } else {
                        partnerAvatar?.visibility = View.INVISIBLE
                    }
                    rootView.gravity = Gravity.LEFT
                }
                let { setBackground(orderView, cm) }
                // The listener reads mCurrentOrderIncrementId when clicked instead of capturing
                // the id at bind time.
                orderView?.setOnClickListener { openOrderDetail(mCurrentOrderIncrementId) }
            }
        }
    }

    /**
     * Open order detail: call router
     * @param orderIncrementId
     */
    private fun openOrderDetail(orderIncrementId: String) {
        // With no adapter set, a click does nothing. Otherwise the input panel and gallery are
        // hidden and the go-out listener is notified before navigating.
        mChatAdapter?.apply {
            hideMoreInputLayout()
            hideGallery()
            var bundle = Bundle()
            mGoOutsideListener?.onGoOut()
            bundle = Bundle()
            // The order id is passed under the key "orderNumber" in the bundle that the router
            // receives for the order detail page.
            bundle.putString("orderNumber", orderIncrementId)
            router?.startRoute(Router.orderDetailPage, bundle)
            // When hosted in MasterActivity, the status bar theme and the action bar line are
            // switched off for the detail page.
            if (activity is MasterActivity) {
                (activity as MasterActivity).applyStatusBarTheme(false)
                (activity as MasterActivity).setActionBarLineVisible(false)
            }
        }
    }


    fun getMChatAdapter(): ChatDetailAdapter? {
        return mChatAdapter
    }

    /**
     * Needs to be called before any click for openOrderDetail to have an adapter to route through.
     */
    fun setMChatAdapter(mChatAdapter: ChatDetailAdapter?) {
        this.mChatAdapter = mChatAdapter
    }

}
