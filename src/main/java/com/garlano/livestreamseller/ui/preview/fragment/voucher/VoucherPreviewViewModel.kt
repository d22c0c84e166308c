/*
 * Backs a seller's voucher screen for a live stream. Form input (code, amount, quantity, dates,
 * minimum order) is kept in LiveData and plain fields and checked by isFormValid. Create, attach,
 * delete, prefix and list requests go through VoucherApi. Most requests show loading on subscribe
 * and hide it on terminate. Each then publishes its result to a LiveData the UI observes, or
 * passes the error to the base class through setResponse or setCode. setLiveStreamData must be
 * called first, or attachVoucher does nothing and loadVouchers sends no session id.
 */
package com.garlano.livestreamseller.ui.preview.fragment.voucher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.domain.VoucherApi
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.voucher.PrefixVoucher
import com.garlano.livestreamseller.data.entity.response.voucher.Voucher
import com.garlano.livestreamseller.data.entity.response.voucher.VoucherUsed
import com.garlano.livestreamseller.data.source.remote.RetrofitException
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.isSuccess
import rx.Scheduler
import timber.log.Timber
import java.util.Date
import java.util.Locale

class VoucherPreviewViewModel(
    sellerUseCase: LiveStreamApi,
    private val voucherUseCase: VoucherApi,
    scheduler: Scheduler
) : BaseViewModel(), VoucherListLoader {

    /**
     * Sent as epoch seconds; both dates must be non-null for isFormValid to pass.
     */
    var startDate: Date? = null
    var endDate: Date? = null

    /**
     * Sent as minOrderAmount; validation requires it to be non-null and non-zero.
     */
    var quota: Int? = null

    /**
     * Null until setLiveStreamData is called.
     */
    private var liveStreamData: LiveStreamData? = null

    private val mutableVouchers = MutableLiveData<List<Voucher>>()
    val vouchers = mutableVouchers as LiveData<List<Voucher>>

    private val mutableSelectedVoucher = MutableLiveData<Voucher>()
    val selectedVoucher = mutableSelectedVoucher as LiveData<Voucher>

    private val mutableDeletedVoucher = MutableLiveData<Voucher>()
    val deletedVoucher = mutableDeletedVoucher as LiveData<Voucher>

    private val mutablePrefixVoucher = MutableLiveData<PrefixVoucher>()
    val prefixVoucher = mutablePrefixVoucher as LiveData<PrefixVoucher>

    private val mutableVoucherResult = MutableLiveData<VoucherUsed>()
    val voucherResult = mutableVoucherResult as LiveData<VoucherUsed>

    /**
     * Set to Resource(true) only when the first page comes back with no data.
     */
    val mutableSuccessEvent = MutableLiveData<Resource<Boolean>>()

    /**
     * Bound to the form's inputs; clearForm resets all three to null.
     */
    val mutableAmount = MutableLiveData<Int?>()
    val mutableQuantity = MutableLiveData<Int?>()
    val mutableCode = MutableLiveData<String?>()

    fun createVoucher() {
        // Example: prefix "ABC" and typed code "sale5" give "ABCSALE5". A missing prefix falls
        // back to an empty string.
        val code = "${mutablePrefixVoucher.value?.prefix ?: ""}${mutableCode.value?.uppercase(Locale.getDefault())}"
        // Converts milliseconds to epoch seconds by integer division, e.g. 1700000000123 becomes
        // 1700000000.
        val epochStartDate = startDate?.time?.div(1000)
        val epochEndDate = endDate?.time?.div(1000)
        val voucher = Voucher(
            approvedDate = epochStartDate,
            code = mutableCode.value?.uppercase(Locale.getDefault()),
            expireDate = epochEndDate,
            voucherValue = mutableAmount.value,
            numOfUse = mutableQuantity.value,
            minOrderAmount = quota
        )
        voucherUseCase.createVoucher(voucher)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({
                if (it.status.isSuccess()) {
                    // The request sent only the typed code. The published voucher carries the
                    // prefixed code, so observers see the full code.
                    voucher.code = code
                    mutableSelectedVoucher.value = voucher
                } else {
                    setResponse(it)
                }
            }, {
                if (it is RetrofitException) {
                    when (it.kind) {
                        // An HTTP 400 with a body passes the server's error to setResponse. If
                        // errorData is null, the return leaves the handler without showing
                        // anything.
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> setResponse(
                            it.errorData ?: return@subscribe)
                        else -> {
                            // Every other failure kind shows the generic retry message.
                            setCode(R.string.s_error_message_and_retry)
                        }
                    }
                } else {
                    setCode(R.string.s_error_message_and_retry)
                }
            })
    }

    fun attachVoucher(voucher: Voucher?) {
        if (voucher == null) return
        liveStreamData?.let { liveStreamData ->
            voucherUseCase.attachVoucher(liveStreamData, voucher)
                .doOnSubscribe { setLoading(true) }
                .doAfterTerminate { setLoading(false) }
                .subscribe({
                    if (it.status.isSuccess()) {
                        // Puts the voucher on the response so voucherResult observers know which
                        // voucher was attached.
                        it.voucher = voucher
                        mutableVoucherResult.value = it
                    } else {
                        setResponse(it)
                    }
                }, {
                    Timber.d(it)
                    if (it is RetrofitException) {
                        when (it.kind) {
                            RetrofitException.Kind.HTTP_400_WITH_DATA -> setResponse(
                                it.errorData ?: return@subscribe)
                            else -> {
                                setCode(R.string.s_error_message_and_retry)
                            }
                        }
                    } else {
                        setCode(R.string.s_error_message_and_retry)
                    }
                })
        }
    }

    fun deleteVoucher(voucher: Voucher) {
        // Deletion is keyed by code alone. The same code-only object is published to
        // deletedVoucher after success.
        val selectedVoucher = Voucher(code = voucher.code)

        voucherUseCase.deleteVoucher(selectedVoucher)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({
                if (it.status.isSuccess()) {
                    mutableDeletedVoucher.value = selectedVoucher
                } else {
                    setResponse(it)
                }
            }, {
                if (it is RetrofitException) {
                    when (it.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> setResponse(
                            it.errorData ?: return@subscribe)
                        else -> {
                            setCode(R.string.s_error_message_and_retry)
                        }
                    }
                } else {
                    setCode(R.string.s_error_message_and_retry)
                }
            })
    }

    /**
     * Short-circuits in order, so the first failing check decides the result. Example: code
     * "AB12C", quantity 100, amount 50000, both dates set and quota 10 pass.
     */
    fun isFormValid(): Boolean {
        return isCodeValid()
                && isQuantityValid()
                && isAmountValid()
                && startDate != null
                && endDate != null
                && quota != null
                && quota?.let { it != 0 } == true
    }

    private fun isCodeValid(): Boolean {
        return mutableCode.value?.let {
            // Allows only ASCII letters and digits, with at least five characters. "AB12C" passes,
            // while "AB-12" and a null code fail.
            Regex("^[a-zA-Z0-9]*$").matches(it)
                    && it.length >= 5
        } == true
    }

    private fun isAmountValid(): Boolean {
        // Inclusive range: 20000 and 1000000 pass, 19999 fails, and null fails.
        return mutableAmount.value?.let { it in 20000..1000000 } == true
    }

    private fun isQuantityValid(): Boolean {
        // Inclusive range of 50 to 1000 uses; null fails.
        return mutableQuantity.value?.let { it in 50..1000 } == true
    }

    fun loadPrefixVoucher() {
        // Runs without a loading indicator. A failure is only logged, so the prefix stays unset
        // and createVoucher adds nothing before the code.
        voucherUseCase.prefix()
            .subscribe({
                mutablePrefixVoucher.value = it
            }, {
                Timber.d(it)
            })
    }

    /**
     * Null data on page 1 is reported through mutableSuccessEvent. Null data on later pages
     * changes nothing, so the current list stays. Request errors are only logged, with no message
     * to the user.
     */
    override fun loadVouchers(page: Int?, pageSize: Int?) {
        val sessionId = liveStreamData?.sessionId
        voucherUseCase.getVouchers(page, pageSize, sessionId)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({
                if (it.status.isSuccess()) {
                    if (it.data != null) {
                        mutableVouchers.value = it.data
                    } else {
                        if (page == 1) {
                            mutableSuccessEvent.value = Resource(true)
                        }
                    }
                } else {
                    setResponse(it)
                }
            }, {
                Timber.d(it)
            })
    }

    /**
     * Leaves quota and the loaded prefix untouched, so they carry over to the next form.
     */
    fun clearForm() {
        mutableAmount.value = null
        mutableQuantity.value = null
        mutableCode.value = null
        startDate = null
        endDate = null
    }

    fun setLiveStreamData(info: LiveStreamData) {
        liveStreamData = info
    }
}
