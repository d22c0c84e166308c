package com.garlano.livestreamseller.domain;

import com.garlano.livestreamseller.data.entity.request.verification.VerifyDeviceReq;
import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.SessionInfoResponse;
import com.garlano.livestreamseller.data.entity.response.game.AnswerResult;
import com.garlano.livestreamseller.data.entity.response.game.GameRank;
import com.garlano.livestreamseller.data.entity.response.game.Question;

import java.util.List;

import rx.h_2;

/**
 * Every call is scoped by sessionId; calls that change game state also carry a VerifyDeviceReq.
 */
public interface GameApi {
    h_2<DataResponse<List<Question>>> getQuestions(String sessionId);

    /**
     * limit is boxed, so callers may pass null.
     */
    h_2<DataResponse<GameRank>> getRanking(String sessionId, Integer limit);

    h_2<DataResponse<Question>> getQuestion(String sessionId, String questionId);

    h_2<DataResponse<AnswerResult>> getAnswerResult(String sessionId, String questionId);

    h_2<DataResponse<Object>> submitAnswer(String sessionId, VerifyDeviceReq request);

    /**
     * Of the calls carrying VerifyDeviceReq, only this one and resetGame also take a questionId.
     */
    h_2<DataResponse<Object>> submitAnswerWithText(String sessionId, String questionId, VerifyDeviceReq request);

    h_2<DataResponse<Object>> startGame(String sessionId, VerifyDeviceReq request);

    h_2<DataResponse<Object>> endGame(String sessionId, VerifyDeviceReq request);

    h_2<DataResponse<Object>> resetGame(String sessionId, String questionId, VerifyDeviceReq request);

    /**
     * Unlike the other methods here, the result is not wrapped in DataResponse.
     */
    h_2<SessionInfoResponse> getGameSession(String sessionId);
}
