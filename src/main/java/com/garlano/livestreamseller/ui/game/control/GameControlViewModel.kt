/*
 * Drives the game control flow of a live session: each GameActions call sends one GameApi request
 * and publishes the outcome through a LiveData field the UI observes. The read calls store
 * returned data: session info, question list, single question, answer result and ranking. The
 * control calls first build a VerifyDeviceReq, hashing sendoId, device token, session id and
 * question id with keyBytes through HmacSigner.hmacSha256, and then post a Resource flag. Every
 * request sets loading on subscribe, clears it after termination, and sends errors through the
 * same RetrofitException branch. A null session id argument falls back to the value stored by
 * setSessionId, so that setter must run first for the fallback to carry a real id.
 */
package com.garlano.livestreamseller.ui.game.control

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.request.verification.VerifyDeviceReq
import com.garlano.livestreamseller.data.entity.response.ManageLive
import com.garlano.livestreamseller.data.entity.response.SessionInfoRes
import com.garlano.livestreamseller.data.entity.response.game.AnswerResult
import com.garlano.livestreamseller.data.entity.response.game.GameRank
import com.garlano.livestreamseller.data.entity.response.game.Question
import com.garlano.livestreamseller.data.source.remote.RetrofitException
import com.garlano.livestreamseller.domain.GameApi
import com.garlano.livestreamseller.ui.game.fragment.game.GameActions
import com.garlano.livestreamseller.ui.game.fragment.game.QUESTIONSTATE
import com.garlano.livestreamseller.util.AuthPreferences
import com.garlano.livestreamseller.util.HmacSigner
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.isSuccess
import rx.Scheduler
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * keyEncode's bytes become the signing key, the string form of deviceId becomes the device token,
 * and sharePreferenceHelper supplies sendoId for every signed request.
 */
