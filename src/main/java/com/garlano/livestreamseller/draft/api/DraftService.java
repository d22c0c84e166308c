/*
 * Declares the same createDraft signature as DraftApi, but without Retrofit annotations.
 */
package com.garlano.livestreamseller.draft.api;

import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.LiveStreamData;

import rx.Observable;

public interface DraftService {
    public Observable <DataResponse<LiveStreamData>>createDraft(LiveStreamData liveStreamData);
}
