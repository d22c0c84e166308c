/*
 * Fragment that shows one game question and drives it from start to result through the shared
 * gameControlViewModel. setupViews asks the view model to fetch the question for the stored game
 * id, and the currentQuestion observer binds the text, images, description and answer list, then
 * marks the state STARTED. When startLoading emits true, a 10-second countdown runs; it then
 * widens a "waiting for result" banner and, after a long delay, calls showResult, which acts only
 * while the state is COUNT_DOWNING. The winners observer feeds answer statistics to the adapter
 * and shows how many users answered correctly. For type-3 (lucky-answer) questions, taps toggle a
 * selection whose code is pushed to the view model.
 */
package com.garlano.livestreamseller.ui.game.fragment.question

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.livestreamseller.LiveStreamConfig
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.game.Question
import com.garlano.livestreamseller.ui.game.control.BaseGameFragment
import com.garlano.livestreamseller.ui.game.fragment.game.QUESTIONSTATE
import com.garlano.livestreamseller.util.DimensionUtils
import com.garlano.livestreamseller.util.extension.hideView
import com.garlano.livestreamseller.util.extension.setDebouncedClick
import com.garlano.livestreamseller.util.extension.showView
import com.garlano.livestreamseller.util.widget.GridSpacingItemDecoration
import timber.log.Timber

/**
 * Screen hien quet cau hoi, xac nhan va hien ket qua
 */
class GameQuestionFragment : BaseGameFragment() {

    /**
     * Created only in setupAdapter, so any use before setupViews has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gameQuestionAdapter: QuestionAnswerAdapter

    /**
     * Latest value from currentQuestion. While it is null every type check is false, so the
     * non-lucky branches are taken.
     */
    private var question: Question? = null
    /**
     * Set only through setGameId. When it is null, setupViews skips the fetch.
     */
    private var gameId: String? = null
    /**
     * Set to true by showResult and reset by bindQuestion. The delayed end action in
     * showWaitingForResult checks it so a result that is already shown is not shown a second time.
     */
    private var resultShown = false
    /**
     * Replaced on each countdown and cancelled in onDestroyView, so no more than one timer is ever
     * updating the countdown text.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun getLayoutId(): Int = R.layout.fragment_question_view


    override fun setupViews() {
        setupAdapter()
        gameId?.let { gameControlViewModel.fetchQuestion(it, null) }

        // The argument to setQuestionInfoVisible means "question view visible", so false here
        // opens the info panel and true on the close button returns to the question.
        view?.findViewById<AppCompatImageView>(R.id.btnQuestionInfo)?.setDebouncedClick {
            setQuestionInfoVisible(false)
        }

        view?.findViewById<AppCompatImageView>(R.id.btnCloseInfo)?.setDebouncedClick {
            setQuestionInfoVisible(true)
        }
        // Lets a long description scroll inside the TextView itself.
        view?.findViewById<TextView>(R.id.txtInfo)?.movementMethod = ScrollingMovementMethod()
    }

    override fun setupObservers() {
        this.gameControlViewModel.currentQuestion.observe(this) { question ->
            this.question = question
            bindQuestion()
            // Runs on every emission, so each newly bound question moves the state back to
            // STARTED.
            gameControlViewModel.setQuestionState(QUESTIONSTATE.STATE_STARTED)
        }

        gameControlViewModel.startLoading.observe(this) { resource ->
            Timber.tag("jdoe").d("startQuestionCountDown")
            // A null resource or false data does not start the countdown.
            if (resource != null && resource.data) {
                startCountDown()
            }
        }

        this.gameControlViewModel.winners.observe(this) { winnerResult ->
            Timber.tag("jdoe").d("getAnswerResult OK")
            winnerResult?.let { answerResult ->
                Timber.tag("jdoe").d(answerResult.toString())
                gameQuestionAdapter.setStatistics(answerResult)
                gameQuestionAdapter.notifyDataSetChanged()
                // Every summary entry whose code equals questionAnswer triggers
                // showTotalCorrectAnswer. If several entries match, the last one's total stays on
                // screen.
                answerResult.summaryQuestion?.forEach {
                    if (it?.code == answerResult.questionAnswer) {
                        showTotalCorrectAnswer(it?.total)
                    }
                }
            }
        }
    }

    fun setGameId(gameId: String?) {
        this.gameId = gameId
    }

    private fun setupAdapter() {
        gameQuestionAdapter = QuestionAnswerAdapter(ArrayList())
        // Null statistics mean no per-answer results are drawn until winners emits.
        gameQuestionAdapter.setStatistics(null)
        gameQuestionAdapter.setOnItemClickListener { adapter, view, position ->
            val isAnswerQuestion = question?.type == 3

            // Taps on non-lucky questions are ignored.
            if (isAnswerQuestion) {
                val selectedPosition = gameQuestionAdapter.getSelectedPosition()
                // In-case of lucky-answer question
                if (selectedPosition == null || selectedPosition != position) {
                    gameQuestionAdapter.setSelectedPosition(position)
                    this.gameControlViewModel.setCode(gameQuestionAdapter.getItem(position)?.code ?: "")
                } else {
                    gameQuestionAdapter.setSelectedPosition(null)
                    this.gameControlViewModel.setCode("")
                }
                this.gameControlViewModel.setIsLive(true)
                gameQuestionAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Lucky questions get no correct answer and selection enabled. Other questions show
     * finalAnswer with selection disabled. Both paths reset the code to "" and isLive to false, so
     * a choice from the previous question is not carried over.
     */
    private fun refreshAnswers() {
        val isAnswerQuestion = question?.type == 3

        // In-case of lucky-answer question
        if (isAnswerQuestion) {
            gameQuestionAdapter.setCorrectAnswer(null)
            gameQuestionAdapter.setNewData(question?.answer)
            gameQuestionAdapter.setHasSelection(true)
        } else {
            gameQuestionAdapter.setCorrectAnswer(question?.finalAnswer)
            gameQuestionAdapter.setNewData(question?.answer)
            gameQuestionAdapter.setHasSelection(false)
        }

        this.gameControlViewModel.setCode("")
        this.gameControlViewModel.setIsLive(false)
        gameQuestionAdapter.notifyDataSetChanged()
    }

