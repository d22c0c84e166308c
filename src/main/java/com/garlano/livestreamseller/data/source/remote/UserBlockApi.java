/*
 * Retrofit calls for a shop owner's chat block list: a GET reads the blocked users and a PUT sends
 * a list of block requests.
 */
package com.garlano.livestreamseller.data.source.remote;

import com.garlano.livestreamseller.data.entity.request.chat.BlockUserChatReq;
import com.garlano.livestreamseller.data.entity.response.chat.BlockUserChatRes;
import com.garlano.livestreamseller.data.entity.response.chat.UserBlocked;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface UserBlockApi {
    /**
     * With encoded = true the owner id goes into the path unescaped, so it must already be valid
     * in a URL.
     */
    @PUT("chatlt/v9/user/block/{shop_owner_fpt_id}")
    Observable<BlockUserChatRes> updateBlockedUsers(@Path(value = "shop_owner_fpt_id" ,encoded = true) String ownerFptId, @Body List<BlockUserChatReq> request);
    
    @GET("chatlt/v9/user/block/{shop_owner_fpt_id}")
    Observable<UserBlocked> getBlockedUser(@Path(value ="shop_owner_fpt_id" , encoded =  true) String ownerFptId);
}
