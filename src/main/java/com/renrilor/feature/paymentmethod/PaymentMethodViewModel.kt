/*
 * Loads the seller's payment-method config and pay-later status from the server and posts changes
 * to the cash-on-delivery flag, exposing the results through LiveData. fetchPaymentMethod should
 * run first: it fills the cached config that enableCod and disableCod echo back in their POST
 * body, then chains into fetchPayLater. Every request clears loading when it ends and sets error
 * on failure, and a successful POST replaces the cache and codState. toggleCod only emits the
 * requested opposite value, and the real change happens only when a caller invokes enableCod or
 * disableCod.
 */
package com.renrilor.feature.paymentmethod

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.module.features.utils.extension.valueOrFalse
import com.garlano.module.features.utils.extension.valueOrZero
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.core.enums.ExtendServer
import com.garlano.seller.core.enums.Method
import com.garlano.seller.core.model.ServerModel
import com.garlano.seller.core.utils.ApiClient
import com.garlano.sellerwallet.util2.SingleLiveEvent

class PaymentMethodViewModel : ViewModel() {

    /**
     * Last config parsed from the server. It stays null until a fetch or POST succeeds, and while
     * it is null the POST body falls back to valueOrEmpty, valueOrZero and valueOrFalse for every
     * echoed field.
     */
    private var paymentMethodData: PaymentMethodConfig? = null

    private val loadingEvent = SingleLiveEvent<Boolean>()
    /**
     * Each public val is the same object as its private field, so values written in the callbacks
     * reach observers. The MutableLiveData ones are mutable types, so outside code can also write
     * to them.
     */
    val loading: SingleLiveEvent<Boolean> = loadingEvent
    private val errorEvent = SingleLiveEvent<Boolean>()
    val error: SingleLiveEvent<Boolean> = errorEvent
    private val codToggleValue = MutableLiveData<Boolean>()
    val codToggle: MutableLiveData<Boolean> = codToggleValue
    private val payLaterEnabled = MutableLiveData<Boolean>()
    val payLater: MutableLiveData<Boolean> = payLaterEnabled
    private val codState = MutableLiveData<Boolean>()
    val codStateLive: MutableLiveData<Boolean> = codState
    private val saveSuccess = MutableLiveData<Boolean>()
    val saveSuccessLive: MutableLiveData<Boolean> = saveSuccess

    /**
     * Sends the cached config back with use_cod forced to true and every other field copied
     * unchanged.
     */
    fun enableCod() {
        loadingEvent.value = true
        val map = HashMap<String, Any?>()
        map["created_user"] = paymentMethodData?.createdUser.valueOrEmpty()
        map["isUpdated"] = true
        // primary_term and seq_no are echoed back from the last fetch, so if the fetched seqNo was
        // 7 the POST carries seq_no 7.
        map["primary_term"] = paymentMethodData?.primaryTerm.valueOrZero()
        map["seq_no"] = paymentMethodData?.seqNo.valueOrZero()
        map["store_id"] = paymentMethodData?.storeId.valueOrZero()
        map["updated_user"] = paymentMethodData?.updatedUser.valueOrEmpty()
        map["use_cod"] = true
        map["use_sen_pay"] = paymentMethodData?.useEvreVex.valueOrFalse()
        // This is the same endpoint fetchPaymentMethod reads with GET, and here it is written with
        // POST.
        val url = DefineManager.getSellerApiPath() + ExtendServer.EX_CONFIG_PAYMENT_METHOD
        val profile = SessionManager.getInstance().loadProfile()
        ApiClient.requestServerModelWithToken(url, Method.POST, map, profile?.token.valueOrEmpty(), object : ResultCallback2<ServerModel> {

            override fun onSucceed(t: ServerModel?) {
                val result = t?.resultJson
                // saveSuccess is set before parsing. If resultJson is null, Gson returns null, so
                // the cache is cleared and codState becomes false.
                saveSuccess.value = true
                loadingEvent.value = false
                paymentMethodData = CoreApp.getInstance().gson.fromJson(result, PaymentMethodConfig::class.java)
                codState.value = paymentMethodData?.useCod.valueOrFalse()
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
                loadingEvent.value = false
                errorEvent.value = true
            }

        })
    }