    private fun bindQuestion() {
        view?.findViewById<AppCompatTextView>(R.id.txtQuesContent)?.apply {
            this.text = question?.name
        }
        updateQuestionLayout()
        // Cleared so that a new question can show its own result.
        resultShown = false
        view?.findViewById<FrameLayout>(R.id.flTotalUserAnswerCorrect)?.visibility = View.GONE

        // Removes every existing decoration before one is added below; without this, each bind
        // would stack another spacing decoration. The -1 fallback ends the loop when the view or
        // list is missing.
        while ((view?.findViewById<RecyclerView>(R.id.gvQuestion)?.itemDecorationCount ?: -1) > 0) {
            view?.findViewById<RecyclerView>(R.id.gvQuestion)?.removeItemDecorationAt(0)
        }
        // Handle Question type
        if (question?.type == 4) {
            view?.findViewById<RecyclerView>(R.id.gvQuestion)?.apply {
                this.adapter = gameQuestionAdapter
                this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                this.addItemDecoration(GridSpacingItemDecoration(DimensionUtils.dpToPx(8f), false))
            }
            view?.findViewById<LinearLayout>(R.id.llImageQuestion)?.visibility = View.GONE
        } else {
            view?.findViewById<RecyclerView>(R.id.gvQuestion)?.apply {
                this.adapter = gameQuestionAdapter
                this.layoutManager = GridLayoutManager(context, 2)
                this.addItemDecoration(GridSpacingItemDecoration(DimensionUtils.dpToPx(12f), false))
            }
            view?.findViewById<LinearLayout>(R.id.llImageQuestion)?.apply {
                this.visibility = View.VISIBLE

                // Clears images left over from the previous question.
                this.removeAllViews()
                question?.image?.also { list ->
                    if (list.size == 1) {
                        val imageView = layoutInflater.inflate(R.layout.s_game_question_long_image_item_view, null, false)
                        LiveStreamConfig.imageHelper.displayImage(
                                    imageView.findViewById<AppCompatImageView>(R.id.imgQuestionItemImage),
                                    list[0].trim())
                        this.addView(imageView)
                    } else {
                        list.forEach {
                            val imageView = layoutInflater.inflate(R.layout.s_game_question_image_item_view, null, false)
                            LiveStreamConfig.imageHelper.displayImage(
                                    imageView.findViewById<AppCompatImageView>(R.id.imgQuestionItemImage),
                                    it.trim())
                            this.addView(imageView)
                        }
                    }
                }
            }
        }
        // Called after the layout manager is set, so the new answers are laid out in the chosen
        // grid or list.
        refreshAnswers()

        view?.findViewById<TextView>(R.id.txtInfo)?.apply {
            this.text = question?.description ?: ""
        }

        if (hasQuestionInfo()) {
            view?.findViewById<AppCompatImageView>(R.id.btnQuestionInfo)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<AppCompatImageView>(R.id.btnQuestionInfo)?.visibility = View.GONE
        }
        // Each new question opens on the question view, not the info panel.
        setQuestionInfoVisible(true)
    }

