/*
 * Holds store and seller name, email and id as live data, all filled by one dispatch call whose
 * step type picks which group is written. The step type is set first, so observers of stepType get
 * the new step before any name, email or id changes. Step 0 writes the same arguments to both the
 * store and seller fields, 1 only to the store fields, 2 only to the seller fields, and any other
 * value updates stepType alone.
 */
package com.garlano.selleroauth.domain.shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View-model holding shop metadata
 */
class ShopInfoViewModel : ViewModel() {

    private val storeNameData: MutableLiveData<String> = MutableLiveData()
    val storeName: MutableLiveData<String> get() = storeNameData

    private val storeEmailData: MutableLiveData<String> = MutableLiveData()
    val storeEmail: MutableLiveData<String> get() = storeEmailData

    private val storeIdData: MutableLiveData<Int> = MutableLiveData()

    private val sellerNameData: MutableLiveData<String> = MutableLiveData()
    val sellerName: MutableLiveData<String> get() = sellerNameData

    private val sellerEmailData: MutableLiveData<String> = MutableLiveData()
    val sellerEmail: MutableLiveData<String> get() = sellerEmailData

    private val sellerIdData: MutableLiveData<Int> = MutableLiveData()
    val sellerId: MutableLiveData<Int> get() = sellerIdData

    private val stepTypeData: MutableLiveData<Int> = MutableLiveData()
    val stepType: MutableLiveData<Int> get() = stepTypeData

    /**
     * Dispatches the store values to the live data for the given step type
     */
    fun dispatchStoreUpdate(storeEmail: String, storeName: String, id: Int, stepType: Int) {
        stepTypeData.value = stepType
        when (stepType) {
            0 -> {
                storeNameData.value = storeName
                storeEmailData.value = storeEmail
                storeIdData.value = id
                //for sellers
                sellerNameData.value = storeName
                sellerEmailData.value = storeEmail
                sellerIdData.value = id
            }
            1 -> {
                storeNameData.value = storeName
                storeEmailData.value = storeEmail
                storeIdData.value = id
            }
            2 -> {
                //for sellers
                sellerNameData.value = storeName
                sellerEmailData.value = storeEmail
                sellerIdData.value = id
            }
        }
    }
}
