/*
 * Data-layer contract for vouchers that matches VoucherApi except in two ways: adding to a session
 * takes the whole LiveStreamData rather than a session id, and the prefix call is named prefix.
 * Every method returns an RxJava 1 Observable, so no request runs until something subscribes.
 */
package com.garlano.livestreamseller.voucher.api;

import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.LiveStreamData;
import com.garlano.livestreamseller.data.entity.response.voucher.PrefixVoucher;
import com.garlano.livestreamseller.data.entity.response.voucher.Voucher;
import com.garlano.livestreamseller.data.entity.response.voucher.VoucherUsed;

import java.util.List;

import rx.Observable;

public interface VoucherRepository {
    Observable<DataResponse<List<Voucher>>> getVouchers(Integer page, Integer limit, String sessionId);
    Observable<VoucherUsed> addVoucherToSession(LiveStreamData liveStreamData, Voucher voucher);
    Observable<DataResponse<Voucher>> deleteVoucher(Voucher voucher);
    Observable<DataResponse<PrefixVoucher>> prefix();
    Observable<DataResponse<Voucher>> createVoucher(Voucher voucher);
}