    fun showResult() {
        // Acts only during COUNT_DOWNING. Calls in any other state, including a repeat after
        // SHOW_RESULT has been set, do nothing.
        if (this.gameControlViewModel.questionStateValue == QUESTIONSTATE.STATE_COUNT_DOWNING) {
            // Hide count down view
            view?.findViewById<FrameLayout>(R.id.flEndCountDown)?.visibility = View.GONE
            resultShown = true

            gameControlViewModel.stopLoading()
            gameControlViewModel.setQuestionState(QUESTIONSTATE.STATE_SHOW_RESULT)
            // The first matching branch wins, so a type-3 question shows the lucky panel even when
            // isDemo is 1.
            when {
                question?.type == 3 -> {
                    setLuckyAnswerVisible(true)
                    this.gameControlViewModel.setIsLive(true)
                }
                question?.isDemo == 1 -> {
                    setStartUpQuestionVisible(true)
                }
            }
        }
    }

    private fun showTotalCorrectAnswer(total: Int?) {
        view?.findViewById<TextView>(R.id.txtTotalCorrectAnswer)?.apply {
            this.text = getString(R.string.s_string_game_total_user_answer_correct, total?.toString())
        }
        view?.findViewById<FrameLayout>(R.id.flTotalUserAnswerCorrect)?.visibility = View.VISIBLE
    }

    private fun hasQuestionInfo(): Boolean {
        // A null or blank description hides the info button in bindQuestion.
        return !question?.description.isNullOrBlank()
    }

    /**
     * Type 3 shows only the lucky panel; otherwise isDemo 1 shows only the start-up panel, and any
     * other case hides both. startCountDown hides these panels and showResult shows them again.
     */
    private fun updateQuestionLayout() {
        if (question?.type == 3) {
            setLuckyAnswerVisible(true)
            setStartUpQuestionVisible(false)
        } else {
            if (question?.isDemo == 1) {
                setStartUpQuestionVisible(true)
                setLuckyAnswerVisible(false)
            } else {
                setStartUpQuestionVisible(false)
                setLuckyAnswerVisible(false)
            }
        }
    }

    private fun setLuckyAnswerVisible(visible: Boolean) {
        if (visible) {
            view?.findViewById<FrameLayout>(R.id.flLuckyAnswer)?.apply {
                this.visibility = View.VISIBLE
            }
        } else {
            view?.findViewById<FrameLayout>(R.id.flLuckyAnswer)?.apply {
                this.visibility = View.GONE
            }
        }
    }

    private fun setStartUpQuestionVisible(visible: Boolean) {
        if (visible) {
            view?.findViewById<FrameLayout>(R.id.flStartUpQuestion)?.apply {
                this.visibility = View.VISIBLE
            }
        } else {
            view?.findViewById<FrameLayout>(R.id.flStartUpQuestion)?.apply {
                this.visibility = View.GONE
            }
        }
    }

