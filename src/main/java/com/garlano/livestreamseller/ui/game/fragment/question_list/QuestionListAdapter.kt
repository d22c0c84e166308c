/*
 * Binds the list of game questions, each row showing its 1-based position, title, optional first
 * image and the answer whose code equals finalAnswer, with the correct-answer block shown only
 * when the question type is not 3.
 */
package com.garlano.livestreamseller.ui.game.fragment.question_list

import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlano.livestreamseller.LiveStreamConfig
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.game.Question
import com.garlano.livestreamseller.util.DimensionUtils

class QuestionListAdapter(dataList: MutableList<Question>) :
        BaseQuickAdapter<Question, BaseViewHolder>(R.layout.s_game_item_ques, dataList) {

    /**
     * After the library binds the row, gives every row an 8 dp bottom margin except the last,
     * which gets none; both cases set the margins on every bind because recycled holders keep the
     * previous row's values.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val mlp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        val margin = DimensionUtils.toPx(8f)
        when (position) {
            itemCount - 1 -> {
                mlp.setMargins(0, 0, 0, 0)
            }

            else -> {
                mlp.setMargins(0, 0, 0, margin)
            }
        }
    }

    override fun convert(holder: BaseViewHolder?, item: Question) {
        holder?.setText(R.id.txtIndexQues, (holder.adapterPosition + 1).toString())
                ?.setText(R.id.txtTitleQues, item.name)
                ?.setGone(R.id.llCorrectAnswer, item.type != 3)

        // Only the first image URL is used, and loading is skipped when it is null or blank.
        val imageUrl = item.image?.firstOrNull()
        if (!imageUrl.isNullOrBlank())
            LiveStreamConfig.imageHelper.displayImage(holder?.getView<ImageView>(R.id.imgQues) as ImageView, imageUrl)


        // Fills the correct-answer views from the answer whose code matches finalAnswer; when
        // nothing matches, these views are not set here.
        item.answer?.forEach {
            if (it.code == item.finalAnswer) {
                holder?.setText(R.id.txtCorrectAnswer, it.value)
                holder?.setText(R.id.txtAnswerCode, it.code)
            }
        }

    }
}
