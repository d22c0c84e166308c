/*
 * Binds each Rank entry into one ranking row: its position number, player name, correct answers
 * out of a shared total, elapsed time and avatar. The total lives in the adapter and is set by the
 * host through setTotalCount, starting at 10. The time arrives in milliseconds and is turned into
 * seconds before formatting.
 */
package com.garlano.livestreamseller.ui.game.fragment.ranking

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlano.livestreamseller.LiveStreamConfig
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.game.Rank
import com.garlano.livestreamseller.util.extension.TimeFormatter
import org.koin.core.component.KoinComponent

class GameRankAdapter(dataList: MutableList<Rank>) :
    BaseQuickAdapter<Rank, BaseViewHolder>(R.layout.s_game_ranking_item, dataList),
    KoinComponent {

    /**
     * This is the denominator in every row's correct-answer text. It stays 10 until setTotalCount
     * is called.
     */
    private var totalCount: Int? = 10

    /**
     * Only stores the value. Rows already bound keep their old text until they are rebound, so
     * call this before setNewData.
     */
    fun setTotalCount(count: Int) {
        this.totalCount = count
    }

    override fun convert(helper: BaseViewHolder?, item: Rank?) {
        // Divides by 1000, so 12500.0 becomes 12.5 seconds. A missing item or value gives 0.0.
        val timeInSeconds = (item?.totalTimeCorrectAnswer ?: 0.0) / 1000.0

        helper?.apply {
            // The rank comes from the row's adapter position, so the first row shows 1 and the
            // order follows the list as supplied.
            setText(R.id.tvNo, "${adapterPosition + 1}")
            setText(R.id.tvName, item?.infoUser?.fullName)
            setText(
                R.id.tvTotalAnswer,
                mContext?.getString(
                    R.string.s_text_correct_total_answer_format,
                    item?.totalCorrectAnswer ?: 0, totalCount ?: 0
                )
            )
            setText(
                R.id.tvTime,
                mContext?.getString(
                    R.string.s_text_correct_total_time_answer_format,
                    TimeFormatter.formatTime(timeInSeconds)
                )
            )
        }

        // Load avatar
        LiveStreamConfig.imageHelper.cancelImage(
            helper?.getView<View>(R.id.ivAvatar) as AppCompatImageView,
            R.drawable.s_ic_user_default
        )

        // Only a non-blank avatar URL starts a load. The cancelImage call above, given the default
        // drawable, runs for every row first.
        item?.infoUser?.avatar?.takeIf { it.isNotBlank() }?.let {
            // Any exception from the load is caught and dropped, so binding of the rest of the row
            // is not stopped.
            try {
                LiveStreamConfig.imageHelper.loadImage(
                    helper?.getView<View>(R.id.ivAvatar) as AppCompatImageView,
                    it
                )
            } catch (e: Exception) {
            }
        }
    }
}
