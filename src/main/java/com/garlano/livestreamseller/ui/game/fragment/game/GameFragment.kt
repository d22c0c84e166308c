/*
 * Host-side screen that steps a game through its questions using the gameControlViewModel
 * inherited from BaseGameFragment. Button clicks call view-model actions: start the countdown,
 * show the answer, move to the next question, end the game, or open the ranking. The results come
 * back through LiveData observers that chain the next step. A true start result calls
 * startLoading, and a true show-answer result fetches the answer result. Non-null winners then
 * move questionState to either the next question or the rank, depending on whether
 * pendingQuestions is empty. questionState alone decides which action buttons are visible and
 * enabled, through updateButtonsForState.
 */
package com.garlano.livestreamseller.ui.game.fragment.game

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.game.AnswerResult
import com.garlano.livestreamseller.data.entity.response.game.Question
import com.garlano.livestreamseller.ui.game.control.BaseGameFragment
import com.garlano.livestreamseller.ui.game.control.GameControlActivity
import com.garlano.livestreamseller.ui.game.fragment.game.QUESTIONSTATE.*
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.setClickListener
import timber.log.Timber

class GameFragment : BaseGameFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_ls_game

    /**
     * Both steps look views up through the nullable view, so they have an effect only after the
     * fragment's view exists.
     */
    override fun setupViews() {
        initButtons()
        view?.findViewById<View?>(R.id.llGameView)?.visibility = View.VISIBLE
    }

    /**
     * A button missing from the layout is skipped by the safe call and stays unwired, with no
     * error. The end-game button passes null to endGame.
     */
    private fun initButtons() {
        view?.findViewById<LinearLayout>(R.id.btnActionStartCountDown)?.apply {
            setOnClickListener { view -> onStartCountDownClick(view) }
        }

        view?.findViewById<LinearLayout>(R.id.btnActionShowResult)?.apply {
            setOnClickListener { view -> onShowResultClick(view) }
        }

        view?.findViewById<LinearLayout>(R.id.btnActionNextQuestion)?.apply {
            setOnClickListener { view -> onNextQuestionClick(view) }
        }

        view?.findViewById<LinearLayout>(R.id.btnActionShowEndGameRank)?.setClickListener {
            gameControlViewModel.endGame(null)
        }

        view?.findViewById<AppCompatImageView>(R.id.btnGameRanking)?.setClickListener {
            showRanking()
        }
    }

    /**
     * The view parameter is unused; the answer is requested for currentQuestionId with a null
     * session.
     */
    private fun onShowResultClick(view: View) {
        Timber.tag("jdoe").d("btnActionShowResult Clicked")
        val currentQuestion = gameControlViewModel.currentQuestionValue
        // type 3 questions need a code before the result can be shown
        if (currentQuestion?.type == 3) {
            // The code is sent as selectedOptionID. A blank code sends nothing and only logs, so
            // the click has no effect.
            val code = gameControlViewModel.getGameCode()
            if (code.isNotBlank()) {
                gameControlViewModel.showAnswer(
                    questionID = gameControlViewModel.currentQuestionId,
                    sessionID = null,
                    selectedOptionID = code
                )
            } else {
                Timber.tag("jdoe").d("btnActionShowResult Clicked Code blank")
            }
        }else{
            // Questions of other types reveal the answer without any selected option.
            gameControlViewModel.showAnswer(
                questionID = gameControlViewModel.currentQuestionId,
                sessionID = null,
                selectedOptionID = null
            )
        }
    }

    private fun onNextQuestionClick(view: View) {
        showNextQuestion()
    }

    private fun onStartCountDownClick(view: View) {
        // Starting the question does not change button state here; the buttons move only when
        // questionState changes.
        gameControlViewModel.startQuestion(
            questionID = gameControlViewModel.currentQuestionId,
            sessionID = null
        )
    }

    /**
     * Each observer is bound to this fragment's lifecycle, so the callbacks stop once the fragment
     * is destroyed.
     */
    override fun setupObservers() {
        gameControlViewModel.questionState.observe(this) {
            onQuestionStateChanged(it)
        }

        gameControlViewModel.statusUpdate.observe(this){
            onStartQuestionResult(it)
        }

        gameControlViewModel.stopLoading.observe(this){
            onShowAnswerResult(it)
        }

        gameControlViewModel.winners.observe(this){
            onRankResult(it)
        }

        gameControlViewModel.isLive().observe(this){
            onCanShowResultChanged(it)
        }

        gameControlViewModel.currentQuestion.observe(this){
           onQuestionChanged(it)
        }
    }

    private fun onQuestionStateChanged(questionState: QUESTIONSTATE?) {
        questionState?.let {
            Timber.tag("jdoe").d("questionState $questionState")
            updateButtonsForState(it)
        }
    }

    private fun onStartQuestionResult(startQuestionResult: Resource<Boolean>?) {
        // Only data == true proceeds. A null resource, null data or false is ignored without
        // logging.
        if (startQuestionResult?.data == true) {
            Timber.tag("jdoe").d("startQuestionResult startQuestionCountDown")
            gameControlViewModel.startLoading()
        }
    }

    private fun onShowAnswerResult(showAnswerResult: Resource<Boolean>?) {
        // A successful show-answer step chains straight into fetching the answer result for the
        // same question. The outcome then comes back through the winners observer.
        if (showAnswerResult?.data == true) {
            gameControlViewModel.fetchAnswerResult(gameControlViewModel.currentQuestionId, null)
        } else {
            Timber.tag("jdoe").d("showAnswerResult FAILED")
        }
    }

    private fun onRankResult(rankResult: AnswerResult?) {
        // A null winners value is ignored. With no questions left, the game moves to the rank
        // state and the header is hidden. Otherwise it moves to the next-question state.
        if (rankResult != null) {
            if (gameControlViewModel.pendingQuestions.isEmpty()) {
                gameControlViewModel.setQuestionState(STATE_SHOW_RANK)
                view?.findViewById<FrameLayout?>(R.id.flGameHeader)?.visibility = View.GONE
            } else {
                gameControlViewModel.setQuestionState(
                    STATE_NEXT_QUESTION
                )
            }
        }
    }

    /**
     * The isLive value itself is not used; the decision rests on the current question. For
     * example, a type 3 question with a blank code disables the button, while type 1 always
     * enables it.
     */
    private fun onCanShowResultChanged(isLive: Boolean?) {
        val isGamebox =
            gameControlViewModel.currentQuestionValue?.type?.equals(3) == true
        if (isGamebox) {
            if (gameControlViewModel.getGameCode().isNotBlank()) {
                updateShowResultButton(true)
            } else {
                updateShowResultButton(false)
            }
        } else {
            updateShowResultButton(true)
        }
    }

    private fun onQuestionChanged(question: Question?) {
        question?.let {
            view?.findViewById<TextView?>(R.id.txtIndexQuesPerAll)?.apply {
                // Fills the format with the question's sort value, or 0 when sort is null, and
                // currentQuestionIndex.
                text = getString(R.string.s_game_index_question, it.sort ?: 0, gameControlViewModel.currentQuestionIndex)
            }
        }
    }

    private fun updateShowResultButton(isLive: Boolean) {
        // Outside STATE_SHOW_RESULT this returns at once, so it never overrides the enabled flags
        // that updateButtonsForState set for the other states.
        if (gameControlViewModel.questionStateValue != STATE_SHOW_RESULT) return
        if (isLive) {
            view?.findViewById<LinearLayout>(R.id.btnActionShowResult)?.also {
                setButtonEnabled(it, true)
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.btnActionShowResult)?.also {
                setButtonEnabled(it, false)
            }
        }
    }

    /**
     * Disabled buttons are also dimmed to half opacity, so the change is visible as well as
     * blocking clicks.
     */
    private fun setButtonEnabled(button: View, enable: Boolean) {
        button.isEnabled = enable
        if (enable) {
            button.alpha = 1f
        } else {
            button.alpha = 0.5f
        }
    }

    fun showNextQuestion() {
        // Winners are cleared before the next question is chosen.
        gameControlViewModel.clearWinners()
        // poll removes the head of the queue, so each pending question is used once. The emptiness
        // check guards the .id access, and an empty queue only logs an error.
        if (gameControlViewModel.pendingQuestions.isNotEmpty()) {
            gameControlViewModel.setQuestionId(gameControlViewModel.pendingQuestions.poll().id)
        } else {
            Timber.e("gameViewModel.queueQuestion.poll() is null")
        }
    }

    /**
     * Requests the first numberDisplay entries, 10 by default, and then asks the hosting
     * GameControlActivity to show the rank fragment. If another activity hosts this fragment, the
     * cast yields null and only the fetch happens.
     */
    private fun showRanking(numberDisplay : Int = 10) {
        gameControlViewModel.fetchRanking(sessionID = null, limit = numberDisplay)
        (activity as? GameControlActivity)?.showRankFragment()
    }

    private fun updateButtonsForState(state: QUESTIONSTATE) {
        when (state) {
            // Start countdown is shown and enabled, and next is shown but disabled. Show result
            // and end-game rank are hidden.
            STATE_STARTED -> {
                view?.findViewById<LinearLayout>(R.id.btnActionStartCountDown)?.also {
                    setButtonEnabled(it, true)
                }

                view?.findViewById<LinearLayout>(R.id.btnActionNextQuestion)?.apply {
                    setButtonEnabled(this, false)
                }

                view?.findViewById<LinearLayout>(R.id.btnActionStartCountDown)?.visibility =
                    View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.btnActionNextQuestion)?.visibility =
                    View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.btnActionShowResult)?.visibility =
                    View.GONE
                view?.findViewById<LinearLayout>(R.id.btnActionShowEndGameRank)?.visibility =
                    View.GONE

            }

            // During the countdown, start is hidden, and next and show result are visible but
            // disabled, so nothing can be pressed until the state changes.
            STATE_COUNT_DOWNING -> {
                view?.findViewById<LinearLayout>(R.id.btnActionNextQuestion)?.apply {
                    setButtonEnabled(this, false)
                }

                view?.findViewById<LinearLayout>(R.id.btnActionShowResult)?.also {
                    setButtonEnabled(it, false)
                }

                view?.findViewById<LinearLayout>(R.id.btnActionStartCountDown)?.visibility =
                    View.GONE
                view?.findViewById<LinearLayout>(R.id.btnActionNextQuestion)?.visibility =
                    View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.btnActionShowResult)?.visibility =
                    View.VISIBLE

                view?.findViewById<LinearLayout>(R.id.btnActionShowEndGameRank)?.visibility =
                    View.GONE
            }

            // Show result is enabled here. For a type 3 question, onCanShowResultChanged may
            // disable it again while the game code is blank, because updateShowResultButton acts
            // only in this state.
            STATE_SHOW_RESULT -> {
                val isGamebox =
                    gameControlViewModel.currentQuestionValue?.type?.equals(3) == true

                view?.findViewById<LinearLayout>(R.id.btnActionNextQuestion)?.apply {
                    setButtonEnabled(this, false)
                }

                view?.findViewById<LinearLayout>(R.id.btnActionShowResult)?.also {
                    setButtonEnabled(it, true)
                }

                view?.findViewById<LinearLayout>(R.id.btnActionStartCountDown)?.visibility =
                    View.GONE
                view?.findViewById<LinearLayout>(R.id.btnActionNextQuestion)?.visibility =
                    View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.btnActionShowResult)?.visibility =
                    View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.btnActionShowEndGameRank)?.visibility =
                    View.GONE

                if (isGamebox) {
                    gameControlViewModel.setIsLive(true)
                }
            }

            // Show result stays visible but disabled, so only next question can be pressed.
            STATE_NEXT_QUESTION -> {
                view?.findViewById<LinearLayout>(R.id.btnActionNextQuestion)?.apply {
                    setButtonEnabled(this, true)
                }

                view?.findViewById<LinearLayout>(R.id.btnActionShowResult)?.apply {
                    setButtonEnabled(this, false)
                }

                view?.findViewById<LinearLayout>(R.id.btnActionStartCountDown)?.visibility =
                    View.GONE
                view?.findViewById<LinearLayout>(R.id.btnActionNextQuestion)?.visibility =
                    View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.btnActionShowResult)?.visibility =
                    View.VISIBLE

                view?.findViewById<LinearLayout>(R.id.btnActionShowEndGameRank)?.visibility =
                    View.GONE
            }
            // Only the end-game rank button stays visible, and it is enabled.
            STATE_SHOW_RANK -> {
                view?.findViewById<LinearLayout>(R.id.btnActionStartCountDown)?.visibility =
                    View.GONE
                view?.findViewById<LinearLayout>(R.id.btnActionNextQuestion)?.visibility =
                    View.GONE
                view?.findViewById<LinearLayout>(R.id.btnActionShowResult)?.visibility =
                    View.GONE

                view?.findViewById<LinearLayout>(R.id.btnActionShowEndGameRank)?.visibility =
                    View.VISIBLE

                view?.findViewById<LinearLayout>(R.id.btnActionShowEndGameRank)?.also {
                    setButtonEnabled(it, true)
                }
            }
            else -> {}
        }
    }
}
