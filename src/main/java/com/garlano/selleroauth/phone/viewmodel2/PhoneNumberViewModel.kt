/*
 * Tracks the phone number typed on the entry screen and reports whether it is long enough to
 * accept.
 */
package com.garlano.selleroauth.phone.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.selleroauth.common.SingleLiveEvent

class PhoneNumberViewModel : ViewModel() {
    private val phoneValid = MutableLiveData<Boolean>()
    val phoneValidView: MutableLiveData<Boolean> get() = phoneValid

    private val phoneNumber = MutableLiveData<String>()
    private val nextEvent = SingleLiveEvent<Boolean>()

    fun onPhoneNumberChanged(phoneNumber: String) {
        this.phoneNumber.value = phoneNumber
        // Only the length is checked, so any ten or more characters count as valid, digits or not.
        phoneValid.value = phoneNumber.length >= 10
    }
}