    private fun setQuestionInfoVisible(visible: Boolean) {
        if (visible) {
            view?.findViewById<LinearLayout>(R.id.questionAboutInfo)?.hideView()
            view?.findViewById<LinearLayout>(R.id.questionView)?.showView()
        } else {
            view?.findViewById<LinearLayout>(R.id.questionAboutInfo)?.showView()
            view?.findViewById<LinearLayout>(R.id.questionView)?.hideView()
        }
    }

    private fun startCountDown() {
        // The state is set first, so the showResult guard later finds COUNT_DOWNING.
        gameControlViewModel.setQuestionState(QUESTIONSTATE.STATE_COUNT_DOWNING)
        when {
            question?.type == 3 -> setLuckyAnswerVisible(false)
            question?.isDemo == 1 -> setStartUpQuestionVisible(false)
        }

        view?.findViewById<FrameLayout>(R.id.flCountDown)?.visibility = View.VISIBLE
        view?.findViewById<FrameLayout>(R.id.flEndCountDown)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.txtCountDown)?.apply {
            this.visibility = View.VISIBLE
            this.alpha = 1f
        }

        // Cancels any earlier countdown so two timers cannot both reach onFinish.
        countDownTimer?.cancel()
        // Runs for 10,000 ms with 1,000 ms ticks. Each tick shows whole seconds by integer
        // division; for example, 6,400 ms left shows "6".
        countDownTimer = object : CountDownTimer(10 * 1000, 1000) {
            override fun onFinish() {
                // Show waiting for result view
                showWaitingForResult()
            }

            override fun onTick(millisUntilFinished: Long) {
                view?.findViewById<TextView>(R.id.txtCountDown)?.apply {
                    this.text = (millisUntilFinished / 1000).toString()
                }
            }
        }.start()
    }

    private fun showWaitingForResult() {
        view?.findViewById<TextView>(R.id.txtCountDown)?.visibility = View.GONE
        view?.findViewById<FrameLayout>(R.id.flCountDown)?.visibility = View.GONE
        view?.findViewById<FrameLayout>(R.id.flEndCountDown)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.txtEndCountDown)?.apply {
            // Starts transparent; onAnimationStart fades it to full opacity over 1 second while
            // the banner widens.
            this.alpha = 0f
            this.visibility = View.VISIBLE
            this.text = getString(R.string.s_str_waiting_for_result)
        }
        // Animates the banner width from 40dp to 160dp over 500 ms by writing the new width into
        // its layoutParams on every frame.
        val widthStart: Int = DimensionUtils.dpToPx(40f)
        val widthEnd: Int = DimensionUtils.dpToPx(160f)
        ValueAnimator.ofInt(widthStart, widthEnd).apply {
            addUpdateListener { valueAnimator ->
                val layoutParams = view?.findViewById<FrameLayout>(R.id.flEndCountDown)?.layoutParams
                layoutParams?.width = valueAnimator.animatedValue as Int
                view?.findViewById<FrameLayout>(R.id.flEndCountDown)?.layoutParams = layoutParams
            }
            this.duration = 500
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // After widening, the view property animator waits 20 * 2 * 1000 = 40,000 ms
                    // before it runs. Its end action calls showResult only if no result has been
                    // shown yet, and showResult still checks the state.
                    view?.findViewById<FrameLayout>(R.id.flEndCountDown)?.animate()
                            ?.alpha(1f)
                            ?.withEndAction {
                                if (!resultShown) {
                                    showResult()
                                }
                            }
                            ?.setStartDelay(20 * 2 * 1000)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    view?.findViewById<TextView>(R.id.txtEndCountDown)?.animate()
                            ?.alpha(1f)
                            ?.setDuration(1 * 1000)
                            ?.start()
                }

            })
        }.start()
    }

    override fun onDestroyView() {
        // Stops the timer so its onTick and onFinish callbacks do not run after the view is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores gameId before the fragment is attached, so setupViews can fetch the question.
         */
        fun newInstance(gameId: String?): GameQuestionFragment {
            val fragment = GameQuestionFragment()
            fragment.setGameId(gameId)
            return fragment
        }
    }

}
