package com.garlano.livestreamseller.domain;

import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.LiveStreamData;

import rx.h_2;

/**
 * Declares the same updateLiveStream signature as LiveStreamApi.
 */
public interface LiveStreamUpdateApi {

    h_2<DataResponse<LiveStreamData>> updateLiveStream(LiveStreamData request);
}
