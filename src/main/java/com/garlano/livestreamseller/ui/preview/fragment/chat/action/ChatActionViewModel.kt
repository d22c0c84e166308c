/*
 * Holds the selected chat user and calls BlockUserApi for the block flow. readArguments stores the
 * user's id and name, then fetches the blocked list. blockUser fetches the list again and sends
 * one BlockUserChatReq. When the response reports added entries, it posts the id to blockedUserId.
 * Errors from both calls are only logged.
 */
package com.garlano.livestreamseller.ui.preview.fragment.chat.action

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.request.chat.BlockUserChatReq
import com.garlano.livestreamseller.domain.BlockUserApi
import com.garlano.livestreamseller.util.Resource
import com.garlano.seller.core.ProfileInfo
import com.garlano.seller.core.network.RetrofitManager
import rx.Scheduler
import timber.log.Timber

class ChatActionViewModel(    private val useCase: BlockUserApi,
                              private val scheduler: Scheduler
) : BaseViewModel() {

    var userName: String? = null
        private set
    private var userId: String? = null
    /**
     * Read once, when the view model is built; its simpleProfile note is the first argument of
     * both API calls.
     */
    private val userSession: ProfileInfo? = RetrofitManager.currentUser

    val blockEvent = MutableLiveData<Resource<Any?>>()

    val blockedUserId = MutableLiveData<Resource<String?>>()

    fun readArguments(bundle: Bundle?) {
        userId = bundle?.getString("ARG_USER_ID_SELECTED")
        userName = bundle?.getString("ARG_USER_NAME_SELECTED")
        loadBlockedUsers()
    }

    fun blockUser() {
        loadBlockedUsers()
        useCase.blockUsers(userSession?.simpleProfile?.note, listOf(BlockUserChatReq(userName, userId)))
            .observeOn(scheduler)
            .subscribe({
                // A null or empty added list posts nothing, so the sheet's listener is not called.
                if (!it.added.isNullOrEmpty()) {
                    // setValue must run on the main thread, so the injected scheduler has to
                    // deliver there.
                    blockedUserId.value = Resource(userId)
                }


            }, {
                Timber.d(it)
            })
    }

    private fun loadBlockedUsers() {
        useCase.getBlockedUsers(userSession?.simpleProfile?.note)
            .observeOn(scheduler)
            .subscribe({
                it.blockedUsers?.forEach{
                    Timber.d(it?.buyerFullName)
                }
            }, {
                Timber.d(it)
            })
    }
}
