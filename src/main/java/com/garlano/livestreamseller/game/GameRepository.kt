/*
 * Wraps the game endpoints of RemoteDataSource for a live session: reading questions, answers and
 * rankings, and sending host commands that start or end the game, start a question and reveal
 * answers. Every method forwards its arguments unchanged and applies subscribeOn with the injected
 * scheduler, and the caller picks the thread that receives results.
 */
package com.garlano.livestreamseller.game

import com.garlano.livestreamseller.data.entity.request.verification.VerifyDeviceReq
import com.garlano.livestreamseller.data.entity.response.DataResponse
import com.garlano.livestreamseller.data.entity.response.SessionInfoRes
import com.garlano.livestreamseller.data.entity.response.game.AnswerResult
import com.garlano.livestreamseller.data.entity.response.game.GameRank
import com.garlano.livestreamseller.data.entity.response.game.Question
import com.garlano.livestreamseller.data.source.remote.RemoteDataSource
import rx.Scheduler
import rx.Observable

class GameRepository(
  private val remoteDataSource: RemoteDataSource,
  private val scheduler: Scheduler
) {

  fun getAnswer(
    entityId: String,
    questionId: String
  ): Observable<DataResponse<AnswerResult>> {
    return remoteDataSource.getAnswer(entityId, questionId)
        .subscribeOn(scheduler)
  }

  /**
   * A null limit is forwarded as is.
   */
  fun getGame(entityId: String, limit: Int?): Observable<DataResponse<GameRank>> {
    return remoteDataSource.getGame(entityId, limit)
        .subscribeOn(scheduler)
  }

  fun getQuestion(
    entityId: String,
    questionId: String
  ): Observable<DataResponse<Question>> {
    return remoteDataSource.getQuestion(entityId, questionId)
        .subscribeOn(scheduler)
  }

  /**
   * Returns all questions of the entity in one list, whereas getQuestion fetches a single one by
   * id.
   */
  fun getQuestions(
    entityId: String
  ): Observable<DataResponse<List<Question>>> {
    return remoteDataSource.getQuestions(entityId)
        .subscribeOn(scheduler)
  }

  /**
   * Reads the same session-detail endpoint as LiveStreamManageRepository.getSessionDetail, and
   * unlike the entityId-based calls here it is keyed by a nullable session id.
   */
  fun getResult(sessionId: String?): Observable<SessionInfoRes> {
    return this.remoteDataSource.getSessionDetail(sessionId)
        .subscribeOn(scheduler)
  }

  /**
   * The control calls from here down each send a VerifyDeviceReq along with the ids, while the
   * read calls above send only ids; their response body is untyped (Any).
   */
  fun showAnswer(
    entityId: String,
    questionId: String,
    params: VerifyDeviceReq
  ): Observable<DataResponse<Any>> {
    return this.remoteDataSource.showAnswer(entityId, questionId, params)
        .subscribeOn(scheduler)
  }

  fun showTopAnswers(entityId: String, params: VerifyDeviceReq): Observable<DataResponse<Any>> {
    return this.remoteDataSource.showTopAnswers(entityId, params)
        .subscribeOn(scheduler)
  }

  fun startGame(entityId: String, params: VerifyDeviceReq): Observable<DataResponse<Any>> {
    return this.remoteDataSource.startGame(entityId, params)
        .subscribeOn(scheduler)
  }

  fun endGame(entityId: String, params: VerifyDeviceReq): Observable<DataResponse<Any>> {
    return this.remoteDataSource.endGame(entityId, params)
        .subscribeOn(scheduler)
  }

  fun startQuestion(entityId: String, questionId: String, params: VerifyDeviceReq): Observable<DataResponse<Any>> {
    return this.remoteDataSource.startQuestion(entityId, questionId, params)
        .subscribeOn(scheduler)
  }

}
