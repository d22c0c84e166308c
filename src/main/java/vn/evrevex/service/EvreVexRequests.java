/*
 * Static helpers that call the app's remote services through clients taken from EvreVexCore, and
 * report each outcome to an IRequestListener as onResult(success, data, message). Every fetch
 * subscribes on the io scheduler and delivers on the Android main thread. It returns the
 * Disposable so the caller can cancel a pending request. Category groups are patched by
 * addMissingCategories and cached in core data before the listener sees them. A wallet balance
 * fetch writes the new balance into the in-memory current user. The other methods build request
 * headers and classify server messages as session or password errors.
 */
package vn.evrevex.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.EnvironmentConfig;
import vn.evrevex.EvreVexCore;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.ErrorMessage;
import vn.evrevex.model.account.Balance;
import vn.evrevex.model.account.User;
import vn.evrevex.model.cashback.AccountCashBack;
import vn.evrevex.model.cashback.Example;
import vn.evrevex.model.payment.Category;
import vn.evrevex.model.payment.CategoryGroup;
import vn.evrevex.model.payment.RestCategoryGroup;
import vn.evrevex.model.promotion.Promotion;
import vn.evrevex.model.promotion.RestPromotionList;
import vn.evrevex.model.twowallet.CashbackWallet;
import vn.evrevex.model.twowallet.DataTwoWallet;
import vn.evrevex.model.twowallet.ExampleTwoWallet;
import vn.evrevex.model.wallet.RestToken;
import vn.evrevex.view.transactionhistorycashback.model.CashBackResponse;
import vn.evrevex.view.transactionhistorycashback.model.ContentPage;
import vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback.ExampleDetailCashBack;

public class EvreVexRequests {
    /**
     * Find the first group that contains the category with the given code, together with that category
     *
     * @param groups the groups to search
     * @param code   category code
     * @return on index 0 is CategoryGroup and index 1 is Category
     */
    private static Object[] findCategoryWithGroup(List<CategoryGroup> groups, String code) {
        // Scans groups in list order and stops at the first hit, so if two groups both hold
        // "transfer" only the earlier one is returned. The Object[] holds the group at index 0 and
        // the category at index 1, and callers cast them back. Null means no group matched. The
        // groups list and each group's items must be non-null.
        for (CategoryGroup group : groups) {
            Category category = findCategoryByCode(group.getItems(), code);
            if (category != null) {
                return new Object[]{group, category};
            }
        }
        return null;
    }

