/*
 * Retrofit endpoints for a seller's quiz game session, each returning an RxJava 1 Observable of a
 * DataResponse. Every path embeds the session id in {id}, and per-question calls also put the
 * session question id in {qid}. The GET calls read the question list, a single question, its
 * answer result and the ranking. The POST calls change the game's state, and each sends a
 * VerifyDeviceReq as its JSON body.
 */
package com.garlano.livestreamseller.data.source.remote;

import com.garlano.livestreamseller.data.entity.request.verification.VerifyDeviceReq;
import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.game.AnswerResult;
import com.garlano.livestreamseller.data.entity.response.game.GameRank;
import com.garlano.livestreamseller.data.entity.response.game.Question;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface GameApi {
    @GET("sendo-stream/game/dnd/seller/session/{id}/question")
     Observable<DataResponse<List<Question>>> getQuestions(@Path("id") String sessionId);

    @GET("sendo-stream/game/dnd/seller/session/{id}/rank")
     Observable<DataResponse<GameRank>> getRank(@Path("id") String sessionId, @Query("limit") Integer limit);

     @GET("sendo-stream/game/dnd/seller/session/{id}/question/{qid}")
     Observable<DataResponse<Question>> getQuestion(@Path("id") String sessionId, @Path("qid") String sessionQuestionId);

    @GET("sendo-stream/game/dnd/seller/session/{id}/question/{qid}/result")
    Observable<DataResponse<AnswerResult>> getQuestionResult(@Path("id") String sessionId, @Path("qid") String sessionQuestionId);

    /**
     * With Object as the payload type the data stays untyped, and Gson fills it with maps, lists
     * or primitives.
     */
    @POST("sendo-stream/game/dnd/seller/session/{id}/start-game")
    Observable<DataResponse<Object>> startGame(@Path("id") String sessionId, @Body VerifyDeviceReq verifyRequest);
    
    @POST("sendo-stream/game/dnd/seller/session/{id}/question/{qid}/start")
    Observable<DataResponse<Object>> startQuestion(@Path("id") String sessionId, @Path("qid") String sessionQuestionId, @Body VerifyDeviceReq verifyDeviceReq);

    @POST("sendo-stream/game/dnd/seller/session/{id}/question/{qid}/show-answer")
    Observable<DataResponse<Object>> showAnswer(@Path("id") String sessionId, @Path("qid") String sessionQuestionId, @Body VerifyDeviceReq verifyDeviceReq);

    @POST("sendo-stream/game/dnd/seller/session/{id}/end-game")
    Observable<DataResponse<Object>> endGame(@Path("id") String sessionId, @Body VerifyDeviceReq verifyDeviceReq);

    @POST("sendo-stream/game/dnd/seller/session/{id}/show-top")
    Observable<DataResponse<Object>> showTop(@Path("id") String sessionId, @Body VerifyDeviceReq verifyDeviceReq);
}
