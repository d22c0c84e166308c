/*
 * Exposes the chat block-user calls of RemoteDataSource: blocking a list of users in a session and
 * fetching who is blocked. Each call applies subscribeOn with the injected scheduler, so
 * subscription runs there, and the caller picks the thread that receives results with observeOn.
 */
package com.garlano.livestreamseller.chat

import com.garlano.livestreamseller.data.entity.request.chat.BlockUserChatReq
import com.garlano.livestreamseller.data.entity.response.chat.BlockUserChatRes
import com.garlano.livestreamseller.data.entity.response.chat.UserBlocked
import com.garlano.livestreamseller.data.source.remote.RemoteDataSource
import rx.Scheduler
import rx.Observable

class BlockUserRepository(
  private val remoteDataSource: RemoteDataSource,
  private val scheduler: Scheduler
) {

  fun blockUsers(sessionId: String?, blockUsers: List<BlockUserChatReq>?): Observable<BlockUserChatRes> {
    return this.remoteDataSource.blockUsers(sessionId, blockUsers)
        .subscribeOn(scheduler)
  }

  fun fetchBlockedUsers(sessionId: String?): Observable<UserBlocked> {
    return this.remoteDataSource.fetchUserBlocked(sessionId)
        .subscribeOn(scheduler)
  }
}
