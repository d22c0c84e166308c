/*
 * Retrofit interface whose methods each describe one HTTP call and return an RxJava 2 Observable
 * of the parsed reply. Account methods take their whole address as the first argument. Payment,
 * balance, cashback and wallet methods carry a path resolved against the base url of the client
 * that builds the service. The request is made only when the Observable is subscribed, and each
 * subscription sends it again. Form methods send their @Field values as a url-encoded body, and
 * @Query values go into the query string.
 */
package vn.evrevex.service.retrofit;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import vn.evrevex.model.RestConfig;
import vn.evrevex.model.RestSimple;
import vn.evrevex.model.account.PhoneNumberRequest;
import vn.evrevex.model.account.PhonePincodeRequest;
import vn.evrevex.model.account.RestAccountActivityList;
import vn.evrevex.model.account.RestAccountDeviceList;
import vn.evrevex.model.account.RestAccountLinkedList;
import vn.evrevex.model.account.RestLoginEvrevexWithSendo;
import vn.evrevex.model.account.RestPhoneExisted;
import vn.evrevex.model.account.RestUser;
import vn.evrevex.model.account.RestUserInformation;
import vn.evrevex.model.account.RestWallet;
import vn.evrevex.model.cashback.Example;
import vn.evrevex.model.payment.RestCategoryGroup;
import vn.evrevex.model.payment.history.RestOrderHistoryWithDetail;
import vn.evrevex.model.payment.history.RestTransactionHistory;
import vn.evrevex.model.promotion.RestPromotionList;
import vn.evrevex.model.transactiondetail.ModelTransaction;
import vn.evrevex.model.twowallet.ExampleTwoWallet;
import vn.evrevex.model.wallet.RestToken;
import vn.evrevex.view.transactionhistorycashback.model.CashBackResponse;
import vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback.ExampleDetailCashBack;

/**
 * The EvreVex endpoints. Calls given a full url (built from EnvironmentConfig by the services) take
 * it with @Url; the others are relative to the client's base url. Only GET and POST are used: those
 * are what SecureInterceptor encrypts.
 */
public interface CoreApiService {

    // region Account (id server)

    @POST
    Observable<RestPhoneExisted> checkPhoneExisted(@Url String url, @Body PhoneNumberRequest request);

    @POST
    Observable<RestUser> loginWithPincode(@Url String url, @Body PhonePincodeRequest request);

    @POST
    Observable<RestUser> reAuthenticate(@Url String url, @Body String data);

    @FormUrlEncoded
    @POST
    Observable<RestWallet> createWallet(@Url String url, @Field("pincode") String pincode, @Field("email") String email);

    /**
     * The Authorization header is given per call here, and Retrofit leaves the header out when it
     * is null.
     */
    @POST
    Observable<RestWallet> updateAuthInfo(@Url String url, @Header("Authorization") String authorization, @Body String data);

    @FormUrlEncoded
    @POST
    Observable<RestLoginEvrevexWithSendo> loginWithSendo(@Url String url, @Field("code") String code, @Field("redirect_url") String redirectUrl);

    /**
     * Declares no body and expects the reply as a String rather than a model.
     */
    @POST
    Observable<String> logout(@Url String url);

    /**
     * requestOtp and requestOtpLogin send the same single phone field and differ only in the url
     * the caller passes.
     */
    @FormUrlEncoded
    @POST
    Observable<RestSimple> requestOtp(@Url String url, @Field("phone") String phoneNumber);

    @FormUrlEncoded
    @POST
    Observable<RestSimple> requestOtpLogin(@Url String url, @Field("phone") String phoneNumber);

    /**
     * Sends phone and otp together; the reply is a RestUser, the same type loginWithPincode
     * returns.
     */
    @FormUrlEncoded
    @POST
    Observable<RestUser> verifyOtpLogin(@Url String url, @Field("phone") String phoneNumber, @Field("otp") String otp);

    @GET
    Observable<RestUserInformation> getUserInformation(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<RestUserInformation> updateUserInformation(@Url String url, @Field("fullname") String fullName, @Field("email") String email);

    @GET
    Observable<RestAccountActivityList> getActivities(@Url String url);

    @GET
    Observable<RestAccountDeviceList> getDevices(@Url String url);

    @GET
    Observable<RestAccountLinkedList> getLinkedAccounts(@Url String url);

    /**
     * A POST with no body; what to unlink is carried only by the url.
     */
    @POST
    Observable<RestSimple> unlinkAccount(@Url String url);

    @GET
    Observable<RestToken> getNewToken(@Url String url);

    // endregion

    // region Payment (dg server)

    @GET("payment/config")
    Observable<RestConfig> getConfig();

    /**
     * The fixed type=group query is part of the path, so callers pass nothing.
     */
    @GET("payment/category?type=group")
    Observable<RestCategoryGroup> getCategoryGroups();

    @GET("payment/khuyen-mai")
    Observable<RestPromotionList> getPromotions();

    /**
     * page and num are int and always sent; null strings among flow_type, from_date and to_date
     * are left out of the query.
     */
    @GET("payment/transactions")
    Observable<RestTransactionHistory> getTransactionHistory(@Query("page") int page, @Query("num") int num, @Query("flow_type") String flowType,
                                                             @Query("from_date") String fromDate, @Query("to_date") String toDate);

    @GET("payment/transactions/detail")
    Observable<ModelTransaction> getTransactionDetail(@Query("bag_type") String bagType);

    /**
     * The fixed v=2 stays in the query, and order_id is appended after it.
     */
    @GET("payment/orders/history?v=2")
    Observable<RestOrderHistoryWithDetail> getOrderHistory(@Query("order_id") String orderId);

    // endregion

    // region Balance (id server)

    @GET("api/users/balance")
    Observable<ExampleTwoWallet> getWalletBalance();

    // endregion

    // region Cashback and history (cashback and mobile api servers)

    @GET("cashback/history")
    Observable<CashBackResponse> getCashBackHistory(@Query("id") String id, @Query("from_date") long fromDate, @Query("to_date") long toDate,
                                                    @Query("page") int page, @Query("size") String size, @Query("type") String type,
                                                    @Query("key") String key, @Query("trans_id") String transId);

    /**
     * Overloads the payment getTransactionHistory by parameter types; this one takes dates as long
     * values and calls transactions/history.
     */
    @GET("transactions/history")
    Observable<CashBackResponse> getTransactionHistory(@Query("from_date") long fromDate, @Query("to_date") long toDate, @Query("page") int page,
                                                       @Query("type") String type, @Query("status") String status,
                                                       @Query("sort") String sort, @Query("key") String key);

    @GET("transactions/detail")
    Observable<ExampleDetailCashBack> getCashBackDetail(@Query("id") String id, @Query("type") String type);

    /**
     * getEvrevexInfo and getEvrevexIdInfo share the reply type Example and differ only in path.
     */
    @GET("wallet/info")
    Observable<Example> getEvrevexInfo();

    @GET("wallet/id_info")
    Observable<Example> getEvrevexIdInfo();

    // endregion
}
