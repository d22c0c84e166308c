/*
 * Declares the wallet backend's HTTP endpoints for Retrofit, which generates the implementation.
 * Each method returns an RxJava Single that, once subscribed, emits one parsed response body or an
 * error. The path templates have no leading slash, so they resolve against the base URL of the
 * Retrofit instance. The calls cover wallet reads, OTP request and verify steps, and posting
 * transactions. The interface holds no state.
 */
package com.garlano.sellerwallet.data.api.remote;

import com.garlano.sellerwallet.data.api.request.confirmotp.ConfirmOTPRequestModel;
import com.garlano.sellerwallet.data.api.request.confirmotp.RequestOTPModel;
import com.garlano.sellerwallet.data.api.request.confirmotp.VerificationAccountRequest;
import com.garlano.sellerwallet.data.api.request.topup.TopUpConfirmOTPRequest;
import com.garlano.sellerwallet.data.api.request.topup.TopUpRequestTransaction;
import com.garlano.sellerwallet.data.api.request.withdraw.WithDrawOTPRequest;
import com.garlano.sellerwallet.data.api.request.withdraw.WithDrawRequest;
import com.garlano.sellerwallet.data.api.response.cashlimit.CashLimitResponse;
import com.garlano.sellerwallet.data.api.response.confirmotp.ConfirmOTPResponse;
import com.garlano.sellerwallet.data.api.response.confirmotp.RequestOTPResponse;
import com.garlano.sellerwallet.data.api.response.confirmotp.VerificationAccountResponse;
import com.garlano.sellerwallet.data.api.response.topup.TopUpConfirmOTPResponse;
import com.garlano.sellerwallet.data.api.response.topup.TopUpResponse;
import com.garlano.sellerwallet.data.api.response.transactionhistory.TransactionHistoryResponse;
import com.garlano.sellerwallet.data.api.response.walletinformation.WalletBalanceInformationResponse;
import com.garlano.sellerwallet.data.api.response.walletlinkedlist.WalletLinksResponse;
import com.garlano.sellerwallet.data.api.response.withdraw.WithDrawOTPRequestResponse;
import com.garlano.sellerwallet.data.api.response.withdraw.WithDrawResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RemoteSellerWalletApiService {
    /**
     * Retrofit fills {walletId} from the argument and URL-encodes it; the links, KYC and OTP-phone
     * calls use the same path segment.
     */
    @GET("v1/wallets/{walletId}")
    Single<WalletBalanceInformationResponse> getWalletInformation(@Path("walletId") String walletId);

    @GET("v1/wallets/{walletId}/elWalletLinks")
    Single<WalletLinksResponse> getWalletLinkList(@Path("walletId") String walletId);

    /**
     * Retrofit leaves out any query parameter whose argument is null, so a null pageSize or page
     * sends no paging value to the server.
     */
    @GET("v1/transactions")
    Single<TransactionHistoryResponse> getTransactionHistory(@Query("filter") String filter, @Query("sort") String sort, @Query("pageSize") Integer pageSize, @Query("page") Integer currentPage);

    @POST("v1/otps")
    Single<RequestOTPResponse> postRequestOTP(@Body RequestOTPModel requestOTPModel);

    @PUT("v1/wallets/{walletId}/otp-phones")
    Single<ConfirmOTPResponse> putUpdateOTPPhone(@Path("walletId") String walletId, @Body ConfirmOTPRequestModel confirmOTPRequestModel);

    @POST("v1/withdrawal/otps")
    Single<WithDrawOTPRequestResponse> postWithDrawRequestOTP(@Body WithDrawOTPRequest withDrawOTPRequest);

    @POST("v1/otps/verify")
    Single<VerificationAccountResponse> postVerificationAccount(@Body VerificationAccountRequest verificationAccountRequest);

    /**
     * Withdrawals go to the v2 transactions endpoint, while top-ups post to v1/transactions with a
     * different request body.
     */
    @POST("v2/transactions")
    Single<WithDrawResponse> postWithDraw(@Body WithDrawRequest withDrawRequest);

    @GET("v1/wallets/{walletId}/kycs")
    Single<CashLimitResponse> getKycsCheckMoneyLimit(@Path("walletId") String walletId);

    @POST("v1/transactions")
    Single<TopUpResponse> postTopUpTransaction(@Body TopUpRequestTransaction topUpRequestTransaction);

    /**
     * This call is an HTTP PUT to the transaction's verify path, and it sends the OTP request body
     * together with the transaction id taken from the path.
     */
    @PUT("v1/transactions/{transactionId}/verify")
    Single<TopUpConfirmOTPResponse> postTopUpConfirmOTP(@Path("transactionId") String transactionId, @Body TopUpConfirmOTPRequest topUpConfirmOTPRequest);
}
