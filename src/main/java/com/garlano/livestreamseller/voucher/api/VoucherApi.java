/*
 * Retrofit endpoints for shop vouchers, each returning an RxJava 1 Observable. They list vouchers
 * page by page for a session, add a voucher to a session, fetch the voucher code prefix, and
 * create or delete a voucher, with the voucher object sent as the JSON body.
 */
package com.garlano.livestreamseller.voucher.api;

import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.voucher.PrefixVoucher;
import com.garlano.livestreamseller.data.entity.response.voucher.Voucher;
import com.garlano.livestreamseller.data.entity.response.voucher.VoucherUsed;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface VoucherApi {
    /**
     * p carries the page and s the page size, and Retrofit omits any null value from the query.
     */
    @GET("sendo-stream/selling/voucher-shops")
    Observable<DataResponse<List<Voucher>>> getVouchers(@Query("p") Integer page, @Query("s") Integer limit, @Query("session_id")String sessionId);

    @POST("sendo-stream/selling/session/voucher-shop/{session_id}/add")
    Observable<VoucherUsed> addVoucherToSession(@Path("session_id") String sessionId, @Body Voucher voucher);

    @GET("sendo-stream/selling/voucher-prefix")
    Observable<DataResponse<PrefixVoucher>> getPrefix();

    @HTTP(method = "DELETE",path = "sendo-stream/selling/voucher-shops", hasBody = true)
    Observable<DataResponse<Voucher>> deleteVoucher(@Body Voucher request);

    @POST("sendo-stream/selling/voucher-shops")
    Observable<DataResponse<Voucher>> createVoucher(@Body Voucher request);
}
