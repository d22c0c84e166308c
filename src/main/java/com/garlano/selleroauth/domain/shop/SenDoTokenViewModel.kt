/*
 * Relays a SenDo token from whoever calls postSenDoToken to whoever observes senDoToken, both
 * backed by the same private event.
 */
package com.garlano.selleroauth.domain.shop

import androidx.lifecycle.ViewModel
import com.garlano.selleroauth.common.SingleLiveEvent

class SenDoTokenViewModel : ViewModel() {
    private val senDoTokenEvent = SingleLiveEvent<String>()
    val senDoToken: SingleLiveEvent<String>
        get() = senDoTokenEvent

    fun postSenDoToken(senDoToken: String) {
        senDoTokenEvent.value = senDoToken
    }
}
