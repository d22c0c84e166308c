package com.garlano.livestreamseller.ui.game.control

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.garlano.chatlt.model.Status2
import com.garlano.chatlt.xmpp.MucChat
import com.garlano.livestreamseller.LiveTestBase
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.GameDndInfo
import com.garlano.livestreamseller.data.entity.response.ManageLive
import com.garlano.livestreamseller.data.entity.response.game.Question
import com.garlano.livestreamseller.domain.GameApi
import com.garlano.livestreamseller.ui.game.fragment.question.GameQuestionFragment
import com.garlano.livestreamseller.ui.game.fragment.question_list.QuestionListAdapter
import com.garlano.livestreamseller.ui.game.fragment.ranking.GameRankFragment
import com.garlano.livestreamseller.util.AuthPreferences
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import rx.Scheduler
import java.util.UUID

/**
 * The live quiz (GameControlActivity with its fragments). Nothing in the program opens the screen
 * yet (GameControlIntentBuilder is only parsed), so each test opens it from the builder's intent
 * for a live whose game is ready, as the managed lives would hand it over. The stand-in back end
 * runs the quiz of stubs/server/live-game.json: a demo question, two questions with an answer, a
 * lucky-answer question, and three viewers who play.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w400dp-h1600dp") // tall enough for the four questions of the list
class GameControlActivityTest : LiveTestBase() {

    private lateinit var liveId: String

    /** The quiz joins its live's chat room (MucChat) on the local prosody, as the chat tests use it. */
    @Before
    fun chatOnProsody() {
        System.setProperty(MucChat.ADDRESS_PROPERTY, System.getProperty(MucChat.ADDRESS_PROPERTY, "127.0.0.1:5222"))
    }

    /** Once the quiz is in its room (it sends the seller's device there), it leaves the chat again. */
    @After
    fun leaveChat() {
        awaitInRoom()
        MucChat.Session.disconnect()
        await { MucChat.Session.sendEvent("seller-device", "ping") }
    }

    /** Waits until the quiz is in its chat room: an event sent there is taken. */
    private fun awaitInRoom() = await { (MucChat.Session.sendEvent("seller-device", "ping") == null).takeIf { it } }

    private fun openQuiz(): GameControlActivity {
        val start = System.currentTimeMillis() / 1000 + 3600
        val created = post("sendo-stream/selling/upcoming-livestreams", "title=Quiz+night&start_time=$start")
        liveId = JsonParser.parseString(created).asJsonObject.getAsJsonObject("data").get("session_id").asString
        val live = ManageLive(id = liveId, title = "Quiz night", status = 2, gameDndInfo = GameDndInfo(isDndGame = 1, status = 1))
        val intent = GameControlIntentBuilder(live).createIntent(RuntimeEnvironment.getApplication())
        return open(intent) as GameControlActivity
    }

    private fun rows(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    private fun questionView(quiz: GameControlActivity): View =
        (quiz.supportFragmentManager.findFragmentByTag("GameQuestionFragment") as GameQuestionFragment).requireView()

    private fun gameButton(quiz: GameControlActivity, id: Int): View = quiz.findViewById(id)

    /** Waits for the button to take taps (the quiz enables each step's button when it may be taken). */
    private fun tap(quiz: GameControlActivity, id: Int) {
        await { gameButton(quiz, id).takeIf { it.isShown && it.isEnabled } }.performClick()
    }

    /** Starts the game from the question list and waits for its first question. */
    private fun startGame(quiz: GameControlActivity) {
        val list = quiz.findViewById<RecyclerView>(R.id.rcvQuestion)
        await { rows(list, R.id.txtTitleQues).takeIf { it.size == 4 } }
        quiz.findViewById<View>(R.id.btnStartGame).performClick()
        await { questionText(quiz)?.takeIf { it == "Warm-up: which colour is the shop's logo?" } }
    }

    private fun questionText(quiz: GameControlActivity): String? =
        quiz.supportFragmentManager.findFragmentByTag("GameQuestionFragment")?.view
            ?.findViewById<TextView>(R.id.txtQuesContent)?.text?.toString()

    /**
     * Runs the question on show: its countdown, the back end's word that the answers are in (the
     * seller-action event of type 3, which MucChat hands to the screen's chat listener), an answer
     * picked for a lucky-answer question, and the result; returns the correct answers' count shown.
     */
    private fun playQuestion(quiz: GameControlActivity, luckyPick: Int? = null): String {
        tap(quiz, R.id.btnActionStartCountDown)
        await { questionView(quiz).findViewById<TextView>(R.id.txtCountDown).text.takeIf { it.isNotEmpty() && it.all(Char::isDigit) } }
        GameControlPresenter(quiz).onEvent("""{"type":13,"data":{"seller_game_action":{"type":3,"message":"Answers are in"}}}""")
        luckyPick?.let { pick ->
            val answers = questionView(quiz).findViewById<RecyclerView>(R.id.gvQuestion)
            await { answers.getChildAt(pick) }.performClick()
        }
        tap(quiz, R.id.btnActionShowResult)
        return await {
            questionView(quiz).findViewById<TextView>(R.id.txtTotalCorrectAnswer).text.toString()
                .takeIf { it.endsWith("answered correctly") }
        }
    }

    @Test
    fun theQuestionListStartsTheGameAndAQuestionShowsItsResult() {
        val quiz = openQuiz()
        val list = quiz.findViewById<RecyclerView>(R.id.rcvQuestion)
        await { rows(list, R.id.txtTitleQues).takeIf { it.size == 4 } }
        assertEquals("How many grams does the small coffee bag hold?", rows(list, R.id.txtTitleQues)[1])
        assertEquals("250 g", rows(list, R.id.txtCorrectAnswer)[1])

        startGame(quiz)
        assertEquals("2 players answered correctly", playQuestion(quiz))
        // More questions wait: the next one is offered, and brings the second question.
        tap(quiz, R.id.btnActionNextQuestion)
        await { questionText(quiz)?.takeIf { it == "How many grams does the small coffee bag hold?" } }
        assertEquals("Question 2", (quiz.findViewById<TextView>(R.id.txtIndexQuesPerAll)).text.toString())
    }

    @Test
    fun closingTheQuizLeavesItsChatRoomAndOpeningItAgainJoinsIt() {
        val quiz = openQuiz()
        awaitInRoom()
        // The seller leaves the quiz (its back button's "yes" finishes the screen), which then ends.
        quiz.finish()
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(quiz)
            callActivityOnStop(quiz)
            callActivityOnDestroy(quiz)
        }
        assertEquals(Status2.notJoined, await { MucChat.Session.sendEvent("seller-device", "ping") }.code)
        openQuiz()
        awaitInRoom()
    }

    @Test
    fun aQuestionWithAPictureLoadsItInTheList() {
        val quiz = openQuiz()
        val list = quiz.findViewById<RecyclerView>(R.id.rcvQuestion)
        await { rows(list, R.id.txtTitleQues).takeIf { it.size == 4 } }
        val pictured = Gson().fromJson("""{"id":"q9","name":"Which mug is ours?","type":1,"image":["${server.url()}/mug.png"]}""", Question::class.java)
        (list.adapter as QuestionListAdapter).setNewData(mutableListOf(pictured))
        await { rows(list, R.id.txtTitleQues).takeIf { it == listOf("Which mug is ours?") } }
        // Glide keeps the load it started on the view
        assertNotNull(list.getChildAt(0).findViewById<ImageView>(R.id.imgQues).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
    }

    @Test
    fun theRankingPutsThePlayersWithMoreCorrectAnswersFirstAndThenTheFaster() {
        val quiz = openQuiz()
        startGame(quiz)
        playQuestion(quiz)
        tap(quiz, R.id.btnActionNextQuestion)
        await { questionText(quiz)?.takeIf { it.startsWith("How many grams") } }
        assertEquals("2 players answered correctly", playQuestion(quiz))

        quiz.findViewById<View>(R.id.btnGameRanking).performClick()
        val rank = quiz.supportFragmentManager.fragments.first { it is GameRankFragment }
        val winners = rank.requireView().findViewById<RecyclerView>(R.id.rvWinner)
        await { rows(winners, R.id.tvName).takeIf { it.size == 3 } }
        assertTrue(rank.isVisible)
        // The demo question counts for no one: two answered the coffee question right, the faster first.
        assertEquals(listOf("Minh Tran", "Lan Nguyen", "Hoa Le"), rows(winners, R.id.tvName))
        assertEquals(listOf("1/3 correct", "1/3 correct", "0/3 correct"), rows(winners, R.id.tvTotalAnswer))
        assertEquals("Time: 00:01.2", rows(winners, R.id.tvTime)[0])
        assertEquals("3 players", rank.requireView().findViewById<TextView>(R.id.txtTotalUserJoinGameRank).text.toString())
    }

    @Test
    fun afterTheLastQuestionTheGameEndsOnItsRankingAndEndGameClosesTheScreen() {
        val quiz = openQuiz()
        startGame(quiz)
        playQuestion(quiz)
        for (question in listOf("How many grams", "Which day", "Lucky answer")) {
            tap(quiz, R.id.btnActionNextQuestion)
            await { questionText(quiz)?.takeIf { it.startsWith(question) } }
            // The lucky answer's winning box is the seller's pick (the second, box 2).
            playQuestion(quiz, luckyPick = if (question == "Lucky answer") 1 else null)
        }
        assertEquals("2 players answered correctly", questionView(quiz).findViewById<TextView>(R.id.txtTotalCorrectAnswer).text.toString())

        // No question is left: the seller ends the game and its ranking takes the screen.
        assertEquals(View.GONE, quiz.findViewById<View>(R.id.btnActionNextQuestion).visibility)
        tap(quiz, R.id.btnActionShowEndGameRank)
        val endGame = await { quiz.findViewById<View>(R.id.btnEndGame).takeIf { it.visibility == View.VISIBLE } }
        assertTrue(quiz.supportFragmentManager.fragments.first { it is GameRankFragment }.isVisible)
        assertTrue(get("sendo-stream/selling/sessions").contains("\"game_dnd_info\":{\"is_dnd_game\":1,\"status\":3"))

        endGame.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        await { quiz.takeIf { it.isFinishing } }
    }

    @Test
    fun aRequestSignedWithAnotherKeyIsRefusedAndChangesNothing() {
        val quiz = openQuiz()
        val list = quiz.findViewById<RecyclerView>(R.id.rcvQuestion)
        await { rows(list, R.id.txtTitleQues).takeIf { it.size == 4 } }

        // The quiz's view model as Koin builds it, but with a key the back end doesn't share.
        val koin = GlobalContext.get()
        val forged = GameControlViewModel(koin.get<GameApi>(), koin.get<Scheduler>(), UUID.randomUUID(),
            "another key", koin.get<AuthPreferences>())
        forged.setSessionId(liveId)
        forged.startGame(null)
        assertEquals("The request's signature is not valid", await { forged.response.value }.peekContent().message)
        assertNull(forged.joinResult.value)
        assertTrue(get("sendo-stream/selling/sessions").contains("\"game_dnd_info\":{\"is_dnd_game\":1,\"status\":1}"))

        // Signed with the app's key, the same request starts the game.
        quiz.findViewById<View>(R.id.btnStartGame).performClick()
        await { questionText(quiz)?.takeIf { it.startsWith("Warm-up") } }
        assertTrue(get("sendo-stream/selling/sessions").contains("\"game_dnd_info\":{\"is_dnd_game\":1,\"status\":2"))
    }
}
