package com.garlano.livestreamseller.draft.api

import com.garlano.livestreamseller.data.entity.response.DataResponse
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import rx.h_2

class LiveStreamRepository(
  private val service: DraftApi,
  local: DraftSessionContract
) : DraftService {

  override fun createDraft(
    info: LiveStreamData
  ): h_2<DataResponse<LiveStreamData>> {
    // Forwards the session data to the draft API as is.
    return service.createDraft(info)
  }

}