    /**
     * Same request as enableCod, except that use_cod is sent as false.
     */
    fun disableCod() {
        loadingEvent.value = true
        val map = HashMap<String, Any?>()
        map["created_user"] = paymentMethodData?.createdUser.valueOrEmpty()
        map["isUpdated"] = true
        map["primary_term"] = paymentMethodData?.primaryTerm.valueOrZero()
        map["seq_no"] = paymentMethodData?.seqNo.valueOrZero()
        map["store_id"] = paymentMethodData?.storeId.valueOrZero()
        map["updated_user"] = paymentMethodData?.updatedUser.valueOrEmpty()
        map["use_cod"] = false
        map["use_sen_pay"] = paymentMethodData?.useEvreVex.valueOrFalse()
        val url = DefineManager.getSellerApiPath() + ExtendServer.EX_CONFIG_PAYMENT_METHOD
        val profile = SessionManager.getInstance().loadProfile()
        ApiClient.requestServerModelWithToken(url, Method.POST, map, profile?.token.valueOrEmpty(), object : ResultCallback2<ServerModel> {

            override fun onSucceed(t: ServerModel?) {
                val result = t?.resultJson
                saveSuccess.value = true
                loadingEvent.value = false
                paymentMethodData = CoreApp.getInstance().gson.fromJson(result, PaymentMethodConfig::class.java)
                codState.value = paymentMethodData?.useCod.valueOrFalse()
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
                loadingEvent.value = false
                errorEvent.value = true
            }

        })
    }

    /**
     * It never sets loading to true itself. When called from fetchPaymentMethod, the loading
     * started there stays on until this reply arrives.
     */
    fun fetchPayLater() {
        val url = DefineManager.getSellerApiPath() + ExtendServer.EX_CONFIG_PAY_LATER
        val profile = SessionManager.getInstance().loadProfile()
        ApiClient.requestServerModelWithToken(url, Method.GET, null, profile?.token.valueOrEmpty(), object : ResultCallback2<ServerModel> {

            override fun onSucceed(t: ServerModel?) {
                val result = t?.resultJson
                val paymentMethod = CoreApp.getInstance().gson.fromJson(result, PaymentMethodInfo::class.java)
                // payLater mirrors isActive from the PaymentMethodInfo reply.
                payLaterEnabled.value = paymentMethod.isActive
                loadingEvent.value = false
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
                loadingEvent.value = false
                errorEvent.value = true
            }
        })
    }

    /**
     * Shows loading for two requests in a row. A failure here ends loading and skips the pay-later
     * fetch.
     */
    fun fetchPaymentMethod() {
        loadingEvent.value = true
        val url = DefineManager.getSellerApiPath() + ExtendServer.EX_CONFIG_PAYMENT_METHOD
        val profile = SessionManager.getInstance().loadProfile()
        ApiClient.requestServerModelWithToken(url, Method.GET, null, profile?.token.valueOrEmpty(), object : ResultCallback2<ServerModel> {

            override fun onSucceed(t: ServerModel?) {
                val result = t?.resultJson
                paymentMethodData = CoreApp.getInstance().gson.fromJson(result, PaymentMethodConfig::class.java)
                codState.value = paymentMethodData?.useCod.valueOrFalse()
                // Called only after the config is cached and codState is set, and this call is
                // what turns loading off on success.
                fetchPayLater()
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
                loadingEvent.value = false
                errorEvent.value = true
            }

        })
    }

    /**
     * Emits the opposite of the current state on codToggle. While the state is still null,
     * nothing is emitted.
     */
    fun toggleCod() {
        // codState is left unchanged. It changes only when a server reply arrives in the enable,
        // disable or fetch callbacks.
        when (codState.value) {
            true -> codToggleValue.value = false
            false -> codToggleValue.value = true
            null -> Unit
        }
    }
}
