/*
 * Contract for a quiz game run inside a live session, keyed by sessionId. Read calls fetch the
 * question list, one question, a question's answer result, the ranking and the session itself.
 * Control calls (start game, start question, show answer, show top answers, end game) each send a
 * VerifyDeviceReq and return an untyped DataResponse<Object>.
 */
package com.garlano.livestreamseller.domain;

import com.garlano.livestreamseller.data.entity.request.verification.VerifyDeviceReq;
import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.SessionInfoRes;
import com.garlano.livestreamseller.data.entity.response.game.AnswerResult;
import com.garlano.livestreamseller.data.entity.response.game.GameRank;
import com.garlano.livestreamseller.data.entity.response.game.Question;

import java.util.List;

import rx.Observable;

public interface GameApi {
    Observable<DataResponse<List<Question>>> getQuestions(String sessionId);

    /**
     * limit is a boxed Integer, so it may be passed as null.
     */
    Observable<DataResponse<GameRank>> getRanking(String sessionId, Integer limit);

    Observable<DataResponse<Question>> getQuestion(String sessionId, String questionId);

    Observable<DataResponse<AnswerResult>> getAnswerResult(String sessionId, String questionId);

    Observable<DataResponse<Object>> startGame(String sessionId, VerifyDeviceReq request);

    /**
     * Of the calls carrying VerifyDeviceReq, only this one and startQuestion also take a questionId.
     */
    Observable<DataResponse<Object>> showAnswer(String sessionId, String questionId, VerifyDeviceReq request);

    Observable<DataResponse<Object>> endGame(String sessionId, VerifyDeviceReq request);

    Observable<DataResponse<Object>> showTopAnswers(String sessionId, VerifyDeviceReq request);

    Observable<DataResponse<Object>> startQuestion(String sessionId, String questionId, VerifyDeviceReq request);

    /**
     * The only call in this interface whose result is not wrapped in DataResponse.
     */
    Observable<SessionInfoRes> getGameSession(String sessionId);
}
