/*
 * Drives the seller's live-stream setup screen. It checks a session's status, restores the last
 * session's cover image and products, saves a session, uploads a cover image and starts the
 * stream. Each action subscribes to an Observable from the injected API on the given scheduler.
 * doOnSubscribe and doOnTerminate turn the base class loading flag on and off, and that flag is
 * cleared on both success and error. A success handler publishes data to LiveData only when the
 * response status passes isSuccess(); otherwise it hands the whole response to setResponse.
 * uploadImageData is the shared state: fetchSellingInfo or uploadImage writes it, and
 * startLiveStream reads its url, so one of them should run first.
 */
package com.garlano.livestreamseller.ui.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.request.SessionSaveReq
import com.garlano.livestreamseller.data.entity.request.StartLiveStreamRequest
import com.garlano.livestreamseller.data.entity.response.BaseResponse
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.data.entity.response.ProductListRes
import com.garlano.livestreamseller.data.entity.response.SellingInfoResponse
import com.garlano.livestreamseller.data.entity.response.StartLiveStreamResponse
import com.garlano.livestreamseller.data.entity.response.UploadImageResponse
import com.garlano.livestreamseller.data.source.remote.RetrofitException
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.mapper.SessionProductMapper
import com.garlano.livestreamseller.util.AuthPreferences
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.isSuccess
import rx.Scheduler
import java.io.File

/**
 * sellerUseCase supplies every network Observable, and scheduler is applied with subscribeOn only,
 * so each callback runs wherever that scheduler delivers it.
 */