class GameControlViewModel(
    private val useCase: GameApi,
    private val scheduler: Scheduler,
    private val deviceId : UUID?,
    private val keyEncode : String,
    private val sharePreferenceHelper: AuthPreferences
) : BaseViewModel(), GameActions {

    /**
     * Kotlin's String.toByteArray() encodes as UTF-8, so the signing key is the UTF-8 bytes of
     * keyEncode, computed once when the view model is built.
     */
    private val keyBytes : ByteArray = keyEncode.toByteArray()
    private val _questions = MutableLiveData<List<Question>>()
    val questions: LiveData<List<Question>> = _questions
    /**
     * Exposed as joinResult; only a successful startGame writes it, always with true.
     */
    private val _isJoinResultUpdated = MutableLiveData<Resource<Boolean>>()
    val joinResult: LiveData<Resource<Boolean>> = _isJoinResultUpdated
    private val _currentQuestion = MutableLiveData<Question>()
    val currentQuestion: LiveData<Question> = _currentQuestion
    private val _startLoading = MutableLiveData<Resource<Boolean>>()
    val startLoading : LiveData<Resource<Boolean>>
        get() = _startLoading

    /**
     * showAnswer sets this to true on a success status; nothing in this class sets it to false.
     */
    private val _stopLoading = MutableLiveData<Resource<Boolean>>()
    val stopLoading : LiveData<Resource<Boolean>>
        get() = _stopLoading
    /**
     * Exposed as statusUpdate; startQuestion posts true on a success status and false otherwise.
     */
    private val _isStatusUpdate = MutableLiveData<Resource<Boolean>>()
    val statusUpdate : LiveData<Resource<Boolean>> = _isStatusUpdate
    private val _isQuestionState = MutableLiveData<QUESTIONSTATE>()
    val questionState : LiveData<QUESTIONSTATE> = _isQuestionState
    var currentQuestionIndex : Int = 0
    /**
     * Filled by fetchAnswerResult and reset to null by clearWinners.
     */
    private val _winners = MutableLiveData<AnswerResult>()
    val winners: LiveData<AnswerResult> = _winners
    /**
     * Exposed as answerResult, but only endGame writes it.
     */
    private val _joinGame = MutableLiveData<Resource<Boolean>>()
    val answerResult : LiveData<Resource<Boolean>> = _joinGame

    private val _gameRank = MutableLiveData<GameRank>()
    val gameRank : LiveData<GameRank> = _gameRank

    /**
     * How many questions count towards a player's score (the demo ones don't): the ranking rows
     * show it as the total beside each player's correct answers. GameRankFragment sets it from the
     * question list.
     */
    var totalGamerCount: Int = 0
        private set

    fun setIncorrectCount(count: Int) {
        totalGamerCount = count
    }
    /**
     * Set only through setQuestionId and read only through questionId; the request methods take
     * question ids as arguments instead of reading this.
     */
    private val _questionId = MutableLiveData<String>()
    private val _sessionId = MutableLiveData<String>()
    var manageLive : ManageLive? = null

    /**
     * This sets questionId, not the session id fallback.
     */
    fun setQuestionId(questionId: String?){
        _questionId.value = questionId
    }
    /**
     * Empty string until fetchQuestion has stored a question.
     */
    val currentQuestionId: String
    get() = _currentQuestion.value?.id ?: ""

    val questionId: LiveData<String> = _questionId

   /**
    * Stores the value returned by getGameCode. The error branches below pass an Int string
    * resource id, so they resolve to a different setCode overload and never touch this field.
    */
   fun setCode(code: String) {
        this.code = code
    }

    private var code: String = ""

    fun getGameCode(): String {
        return code
    }
    /**
     * Changed only by setIsLive; no request in this class writes it.
     */
    private val isLive = MutableLiveData<Boolean>()
    fun isLive(): LiveData<Boolean> {
        return isLive
    }

    fun startLoading(){
        _startLoading.value = Resource(true)
    }
    fun stopLoading(){
        _startLoading.value = Resource(false)
    }
    fun setIsLive(isLive: Boolean) {
        this.isLive.value = isLive
    }

    fun setQuestionState(state: QUESTIONSTATE) {
        _isQuestionState.value = state
    }
    private val _gameSession = MutableLiveData<SessionInfoRes>()
    val gameStatus : LiveData<SessionInfoRes> = _gameSession
    val currentQuestionValue: Question?
        get() = _currentQuestion.value
    /**
     * LiveData replays its latest value to new observers, so after this a newly attached observer
     * receives null instead of the previous answer result; observers of winners must handle null.
     */
    fun clearWinners(){
        _winners.value = null
    }
    fun setSessionId(sessionId: String?) {
        _sessionId.value = sessionId
    }
    val questionStateValue : QUESTIONSTATE?
        get() =  _isQuestionState.value
    /**
     * ConcurrentLinkedQueue lets callers on different threads offer and poll without external
     * locking.
     */
    val pendingQuestions: ConcurrentLinkedQueue<Question> = ConcurrentLinkedQueue()

    /**
     * Read from preferences on first signing and then fixed; later changes to the stored auth data
     * are not seen. A null sendoId becomes "" and adds nothing to the signed string.
     */
    private val sendoId: String by lazy { sharePreferenceHelper.getAuthData().sendoId ?: "" }

    /**
     * Kotlin's toString on a nullable receiver returns the text "null", so a null deviceId still
     * yields a token, and that token is also fixed after first use.
     */
    private val deviceToken: String by lazy { deviceId.toString() }

    override fun fetchGameSession(sessionID: String?) {
        // Only null triggers the fallback; an empty sessionID argument is used as is.
        val id = sessionID ?: sessionIdOrEmpty()
        // observeOn delivers the callbacks on the injected scheduler, and assigning LiveData.value
        // must happen on the main thread, so that scheduler has to be the main thread.
        // doAfterTerminate clears loading after both success and error.
        useCase.getGameSession(id)
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ response ->
                if (response.status.isSuccess()) {
                    // A non-success status leaves gameStatus unchanged and shows no error message.
                    _gameSession.value = response
                }
            }, {
                // The error branch is the same in every request here: a 400 with a parsed body
                // goes to setResponse, and any other failure shows the generic retry message. The
                // throwable is logged in every case.
                if (it is RetrofitException) {
                    when (it.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                            // If errorData is null, the user sees nothing and the error is only
                            // logged.
                            it.errorData?.let { response ->
                                setResponse(response)
                            }
                        }
                        else -> {
                            // R.string ids are Int, so this resolves to an inherited resource-id
                            // overload, not to setCode(String) in this class.
                            setCode(R.string.s_error_message_and_retry)
                        }
                    }
                } else {
                    setCode(R.string.s_error_message_and_retry)
                }
                Timber.d(it)
            })

    }
    override fun fetchQuestionList(sessionID: String?) {
        val id = sessionID ?: sessionIdOrEmpty()
        useCase.getQuestions(id)
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ response ->
                if (response.status?.isSuccess() == true) {
                    // Here the status is nullable; a null status counts as failure and posts
                    // nothing.
                    _questions.value = response.data
                }
            }, {
                if (it is RetrofitException) {
                    when (it.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                            it.errorData?.let { response ->
                                setResponse(response)
                            }
                        }
                        else -> {
                            setCode(R.string.s_error_message_and_retry)
                        }
                    }
                } else {
                    setCode(R.string.s_error_message_and_retry)
                }
                Timber.d(it)
            })
    }

    override fun fetchRanking(sessionID: String?, limit: Int?) {
        val id = sessionID ?: sessionIdOrEmpty()
        useCase.getRanking(id, limit)
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ response ->
                if (response?.status?.isSuccess() == true) {
                    // Only this fetch turns a non-success status or a null response into the retry
                    // message. The other fetches stay silent in that case.
                    _gameRank.value = response.data
                }else {
                    setCode(R.string.s_error_message_and_retry)
                }
            }, {
                if (it is RetrofitException) {
                    when (it.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                            it.errorData?.let { response ->
                                setResponse(response)
                            }
                        }
                        else -> {
                            setCode(R.string.s_error_message_and_retry)
                        }
                    }
                } else {
                    setCode(R.string.s_error_message_and_retry)
                }
                Timber.d(it)
            })
    }

    override fun fetchQuestion(questionID: String, sessionID: String?) {
        val id = sessionID ?: sessionIdOrEmpty()
        useCase.getQuestion(id, questionID)
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ response ->
                if (response.status?.isSuccess() == true) {
                    // Updating this also changes currentQuestionId and currentQuestionValue, since
                    // both read from this LiveData.
                    _currentQuestion.value = response.data
                }
            }, {
                if (it is RetrofitException) {
                    when (it.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                            it.errorData?.let { response ->
                                setResponse(response)
                            }
                        }
                        else -> {
                            setCode(R.string.s_error_message_and_retry)
                        }
                    }
                } else {
                    setCode(R.string.s_error_message_and_retry)
                }
                Timber.d(it)
            })
    }

    override fun fetchAnswerResult(questionID: String, sessionID: String?) {
        val id = sessionID ?: sessionIdOrEmpty()
        useCase.getAnswerResult(id, questionID)
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ response ->
                if (response?.status?.isSuccess() == true) {
                    // A non-success status leaves the previous winners in place; call clearWinners
                    // first if stale results must not show.
                    _winners.value = response.data
                }
            }, {
                if (it is RetrofitException) {
                    when (it.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                            it.errorData?.let { response ->
                                setResponse(response)
                            }
                        }
                        else -> {
                            setCode(R.string.s_error_message_and_retry)
                        }
                    }
                } else {
                    setCode(R.string.s_error_message_and_retry)
                }
                Timber.d(it)
            })
    }

    /**
     * Posts to showTopAnswers and reports success through endGameResult. A non-success status posts
     * nothing.
     */
    override fun showTopAnswers(sessionID: String?) {
        val id = sessionID ?: sessionIdOrEmpty()
        // No question id is passed, so the signed string ends with the session id. For example,
        // sendoId "S1", token "D9" and session "42" give the signed string "S1D942".
        val request = buildAnswerRequest(id)
        useCase.showTopAnswers(id ,request)
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ response ->
                if(response?.status?.isSuccess() == true){
                    // _endGameResult is declared further down. Property initializers run in the
                    // constructor, so it exists before any subscribe callback can fire.
                    _endGameResult.value = Resource(true)
                }
            }, {
                if (it is RetrofitException) {
                    when (it.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                            it.errorData?.let { response ->
                                setResponse(response)
                            }
                        }
                        else -> {
                            setCode(R.string.s_error_message_and_retry)
                        }
                    }
                } else {
                    setCode(R.string.s_error_message_and_retry)
                }
                Timber.d(it)
            })
    }
    /**
     * Posts to endGame and reports through answerResult: true on a success status, false
     * otherwise. A failure that ends in an error posts neither.
     */
    override fun endGame(sessionID: String?) {
        val id = sessionID ?: sessionIdOrEmpty()
        // Signed like showTopAnswers, with no question id and no option.
        val request = buildAnswerRequest(id)
        useCase.endGame(id ,request)
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ response ->
                if(response.status?.isSuccess() == true){
                    _joinGame.value = Resource(true)
                }else{
                    _joinGame.value = Resource(false)
                }
            }, {
                if (it is RetrofitException) {
                    when (it.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                            it.errorData?.let { response ->
                                setResponse(response)
                            }
                        }
                        else -> {
                            setCode(R.string.s_error_message_and_retry)
                        }
                    }
                } else {
                    setCode(R.string.s_error_message_and_retry)
                }
                Timber.d(it)
            })
    }

    override fun showAnswer(
        questionID: String,
        sessionID: String?,
        selectedOptionID: String?
    ) {
        val id = sessionID ?: sessionIdOrEmpty()
        // With questionID "q7" the signed string from the showTopAnswers example becomes
        // "S1D942q7". selectedOptionID goes into the request as given, even when null.
        val request = buildAnswerRequest(id, selectedOptionID, questionID)
        useCase.showAnswer(id, questionID,request)
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ response ->
                if(response.status?.isSuccess() == true){
                    // A non-success status posts nothing, so stopLoading keeps its previous value.
                    _stopLoading.value = Resource(true)
                }
            }, {
                if (it is RetrofitException) {
                    when (it.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                            it.errorData?.let { response ->
                                setResponse(response)
                            }
                        }
                        else -> {
                            setCode(R.string.s_error_message_and_retry)
                        }
                    }
                } else {
                    setCode(R.string.s_error_message_and_retry)
                }
                Timber.d(it)
            })
    }

    fun getDndTime(): Int? {
        // Null when manageLive has not been assigned or has no gameDndInfo.
        return manageLive?.gameDndInfo?.status
    }

    override fun startQuestion(questionID: String, sessionID: String?) {
        val id = sessionID ?: sessionIdOrEmpty()
        // Null is passed for the option, so the request carries no selection; the hash still ends
        // with questionID.
        val request = buildAnswerRequest(id, null, questionID)
        useCase.startQuestion(id, questionID,request)
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ response ->
                if(response.status?.isSuccess() == true){
                    // Posting false on a non-success status lets observers tell a rejected start
                    // apart from one still pending.
                    _isStatusUpdate.value = Resource(true)
                }else{
                    _isStatusUpdate.value = Resource(false)
                }
            }, {
                if (it is RetrofitException) {
                    when (it.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                            it.errorData?.let { response ->
                                setResponse(response)
                            }
                        }
                        else -> {
                            setCode(R.string.s_error_message_and_retry)
                        }
                    }
                } else {
                    setCode(R.string.s_error_message_and_retry)
                }
                Timber.d(it)
            })
    }
    private val _endGameResult = MutableLiveData<Resource<Boolean>>()
    val endGameResult: LiveData<Resource<Boolean>> = _endGameResult


    override fun startGame(sessionID: String?) {
        val id = sessionID ?: sessionIdOrEmpty()
        // The hash ends at the session id, as in showTopAnswers and endGame.
        val request = buildAnswerRequest(id)
        useCase.startGame(id ,request)
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ response ->
                if (response.status?.isSuccess() == true) {
                    // A non-success status posts nothing here, unlike endGame and startQuestion,
                    // which post false.
                    _isJoinResultUpdated.value = Resource(true)
                }
            }, {
                if (it is RetrofitException) {
                    when (it.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                            it.errorData?.let { response ->
                                setResponse(response)
                            }
                        }
                        else -> {
                            setCode(R.string.s_error_message_and_retry)
                        }
                    }
                } else {
                    setCode(R.string.s_error_message_and_retry)
                }
                Timber.d(it)
            })
    }


    // The hash covers sendo id, device token, session id and the optional question id.
    private fun buildAnswerRequest(
        sessionID: String,
        selectedOptionID: String? = null,
        questionID: String? = null
    ): VerifyDeviceReq {
        // The parts are joined with no separator in this fixed order. Changing the order, or any
        // part's value, changes the resulting hash.
        val hash = encryptParam(
            sendoId +
                    deviceToken +
                    sessionID +
                    (questionID ?: "")
        )
        // Only the token, hash and option go into the body; the session and question ids reach
        // GameApi as separate call arguments.
        return VerifyDeviceReq(
            deviceToken = deviceToken,
            hash = hash,
            selectedOptionID = selectedOptionID
        )
    }
    private fun encryptParam(data: String): String {
        // The data string is signed with the key bytes derived from keyEncode.
        val hmac = HmacSigner.hmacSha256(keyBytes, data)
        // Android's Base64.DEFAULT inserts line breaks in long output and always ends with a
        // newline. Removing every "\n" leaves the hash as one unbroken line.
        return Base64.encodeToString(hmac, Base64.DEFAULT).replace("\n", "")
    }

    /**
     * A null sessionID falls back to the value from setSessionId, then to "". An empty id
     * still signs a request and sends it.
     */
    private fun sessionIdOrEmpty(): String {
        return _sessionId.value ?: ""
    }

}
