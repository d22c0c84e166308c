/*
 * Voucher calls for a live session: a paged list filtered by sessionId, create and delete using a
 * Voucher body, attaching a voucher to a stream, and fetching a voucher prefix.
 */
package com.garlano.livestreamseller.domain;

import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.LiveStreamData;
import com.garlano.livestreamseller.data.entity.response.voucher.PrefixVoucher;
import com.garlano.livestreamseller.data.entity.response.voucher.Voucher;
import com.garlano.livestreamseller.data.entity.response.voucher.VoucherUsed;

import java.util.List;

import rx.Observable;

public interface VoucherApi {

    Observable<DataResponse<List<Voucher>>> getVouchers(
            Integer page,
            Integer limit,
            String sessionId
    );

    /**
     * deleteVoucher and createVoucher take and return the same Voucher type.
     */
    Observable<DataResponse<Voucher>> deleteVoucher(Voucher voucherRequest);

    Observable<DataResponse<Voucher>> createVoucher(Voucher voucherRequest);

    /**
     * Returns VoucherUsed directly, not in a DataResponse like the list, create and delete calls.
     */
    Observable<VoucherUsed> attachVoucher(
            LiveStreamData streamData,
            Voucher voucherRequest
    );

    Observable<PrefixVoucher> prefix();
}