class LiveStreamViewModel(private val sellerUseCase: LiveStreamApi,
                          private val scheduler: Scheduler,
                          sharePreferenceHelper: AuthPreferences
) : BaseViewModel() {
    /**
     * Mutable backing fields kept private; the screen observes them through the read-only
     * sellingInfo and products getters.
     */
    private val sellingInfoData = MutableLiveData<SellingInfoResponse>()
    private val productsData = MutableLiveData<List<Product>>()

    val sellingInfo: LiveData<SellingInfoResponse>
        get() = sellingInfoData
    val products: LiveData<List<Product>>
        get() = productsData
    /**
     * Filled only on a successful start; the wrapped data can still be null when the response
     * carries none.
     */
    val startLiveResult = MutableLiveData<Resource<LiveStreamData?>>()
    val sessionSaveResult = MutableLiveData<Resource<LiveStreamData?>>()
    val sellerData = MutableLiveData<Resource<BaseResponse>>()
    /**
     * Holds the cover image either freshly uploaded or rebuilt from the last session's avatar;
     * startLiveStream reads its url as the stream image.
     */
    val uploadImageData = MutableLiveData<UploadImageResponse>()

    /**
     * NETWORK failures post the literal message "NETWORK", a 400 with a body forwards that body to
     * setResponse (nothing is posted if errorData is null), and other Retrofit kinds go to
     * setError.
     */
    private fun onUploadImageError(viewModel: LiveStreamViewModel, throwable: Throwable) {
        if (throwable is RetrofitException) {
            when (throwable.kind) {
                RetrofitException.Kind.NETWORK -> viewModel.setMessage("NETWORK")
                RetrofitException.Kind.HTTP_400_WITH_DATA -> throwable.errorData?.let { viewModel.setResponse(it) }
                else -> viewModel.setError(throwable)
            }
        }
    }

    /**
     * Publishes the status response first, then restores the previous session. A blank avatar such
     * as "  " is skipped. Product ids [3, null, 7] become a fetch of [3, 7], while an empty list
     * makes no request.
     */
    private fun handleSellingInfo(sellingInfoResponse: SellingInfoResponse) {
        sellingInfoData.value = sellingInfoResponse
        val lastSession = sellingInfoResponse.data?.lastSession

        // seller setup image
        lastSession?.avatar
            ?.takeIf { it.isNotBlank() }
            ?.let { uploadImageData.value = UploadImageResponse(UploadImageResponse.Data(it)) }

        // seller setup products
        lastSession
            ?.productIds
            ?.takeIf { it.isNotEmpty() }
            ?.let { fetchProducts(ArrayList(it.filterNotNull())) }
    }
    /**
     * Loads full product records for the restored ids; a successful result replaces productsData
     * as a whole.
     */
    private fun fetchProducts(productIds: ArrayList<Int>) {
        sellerUseCase.getProductsByIds(productIds)
            .subscribeOn(scheduler)
            .doOnSubscribe { onFetchProductsStarted(this) }
            .doOnTerminate { onFetchProductsFinished(this) }
            .subscribe({ res -> this.onFetchProductsSuccess(this,res) }
                     , { e -> this.onFetchProductsError(this, e) })
    }

    private fun onFetchProductsStarted(viewModel: LiveStreamViewModel) {
        viewModel.setLoading(true)
    }

    private fun onFetchProductsFinished(viewModel: LiveStreamViewModel) {
        viewModel.setLoading(false)
    }

    /**
     * A non-success status leaves products unchanged and lets the base class present the response.
     */
    private fun onFetchProductsSuccess(viewModel: LiveStreamViewModel, response: ProductListRes) {
        if (response.status.isSuccess())
            viewModel.productsData.value = response.data
        else
            viewModel.setResponse(response)
    }

    private fun onFetchProductsError(viewModel: LiveStreamViewModel, throwable: Throwable) {
        viewModel.setError(throwable)
    }

    private fun onSellingInfoStarted(viewModel: LiveStreamViewModel) {
        viewModel.setLoading(true)
    }

    private fun onSellingInfoFinished(viewModel: LiveStreamViewModel) {
        viewModel.setLoading(false)
    }

    /**
     * A null data or a started value outside 0 to 5 matches no branch, so nothing is published,
     * though doOnTerminate still clears loading.
     */
    private fun onSellingInfoSuccess(viewModel: LiveStreamViewModel, sellingInfoResponse: SellingInfoResponse) {
        if (sellingInfoResponse.status.isSuccess()) {
            // 0, 1 and 5 let the seller set up the session, 2 to 4 only show a message
            when (sellingInfoResponse.data?.started) {
                0, 1, 5 -> this.handleSellingInfo(sellingInfoResponse)
                2 -> viewModel.setCode(R.string.s_account_logged_by_other_user)
                3 -> viewModel.setCode(R.string.s_text_lived_live_stream)
                4 -> viewModel.setCode(R.string.s_text_denied_live_stream)
            }
        } else {
            viewModel.setResponse(sellingInfoResponse)
        }
    }

    private fun onSellingInfoError(viewModel: LiveStreamViewModel, throwable: Throwable) {
        viewModel.setError(throwable)
    }

    /**
     * Entry point for the screen: the result decides whether setup continues through
     * handleSellingInfo or ends with a message code.
     */
    fun fetchSellingInfo(sessionId : String) {
        sellerUseCase.getLiveStreamStatus(sessionId)
            .subscribeOn(scheduler)
            .doOnSubscribe { onSellingInfoStarted(this) }
            .doOnTerminate { onSellingInfoFinished(this) }
            .subscribe( { sellingInfoResponse -> this.onSellingInfoSuccess(this, sellingInfoResponse) }
                      , { throwable -> this.onSellingInfoError(this, throwable) })

    }

    private fun onSessionSaveStarted(viewModel: LiveStreamViewModel) {
        viewModel.setLoading(true)
    }

    private fun onSessionSaveFinished(viewModel: LiveStreamViewModel) {
        viewModel.setLoading(false)
    }

    /**
     * Success writes to sessionSaveResult, which is separate from startLiveResult, so the screen
     * can tell a save from a start.
     */
    private fun onSessionSaveSuccess(viewModel: LiveStreamViewModel, startLiveStreamResponse: StartLiveStreamResponse) {
        if (startLiveStreamResponse.status.isSuccess())
            viewModel.sessionSaveResult.value = Resource(startLiveStreamResponse.data)
        else
            viewModel.setResponse(startLiveStreamResponse)
    }

    /**
     * Same as the upload error path except that NETWORK failures fall to setError instead of a
     * message.
     */
    private fun onSessionSaveError(viewModel: LiveStreamViewModel, throwable: Throwable) {
        if (throwable is RetrofitException) {
            when (throwable.kind) {
                RetrofitException.Kind.HTTP_400_WITH_DATA -> throwable.errorData?.let { viewModel.setResponse(it) }
                else -> viewModel.setError(throwable)
            }
        }
    }

    /**
     * Only title, description and productIds reach the request; the saved session gets its
     * products from the ids alone.
     */
    fun saveSession(title: String, description: String, shopId: Int?, productIds: List<Int>, source: String)
    {
        // Each id is wrapped as a bare Product before the mapper runs, so [4, 9] becomes
        // Product(id = 4) and Product(id = 9), with no other fields set.
        val builder = SessionSaveReq(userId = "", message = description
            , products = SessionProductMapper().mapToSessionProducts(productIds.map { Product(id = it) }),title = title)
        sellerUseCase.saveSession(builder)
            .subscribeOn(scheduler)
            .doOnSubscribe { onSessionSaveStarted(this) }
            .doOnTerminate { onSessionSaveFinished(this) }
            .subscribe( { startLiveStreamResponse -> this.onSessionSaveSuccess(this, startLiveStreamResponse)}
                      , { throwable -> this.onSessionSaveError(this, throwable)})
    }

    private fun onStartLiveStarted(viewModel: LiveStreamViewModel) {
        viewModel.setLoading(true)
    }

    private fun onStartLiveFinished(viewModel: LiveStreamViewModel) {
        viewModel.setLoading(false)
    }

    /**
     * Mirrors onSessionSaveSuccess but publishes to startLiveResult.
     */
    private fun onStartLiveSuccess(viewModel: LiveStreamViewModel, startLiveStreamResponse: StartLiveStreamResponse) {
        if (startLiveStreamResponse.status.isSuccess())
            viewModel.startLiveResult.value = Resource(startLiveStreamResponse.data)
        else
            viewModel.setResponse(startLiveStreamResponse)
    }

    private fun onStartLiveError(viewModel: LiveStreamViewModel, throwable: Throwable) {
        if (throwable is RetrofitException) {
            when (throwable.kind) {
                RetrofitException.Kind.HTTP_400_WITH_DATA -> throwable.errorData?.let { viewModel.setResponse(it) }
                else -> viewModel.setError(throwable)
            }
        }
    }

    /**
     * The image url comes from uploadImageData at call time. If no upload finished and no avatar
     * was restored, the request is built with a null url. The other arguments fill the request in
     * the order message, productIds, shopId, viewerId, source.
     */
    fun startLiveStream(viewerId: String, message: String, shopId: Int?, productIds: List<Int>, source: String) {
        sellerUseCase.startLiveStream(StartLiveStreamRequest(uploadImageData.value?.data?.url
            , message, productIds, shopId, viewerId, source)
            )
            .subscribeOn(scheduler)
            .doOnSubscribe { onStartLiveStarted(this) }
            .doOnTerminate { onStartLiveFinished(this) }
            .subscribe( { startLiveStreamResponse -> this.onStartLiveSuccess(this, startLiveStreamResponse)}
                      , { throwable -> this.onStartLiveError(this, throwable)})
    }

    private fun onUploadStarted(viewModel: LiveStreamViewModel) {
        viewModel.setLoading(true)
    }

    private fun onUploadFinished(viewModel: LiveStreamViewModel) {
        viewModel.setLoading(false)
    }

    /**
     * Only a success status replaces uploadImageData, so a failed upload keeps the previous or
     * restored image.
     */
    private fun onUploadImageSuccess(viewModel: LiveStreamViewModel, uploadImageResponse: UploadImageResponse) {
        if (uploadImageResponse.status.isSuccess())
            viewModel.uploadImageData.value = uploadImageResponse
        else
            viewModel.setResponse(uploadImageResponse)
    }

    /**
     * Uploads the chosen file; its url becomes the cover that a later startLiveStream sends.
     */
    fun uploadImage(file: File) {
        sellerUseCase.uploadImage(file)
            .subscribeOn(scheduler)
            .doOnSubscribe { onUploadStarted(this) }
            .doOnTerminate { onUploadFinished(this) }
            .subscribe( { uploadImageResponse ->
                onUploadImageSuccess(this, uploadImageResponse)
            }, { throwable -> this.onUploadImageError(this, throwable) })
    }
}
