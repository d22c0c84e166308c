/*
 * Holds the live chosen for an action sheet, decides which action buttons are visible and turns
 * button taps into events. loadFromBundle reads the live from the bundle and then calls
 * updateButtons, which sets the visibility flags from the live's status code. Each action method
 * posts a Resource wrapping its action type to actionEvent. Every action method first checks
 * selectedLive, so calls made before loadFromBundle has loaded a live post nothing.
 */
package com.garlano.livestreamseller.ui.manage.list.action

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.response.ManageLive
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.AuthPreferences
import com.garlano.livestreamseller.util.Resource
import rx.Scheduler

class ManageLiveActionViewModel(sellerUseCase: LiveStreamApi,
                                scheduler: Scheduler,
                                preferenceHelper: AuthPreferences) : BaseViewModel() {

    /**
     * Only loadFromBundle sets this, and a bundle without the key leaves it null, which silences
     * all six action methods.
     */
    var selectedLive: ManageLive? = null
        private set

    /**
     * Observers receive one event per tap, carrying which of the six action types was requested.
     */
    val actionEvent = MutableLiveData<Resource<ManageLiveActionType>>()

    val editVisible = MutableLiveData<Boolean>()
    val showHideVisible = MutableLiveData<Boolean>()
    val liveVisible = MutableLiveData<Boolean>()
    val removeVisible = MutableLiveData<Boolean>()
    val stopVisible = MutableLiveData<Boolean>()
    val showHideText = MutableLiveData<Int>()

    /**
     * Clears all five flags first, so a null live or a status other than 6, 2 or 5 leaves every
     * button hidden; showHideText is not cleared and keeps its previous value in that case.
     */
    private fun updateButtons() {
        editVisible.value = false
        showHideVisible.value = false
        liveVisible.value = false
        removeVisible.value = false
        stopVisible.value = false

        // the live's status code decides which actions are offered
        when(selectedLive?.status) {
            6 -> {
                editVisible.value = true
                showHideVisible.value = true
                liveVisible.value = true
                showHideText.value = R.string.s_text_show
            }
            // For example, a live with status 2 gets only remove and stop buttons, and its
            // show/hide label reads as hide even though that button stays hidden.
            2 -> {
                removeVisible.value = true
                stopVisible.value = true
                showHideText.value = R.string.s_text_hide
            }
            5 -> {
                liveVisible.value = true
                showHideText.value = R.string.s_text_hide
            }
        }
    }



    fun openDetail() {
        if (selectedLive != null)
            actionEvent.value = Resource(ManageLiveActionType.DETAIL)
    }

    fun openEdit() {
        if (selectedLive != null)
            actionEvent.value = Resource(ManageLiveActionType.EDIT)
    }

    /**
     * A null bundle clears selectedLive and still refreshes the buttons, which hides them all.
     */
    fun loadFromBundle(bundle: Bundle?) {
        selectedLive = bundle?.getParcelable("ARG_PRODUCT_SELECTED")
        bundle?.getInt("ARG_POSITION_SELECTED")
        updateButtons()
    }

    fun openLive() {
        if (selectedLive != null)
            actionEvent.value = Resource(ManageLiveActionType.LIVE)
    }

    fun requestRemove() {
        if (selectedLive != null)
            actionEvent.value = Resource(ManageLiveActionType.REMOVE)
    }

    fun toggleShowHide() {
        if (selectedLive != null)
            actionEvent.value = Resource(ManageLiveActionType.SHOW_HIDE)
    }

    fun requestStop() {
        if (selectedLive != null)
            actionEvent.value = Resource(ManageLiveActionType.STOP)
    }

}
