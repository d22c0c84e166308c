/*
 * Exposes game session, question, ranking and host control calls by delegating each one to
 * GameRepository with the same arguments and returning its Observable untouched. No scheduling,
 * caching or mapping happens here, so thread choice and error handling rest with whoever
 * subscribes. The read calls return the data; the control calls return a DataResponse of Any, so
 * only success or failure matters to callers.
 */
package com.garlano.livestreamseller.domain

import com.garlano.livestreamseller.data.entity.request.verification.VerifyDeviceReq
import com.garlano.livestreamseller.data.entity.response.DataResponse
import com.garlano.livestreamseller.data.entity.response.SessionInfoRes
import com.garlano.livestreamseller.data.entity.response.game.AnswerResult
import com.garlano.livestreamseller.data.entity.response.game.GameRank
import com.garlano.livestreamseller.data.entity.response.game.Question
import com.garlano.livestreamseller.game.GameRepository

import rx.Observable

class GameQuestionRemoteDataSource(private val repository: GameRepository) : GameApi {
    /**
     * The session info is read through the repository's getResult call, not a session-specific
     * one.
     */
    override fun getGameSession(entityId: String?): Observable<SessionInfoRes> {
        return repository.getResult(entityId)
    }

    override fun getQuestions(entityId: String): Observable<DataResponse<List<Question>>> {
        return repository.getQuestions(entityId)
    }

    /**
     * Ranking comes from the repository's getGame; a null limit is passed on as null rather than
     * defaulted.
     */
    override fun getRanking(entityId: String, limit: Int?): Observable<DataResponse<GameRank>> {
        return repository.getGame(entityId, limit)
    }

    override fun getQuestion(entityId: String, questionId: String): Observable<DataResponse<Question>> {
        return repository.getQuestion(entityId, questionId)
    }

    override fun getAnswerResult(entityId: String, questionId: String): Observable<DataResponse<AnswerResult>> {
        return repository.getAnswer(entityId, questionId)
    }

    /**
     * Each host control call (start, show answer, show top answers, start question, end) carries
     * the same VerifyDeviceReq, so callers must build it before any of them.
     */
    override fun startGame(entityId: String, req: VerifyDeviceReq): Observable<DataResponse<Any>> {
        return repository.startGame(entityId, req)
    }

    override fun showAnswer(entityId: String, questionId: String, req: VerifyDeviceReq): Observable<DataResponse<Any>> {
        return repository.showAnswer(entityId, questionId, req)
    }

    override fun endGame(entityId: String, req: VerifyDeviceReq): Observable<DataResponse<Any>> {
        return repository.endGame(entityId, req)
    }

    override fun showTopAnswers(entityId: String, req: VerifyDeviceReq): Observable<DataResponse<Any>> {
        return repository.showTopAnswers(entityId, req)
    }

    override fun startQuestion(entityId: String, questionId: String, req: VerifyDeviceReq): Observable<DataResponse<Any>> {
        return repository.startQuestion(entityId, questionId, req)
    }
}
