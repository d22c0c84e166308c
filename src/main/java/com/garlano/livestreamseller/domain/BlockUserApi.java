/*
 * Chat blocking calls authenticated by a token string: one fetches the blocked-user data, the
 * other blocks the users in a list of BlockUserChatReq payloads.
 */
package com.garlano.livestreamseller.domain;

import com.garlano.livestreamseller.data.entity.request.chat.BlockUserChatReq;
import com.garlano.livestreamseller.data.entity.response.chat.BlockUserChatRes;
import com.garlano.livestreamseller.data.entity.response.chat.UserBlocked;

import java.util.List;

import rx.Observable;

public interface BlockUserApi {

    Observable<UserBlocked> getBlockedUsers(String token);

    Observable<BlockUserChatRes> blockUsers(
        String token,
        List<BlockUserChatReq> blockedUserPayload
    );
}
