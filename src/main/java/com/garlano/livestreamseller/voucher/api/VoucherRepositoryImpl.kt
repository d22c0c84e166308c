/*
 * Passes voucher operations to the remote API, and uses a local store for the prefix and for the
 * voucher in use. Every returned Observable does its work on the IO scheduler and delivers results
 * on the Android main thread, so subscribers can update views directly.
 */
package com.garlano.livestreamseller.voucher.api

import com.garlano.livestreamseller.data.entity.response.DataResponse
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.voucher.PrefixVoucher
import com.garlano.livestreamseller.data.entity.response.voucher.Voucher
import com.garlano.livestreamseller.data.entity.response.voucher.VoucherUsed
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.schedulers.Schedulers

class VoucherRepositoryImpl(private val service: VoucherApi,
                            private val local: VoucherContract) : VoucherRepository {
    override fun deleteVoucher(voucher: Voucher): Observable<DataResponse<Voucher>?> {
        return service.deleteVoucher(voucher)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun createVoucher(voucher: Voucher): Observable<DataResponse<Voucher>> {
        return service.createVoucher(voucher)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun addVoucherToSession(info: LiveStreamData, voucher: Voucher): Observable<VoucherUsed> {
        // The session id is asserted non-null as soon as this method is called, before any
        // subscription. The voucher is stored locally at subscription time, so it is stored before
        // the request finishes and whatever its outcome.
        return service.addVoucherToSession(info.sessionId!!, voucher)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { local.setVoucher(voucher) }
    }

    override fun getVouchers(page: Int?, pageSize: Int?, sessionId: String?): Observable<DataResponse<List<Voucher>>?> {
        return service.getVouchers(page, pageSize, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    // Serves the cached prefix when present, otherwise fetches it and caches the result
    override fun prefix(): Observable<DataResponse<PrefixVoucher>> {
        // The cache is checked when prefix() is called, not when the result is subscribed to.
        val prefix = local.getPrefix()
        return if (prefix != null) {
            Observable.just(DataResponse(prefix))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        } else {
            service.getPrefix()
                    .map {
                        // The response is passed on unchanged; a null data field is not cached,
                        // because setPrefix ignores null.
                        local.setPrefix(it.data)
                        it
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
