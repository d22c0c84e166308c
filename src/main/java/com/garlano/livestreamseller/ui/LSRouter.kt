/*
 * Picks which seller livestream screen to open by asking the API for this device's livestream
 * status. openRoute ignores repeat calls for 500 ms, refreshes request headers from the stored
 * session, then handles the status response on the main thread. A success with started equal to 0
 * opens the rule screen. Any other success opens the live list, and a failed status or stream
 * error shows a retry dialog.
 */
package com.garlano.livestreamseller.ui

import android.content.Context
import android.os.Handler
import com.garlano.core.preference.TrackingIds
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.ui.manage.list.ManageListLiveArgs
import com.garlano.livestreamseller.ui.rule.RuleNavigator
import com.garlano.livestreamseller.util.ApiHeaderManager
import com.garlano.livestreamseller.util.AuthPreferences
import com.garlano.livestreamseller.util.LazyValue
import com.garlano.livestreamseller.util.MaterialDialogHelper
import com.garlano.livestreamseller.util.extension.isSuccess
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LSRouter(arg: Any? = null) : KoinComponent {
    companion object : LazyValue<LSRouter, Any?>(::LSRouter)

    private val apiService: LiveStreamApi by inject()
    private val sessionManager: AuthPreferences by inject()

    private val handler = Handler()
    private var navigating = false

    fun openRoute(context: Context) {
        // Calls within 500 ms of an accepted one return here, so a double tap sends one request;
        // the delayed post clears the flag whatever the response does.
        if (navigating) return
        navigating = true
        handler.postDelayed({ navigating = false }, 500L)

        // Headers are updated before the request so the status call carries the current session.
        ApiHeaderManager.updateHeaders(sessionManager)
        apiService.getLiveStreamStatus(TrackingIds.getDeviceUuid(context))
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ data ->
                if (data?.status.isSuccess()) {
                    // Khởi tạo livestream
                    if (data.data?.started == 0) {
                        // Only an explicit 0 reaches this branch; a null data or null started
                        // falls through and opens the list instead.
                        RuleNavigator().start(context)

                        // Hiển thị danh sách livestream của shop
                    } else {
                        ManageListLiveArgs()
                            .start(context)
                    }
                } else {
                    MaterialDialogHelper(context)
                        .show(context.getString(R.string.s_error_message_and_retry))
                }
            }, {
                MaterialDialogHelper(context)
                    .show(context.getString(R.string.s_error_message_and_retry))
            })
    }
}
