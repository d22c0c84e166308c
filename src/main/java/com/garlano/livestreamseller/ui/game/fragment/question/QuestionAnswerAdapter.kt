/*
 * Binds each answer option of a game question, styling the row as correct or wrong and, once
 * answer statistics are set, showing how many players picked it with an animated progress bar. The
 * owner pushes state through the setters (correct answer, selection flag, selected position,
 * statistics), which do not refresh rows, so the list must be redrawn for convert to pick them up.
 * Each bind first cancels any animator still tied to the row's ProgressBar, then applies styles in
 * a fixed order where later steps override earlier ones: correct answer, then selection, then
 * statistics.
 */
package com.garlano.livestreamseller.ui.game.fragment.question

import android.animation.ValueAnimator
import android.graphics.Color
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.game.Answer
import com.garlano.livestreamseller.data.entity.response.game.AnswerResult

class QuestionAnswerAdapter(dataList: List<Answer>) : BaseQuickAdapter<Answer, BaseViewHolder>(R.layout.s_game_question_item, dataList) {

    private var statistics : AnswerResult? = null
    private var hasSelection = false

    /**
     * Animators keyed by the ProgressBar view itself; because holders are recycled, the key lets a
     * later bind of the same bar find and cancel an animator that would otherwise keep writing old
     * progress into it.
     */
    private val progressAnimators = mutableMapOf<ProgressBar, ValueAnimator>()

    private fun cancelProgressAnimation(holder: BaseViewHolder?) {
        val progressBar = holder?.getView<ProgressBar>(R.id.pbAnswerResult) ?: return
        progressAnimators.remove(progressBar)?.cancel()
    }

    /**
     * Adapter position of the chosen row, compared with holder.adapterPosition in convert; null
     * matches no row.
     */
    private var selectedPosition : Int? = null
    private var correctAnswer : String? = null

    fun setStatistics(result : AnswerResult?){
        this.statistics = result
    }

    fun setCorrectAnswer(answer : String?){
        this.correctAnswer = answer
    }

    fun setSelectedPosition(position : Int?){
        this.selectedPosition = position
    }
    fun getSelectedPosition() = selectedPosition

    fun setHasSelection(hasSelection: Boolean){
        this.hasSelection = hasSelection
    }

    private fun applyResultStyle(holder: BaseViewHolder?, isCorrect: Boolean) {
        if (isCorrect) {
            holder?.setBackgroundRes(R.id.llRootView, R.drawable.s_game_bg_question_item_correct)
                ?.setTextColor(R.id.txtItemAnswer, Color.parseColor("#FFFFFF"))
        } else {
            holder?.setBackgroundRes(R.id.llRootView, R.drawable.s_game_bg_question_item_wrong)
                ?.setTextColor(R.id.txtItemAnswer, Color.parseColor("#27343e"))
        }
    }

    override fun convert(holder: BaseViewHolder?, item: Answer) {
        cancelProgressAnimation(holder)
        holder?.apply {
            setText(R.id.txtItemIndex, item.code ?: "")
            setText(R.id.txtItemAnswer, item.value ?: "")
        }

        if(item.code == correctAnswer){
            applyResultStyle(holder, true)
        }else{
            applyResultStyle(holder, false)
        }

        // When a selection exists it overrides the correct-answer styling above: only the row at
        // selectedPosition is styled as correct, every other row as wrong.
        if(hasSelection)
        {
            applyResultStyle(holder, selectedPosition == holder?.adapterPosition)
        }

        // Statistics mode: for the summary entry whose code matches this answer, shows its count
        // and the bar, resets the background to the wrong style, and picks the correct or wrong
        // bar drawable by whether this code equals questionAnswer.
        if(statistics != null){
            statistics?.summaryQuestion?.forEach {
                if(it?.code == item.code){
                    holder?.apply {
                        setText(R.id.txtTotalAnswer, it?.total.toString())
                        setGone(R.id.txtTotalAnswer, true)
                        setBackgroundRes(R.id.llRootView, R.drawable.s_game_bg_question_item_wrong)
                        setGone(R.id.pbAnswerResult, true)
                    }

                    val progressBar = holder?.getView<ProgressBar>(R.id.pbAnswerResult)
                    if(statistics?.questionAnswer == item.code){
                        progressBar?.progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.s_game_bg_border_progress_user_game_correct_result)
                    }else{
                        progressBar?.progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.s_game_bg_border_progress_user_game_wrong_result)
                    }

                    // A null count skips only this entry's animation through return@forEach; the
                    // views set above keep their values.
                    val minTime = it?.total?.toInt() ?: return@forEach
                    val maxTime = statistics?.totalAnswer?.toInt() ?: 0

                    // With a zero count or a zero total the bar is hidden and no animation runs;
                    // the row is restyled as correct only when it is questionAnswer. This return
                    // leaves convert itself, not just the current forEach iteration.
                    if(minTime == 0 || maxTime == 0){
                        holder?.setGone(R.id.pbAnswerResult, false)
                        if(statistics?.questionAnswer == item.code){
                            applyResultStyle(holder, true)
                        }
                        return
                    }
                    animateProgress(holder, maxTime, minTime)
                }
            }
        }else{
            // Without statistics both the count text and the bar are hidden, since setGone with
            // false sets them GONE.
            holder?.setGone(R.id.txtTotalAnswer, false)
            holder?.setGone(R.id.pbAnswerResult, false)
        }


    }

    /**
     * Animates the bar from 0 to minTime against a max of maxTime over 2000 ms. Totals under 1000
     * have both values multiplied by 1000 so the integer animation has more steps: total 40 and
     * count 10 give max 40000 and target 10000, a quarter-full bar either way.
     */
    private fun animateProgress(holder: BaseViewHolder?, maxTime: Int, minTime : Int){
        var _maxTime =maxTime
        var _minTime = minTime
        if(maxTime < 1000){
            _maxTime *= 1000
            _minTime*=1000
        }
        val progressBar = holder?.getView<ProgressBar>(R.id.pbAnswerResult)
        progressBar?.max = _maxTime
        val progressAnimator = ValueAnimator.ofInt(0, _minTime)
        progressAnimator.duration = 2000
        progressAnimator.addUpdateListener { animation ->
            updateProgress(holder, animation)
        }
        // Registered so the next convert on this bar can cancel it before rebinding.
        progressBar?.let { progressAnimators[it] = progressAnimator }
        progressAnimator.start()
    }

    /**
     * Runs on each animation frame, writing the current Int value into the holder's bar.
     */
    private fun updateProgress(holder : BaseViewHolder?, animation: ValueAnimator) {
        val progressBar = holder?.getView<ProgressBar>(R.id.pbAnswerResult)
        progressBar?.progress = animation.animatedValue as Int
    }
}
