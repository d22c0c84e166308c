/*
 * Single-call contract that sends a LiveStreamData update and returns the result as LiveStreamData
 * in a DataResponse.
 */
package com.garlano.livestreamseller.domain;

import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.LiveStreamData;

import rx.Observable;

public interface LiveStreamUpdateApi {

    Observable<DataResponse<LiveStreamData>> updateLiveStream(LiveStreamData request);
}
