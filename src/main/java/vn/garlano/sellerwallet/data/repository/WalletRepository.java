/*
 * Turns screen-level requests into WalletApi calls that return RxJava Singles, reading the auth
 * token and wallet id from EvrevexPreferences at the moment each method is called, so values saved
 * there apply to the next call. Nothing here subscribes to the returned Singles. The preferences
 * field is set after construction, so every method depends on it being injected before first use.
 */
package vn.garlano.sellerwallet.data.repository;

import android.text.TextUtils;

import io.reactivex.Single;

import javax.inject.Inject;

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
import vn.garlano.sellerwallet.data.data.remote.WalletApi;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;

/**
 * Builds wallet API calls, adding the stored token and, where needed, the wallet id from
 * EvrevexPreferences. Paged calls always ask for 10 items sorted by "-createdAt".
 */
public class WalletRepository {

    /**
     * Set once by the constructor; every method forwards to it.
     */
    private WalletApi api;

    @Inject
    public EvrevexPreferences preferences;

    @Inject
    public WalletRepository(WalletApi api) {
        this.api = api;
    }

    public Single<ResponseObject<TransactionVerifyObject>> verifyEscrows(EscrowsRequestObject object){
        // Forwards the escrow request to api.deleteEscrow with only the token; no wallet id is
        // added.
        return api.deleteEscrow(preferences.getTokenAth(),object);
    }

    public Single<ResponseObject<RecordsObject<EWalletObject>>> getWalletRecords() {
        return api.getElWalletLinks(preferences.getWalletId(), preferences.getTokenAth());
    }

    public Single<ResponseObject<DataTransactionPerDayObject>> getDailyTransactionStats() {
        return api.getTransactionAmountPerDay(preferences.getWalletId(), preferences.getTokenAth());
    }

    /**
     * The filter is comma-separated key:value pairs. For example, wallet W1, dateRange D and an
     * empty transactionType give "fromIdToId:W1,createdAt:D,transactionType:ESCROW UNESCROWED".
     */
    public Single<ResponseObject<DataTransactionObject>> getTransactions(String page, String dateRange, String transactionType) {
        // Page and sort go as separate arguments while the filter pairs travel as one string; page
        // is passed through as given, and the page size is the text 10.
        return api.getTransactionsPaged(preferences.getTokenAth(),
                page,
                String.valueOf(10),
                "-createdAt",
                "fromIdToId:" + preferences.getWalletId() + ",createdAt:"+dateRange+","+
                        (!TextUtils.isEmpty(transactionType)?"transactionType:"+transactionType
                            :"transactionType:ESCROW UNESCROWED"));
    }

    /**
     * Unlike getTransactions, an empty transactionType or status drops that pair entirely instead
     * of using a default type. With both empty, only the id and date pairs remain.
     */
    public Single<ResponseObject<DataTransactionObject>> getFilteredTransactions(String page, String dateRange, String transactionType,String status){
        // With type T and status S the filter ends ",transactionType:T,transactionStatus:S"; with
        // only S set it ends ",createdAt:D,transactionStatus:S".
        return api.getTransactionsPaged(preferences.getTokenAth(),
                page,
                String.valueOf(10),
                "-createdAt",
                "fromIdToId:" + preferences.getWalletId() + ",createdAt:"+dateRange + (!TextUtils.isEmpty(transactionType)?",transactionType:"+transactionType:"")
                        +(!TextUtils.isEmpty(status)?",transactionStatus:"+status:""));
    }

    public Single<ResponseObject<OTPLinkElWalletResponseObject>> linkElWallet(OtpVerifyCmdObject object) {
        // Goes to api.requestLinkElWalletOtp, while verifyLinkEvrevex goes to api.linkElWallet;
        // both add the wallet id, then the token.
        return api.requestLinkElWalletOtp(preferences.getWalletId(), preferences.getTokenAth(), object);
    }

    public Single<ResponseObject<ShopInfoObject>> getShopInfo() {
        return api.getShopInfo(preferences.getWalletId(), preferences.getTokenAth());
    }

    public Single<ResponseObject<DataTransactionObject>> getPagedTransactions(String page) {
        // Unlike getTransactionsPaged, WalletApi.getTransactions takes the filter before the page,
        // and the filter here holds only the wallet id pair, with no date or type.
        return api.getTransactions(preferences.getTokenAth(), "fromIdToId:" + preferences.getWalletId(), page, String.valueOf(10), "-createdAt");
    }

    public Single<ResponseObject<DataTransactionObject>> getTransactionByDescription(String searchKey, String page) {
        // The search key goes into its own descriptionTransactionId pair, separate from the wallet
        // filter; an empty key still sends the prefix alone.
        return api.searchTransactions(preferences.getTokenAth(), "fromIdToId:" + preferences.getWalletId(), page, String.valueOf(10), "-createdAt", "descriptionTransactionId:" + searchKey);
    }

    public Single<ResponseObject<WalletInfoObject>> getWalletInfo() {
        return api.getWallet(preferences.getWalletId(), preferences.getTokenAth());
    }

    public Single<ResponseObject<OtpsResponseObject>> getOtps(OtpsTypeRequestObject command){
        // Only the token is added; the command is passed on unchanged.
        return api.requestOtps(preferences.getTokenAth(),command);
    }

    public Single<ResponseObject<EWalletObject>> verifyLinkEvrevex(OtpVerifyLinkEvrevexObject object){
        return api.linkElWallet(preferences.getWalletId(),preferences.getTokenAth(),object);
    }

    public Single<ResponseObject<TransactionVerifyObject>>verifyEscrowsRelease(EscrowsRequestObject object){
        // Forwards to api.createEscrow with the token only.
        return api.createEscrow(preferences.getTokenAth(),object);
    }

    public Single<ResponseObject<InitTransactionObject>> initTransaction(TransactionRequestObject object){
        // initTransaction and initEscrowTransaction take the same request type but go to
        // createTransaction and createTransactionV2 respectively.
        return api.createTransaction(preferences.getTokenAth(),object);
    }

    public Single<ResponseObject<InitTransactionObject>> initEscrowTransaction(TransactionRequestObject object){
        return api.createTransactionV2(preferences.getTokenAth(),object);
    }

    public Single<ResponseObject<String>> verifyOtp(OtpVerifyCmdObject object){
        return api.verifyOtp(preferences.getTokenAth(),object);
    }

    public Single<ResponseObject<String>> updateEmail(EmailObject object){
        // updateEmail and verifyWalletOtp add both wallet id and token, in that order, ahead of
        // the body.
        return api.updateEmail(preferences.getWalletId(),preferences.getTokenAth(),object);
    }

    public Single<ResponseObject<String>> verifyWalletOtp(OtpVerifyCmdObject object){
        return api.updateOtpPhones(preferences.getWalletId(),preferences.getTokenAth(),object);
    }

    public Single<ResponseObject<TransactionVerifyObject>> requestOtp(String type, OtpRequestObject object){
        // type is passed as its own argument between the token and the body to
        // api.verifyTransaction.
        return api.verifyTransaction(preferences.getTokenAth(),type,object);
    }
}
