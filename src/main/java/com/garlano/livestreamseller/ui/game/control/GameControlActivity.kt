/*
 * Runs the seller's game control screen. It reads a ManageLive from the intent, asks the view
 * model for the question list and game session, and reacts to the view model's LiveData by
 * swapping fragments in the content containers. Session info opens a MucChat room with a
 * GameControlPresenter as listener. Its callbacks come back through the GameView methods and are
 * posted to the main-thread handler. Observers are set up in initViews; initListeners then starts
 * the data requests, adds the fragments and wires the buttons.
 */
package com.garlano.livestreamseller.ui.game.control

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.garlano.chatlt.xmpp.MucChat
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseActivity
import com.garlano.livestreamseller.data.entity.response.BaseResponse
import com.garlano.livestreamseller.data.entity.response.SessionInfoRes
import com.garlano.livestreamseller.data.entity.response.game.Question
import com.garlano.livestreamseller.ui.game.fragment.game.GameFragment
import com.garlano.livestreamseller.ui.game.fragment.question.GameQuestionFragment
import com.garlano.livestreamseller.ui.game.fragment.question_list.QuestionListFragment
import com.garlano.livestreamseller.ui.game.fragment.ranking.GameRankFragment
import com.garlano.livestreamseller.util.DialogCallback
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.replaceFragment
import com.garlano.livestreamseller.util.extension.setOnClickAction
import com.garlano.livestreamseller.util.extension.showToast
import com.garlano.livestreamseller.util.extension.showToastFromRes
import com.garlano.livestreamseller.util.widget.LoadingView
import com.garlano.seller.core.network.RetrofitManager
import timber.log.Timber

