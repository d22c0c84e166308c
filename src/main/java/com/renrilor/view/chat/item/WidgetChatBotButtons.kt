/*
 * Renders one chat-bot message row, which holds both an outgoing and an incoming copy of its
 * views, and fills whichever side the message belongs to. The caller sets the postback listener
 * and the list adapter first, then calls the six-argument updateData. That method builds a fresh
 * ViewHolder, sets the delivery-status markers through updateStatus, points the holder at the
 * chosen side's views, and then fills the title and text, the voucher card, the button list, the
 * product list and the report icon in that order. updateStatus and the bind share state only
 * through mViewHolder, so updateStatus changes nothing while no holder exists. The four-argument
 * updateData is a separate light refresh that works on the default outgoing view IDs.
 */
package com.renrilor.view.chat.item

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlano.core.animation.AnimationDuration
import com.garlano.core.util2.DateUtils2
import com.garlano.core.util2.StringUtils2
import com.garlano.core.util2.TextFormatter
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.core.util2.ViewAnimator
import com.renrilor.MasterActivity
import com.renrilor.R
import com.renrilor.framework.adapters.ChatDetailAdapter
import com.renrilor.model.ChatMessageBot
import com.renrilor.model.ChatMessageBotButton
import com.renrilor.model.ChatMessageDetail
import com.renrilor.view.chat.DialogReportBotContent
import com.renrilor.view.chat.adapter.ChatBotProductAdapter
import com.renrilor.view.chat.adapter.ChatButtonAdapter
import com.renrilor.view.chat.customview.SendoChatAvatar

