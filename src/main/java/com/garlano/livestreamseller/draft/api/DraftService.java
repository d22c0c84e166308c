package com.garlano.livestreamseller.draft.api;

import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.LiveStreamData;

import rx.h_2;

/**
 * Same signature as DraftApi.createDraft, without the Retrofit annotations.
 */
public interface DraftService {
    public h_2 <DataResponse<LiveStreamData>>createDraft(LiveStreamData liveStreamData);
}