class GameControlActivity : BaseActivity<GameControlViewModel>(GameControlViewModel::class)
    , GameView {

    /**
     * Lazy so the intent is read on first use, after the activity has one.
     */
    private val args: GameControlIntentBuilder by lazy { GameControlIntentBuilder.fromIntent(intent) }
    /**
     * The game, list and rank fragments are built once per activity and added hidden by
     * initFragment; only the question fragment is rebuilt per question.
     */
    private val gameFragment: GameFragment = GameFragment()
    private val questionListFragment: QuestionListFragment = QuestionListFragment()
    private var questionFragment: GameQuestionFragment? = null
    private val rankFragment: GameRankFragment = GameRankFragment()
    /**
     * Assigned in connectChat just before MucChat.join receives it.
     */
    private var chatListener: GameControlPresenter? = null

    /**
     * Created while the activity is constructed on the main thread, so posted work runs on the
     * main looper.
     */
    private val handler = Handler()

    override fun getToolbar(): Toolbar? {
        return null
    }

    /**
     * The message is ignored; only the current question fragment is told to show its result, on
     * the main thread.
     */
    override fun onShowResult(message: String?) {
        handler.post {
            enableShowResult()
        }
    }

    override fun onChatConnected() {
        handler.post {
            sendPingOnConnect()
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_game_control
    }

    /**
     * All five toast variants show the same plain toast, with null shown as an empty string.
     */
    override fun showMessageToast(message: String?) {
        showToast(message ?: "")
    }

    override fun showWarningToast(message: String?) {
        showToast(message ?: "")
    }

    override fun showInfoToast(message: String?) {
        showToast(message ?: "")
    }

    override fun showErrorToast(message: String?) {
        showToast(message ?: "")
    }

    override fun showSuccessToast(message: String?) {
        showToast(message ?: "")
    }

    override fun initViews() {
        // Every observer uses the activity as lifecycle owner, so updates stop when it is
        // destroyed.
        viewModel.loading.observe(this, { resource ->
            handleLoadingState(resource)
        })

        viewModel.questionId.observe(this, { questionId ->
            showQuestionFragment(questionId)
        })

        viewModel.endGameResult.observe(this, { resource ->
            handleEndGameResult(resource)
        })

        viewModel.getCode().observe(this, {
            showErrorResId(it)
        })

        viewModel.response.observe(this, {
            showErrorMessage(it)
        })

        viewModel.gameStatus.observe(this, {
            handleSessionInfo(it)
        })

        viewModel.questions.observe(this, { questions ->
            handleQuestionList(questions)
        })

        viewModel.joinResult.observe(this, { resource ->
            handleStartGameResult(resource)
        })

        viewModel.answerResult.observe(this, { resource ->
            handleGameReady(resource)
        })


    }

    private fun showErrorResId(resource: Resource<Int>?) {
        resource?.getContentIfNotHandled()?.let {
            showToastFromRes(it)
        }
    }

    /**
     * On connect the literal "ping" goes out as the seller-device event value.
     */
    private fun sendPingOnConnect() {
        Timber.tag("devtag").d("onChatConnected sendDeviceId")
        sendDeviceId("ping")
    }

    private fun sendDeviceId(deviceId: String) {
        Timber.tag("devtag").d("sendDeviceId")
        // sendEvent can return null; the result is only logged.
        val message = MucChat.sendEvent("seller-device", deviceId)
        message?.let {
            Timber.tag("devtag").d("sendDeviceId: ${it.code} - ${it.label}")
        }
    }

    private fun showErrorMessage(resource: Resource<BaseResponse>?) {
        // Responses without a message show nothing.
        resource?.getContentIfNotHandled()?.let { res ->
            val message = res.message
            if (message != null) {
                Timber.tag("devtag").d(message)
                showToast(message)
            }
        }
    }

    private fun handleEndGameResult(resource: Resource<Boolean>?) {
        // Any non-null content closes the screen, false included, since let runs for every
        // non-null Boolean.
        resource?.getContentIfNotHandled()?.let {
            Timber.tag("devtag").d("endGameResult")
            finish()
        }
    }

    /**
     * A new GameQuestionFragment takes the place of the one before for every id emitted, and
     * questionId may be null.
     */
    private fun showQuestionFragment(questionId: String?) {
        questionFragment = null
        questionFragment = GameQuestionFragment.newInstance(questionId)
        questionFragment?.let {
            // The new fragment goes into contentQuestion under the same tag, replacing whatever
            // was there.
            replaceFragment(it, "GameQuestionFragment", containerId = R.id.contentQuestion)
        }
    }

    private fun handleGameReady(resource: Resource<Boolean>?) {
        // Any non-null content, false included, starts the game and switches to the ranking. The
        // game fragment must be hidden because rankFragment shares the contentGame container.
        resource?.getContentIfNotHandled()?.let {
            viewModel.startGame(null)
            showRankFragment()
            setEndGameButtonVisible(true)
            hideQuestionFragment()
            hideGameFragment()
        }
    }

    private fun handleStartGameResult(resource: Resource<Boolean>?) {
        // Shows the game fragment and asks it to move to the next pending question.
        resource?.getContentIfNotHandled()?.let {
            Timber.tag("devtag").d("startGameResult is Success")
            showGameFragment()
            gameFragment.showNextQuestion()
        }
    }

    /**
     * Fills viewModel.pendingQuestions from the fetched list according to getDndTime. Questions
     * are appended, and the list is not cleared first. Values other than 1 and 2 add nothing.
     */
    private fun handleQuestionList(list: List<Question>?) {
        Timber.tag("devtag").d("GameInfoStatus")
        list?.let {
            // 2: game playing
            if (viewModel.getDndTime() == 2) {
                Timber.tag("devtag").d("GameInfoStatus GAME_PLAYING")
                // load từ câu hiện tại của game
                val currentQuestion = it.find { it.id == viewModel.manageLive?.gameDndInfo?.currentQuestion }
                val indexCurrentQuestion = it.indexOf(currentQuestion)

                Timber.tag("devtag").d("GameInfoStatus GAME_PLAYING indexCurrentQuestion : $indexCurrentQuestion")

                // Example: with 5 questions and the current one at index 1, indexes 2..4 are
                // queued. With the current one at index 4, the game ends. An empty list gives -1
                // == -1, which also ends the game.
                if (indexCurrentQuestion == (it.size - 1)) {
                    // Nếu câu hiện tại là câu cuối thì cũng kết thúc game luôn.
                    viewModel.endGame(null)
                    return
                }

                (indexCurrentQuestion + 1..it.size - 1).mapTo(viewModel.pendingQuestions) {
                    (list)[it]
                }
                gameFragment.showNextQuestion()

            // 1: game ready
            } else if (viewModel.getDndTime() == 1) {
                // While the game is ready, the whole list is queued in its original order.
                it.mapTo(viewModel.pendingQuestions) { it }
            }
        }

    }

    override fun initListeners() {
        // initFragment reads getDndTime only after loadGameData has stored manageLive in the view
        // model.
        loadGameData()
        initFragment()
        initButtons()
    }

    private fun loadGameData() {
        // A missing extra leaves manageLive null, and the session id is then set to null.
        viewModel.setSessionId(args.manageLive?.id)
        viewModel.fetchQuestionList(null)
        viewModel.manageLive = args.manageLive
        viewModel.fetchGameSession(null)
    }

    private fun initButtons() {
        // Confirming does not end the game here; it only requests showTopAnswers. The screen
        // closes later, when endGameResult emits.
        findViewById<MaterialButton?>(R.id.btnEndGame)?.setOnClickAction {
            val title = getString(R.string.s_text_title_confirm_end_game)
            val positiveBtnText = getString(R.string.s_text_yes)
            val negativeBtnText = getString(R.string.s_text_no)

            showMessageDialog(
                    title = title,
                    showActions = true,
                    listener = object : DialogCallback() {
                        override fun onPositiveClick() {
                            dismissMessageDialog()
                            viewModel.showTopAnswers(null)
                        }

                        override fun onNegativeClick() {
                            dismissMessageDialog()
                        }
                    }, negativeText = negativeBtnText, positiveText = positiveBtnText)
        }

        // Labels are swapped on purpose: the positive button reads "no" and stays, and the
        // negative button reads "yes" and finishes the activity.
        findViewById<MaterialButton>(R.id.btnBack).setOnClickAction {
            val title = getString(R.string.s_text_title_confirm_go_back)
            val positiveBtnText = getString(R.string.s_text_no)
            val negativeBtnText = getString(R.string.s_text_yes)

            showMessageDialog(
                    title = title,
                    showActions = true,
                    listener = object : DialogCallback() {
                        override fun onPositiveClick() {
                            dismissMessageDialog()
                        }

                        override fun onNegativeClick() {
                            dismissMessageDialog()
                            finish()
                        }
                    }, negativeText = negativeBtnText, positiveText = positiveBtnText)
        }
    }

    override fun onBackPressed() {
        // Back is routed through the same confirmation dialog, so it never closes the screen
        // directly.
        findViewById<MaterialButton>(R.id.btnBack).performClick()
    }

    private fun handleSessionInfo(response: SessionInfoRes?) {
        // A response with null data opens no chat. Otherwise the room name and shop name are used
        // to join.
        response?.data?.let {
            Timber.tag("devtag").d("gameSessionInfoResult")
            connectChat(it.roomName, it.shopName)
        }
    }

    private fun handleLoadingState(resource: Resource<Boolean>?) {
        // Handle the loading state
        if (resource?.getContentIfNotHandled() == true) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun connectChat(roomId: String?, shopName: String?) {
        // Init Muc Chat
        val userInfo = RetrofitManager.currentUser

        chatListener = GameControlPresenter(this)
        // Null ids, names and tokens are passed as empty strings. The !! holds because
        // chatListener was assigned on the line before.
        MucChat.join(roomId ?: "", userInfo?.simpleProfile?.note ?: "", userInfo?.accessToken
                ?: "", shopName
                ?: "", false, chatListener!!)
    }

    @SuppressLint("CommitTransaction")
    private fun initFragment() {
        // add all fragments hidden, dropping any restored from a previous instance
        val transaction = supportFragmentManager.beginTransaction()
        // Fragments restored by the system into these three containers are removed in the same
        // transaction, so the fresh instances are not stacked on old ones.
        supportFragmentManager.fragments
                .filter { it.id == R.id.contentGame || it.id == R.id.contentQuestionList || it.id == R.id.contentQuestion }
                .forEach { transaction.remove(it) }
        // All three fragments start hidden. gameFragment and rankFragment share contentGame and
        // are shown alternately by later transactions.
        transaction
                .add(R.id.contentGame, gameFragment)
                .add(R.id.contentQuestionList, questionListFragment)
                .add(R.id.contentGame, rankFragment)
                .hide(gameFragment)
                .hide(questionListFragment)
                .hide(rankFragment)
                .commit()

        // The show transaction below is committed after the add transaction, so it acts on
        // fragments that have already been added. Any other value leaves everything hidden.
        when (viewModel.getDndTime()) {
            // game ready
            1 -> {
                showQuestionList()
            }
            // game playing
            2 -> {
                showGameFragment()
            }
        }

    }

    private fun enableShowResult() {
        Timber.tag("devtag").d(" enableShowResult")
        // Does nothing until the first question id has created a question fragment.
        questionFragment?.showResult()
    }

    fun showLoading() {
        findViewById<LoadingView>(R.id.loadingView)?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        findViewById<LoadingView>(R.id.loadingView)?.visibility = View.GONE
    }

    /**
     * The rank fragment is left untouched; only the game and list fragments are swapped.
     */
    private fun showQuestionList() {
        // replace fragment
        supportFragmentManager
                .beginTransaction()
                .hide(gameFragment)
                .show(questionListFragment)
                .commit()
    }

    fun showGameFragment() {
        // replace fragment
        supportFragmentManager
                .beginTransaction()
                .hide(questionListFragment)
                .show(gameFragment)
                .commit()
    }

    fun showRankFragment() {
        // Nothing else is hidden here; callers such as handleGameReady hide the game and question
        // fragments themselves.
        supportFragmentManager
                .beginTransaction()
                .show(rankFragment)
                .commit()
    }

    fun hideRankFragment() {
        supportFragmentManager
                .beginTransaction()
                .hide(rankFragment)
                .commit()
    }

    fun hideQuestionFragment() {
        // Does nothing before any question fragment exists.
        questionFragment?.let {
            supportFragmentManager
                    .beginTransaction()
                    .hide(it)
                    .commit()
        }
    }

    fun hideGameFragment() {
        supportFragmentManager
                .beginTransaction()
                .hide(gameFragment)
                .commit()
    }

    fun setEndGameButtonVisible(isVisible: Boolean) {
        // The button starts in whatever state the layout gives it; handleGameReady is what makes
        // it visible.
        findViewById<MaterialButton>(R.id.btnEndGame)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setUseGradientAppBar(false)
        super.onCreate(savedInstanceState)

        // keep the screen on
        window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // enable hardware acceleration
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
    }

    override fun onDestroy() {
        // Leaves the chat room and releases chatListener, unless the screen is only recreated: the
        // new one joins again with its own listener.
        if (!isChangingConfigurations) MucChat.disconnect()
        super.onDestroy()
    }

}
