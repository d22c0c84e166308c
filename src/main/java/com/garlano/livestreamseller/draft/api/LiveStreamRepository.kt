/*
 * Implements DraftService by handing draft creation straight to DraftApi. No scheduler is applied
 * here, so the returned Observable subscribes on whatever thread the caller uses.
 */
package com.garlano.livestreamseller.draft.api

import com.garlano.livestreamseller.data.entity.response.DataResponse
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import rx.Observable

class LiveStreamRepository(
  private val service: DraftApi,
  local: DraftSessionContract
) : DraftService {

  override fun createDraft(
    info: LiveStreamData
  ): Observable<DataResponse<LiveStreamData>> {
    return service.createDraft(info)
  }

}
