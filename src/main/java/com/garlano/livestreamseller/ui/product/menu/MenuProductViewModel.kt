/*
 * Holds the product and position read from the sheet's arguments and turns pin and remove taps
 * into events for the sheet to observe. loadArguments must run before either click handler,
 * because each handler emits only when a product was loaded. A product whose pinStatus equals
 * PinProduct.PIN.content also pushes a different title resource into titleRes.
 */
package com.garlano.livestreamseller.ui.product.menu

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.response.PinProduct
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.AuthPreferences
import com.garlano.livestreamseller.util.Resource
import rx.Scheduler

class MenuProductViewModel(
    sellerUseCase: LiveStreamApi,
    scheduler: Scheduler,
    preferenceHelper: AuthPreferences
) : BaseViewModel() {

    private var selectedProduct: Product? = null
    private val eventLiveData: MutableLiveData<Resource<EventType>> = MutableLiveData()
    private val titleRes: MutableLiveData<Int> = MutableLiveData()
    /**
     * Starts at -1 and becomes null after loadArguments(null). Otherwise it takes the bundle's
     * int, which is 0 when that key is absent.
     */
    private var position: Int? = -1

    fun loadArguments(bundle: Bundle?) {
        selectedProduct = bundle?.getParcelable("ARG_PRODUCT_SELECTED")
        position = bundle?.getInt("ARG_POSITION_SELECTED")
        val hasPinned = bundle?.getBoolean("ARG_HAS_PINNED", false)

        if (selectedProduct?.pinStatus == PinProduct.PIN.content) {
            titleRes.value = R.string.s_msg_no_pin_product
        }
    }

    fun getTitleLiveData(): MutableLiveData<Int> = titleRes

    fun getEventLiveData(): MutableLiveData<Resource<EventType>> = eventLiveData

    fun getPosition(): Int? = position

    /**
     * When no product was loaded nothing is emitted, so the sheet stays open.
     */
    fun onPinClicked() {
        if (selectedProduct != null) {
            eventLiveData.value = Resource(EventType.PIN)
        }
    }

    fun onRemoveClicked() {
        if (selectedProduct != null) {
            eventLiveData.value = Resource(EventType.REMOVE)
        }
    }

}
