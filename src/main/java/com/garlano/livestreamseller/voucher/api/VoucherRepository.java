package com.garlano.livestreamseller.voucher.api;

import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.LiveStreamData;
import com.garlano.livestreamseller.data.entity.response.voucher.PrefixVoucher;
import com.garlano.livestreamseller.data.entity.response.voucher.Voucher;
import com.garlano.livestreamseller.data.entity.response.voucher.VoucherUsed;

import java.util.List;

import rx.h_2;

public interface VoucherRepository {
    h_2<DataResponse<List<Voucher>>> getVouchers(Integer page, Integer limit, String sessionId);
    /**
     * Takes the whole LiveStreamData where VoucherApi takes only a session id, so implementations
     * must get the id from it.
     */
    h_2<VoucherUsed> addVoucherToSession(LiveStreamData liveStreamData, Voucher voucher);
    h_2<DataResponse<Voucher>> deleteVoucher(Voucher voucher);
    /**
     * Named prefix here but getPrefix in VoucherApi.
     */
    h_2<DataResponse<PrefixVoucher>> prefix();
    h_2<DataResponse<Voucher>> createVoucher(Voucher voucher);
}
