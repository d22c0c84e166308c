/*
 * Binds action items to item_chat_live_stream_action rows, showing the message text with an
 * optional label prefix and an icon. Both the label and the icon come from the view model.
 */
package com.garlano.livestreamseller.ui.preview.fragment.chat

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.ActionRes
import com.garlano.livestreamseller.ui.preview.LiveStreamPreviewViewModel
import com.garlano.livestreamseller.util.extension.getDrawableCompat

class ChatActionAdapter(
    actionList: MutableList<ActionRes.Data.Item>?,
    private val viewModel: LiveStreamPreviewViewModel?
) :
    BaseQuickAdapter<ActionRes.Data.Item, BaseViewHolder>(
        R.layout.item_chat_live_stream_action,
        actionList
    ) {

    /**
     * When viewModel is null, buildProductLabel is never reached and the text view is left
     * untouched.
     */
    override fun convert(helper: BaseViewHolder, item: ActionRes.Data.Item?) {
        // set message
        viewModel?.buildProductLabel(item)?.let { info ->
            val quoteSpan =
                helper.getView<TextView>(R.id.tvMessage)
            val builder = SpannableStringBuilder()
            // `true ==` is needed because the safe call yields Boolean?, so a null or empty label
            // skips the prefix; a label "SP1" with message "bought" gives "SP1 bought".
            if (true == info.second?.isNotEmpty()) {
                builder.append(info.second)
                builder.append(" ")
            }
            if (null != item?.message) {
                builder.append(item.message)
            }
            quoteSpan.setText(SpannedString(builder))
        }

        val ivAvatarAction = R.id.ivAvatarAction
        // A null view model or icon passes a null drawable, which clears the image so a recycled
        // row keeps no old icon.
        helper.setImageDrawable(ivAvatarAction,
            viewModel?.iconRes(item)?.let {
                mContext.getDrawableCompat(it)
            }
        )

    }
}
