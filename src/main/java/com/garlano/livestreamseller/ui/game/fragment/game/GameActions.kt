package com.garlano.livestreamseller.ui.game.fragment.game

/**
 * The quiz host's requests: the questions, the game and its winners, starting the game and a
 * question, showing a question's result, ending the game and showing its top answers.
 */
interface GameActions {
    fun fetchGameSession(sessionID: String?)

    fun fetchQuestionList(sessionID: String?)

    fun fetchRanking(sessionID: String?, limit: Int?)

    fun fetchQuestion(questionID: String, sessionID: String?)

    fun fetchAnswerResult(questionID: String, sessionID: String?)

    fun showTopAnswers(sessionID: String?)

    fun endGame(sessionID: String?)

    fun showAnswer(questionID: String, sessionID: String?, selectedOptionID: String?)

    fun startQuestion(questionID: String, sessionID: String?)

    fun startGame(sessionID: String?)
}
