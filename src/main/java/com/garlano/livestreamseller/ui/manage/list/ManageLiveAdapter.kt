/*
 * Fills one row of the manage-lives list from a ManageLive: formatted start time, status text and
 * background, view and heart counts, title, cover thumbnail and stop reason. BaseQuickAdapter
 * calls convert for each row, and btnAction clicks are registered so they reach the adapter's
 * child-click listener.
 */
package com.garlano.livestreamseller.ui.manage.list

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlano.livestreamseller.LiveStreamConfig
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.LiveStatusResources
import com.garlano.livestreamseller.data.entity.response.ManageLive
import com.garlano.livestreamseller.util.extension.formatDayMonth
import com.garlano.livestreamseller.util.extension.formatTimeFromLong
import org.koin.core.component.KoinComponent

class ManageLiveAdapter(list: List<ManageLive>) :
    BaseQuickAdapter<ManageLive, BaseViewHolder>(R.layout.item_manage_list_live, list), KoinComponent {
    override fun convert(holder: BaseViewHolder?, item: ManageLive) {
        // startTime is in seconds, and times(1000) turns it into milliseconds; a null startTime
        // passes null to both formatters.
        holder?.setText(
            R.id.tvStartTime,
            mContext.getString(
                R.string.s_text_start_time_format,
                formatDayMonth(item.startTime?.times(1000)),
                formatTimeFromLong(item.startTime?.times(1000))
            )
        )
        holder?.setText(R.id.tvStatus, LiveStatusResources.getStatusText(item.status, mContext))
        holder?.setText(R.id.tvViewCount, item.viewCount.toString())
        holder?.setText(R.id.tvHeartReaction, item.heartReaction.toString())
        holder?.setText(R.id.tvTitle, item.title)
        holder?.setBackgroundRes(R.id.tvStatus, LiveStatusResources.getStatusBackground(item.status))

        // Only rows with a cover URL load an image, requested at 100x100 with listeners that do
        // nothing.
        item.image?.let {
            LiveStreamConfig.imageHelper.displayImageWithOptions(
                imageView = holder?.getView<ImageView>(R.id.ivCover) as ImageView,
                url = it,
                circleCrop = false,
                targetWidth = 100,
                targetHeight = 100,
                loadListener = CoverLoadCallback(),
                errorListener = CoverLoadErrorCallback()
            )
        }

        // The reason view is visible only when status is 4 and gone otherwise; its text is filled
        // in either case.
        holder?.setGone(R.id.tvReasonStop, item.status == 4)
        holder?.setText(R.id.tvReasonStop, mContext.getString(R.string.s_text_reason_stop_live_format, item.violentReason))
        holder?.addOnClickListener(R.id.btnAction)
    }
}
