/*
 * Backs the product screen. It holds the product list and exposes screen events, messages and a
 * pinned count as LiveData for the view to observe. The view supplies selected products through
 * onActivityResult or setProducts. validateProductPinned picks the next screen, but only after the
 * Android version check passes. saveLiveStreamInfo maps the list to session products and sends it
 * through saveSession; it sets the shared loading flag around the request and turns the reply into
 * a return-home event or a response or error for the base class.
 */
package com.garlano.livestreamseller.ui.product

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.request.SessionSaveReq
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.PinProduct
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.data.entity.response.StartLiveStreamResponse
import com.garlano.livestreamseller.data.source.remote.RetrofitException
import com.garlano.livestreamseller.data.source.remote.RetrofitException.Kind
import com.garlano.livestreamseller.mapper.SessionProductMapper
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.isAndroidVersionSupported
import com.garlano.livestreamseller.util.extension.isSuccess
import com.garlano.livestreamseller.util.extension.refreshValue
import rx.Scheduler
import timber.log.Timber

open class ProductViewModel(
        private val sellerUseCase: LiveStreamApi,
        private val scheduler: Scheduler
) : BaseViewModel() {

    var liveStreamData: LiveStreamData? = null
    /**
     * Only this class replaces the list; products exposes it as read-only LiveData.
     */
    private val productsLive = MutableLiveData<ArrayList<Product>>()
    val products: LiveData<ArrayList<Product>>
        get() = productsLive
    private val selectedPositionLive = MutableLiveData<Int>()
    /**
     * Each public field here is the same object as its private backing field, so writes made from
     * outside reach the same observers.
     */
    val selectedPosition: MutableLiveData<Int> = selectedPositionLive
    private val nextScreenLive = MutableLiveData<Pair<DestinationNextScreen, LiveStreamData?>>()
    val nextScreen: MutableLiveData<Pair<DestinationNextScreen, LiveStreamData?>> = nextScreenLive

    private val backScreenLive = MutableLiveData<DestinationBackScreen>()
    val backScreen: MutableLiveData<DestinationBackScreen> = backScreenLive

    private val homeBackScreenLive = MutableLiveData<DestinationBackScreen>()
    val homeBackScreen: MutableLiveData<DestinationBackScreen> = homeBackScreenLive

    private val messageLive = MutableLiveData<Resource<Int>>()
    val messageRes: MutableLiveData<Resource<Int>> = messageLive
    private val pinnedCountLive = MutableLiveData<Int>()
    val pinnedCount: MutableLiveData<Int>
        get() = pinnedCountLive

    /**
     * When the check fails, a message is posted and false tells the caller to stop;
     * validateProductPinned returns early on that result.
     */
    private fun isLiveAllowed(): Boolean {
        if (!isAndroidVersionSupported()) {
            messageLive.value = Resource(R.string.s_msg_do_not_allow_live_because_android_version)
            return false
        }
        return true
    }

    fun setUuid(uuidSendo: String) {
    }

    fun onPinProduct(position: Int? = 0) {
        Timber.d(position.toString())
        selectedPositionLive.value = position
    }

    /**
     * The products default is read at call time, so the request sends whatever list productsLive
     * currently holds. Loading is shown on subscribe and hidden once the call ends, whatever the
     * outcome. dismissCallBack runs only on success, before the reply is handled.
     */
    fun saveLiveStreamInfo(
            title: String? = "Seller test",
            content: String? = "Seller test",
            token: String? = "Seller test",
            products: List<Product>? = productsLive.value,
            dismissCallBack: () -> Unit = {}
    ) {
        val session_products = SessionProductMapper().mapToSessionProducts(products)
        sellerUseCase.saveSession(SessionSaveReq(token, content, session_products, title))
                .observeOn(scheduler)
                .doOnSubscribe { showLoading() }
                .doAfterTerminate { hideLoading() }
                .subscribe({ dismissCallBack(); onSaveSuccess(it) }, { onSaveError(it) })
    }

    private fun showLoading() {
        setLoading(true)
    }

    private fun hideLoading() {
        setLoading(false)
    }

    /**
     * A reply whose status isSuccess rejects goes to setResponse instead of triggering navigation.
     */
    private fun onSaveSuccess(response: StartLiveStreamResponse) {
        if (isSuccess(response.status)) {
            homeBackScreenLive.value = DestinationBackScreen.BACK_TO_HOME
        } else {
            setResponse(response)
        }
    }

    /**
     * An HTTP 400 that carries error data is shown through setResponse. If that data is null,
     * nothing is reported, because return@let leaves the branch. Every other failure goes to
     * setError.
     */
    private fun onSaveError(e: Throwable) {
        if (e is RetrofitException) {
            when (e.kind) {
                Kind.HTTP_400_WITH_DATA -> e.errorData.let {
                    setResponse(it ?: return@let)
                }
                else -> setError(e)
            }
        } else {
            setError(e)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // 124 is the request code of the product selection screen
        if (intent != null && requestCode == 124) {
            // Only RESULT_OK is handled, and the selected list replaces the current one rather
            // than being merged into it.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val dataResult = intent.extras?.getParcelableArrayList<Product>("PRODUCT_SELECTED_LIST_KEY")
                    setProducts(dataResult as ArrayList<Product>)
                }
            }
        }
    }

    /**
     * hasUnsavedChanges decides between showing a confirm dialog and going straight home.
     */
    fun onBackPressed() {
        if (hasUnsavedChanges()) {
            backScreenLive.value = DestinationBackScreen.SHOW_DIALOG_CONFIRM_SAVE_STATE
        } else {
            backScreenLive.value = DestinationBackScreen.BACK_TO_HOME
        }
    }

    private fun hasUnsavedChanges(): Boolean {
        return false
    }

    fun clearProducts() {
        productsLive.refreshValue()
    }

    /**
     * Every value except -1 is stored, including null; for example, 3 sets the count, while -1
     * keeps the previous count.
     */
    fun setPinnedCount(value: Int?) {
        if (value == null || value != -1) {
            pinnedCountLive.value = value
        }
    }

    /**
     * Only the live stream data is kept from the args; manageLive and fromManageLive are not used
     * here.
     */
    fun initArgs(args: ProductArgs) {
        this.liveStreamData = args.liveStreamData
    }

    fun setProducts(dataResult: ArrayList<Product>) {
        Timber.d("Set product list: ${dataResult.size}")
        productsLive.value = dataResult
    }

    /**
     * A null or empty list counts as having a pin and leads to GOTO_REVIEW_STREAM. A non-empty
     * list with no PIN item leads to SHOW_DIALOG_IF_NO_PIN; for example, two unpinned products
     * give the dialog. The data argument is passed along with the event unchanged.
     */
    fun validateProductPinned(list: List<Product>?, data: LiveStreamData? = LiveStreamData()) {
        if (!isLiveAllowed()) {
            return
        }

        val isNoPinned = if (list.isNullOrEmpty()) {
            false
        } else {
            list.find { it.pinStatus == PinProduct.PIN.content } == null
        }
        if (isNoPinned) {
            nextScreenLive.value = Pair(DestinationNextScreen.SHOW_DIALOG_IF_NO_PIN, data)
        } else {
            nextScreenLive.value = Pair(DestinationNextScreen.GOTO_REVIEW_STREAM, data)
        }
    }

    enum class DestinationNextScreen {
        /**
         * Show dialog confirm if user don't push the product
         */
        SHOW_DIALOG_IF_NO_PIN,

        /**
         * Go to stream dashboard
         */
        GOTO_REVIEW_STREAM,
    }

    enum class DestinationBackScreen {
        /**
         * Show dialog confirm before back
         */
        SHOW_DIALOG_CONFIRM_SAVE_STATE,

        /**
         * return home activity for seller
         */
        BACK_TO_HOME
    }
}