    /**
     * Find category by code
     */
    private static Category findCategoryByCode(List<Category> categories, String code) {
        // Matching ignores case, so the code "transfer" finds an item whose id is "Transfer". Each
        // item's id must be non-null because equalsIgnoreCase is called on it.
        for (Category category : categories) {
            if (category.getId().equalsIgnoreCase(code)) {
                return category;
            }
        }
        return null;
    }
    /**
     * Fetch lịch sử giao dich hien tai
     */
    public static Disposable fetchCashBackHistory(String id, long fromDate, long toDate, int page, String size, String type, String key, String transId,
                                                                 final IRequestListener<ContentPage> requestListener) {
        return EvreVexCore.getInstance().getCoreEvrevexCashBack().getCashBackHistory(id, fromDate, toDate, page,  size, type, key,transId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CashBackResponse>() {
                    @Override
                    public void accept(CashBackResponse cashbackResponse) throws Exception {
                        if (cashbackResponse != null) {
                            // A status of exactly 1 counts as success and any other status reports
                            // failure. In both branches the server's own message is forwarded to
                            // the listener.
                            if (cashbackResponse.getError().getStatus() == 1){
                                requestListener.onResult(true, cashbackResponse.getData(), cashbackResponse.getError().getMessage());
                            }else{
                                requestListener.onResult(false, null, cashbackResponse.getError().getMessage());
                            }
                        } else
                            requestListener.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Network and parsing failures are reported with the core's generic client
                        // error message rather than the exception text. RxJava also routes here
                        // any exception thrown inside the success consumer, for example one raised
                        // when getError() returns null.
                        if (requestListener != null) {
                            requestListener.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * Fetch lịch sử giao dich hien tai
     */
    public static Disposable fetchTransactionHistory(String id, long fromDate, long toDate, int page, String filterType, String status,String sort, String key,
                                                                     final IRequestListener<ContentPage> requestListener) {
        // Calls the IdNew client's transaction history endpoint with the date range, page, filter
        // type, status, sort and key. The response is judged by the same status-1 rule as
        // fetchCashBackHistory.
        return EvreVexCore.getInstance().getCoreEvrevexIdNew().getTransactionHistory(fromDate, toDate, page, filterType, status, sort, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CashBackResponse>() {
                    @Override
                    public void accept(CashBackResponse cashbackResponse) throws Exception {
                        if (cashbackResponse != null) {
                            if (cashbackResponse.getError().getStatus() == 1){
                                requestListener.onResult(true, cashbackResponse.getData(), cashbackResponse.getError().getMessage());
                            }else{
                                requestListener.onResult(false, null, cashbackResponse.getError().getMessage());
                            }
                        } else
                            requestListener.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (requestListener != null) {
                            // Unlike most fetches here, this one hands the raw exception message
                            // to the listener, and Throwable.getMessage() may be null.
                            requestListener.onResult(false, null, t.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetch lịch sử giao dich hien tai
     */
    public static Disposable fetchTransactionHistoryDefault(long fromDate, long toDate, int page, String typeTrans,String valueSearch,
                                                                     final IRequestListener<ContentPage> requestListener) {
        // Hits the same endpoint as fetchTransactionHistory, with status and sort sent as empty
        // strings and valueSearch in the key position. For example, typeTrans "all" with
        // valueSearch "abc" sends the same query as fetchTransactionHistory(..., "all", "", "",
        // "abc"). Failures use the generic client message.
        return EvreVexCore.getInstance().getCoreEvrevexIdNew().getTransactionHistory(fromDate, toDate, page, typeTrans, "","",valueSearch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CashBackResponse>() {
                    @Override
                    public void accept(CashBackResponse cashbackResponse) throws Exception {
                        if (cashbackResponse != null) {
                            if (cashbackResponse.getError().getStatus() == 1){
                                requestListener.onResult(true, cashbackResponse.getData(), cashbackResponse.getError().getMessage());
                            }else{
                                requestListener.onResult(false, null, cashbackResponse.getError().getMessage());
                            }
                        } else
                            requestListener.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (requestListener != null) {
                            requestListener.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * Fetch chi tiết giao dich cash back hien tai
     */
    public static Disposable fetchCashBackDetail(String id, String transId,
                                                                 final IRequestListener<ExampleDetailCashBack> requestListener) {
        return EvreVexCore.getInstance().getCoreEvrevexIdNew().getCashBackDetail(id, transId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExampleDetailCashBack>() {
                    @Override
                    public void accept(ExampleDetailCashBack cashbackResponse) throws Exception {
                        // Success needs both status 1 and non-null data. Unlike the history
                        // fetches, the listener receives the whole response object rather than
                        // getData(), so callers read both data and error from it.
                        if (cashbackResponse.getError().getStatus() == 1){
                            if (cashbackResponse.getData() != null)
                                requestListener.onResult(true, cashbackResponse, cashbackResponse.getError().getMessage());
                            else{
                                requestListener.onResult(false, null, cashbackResponse.getError().getMessage());
                            }
                        }else{
                            requestListener.onResult(false, null, cashbackResponse.getError().getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (requestListener != null) {
                            requestListener.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    public static Disposable fetchCategoryGroups(final IRequestListener<List<CategoryGroup>> requestListener) {
        return EvreVexCore.getInstance().getCoreEvrevexApi().getCategoryGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestCategoryGroup>() {
                    @Override
                    public void accept(RestCategoryGroup response) throws Exception {
                        ErrorMessage errorMessage = response.getErrorMessage();
                        // An empty or missing group list counts as failure even when the server
                        // reports success, and the server message is sent with it.
                        if (errorMessage.isSuccess() && !ActivityUtils.isEmpty(response.getData())) {
                            // The groups are patched and stored in core data before the listener
                            // runs, so a listener that reads core data already sees the patched
                            // list. Because the listener is null-checked here, passing null simply
                            // refreshes that cache.
                            addMissingCategories(response.getData());
                            if (requestListener != null) {
                                requestListener.onResult(true, response.getData(), errorMessage.getMessage());
                            }
                        } else if (requestListener != null) {
                            requestListener.onResult(false, null, errorMessage.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (requestListener != null) {
                            // The raw exception message is forwarded here, as in
                            // fetchTransactionHistory.
                            requestListener.onResult(false, null, t.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetch promotion
     */
    public static Disposable fetchPromotions(final IRequestListener<List<Promotion>> requestListener) {
        return EvreVexCore.getInstance().getCoreEvrevexApi().getPromotions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestPromotionList>() {
                    @Override
                    public void accept(RestPromotionList response) throws Exception {
                        ErrorMessage errorMessage = response.getErrorMessage();
                        // Only the server success flag decides the branch. The promotion list is
                        // passed on as received, so a successful call may still deliver an empty
                        // list.
                        if (errorMessage.isSuccess()) {
                            if (requestListener != null) {
                                requestListener.onResult(true, response.getData(), errorMessage.getMessage());
                            }
                        } else if (requestListener != null) {
                            requestListener.onResult(false, null, errorMessage.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (requestListener != null) {
                            requestListener.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * Fetch wallet balance
     */
    public static Disposable fetchWalletBalance(final IRequestListener<DataTwoWallet> requestListener) {
        return EvreVexCore.getInstance().getCoreEvrevexId().getWalletBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExampleTwoWallet>() {
                    @Override
                    public void accept(ExampleTwoWallet response) throws Exception {
                        if (response != null) {
                            // Non-null data alone marks success; the status inside
                            // getErrorMessage() is not checked. The listener gets success even
                            // when the user update below is skipped.
                            if (response.getData() != null){
                                User user = EvreVexCore.getInstance().getData().getCurrentUser();
                                // The in-memory user is updated only when someone is logged in and
                                // the wallet, amount, freeze amount and total amount are all
                                // present. If any of them is null, the stored balance stays as it
                                // was.
                                if (user != null && response.getData() != null && response.getData().getCashbackWallet() != null
                                        && response.getData().getAmount() != null && response.getData().getFreezeAmount()!= null&& response.getData().getTotalAmount() !=null) {
                                    
                                    // A fresh Balance is built from the three amounts and replaces
                                    // the user's previous one. The cashback wallet object from the
                                    // response is attached directly.
                                    Balance balance_old = new Balance();
                                    CashbackWallet wallet_old = response.getData().getCashbackWallet();
                                    balance_old.setAmount(response.getData().getAmount());
                                    balance_old.setFreezeAmount(response.getData().getFreezeAmount());
                                    balance_old.setTotalAmount(response.getData().getTotalAmount());
                                    user.setBalance(balance_old);
                                    user.setCashbackWallet(wallet_old);
                                    // update balance into memory too
                                    EvreVexCore.getInstance().getData().setCurrentUser(user);

                                }
                                if (requestListener != null) {
                                    requestListener.onResult(true, response.getData(), response.getErrorMessage().getMessage());
                                }

                            } else if (requestListener != null) {
                                requestListener.onResult(false, null, response.getErrorMessage().getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (requestListener != null) {
                            requestListener.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * Fetch cash back account info
     */
    public static Disposable fetchEvrevexInfo(final IRequestListener<AccountCashBack> requestListener) {
        return EvreVexCore.getInstance().getCoreEvrevexIdNew().getEvrevexInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Example>() {
                    @Override
                    public void accept(Example response) throws Exception {
                        // The branch depends only on whether data is present; the server status is
                        // not consulted. The server message is forwarded in both cases.
                        if (response.getData() != null) {
                            requestListener.onResult(true, response.getData(), response.getErrorMessage().getMessage());
                        } else {
                            requestListener.onResult(false, null, response.getErrorMessage().getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (requestListener != null) {
                            requestListener.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * Fetch cash back account info of the id service
     */
    public static Disposable fetchEvrevexIdInfo(final IRequestListener<AccountCashBack> requestListener) {
        // Same rule as fetchEvrevexInfo: non-null data means success, whatever the status says.
        return EvreVexCore.getInstance().getCoreEvrevexIdNew().getEvrevexIdInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Example>() {
                    @Override
                    public void accept(Example response) throws Exception {
                        if (response.getData() != null) {
                            requestListener.onResult(true, response.getData(), response.getErrorMessage().getMessage());
                        } else {
                            requestListener.onResult(false, null, response.getErrorMessage().getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (requestListener != null) {
                            requestListener.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * A new HashMap is built on each call, so a caller may add its own headers without affecting
     * later calls. The only entry identifies the client platform.
     */
    public static Map<String, String> getRequestHeaders() {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("platform", "evrevex-android-app");
        return stringStringMap;
    }

    /**
     * Fetch a web view URL for top-up
     */
    public static Disposable fetchTopupUrl(final IRequestListener<String> requestListener) {
        // The path is appended with plain concat, so idUrl must end with a slash. A base ending in
        // "/" yields ".../api/o_auth/new_token", while a base without one glues "api" onto its
        // last path segment.
        String fullUrl = EnvironmentConfig.idUrl.concat("api/o_auth/new_token");
        return EvreVexCore.getInstance().getCoreEvrevexApi().getNewToken(fullUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestToken>() {
                    @Override
                    public void accept(RestToken restToken) throws Exception {
                        ErrorMessage errorMessage = restToken.getErrorMessage();
                        // Success requires the status to equal ErrorMessage.SUCCESS and a token
                        // payload to be present. If either is missing, the call reports failure
                        // with the server message.
                        if (errorMessage.getStatus() == ErrorMessage.SUCCESS && restToken.getData() != null) {
                            // The token goes onto the web view base URL as a query parameter,
                            // together with action=login and type=topup. Uri.Builder
                            // percent-encodes each value and keeps any query already present in
                            // the base.
                            Uri uri = Uri.parse(EnvironmentConfig.generateWebViewUrl).buildUpon()
                                    .appendQueryParameter("token", restToken.getData().getToken())
                                    .appendQueryParameter("action", "login")
                                    .appendQueryParameter("type", "topup")
                                    .build();
                            requestListener.onResult(true, uri.toString(), errorMessage.getMessage());
                        } else if (requestListener != null) {
                            requestListener.onResult(false, null, errorMessage.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (requestListener != null) {
                            requestListener.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * Fetch a web view URL for withdraw
     */
    public static Disposable fetchWithdrawUrl(final IRequestListener<String> requestListener) {
        // Makes the same token request as fetchTopupUrl, with the same need for idUrl to end with
        // a slash.
        String fullUrl = EnvironmentConfig.idUrl.concat("api/o_auth/new_token");
        return EvreVexCore.getInstance().getCoreEvrevexApi().getNewToken(fullUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestToken>() {
                    @Override
                    public void accept(RestToken restToken) throws Exception {
                        ErrorMessage errorMessage = restToken.getErrorMessage();
                        if (errorMessage.getStatus() == ErrorMessage.SUCCESS && restToken.getData() != null) {
                            // Builds the same URL as the top-up fetch except that type is
                            // withdraw, which is the only difference between the two methods.
                            Uri uri = Uri.parse(EnvironmentConfig.generateWebViewUrl).buildUpon()
                                    .appendQueryParameter("token", restToken.getData().getToken())
                                    .appendQueryParameter("action", "login")
                                    .appendQueryParameter("type", "withdraw")
                                    .build();
                            requestListener.onResult(true, uri.toString(), errorMessage.getMessage());
                        } else if (requestListener != null) {
                            requestListener.onResult(false, null, errorMessage.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (requestListener != null) {
                            requestListener.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * Checks whether a server message reports an invalid session.
     *
     * @param message The human readable message
     * @return true mean token is invalid
     */
    public static boolean isInvalidSession(String message) {
        // A null or empty message never counts as an invalid session.
        if (TextUtils.isEmpty(message))
            return false;
        // Lowercasing first makes the contains check case-insensitive, so "Invalid Session"
        // matches. The second test is an exact case-insensitive comparison with the core's API
        // error message, so that text matches only when it is the whole message.
        message = message.toLowerCase();
        return (message.contains("invalid session") || message.equalsIgnoreCase(EvreVexCore.getInstance().getApiErrorMessage()));
    }

    /**
     * Checks whether a server message looks like a wrong password error.
     *
     * @param message The human readable message
     * @return true mean the message reports a wrong password
     */
    public static boolean isWrongPasswordMessage(String message) {
        // A null or empty message is never treated as a password error.
        if (TextUtils.isEmpty(message))
            return false;
        message = message.toLowerCase();
        // After lowercasing, the message matches if any listed fragment appears anywhere in it.
        // The fragments written as Unicode escapes are compared exactly as written, so any
        // fragment added here must itself be lowercase to ever match.
        return (message.contains("invalid password") || message.contains("sai")
                || message.contains("kh\u00f4ng \u0111\u00fang") || message.contains("kh\u00f4ng ch\u00ednh x\u00e1c") || message.contains("kh\u00f4ng h\u1ee3p l\u1ec7") || message.contains("kh\u00f4ng tho\u1ea3")
                || message.contains("ch\u01b0a \u0111\u00fang") || message.contains("ch\u01b0a ch\u00ednh x\u00e1c") || message.contains("ch\u01b0a h\u1ee3p l\u1ec7") || message.contains("ch\u01b0a tho\u1ea3"));
    }

    /**
     * Add missing categories
     */
    protected static void addMissingCategories(List<CategoryGroup> categoryGroups) {
        // A null or empty list returns at once and leaves the cached category groups unchanged.
        if (ActivityUtils.isEmpty(categoryGroups))
            return;
        // Only the first "home-phone-bill" found is removed, because findCategoryWithGroup stops
        // at its first match. Removal goes through List.remove(Object), so the items lists must be
        // mutable.
        Object[] groupAndCategory = null;
        // remove home-phone-bill first
        if ((groupAndCategory = EvreVexRequests.findCategoryWithGroup(categoryGroups, "home-phone-bill")) != null) {
            ((CategoryGroup) groupAndCategory[0]).getItems().remove(groupAndCategory[1]);
        }
        // The application context supplies the localized labels for the categories added below.
        final Context context = EvreVexCore.getInstance().getApplication();
        for (CategoryGroup group : categoryGroups) {
            // Groups are chosen by a substring of their id, so "utility-bills" takes the cable TV
            // branch. An id containing both "bill" and "other" gets only this branch because of
            // the else-if. Every group id must be non-null.
            if (group.getId().contains("bill")) {
                // add TV
                if (EvreVexRequests.findCategoryByCode(group.getItems(), "cable-tv-bill") == null
                        && EvreVexRequests.findCategoryWithGroup(categoryGroups, "cable-tv-bill") == null) {
                    // The check above searches both this group and all groups, so only the first
                    // "bill" group receives the entry. Once it is added there,
                    // findCategoryWithGroup finds it for every later "bill" group.
                    final Category cableTvBill = new Category("cable-tv-bill", null,
                            context.getString(R.string.evrevex_category_short_name_television), false);
                    group.getItems().add(cableTvBill);
                }
            } else if (group.getId().contains("other")) {
                // add transfer
                if (EvreVexRequests.findCategoryByCode(group.getItems(), "transfer") == null
                        && EvreVexRequests.findCategoryWithGroup(categoryGroups, "transfer") == null) {
                    // The same two-level check keeps one copy each of "transfer" and "receive"
                    // across all groups. Each is placed in the first "other" group that lacks it.
                    final Category transfer = new Category("transfer", null,
                            context.getString(R.string.evrevex_category_short_name_transfer), false);
                    group.getItems().add(transfer);
                }
                // add receive
                if (EvreVexRequests.findCategoryByCode(group.getItems(), "receive") == null
                        && EvreVexRequests.findCategoryWithGroup(categoryGroups, "receive") == null) {
                    final Category receive = new Category("receive", null,
                            context.getString(R.string.evrevex_category_short_name_receive), false);
                    group.getItems().add(receive);
                }
            }
        }
        // The list is stored after patching whether or not anything was added. This happens before
        // the fetch's listener is called.
        EvreVexCore.getInstance().getData().setCategoryGroups(categoryGroups);
    }
}
