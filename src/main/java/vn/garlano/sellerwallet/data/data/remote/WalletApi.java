/*
 * Retrofit declarations whose results come as RxJava2 Singles, each emitting one ResponseObject or
 * an error. The relative paths have no leading slash, so they resolve under the base URL's path:
 * base ".../api/" plus "v1/otps" gives ".../api/v1/otps". The token is an explicit @Header
 * parameter on every method, so each caller passes it. Retrofit leaves out a header or query
 * parameter whose value is null.
 */
package vn.garlano.sellerwallet.data.data.remote;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import vn.garlano.sellerwallet.data.data.object.DataTransactionObject;
import vn.garlano.sellerwallet.data.data.object.DataTransactionPerDayObject;
import vn.garlano.sellerwallet.data.data.object.EWalletObject;
import vn.garlano.sellerwallet.data.data.object.EmailObject;
import vn.garlano.sellerwallet.data.data.object.EscrowsRequestObject;
import vn.garlano.sellerwallet.data.data.object.InitTransactionObject;
import vn.garlano.sellerwallet.data.data.object.OTPLinkElWalletResponseObject;
import vn.garlano.sellerwallet.data.data.object.OtpRequestObject;
import vn.garlano.sellerwallet.data.data.object.OtpVerifyCmdObject;
import vn.garlano.sellerwallet.data.data.object.OtpVerifyLinkEvrevexObject;
import vn.garlano.sellerwallet.data.data.object.OtpsResponseObject;
import vn.garlano.sellerwallet.data.data.object.OtpsTypeRequestObject;
import vn.garlano.sellerwallet.data.data.object.RecordsObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.data.object.ShopInfoObject;
import vn.garlano.sellerwallet.data.data.object.TransactionRequestObject;
import vn.garlano.sellerwallet.data.data.object.TransactionVerifyObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;

/**
 * The wallet API, relative to WalletConfig's base URL. Every call carries the seller's token in
 * the Authorization header; the wallet's own calls name the wallet (or the transaction) last in
 * the path.
 */
public interface WalletApi {

    /**
     * Retrofit URL-encodes path values, so a walletId containing "/" is sent as %2F and stays one
     * segment.
     */
    @GET("v1/wallets/{walletId}")
    Single<ResponseObject<WalletInfoObject>> getWallet(@Path("walletId") String walletId,
            @Header("Authorization") String token);

    @GET("v1/wallets/shop/{walletId}")
    Single<ResponseObject<ShopInfoObject>> getShopInfo(@Path("walletId") String walletId,
            @Header("Authorization") String token);

    /**
     * Updates use PUT with a JSON body, and the wallet id goes in the path.
     */
    @PUT("v1/wallets/email/{walletId}")
    Single<ResponseObject<String>> updateEmail(@Path("walletId") String walletId,
            @Header("Authorization") String token, @Body EmailObject body);

    @PUT("v1/wallets/otp-phones/{walletId}")
    Single<ResponseObject<String>> updateOtpPhones(@Path("walletId") String walletId,
            @Header("Authorization") String token, @Body OtpVerifyCmdObject body);

    @GET("v1/el-wallet-links/{walletId}")
    Single<ResponseObject<RecordsObject<EWalletObject>>> getElWalletLinks(
            @Path("walletId") String walletId, @Header("Authorization") String token);

    /**
     * Requesting the OTP and linking are separate calls, each with its own body type.
     */
    @POST("v1/el-wallet-links/otp/{walletId}")
    Single<ResponseObject<OTPLinkElWalletResponseObject>> requestLinkElWalletOtp(
            @Path("walletId") String walletId, @Header("Authorization") String token,
            @Body OtpVerifyCmdObject body);

    @POST("v1/el-wallet-links/{walletId}")
    Single<ResponseObject<EWalletObject>> linkElWallet(@Path("walletId") String walletId,
            @Header("Authorization") String token, @Body OtpVerifyLinkEvrevexObject body);

    @GET("v1/transactions/amount-per-day/{walletId}")
    Single<ResponseObject<DataTransactionPerDayObject>> getTransactionAmountPerDay(
            @Path("walletId") String walletId, @Header("Authorization") String token);

    /**
     * No path parameter here; the body alone picks what the OTP is for.
     */
    @POST("v1/otps")
    Single<ResponseObject<OtpsResponseObject>> requestOtps(@Header("Authorization") String token,
            @Body OtpsTypeRequestObject body);

    @POST("v1/otps/verify")
    Single<ResponseObject<String>> verifyOtp(@Header("Authorization") String token,
            @Body OtpVerifyCmdObject body);

    /**
     * Three methods hit the same GET, and the query order follows the parameter order.
     * getTransactions(t, "f", "0", "20", "s") requests ?filter=f&page=0&size=20&sort=s.
     */
    @GET("v1/transactions")
    Single<ResponseObject<DataTransactionObject>> getTransactions(
            @Header("Authorization") String token, @Query("filter") String filter,
            @Query("page") String page, @Query("size") String size, @Query("sort") String sort);

    /**
     * Same endpoint as getTransactions, with filter moved last: (t, "0", "20", "s", "f") requests
     * ?page=0&size=20&sort=s&filter=f. All the parameters are Strings, so a swap between the two
     * methods still compiles.
     */
    @GET("v1/transactions")
    Single<ResponseObject<DataTransactionObject>> getTransactionsPaged(
            @Header("Authorization") String token, @Query("page") String page,
            @Query("size") String size, @Query("sort") String sort, @Query("filter") String filter);

    /**
     * With a null search, the request equals getTransactions with the same arguments.
     */
    @GET("v1/transactions")
    Single<ResponseObject<DataTransactionObject>> searchTransactions(
            @Header("Authorization") String token, @Query("filter") String filter,
            @Query("page") String page, @Query("size") String size, @Query("sort") String sort,
            @Query("search") String search);

    @POST("v1/transactions")
    Single<ResponseObject<InitTransactionObject>> createTransaction(
            @Header("Authorization") String token, @Body TransactionRequestObject body);

    /**
     * The v2 path takes the same body and returns the same type as v1.
     */
    @POST("v2/transactions")
    Single<ResponseObject<InitTransactionObject>> createTransactionV2(
            @Header("Authorization") String token, @Body TransactionRequestObject body);

    /**
     * Here the token comes before the path id, unlike the wallet calls, where walletId comes
     * first.
     */
    @POST("v1/transactions/verify/{transactionId}")
    Single<ResponseObject<TransactionVerifyObject>> verifyTransaction(
            @Header("Authorization") String token, @Path("transactionId") String transactionId,
            @Body OtpRequestObject body);

    /**
     * Creating and cancelling an escrow share the same body and response types.
     */
    @POST("v1/escrows")
    Single<ResponseObject<TransactionVerifyObject>> createEscrow(
            @Header("Authorization") String token, @Body EscrowsRequestObject body);

    /**
     * Cancelling is a POST to the /cancel path, not an HTTP DELETE.
     */
    @POST("v1/escrows/cancel")
    Single<ResponseObject<TransactionVerifyObject>> deleteEscrow(
            @Header("Authorization") String token, @Body EscrowsRequestObject body);
}
