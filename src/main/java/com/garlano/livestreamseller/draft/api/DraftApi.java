/*
 * Retrofit call that posts a LiveStreamData as JSON to create a draft session and returns a
 * LiveStreamData wrapped in a DataResponse.
 */
package com.garlano.livestreamseller.draft.api;

import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.LiveStreamData;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DraftApi {
    @POST("sendo-stream/selling/session/draft")
    Observable<DataResponse<LiveStreamData>> createDraft(@Body LiveStreamData liveStreamData);
}