class WidgetChatBotButtons : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Holds the view lookups for the current bind. It is replaced on every call of the
     * six-argument updateData and read by updateStatus, whose safe calls make it a no-op while
     * this is null.
     */
    var mViewHolder: WidgetChatBotButtons.ViewHolder? = null
    /**
     * Used to shape the bubble background in the type-2 refresh, and handed to each new button
     * adapter built during a bind.
     */
    var mAdapter: ChatDetailAdapter? = null
    /**
     * The voucher button reads this property when clicked, but the button and product adapters
     * copy it when built, so it must be set before updateData for those lists to use it.
     */
    var mPostbackButtonClickListener: ChatDetailAdapter.PostbackButtonClickListener? = null

    /**
     * Inner class, so each initializer calls this row's findViewById. The defaults are the
     * outgoing-side IDs. Fields with no incoming twin, such as the status markers, day header,
     * avatar and voucher root, keep these lookups for both sides.
     */
    inner class ViewHolder {
        //status
        var llMsgStatusSent = findViewById<View>(R.id.llMessageStatusSent)
        var llMsgStatusSeen = findViewById<View>(R.id.llMessageStatusSeen)
        var llMsgStatusFailed = findViewById<View>(R.id.llMessageStatusFailed)

        var tvMsgTime = findViewById<TextView>(R.id.widget_chat_item_msg_time)
        var ivPartnerAvatar = findViewById<SendoChatAvatar>(R.id.avatar)
        var tvMessageTitle = findViewById<TextView>(R.id.tvMessageTitle)
        var tvMessage = findViewById<TextView>(R.id.tvMessage)
        var ivReport = findViewById<ImageView>(R.id.ivReport)
        var tvMessageInDayTime = findViewById<TextView>(R.id.tvMessageInDayTime)
        var mainContent = findViewById<LinearLayout>(R.id.main_content)
        //voucher
        var mainVoucher = findViewById<FrameLayout>(R.id.frRootVoucher)
        var tvVoucherTop = findViewById<TextView>(R.id.tvVoucherTop)
        var tvVoucherMiddle = findViewById<TextView>(R.id.tvVoucherMiddle)
        var tvVoucherBottom = findViewById<TextView>(R.id.tvVoucherBottom)
        var tvVoucherButton = findViewById<TextView>(R.id.tvVoucherButton)
        //layout outcoming
        var layout = findViewById<View>(R.id.layout_outcoming)
        var voucherBackground = findViewById<View>(R.id.voucher_background)
        var tvDateExpire = findViewById<TextView>(R.id.tv_date_expire)
        var rvButton = findViewById<RecyclerView>(R.id.recycler_view_btn)
        var rvProduct = findViewById<RecyclerView>(R.id.recycler_view_product)
        var tvTitleProduct = findViewById<TextView>(R.id.tv_title_product)
        var layoutProduct = findViewById<View>(R.id.layout_product)
    }

    /**
     * Truncating integer division picks whole days, else hours, else minutes until millis.
     * Example: 90,000,000 ms ahead gives 90,000 s, 1,500 min, 25 h and 1 day, so the day label
     * shows 1. When millis is at or before now, every count is zero or negative and the method
     * falls back to the absolute time in HH:mm dd/MM/yyyy.
     */
    private fun getTimeRemain(millis: Long): String {
        val seconds = (millis - System.currentTimeMillis()) / 1000

        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours / 24

        return when {
            days > 0 -> String.format("Còn %d ngày", days)
            hours > 0 -> String.format("Còn %d giờ", hours)
            minutes > 0 -> String.format("Còn %d phút", minutes)
            else -> DateUtils2.formatMillisWithPattern(millis, true, "HH:mm dd/MM/yyyy")
        }
    }

    /**
     * Light refresh by type code: 0 rewrites the relative time label, and 2 hides the avatar for
     * messages that are not last of their side and lets the adapter restyle the bubble. Any other
     * code changes nothing. Views are looked up by the outgoing IDs, not through mViewHolder.
     */
    fun updateData(cm: ChatMessageDetail, isLongSelected: Boolean, oppositeId: String?, type: Int) {
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.tvMessageInDayTime).text = DateUtils2.formatTimeAgo(cm.timestampMillis.toString())
            }
            2 -> {
                val avatar = findViewById<SendoChatAvatar>(R.id.avatar)
                if (!cm.isLastOfSide) {
                    // INVISIBLE rather than GONE keeps the avatar's space, so consecutive bubbles
                    // stay aligned.
                    avatar?.visibility = View.INVISIBLE
                }
                mAdapter?.setBackgroundShape(findViewById(R.id.main_content), cm)
            }
        }
    }

    /**
     * Every path first hides all three markers, so a recycled row never keeps a marker from its
     * previous bind. Only owner "1" can show one. readStatus -2 and -1 are handled first. Any
     * other status shows seen for 1 and sent otherwise, but only while long-selected; without
     * long-selection those statuses show nothing.
     */
    fun updateStatus(cm: ChatMessageDetail, other: Int, isLongSelected: Boolean) {
        mViewHolder?.llMsgStatusFailed?.visibility = View.GONE
        mViewHolder?.llMsgStatusSent?.visibility = View.GONE
        mViewHolder?.llMsgStatusSeen?.visibility = View.GONE
        if (cm.owner == "1") {
            when {
                isLongSelected && (cm.owner == "1" && cm.readStatus == -2) -> {
                    mViewHolder?.llMsgStatusFailed?.visibility = View.GONE
                    // INVISIBLE holds the marker row's space while showing nothing for this
                    // status.
                    mViewHolder?.llMsgStatusSent?.visibility = View.INVISIBLE
                    mViewHolder?.llMsgStatusSeen?.visibility = View.GONE
                }
                cm.owner == "1" && cm.readStatus == -1 -> {
                    if (isLongSelected) {
                        mViewHolder?.llMsgStatusFailed?.visibility = View.GONE
                        mViewHolder?.llMsgStatusSent?.visibility = View.INVISIBLE
                        mViewHolder?.llMsgStatusSeen?.visibility = View.GONE
                        // After 1.5 s the failed marker appears, but only if the sent marker is
                        // still INVISIBLE. A bind in the meantime that changed that marker stops
                        // the switch.
                        ThreadUtils.runOnUiThreadDelayed(Runnable {
                            if (mViewHolder?.llMsgStatusSent?.visibility == View.INVISIBLE) {
                                mViewHolder?.llMsgStatusFailed?.visibility = View.VISIBLE
                            }
                        }, 1500)
                    } else {
                        mViewHolder?.llMsgStatusFailed?.visibility = View.VISIBLE
                    }
                    mViewHolder?.llMsgStatusFailed?.setOnClickListener { v: View? ->
                        // only reads the status; no retry action
                        cm.readStatus
                    }
                }
                isLongSelected && cm.owner == "1" -> if (cm.readStatus == 1) {
                    mViewHolder?.llMsgStatusFailed?.visibility = View.GONE
                    mViewHolder?.llMsgStatusSent?.visibility = View.GONE
                    mViewHolder?.llMsgStatusSeen?.visibility = View.VISIBLE
                } else {
                    mViewHolder?.llMsgStatusFailed?.visibility = View.GONE
                    mViewHolder?.llMsgStatusSent?.visibility = View.VISIBLE
                    mViewHolder?.llMsgStatusSeen?.visibility = View.GONE
                }
            }
        } else {
            mViewHolder?.llMsgStatusFailed?.visibility = View.GONE
            mViewHolder?.llMsgStatusSent?.visibility = View.GONE
            mViewHolder?.llMsgStatusSeen?.visibility = View.GONE
        }
    }


    /**
     * Full bind. The incoming side is used when isReport is true or owner is "0", and the outgoing
     * side otherwise.
     */
    fun updateData(
        cm: ChatMessageDetail,
        isLongSelected: Boolean,
        oppositeUserAvatar: String?,
        oppositeUserFullname: String?,
        oppositeId: Int?,
        isReport: Boolean
    ) {
        // The holder is rebuilt on every bind, so its fields start at the outgoing views.
        mViewHolder = ViewHolder()
        mViewHolder?.let {
            val holder: ViewHolder = it
            // Runs after the holder is assigned, because updateStatus reads mViewHolder. The
            // status markers keep their outgoing lookups on both sides.
            updateStatus(cm, 0, isLongSelected)
            if (isReport || cm.owner == "0") {
                // The outgoing container must be hidden before layout is repointed: after the
                // swap, layout names the incoming container, which is made visible below.
                it.layout.visibility = View.GONE
                it.tvMessageTitle = findViewById(R.id.tvMessageTitle_incoming)
                it.tvMessage = findViewById(R.id.tvMessage_incoming)
                it.ivReport = findViewById(R.id.ivReport_incoming)
                it.tvMessageInDayTime = findViewById(R.id.tvMessageInDayTime_incoming)
                it.mainContent = findViewById(R.id.main_content_incoming)
                //voucher
                it.tvVoucherTop = findViewById(R.id.tvVoucherTop_incoming)
                it.tvVoucherMiddle = findViewById(R.id.tvVoucherMiddle_incoming)
                it.tvVoucherBottom = findViewById(R.id.tvVoucherBottom_incoming)
                it.tvVoucherButton = findViewById(R.id.tvVoucherButton_incoming)
                it.voucherBackground = findViewById(R.id.voucher_background_incoming)
                it.tvDateExpire = findViewById(R.id.tv_date_expire_incoming)
                it.layout = findViewById(R.id.layout_incoming)
                it.rvButton = findViewById(R.id.recycler_view_btn_incoming)
                it.rvProduct = findViewById(R.id.recycler_view_product_incoming)
                it.tvTitleProduct = findViewById(R.id.tv_title_product_incoming)
                it.layoutProduct = findViewById(R.id.layout_product_incoming)


                // The avatar is set from the partner's picture, name and partnerId as Int. It is
                // visible only on the last message of a block; otherwise it is INVISIBLE, so the
                // bubble keeps its indent.
                it.ivPartnerAvatar?.setAvatar(oppositeUserAvatar, oppositeUserFullname, cm.partnerId.toInt())
                if (cm.isLastOfBlock) {
                    it.ivPartnerAvatar?.visibility = View.VISIBLE
                } else {
                    it.ivPartnerAvatar?.visibility = View.INVISIBLE
                }
            } else {
                // Outgoing messages hide the incoming twin, and layout still names the outgoing
                // container.
                findViewById<View>(R.id.layout_incoming)?.visibility = View.GONE
            }
            //show time of day item
            holder.layout.visibility = View.VISIBLE
            // The day header appears only above the first message of each day.
            if (cm.isFirstOfDay) {
                holder.tvMsgTime?.visibility = View.VISIBLE
                holder.tvMsgTime?.text = DateUtils2.formatDayLabel(cm.timestampMillis.toString())
            } else {
                holder.tvMsgTime?.visibility = View.GONE
            }
            //message title and content
            val contentObject  = cm.chatMessageObject?.botContent?.message
            val content = contentObject?.attachment
            // Both checks are nullable. A missing payload or field gives null, which the
            // comparisons with true below treat like an empty string.
            val ckContent = content?.payload?.content?.isNotEmpty()
            val ckTitle = content?.payload?.title?.isNotEmpty()
            // Title and content each show only if non-empty. When both are empty, the plain text
            // goes into the shown message view and the title is hidden.
            if (ckContent == true || ckTitle == true ) {
                // Example: title "Sale" with empty content shows only the title view; content "Hi"
                // with a null title shows only the message view.
                if (ckContent == true) {
                    holder.tvMessage.visibility = View.VISIBLE
                } else {
                    holder.tvMessage.visibility = View.GONE
                }
                if (ckTitle == true) {
                    holder.tvMessageTitle.visibility = View.VISIBLE
                } else {
                    holder.tvMessageTitle.visibility = View.GONE
                }
                holder.tvMessageTitle.text = content?.payload?.title
                holder.tvMessage?.setText(content?.payload?.content)
            } else {
                holder.tvMessage.visibility = View.VISIBLE
                holder.tvMessageTitle.visibility = View.GONE
                holder.tvMessage?.text = content?.payload?.text
            }
            //setEventVoucher
            val voucherData = content?.payload
            // The card root keeps its outgoing lookup, because frRootVoucher has no incoming twin
            // in the holder.
            holder.mainVoucher.visibility = if (voucherData?.hasVoucher() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (voucherData?.hasVoucher() == true) {
                val voucher = content?.payload?.voucher
                // A button is shown only when its type is non-empty. Its click handler is replaced
                // on each bind because the view is reused across messages.
                if (voucher != null && voucher.button?.type?.isNotEmpty() == true) {
                    it.tvVoucherButton.visibility = View.VISIBLE
                    it.tvVoucherButton.text = voucher.button?.title
                    if (voucher.button?.type == ChatMessageBot.postbackType) {
                        it.tvVoucherButton?.setOnClickListener {
                            // Forwards the voucher button's title, payload and hidden-reply flag,
                            // reading the listener property at click time.
                            mPostbackButtonClickListener?.onPostbackClick(voucher.button?.title, voucher.button?.payload, voucher.button?.replyInHidden)
                        }
                    } else {
                        it.tvVoucherButton?.setOnClickListener {
                            // no action for other button types
                        }
                    }
                } else {
                    it.tvVoucherButton.visibility = View.GONE
                }

                if (voucher != null && voucher.detailLabel?.isNotEmpty() == true) {
                    it.tvVoucherBottom.visibility = View.VISIBLE
                    it.tvVoucherBottom.text = voucher.detailLabel
                    it.tvVoucherBottom?.setOnClickListener {
                        // no action
                    }
                } else {
                    it.tvVoucherBottom.visibility = View.GONE
                }
                // Parsed through Double, so a value written with a fraction still converts to
                // whole units.
                var millisTime = voucher?.endAt?.toDouble()?.toLong()
                // values with fewer than 13 digits are in seconds
                if (millisTime != null && millisTime.toString().length < 13) {
                    // Example: a 10-digit seconds value times 1000 becomes a 13-digit millisecond
                    // value; values of 13 digits or more stay as they are.
                    millisTime *= 1000
                }
                // A null endAt counts as 0 here, so the card is styled as expired.
                if (System.currentTimeMillis() >= (millisTime ?: 0L)) {
                    // Expired card: grey colours, 0.8 alpha and a visible expiry label, with the
                    // top line set by getTimeRemain, which for a past time gives the formatted end
                    // time. The context from tvVoucherBottom only resolves colours.
                    it.tvVoucherBottom?.context?.let { ctx ->
                        it.tvVoucherTop.setTextColor(ContextCompat.getColor(ctx, R.color.color_grey_200))
                        it.tvVoucherMiddle.setTextColor(ContextCompat.getColor(ctx, R.color.color_grey_200))
                        it.tvVoucherButton.setTextColor(ContextCompat.getColor(ctx, R.color.color_grey_200))
                        it.voucherBackground.setBackgroundColor(ContextCompat.getColor(ctx, R.color.color_grey_25))
                        it.mainVoucher.alpha = 0.8f
                        it.tvVoucherTop.text = getTimeRemain(millisTime ?: 0L)
                        it.tvVoucherTop.visibility = View.VISIBLE
                        it.tvDateExpire.visibility = View.VISIBLE
                    }
                } else {
                    // Active card: full colours and alpha, expiry label hidden, and the top line
                    // shows the discount or is hidden when the discount is empty.
                    it.tvVoucherBottom?.context?.let { ctx ->
                        it.tvVoucherTop.setTextColor(ContextCompat.getColor(ctx, R.color.color_red_500))
                        it.tvVoucherMiddle.setTextColor(ContextCompat.getColor(ctx, R.color.color_gray_700))
                        it.tvVoucherButton.setTextColor(ContextCompat.getColor(ctx, R.color.color_gray_500))
                        it.tvVoucherBottom.setTextColor(ContextCompat.getColor(ctx, R.color.color_text_link))
                        it.voucherBackground.setBackgroundColor(ContextCompat.getColor(ctx, R.color.white))
                        it.mainVoucher.alpha = 1f
                        it.tvDateExpire.visibility = View.GONE
                        if ( voucher?.discount?.isNotEmpty() == true) {
                            it.tvVoucherTop.visibility = View.VISIBLE
                            it.tvVoucherTop.text = voucher?.discount
                        } else {
                            it.tvVoucherTop.visibility = View.GONE
                        }
                    }
                }
                if (voucher != null && voucher.maxDiscount?.isNotEmpty() == true) {
                    it.tvVoucherMiddle.visibility = View.VISIBLE
                    // Numeric amounts are formatted and given the "đ" suffix; if formatting
                    // throws, the raw string is shown instead. Non-numeric amounts appear
                    // unchanged.
                    if (!TextUtils.isEmpty(voucher.maxDiscount) && StringUtils2.isNumeric(voucher.maxDiscount)) {
                        try {
                            it.tvVoucherMiddle.text = TextFormatter.formatNumberString(voucher.maxDiscount) + "đ"
                        } catch (e: Exception) {
                            it.tvVoucherMiddle.text = voucher.maxDiscount
                            e.fillInStackTrace()
                        }
                    } else {
                        it.tvVoucherMiddle.text = voucher.maxDiscount
                    }
                } else {
                    it.tvVoucherMiddle.visibility = View.GONE
                }
            }
            val buttonsList = ArrayList<ChatMessageBotButton>()
            if (voucherData?.hasVoucher() == true) {
                // skip buttons that duplicate the voucher's own button
                content?.payload?.buttons?.forEachIndexed { _, button ->
                    if (button != null && button.type?.equals(ChatMessageBot.postbackType) == true) {
                        // Example: with a voucher button payload "A" and buttons postback "A" and
                        // postback "B", only "B" is kept. While a voucher is present, buttons of
                        // any type other than postback or web URL are dropped.
                        if (button.payload?.equals(content?.payload?.voucher?.button?.payload) != true) {
                            buttonsList.add(button)
                        }
                    } else if (button != null && button.type?.equals(ChatMessageBot.webUrlType) == true) {
                        // Web-URL buttons are compared by url, not payload, against the voucher
                        // button.
                        if (button.url?.equals(content?.payload?.voucher?.button?.url) != true) {
                            buttonsList.add(button)
                        }
                    }
                }
            } else {
                // Without a voucher, every non-null button is kept, whatever its type.
                content?.payload?.buttons?.forEachIndexed { _, button ->
                    if (button != null) {
                        buttonsList.add(button)
                    }
                }
            }
            //setEventRecyclerView
            if (buttonsList.size > 0) {
                // A new adapter and layout manager are built on every bind. The adapter captures
                // the listener and list adapter as they are at this moment.
                val btnAdapter = ChatButtonAdapter(context, mPostbackButtonClickListener, mAdapter)
                btnAdapter.mData = buttonsList
                it.rvButton.layoutManager = LinearLayoutManager(context)
                it.rvButton.adapter = btnAdapter
                it.rvButton.visibility = View.VISIBLE
            } else {
                it.rvButton.visibility = View.GONE
            }
            //product extras
            val extra = content?.payload?.extra
            if (extra == null || extra.size == 0) {
                it.layoutProduct.visibility = View.GONE
            } else {
                // Each "product" extra overwrites the title and adapter, so the last one with
                // products wins. Extras of other types leave the product section hidden.
                it.layoutProduct.visibility = View.GONE
                for (extraItem in extra) {
                    if (extraItem?.type == "product") {
                        it.layoutProduct.visibility = View.VISIBLE
                        // An extra with no products hides the section again in the else branch,
                        // even though the line above showed it.
                        val products = extraItem?.data?.products
                        if ((products?.size ?: 0) > 0) {
                            it.layoutProduct.visibility = View.VISIBLE
                            it.tvTitleProduct.text = extraItem.data?.label
                            // Product rows get the postback listener as it is at bind time.
                            val productAdapter = ChatBotProductAdapter(context, mPostbackButtonClickListener)
                            if (products != null) {
                                productAdapter.mData = ArrayList()
                                productAdapter.mData.addAll(products)
                            }
                            it.rvProduct.layoutManager = LinearLayoutManager(context)
                            // The row view is reused across binds, so the divider is added only
                            // once; otherwise each bind would stack another.
                            if (it.rvProduct.itemDecorationCount == 0) {
                                val dividerItemDecoration = DividerItemDecorator(context, R.drawable.line_divider)
                                it.rvProduct.addItemDecoration(dividerItemDecoration)
                            }
                            it.rvProduct.adapter = productAdapter
                        } else {
                            it.layoutProduct.visibility = View.GONE
                        }
                    }
                }
            }
            //setEventShowTimeReport
            val listener = View.OnClickListener {
                // Tapping the message toggles the time label: it fades in when GONE and fades out
                // otherwise.
                if (holder.tvMessageInDayTime.visibility == View.GONE) {
                    ViewAnimator.fadeIn(holder.tvMessageInDayTime, AnimationDuration.defaultDuration())
                } else {
                    ViewAnimator.fadeOut(holder.tvMessageInDayTime, AnimationDuration.defaultDuration())
                }
            }
            // The relative time text is refreshed on every bind, even while the label is hidden.
            holder.tvMessageInDayTime.text = DateUtils2.formatTimeAgo(cm.timestampMillis.toString())
            it.tvMessage.setOnClickListener(listener)
            // The report icon appears only in report mode. Tapping it opens the report dialog with
            // the bot content and the payload's plain text on the row context's fragment manager,
            // so that context must be a MasterActivity for the cast to succeed.
            if (isReport) {
                it.ivReport.visibility = View.VISIBLE
                it.ivReport.setOnClickListener {
                    val content1 = cm.chatMessageObject.botContent.message?.attachment?.payload
                    val bot = cm.chatMessageObject?.botContent
                    val holder = contentObject?.attachment?.payload?.text
                    DialogReportBotContent.showNow(
                        bot, holder,
                        mPostbackButtonClickListener,
                        (context as MasterActivity).supportFragmentManager
                    )
                }
            } else {
                it.ivReport.visibility = View.GONE
            }
        }
    }

    /**
     * Must be called before updateData for the button and product lists to get this listener,
     * since their adapters copy it when built.
     */
    fun setPostbackButtonClickListener(postbackButtonClickListener: ChatDetailAdapter.PostbackButtonClickListener?) {
        mPostbackButtonClickListener = postbackButtonClickListener
    }
}
