/*
 * Merchant calls with no relative path: each takes the whole address through @Url. Retrofit uses
 * an absolute @Url instead of the base URL and resolves a relative one against it. Every method
 * returns an RxJava2 Observable.
 */
package vn.evrevex.service.retrofit;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import vn.evrevex.model.RestSimple;
import vn.evrevex.model.account.EvreVexToken;
import vn.evrevex.model.merchant.BaseSellerResponse;
import vn.evrevex.model.merchant.EWalletTokenResponse;
import vn.evrevex.model.merchant.RestAuth;
import vn.evrevex.model.merchant.RestCheckLinkedProfile;
import vn.evrevex.model.merchant.UserInformationResponse;

/**
 * The merchant (seller) endpoints; MerchantUserService builds each url.
 */
public interface MerchantApi {

    @GET
    Observable<RestCheckLinkedProfile> getProfile(@Url String url);

    @GET
    Observable<EvreVexToken> validateUserToken(@Url String url);

    @GET
    Observable<UserInformationResponse> getWalletInfo(@Url String url);

    @POST
    Observable<RestAuth> getUserToken(@Url String url);

    /**
     * Both parameters are Strings, so passing url and data in swapped order still compiles and
     * sends the wrong body to the wrong address.
     */
    @POST
    Observable<BaseSellerResponse> linkWallet(@Body String data, @Url String url);

    @POST
    Observable<EWalletTokenResponse> sendOtp(@Body String data, @Url String url);

    @POST
    Observable<RestSimple> unlink(@Url String url);
}
