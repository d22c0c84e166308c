/*
 * Connects voucher screens to VoucherRepository for listing, creating, deleting and attaching
 * vouchers to a live session. Only the prefix call changes the result, removing the response
 * wrapper. Attaching needs the full LiveStreamData together with the Voucher.
 */
package com.garlano.livestreamseller.domain

import com.garlano.livestreamseller.data.entity.response.DataResponse
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.voucher.PrefixVoucher
import com.garlano.livestreamseller.data.entity.response.voucher.Voucher
import com.garlano.livestreamseller.data.entity.response.voucher.VoucherUsed
import com.garlano.livestreamseller.voucher.api.VoucherRepository

import rx.Observable

/**
 * Calls forward to the repository unchanged. Page, limit and session id may each be null and are not
 * defaulted here.
 */
class VoucherRemoteDataSource(private  val repository: VoucherRepository): VoucherApi  {
    override fun deleteVoucher(voucher: Voucher): Observable<DataResponse<Voucher>> {
        return repository.deleteVoucher(voucher)
    }

    override fun attachVoucher(info: LiveStreamData, voucher: Voucher):  Observable<VoucherUsed> {
        // The repository names this operation as adding the voucher to the session; the result is
        // a VoucherUsed rather than a DataResponse.
        return repository.addVoucherToSession(info, voucher)
    }

    override fun getVouchers(page: Int?, limit: Int?, sessionId: String?): Observable<DataResponse<List<Voucher>>> {
        return repository.getVouchers(page, limit, sessionId)
    }

    override fun createVoucher(voucher: Voucher): Observable<DataResponse<Voucher>> {
        return repository.createVoucher(voucher)
    }

    override fun prefix(): Observable<PrefixVoucher> {
        // Only the data field of the repository response is emitted, so callers receive the
        // PrefixVoucher without its wrapper.
        return repository.prefix().map {
            it.data
        }
    }
}
