/*
 * Sends live stream data to DraftService as a draft creation and returns the response with
 * threading already set.
 */
package com.garlano.livestreamseller.domain

import com.garlano.livestreamseller.data.entity.response.DataResponse
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.draft.api.DraftService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LiveStreamCreator(private val repository: DraftService) : LiveStreamUpdateApi {
    override fun updateLiveStream(info: LiveStreamData): Observable<DataResponse<LiveStreamData>> {
        // The request runs on the RxJava io scheduler and results arrive on the Android main
        // thread, so subscribers can update views directly.
        return repository.createDraft(info).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
