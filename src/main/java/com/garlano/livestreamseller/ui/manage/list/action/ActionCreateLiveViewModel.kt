/*
 * Holds the create-live sheet's only state, which is whether its live-now button is shown, taken
 * from the sheet's arguments bundle.
 */
package com.garlano.livestreamseller.ui.manage.list.action

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.AuthPreferences
import rx.Scheduler

class ActionCreateLiveViewModel(
    sellerUseCase: LiveStreamApi,
    scheduler: Scheduler,
    preferenceHelper: AuthPreferences
) : BaseViewModel() {

    val showLiveNow = MutableLiveData<Boolean?>()

    fun applyArguments(bundle: Bundle?) {
        // getBoolean returns true when the key is absent, while the safe call gives null when
        // there is no bundle at all.
        showLiveNow.value = bundle?.getBoolean("ARG_IS_SHOW_BTN_LIVE_NOW", true)
    }


}
