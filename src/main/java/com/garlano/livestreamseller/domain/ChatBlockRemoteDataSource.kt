/*
 * Forwards chat block operations to BlockUserRepository and returns its Observables unchanged,
 * passing the entity id and request list through as given, including null.
 */
package com.garlano.livestreamseller.domain

import com.garlano.livestreamseller.chat.BlockUserRepository
import com.garlano.livestreamseller.data.entity.request.chat.BlockUserChatReq
import com.garlano.livestreamseller.data.entity.response.chat.BlockUserChatRes
import com.garlano.livestreamseller.data.entity.response.chat.UserBlocked

import rx.Observable

class ChatBlockRemoteDataSource(private val repository: BlockUserRepository) : BlockUserApi {
    override fun getBlockedUsers(entityId: String?): Observable<UserBlocked> = repository.fetchBlockedUsers(entityId)
    override fun blockUsers(entityId: String?, req: List<BlockUserChatReq>?): Observable<BlockUserChatRes> = repository.blockUsers(entityId, req)
}
