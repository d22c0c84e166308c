/*
 * Static helpers that build month-grouped history lists and fetch transaction and order data from
 * the core API. Requests run through RxJava on the io scheduler and deliver on the Android main
 * thread. Each reports through IRequestListener.onResult(success, item, message) and returns a
 * Disposable the caller can use to cancel. Before order and transaction histories reach the
 * caller, an AsyncTask fills in their category. For top-ups it also fills in the matching contact.
 * Transaction history needs the category groups in EvreVexCore data and loads them first when they
 * are empty.
 */
package vn.evrevex.service;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.EvreVexCore;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.ErrorMessage;
import vn.evrevex.model.payment.CategoryGroup;
import vn.evrevex.model.payment.TopUpMulti;
import vn.evrevex.model.payment.history.OrderHistory;
import vn.evrevex.model.payment.history.RestOrderHistoryWithDetail;
import vn.evrevex.model.payment.history.RestTransactionHistory;
import vn.evrevex.model.payment.history.TransactionHistory;
import vn.evrevex.model.payment.history.TransactionHistoryPagination;
import vn.evrevex.model.payment.history.TransactionHistoryStatus;
import vn.evrevex.model.transactiondetail.ModelTransaction;
import vn.evrevex.view.transactionhistorycashback.model.Content;

public class CorePaymentService {
    /**
     * Sorts the list in place, newest created date first. It then copies it into a new list,
     * inserting a header entry from TransactionHistory.fromCreatedDate wherever the month changes.
     * It returns null when ActivityUtils.isEmpty reports the input empty.
     */
    public static List<TransactionHistory> insertMonthHeaders(List<TransactionHistory> data) {
        if (ActivityUtils.isEmpty(data)) {
            return null;
        }
        List<TransactionHistory> output = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        Collections.sort(data, new Comparator<TransactionHistory>() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public int compare(TransactionHistory l, TransactionHistory r) {
                // Comparing r against l gives descending order, so the newest entries come first.
                return Long.compare(r.getCreatedDate(), l.getCreatedDate());
            }
        });
        int lastMonth = 0, lastYear = 0;
        for (int i = 0; i < data.size(); i++) { // expect data already sorted
            TransactionHistory item = data.get(i);
            long time = 0;
            TransactionHistoryStatus firstStatus = null;
            // The month used for grouping comes from the first status's updated time when a status
            // exists, and from the created date otherwise.
            if (!ActivityUtils.isEmpty(item.getStatuses())) {
                firstStatus = item.getStatuses().get(0);
            }
            if (firstStatus != null) {
                time = firstStatus.getUpdatedDate();
            } else {
                time = item.getCreatedDate();
            }
            // Calendar.getInstance uses the default time zone, so month boundaries follow the
            // device's local time.
            cal.setTimeInMillis(time);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);

            // Example: items in months 2, 2 and 0 of one year, then month 11 of the previous year.
            // Headers go before the first item, before the third (same year, 0 < 2) and before the
            // fourth (earlier year). The second item gets no header.
            if (i == 0) {
                output.add(TransactionHistory.fromCreatedDate(time));
                lastMonth = month;
                lastYear = year;
            } else {
                // Only a move to an earlier month or year adds a header; a later month in the same
                // year adds none and leaves lastMonth unchanged.
                if (year == lastYear && month < lastMonth) {
                    output.add(TransactionHistory.fromCreatedDate(time));
                    lastMonth = month;
                } else if (year < lastYear) {
                    output.add(TransactionHistory.fromCreatedDate(time));
                    lastMonth = month;
                    lastYear = year;
                }
            }
            // Each original item is appended after any header inserted for it, so headers always
            // precede their group.
            output.add(item);
        }

        return output;
    }

    /**
     * Same month grouping for Content items, keyed only on createdTime. It does not sort, so
     * headers are correct only if the caller passes the list newest first. It returns null for
     * empty input.
     */
    public static List<Content> insertContentMonthHeaders(List<Content> data) {
        if (ActivityUtils.isEmpty(data)) {
            return null;
        }
        List<Content> output = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        // Pins the calendar to the device's default zone so month and year are computed in local
        // time.
        cal.setTimeZone(TimeZone.getDefault());
        int lastMonth = 0, lastYear = 0;
        for (int i = 0; i < data.size(); i++) { // expect data already sorted
            Content item = data.get(i);
            long time = item.getCreatedTime();
            cal.setTimeInMillis(item.getCreatedTime());
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);

            if (i == 0) {
                output.add(Content.fromCreatedTime(time));
                // Debug logs record the timestamp of each header as it is inserted.
                Log.d("output=0", time + "");
                lastMonth = month;
                lastYear = year;
            } else {
                if (year == lastYear && month < lastMonth) {
                    output.add(Content.fromCreatedTime(time));
                    Log.d("output#0", time + "");
                    lastMonth = month;
                } else if (year < lastYear) {
                    output.add(Content.fromCreatedTime(time));
                    Log.d("output##0", time + "");
                    lastMonth = month;
                    lastYear = year;
                }
            }
            output.add(item);
        }

        return output;
    }

    /**
     * Requests transaction detail for bagType. It reports success only when
     * getErrorAIA().getStatus() equals 1, and then passes the model; any other status yields null
     * plus the server message. A stream error reports the throwable's own message.
     */
    public static Disposable fetchTransactionDetail(String bagType, final IRequestListener<ModelTransaction> listener) {
        return EvreVexCore.getInstance().getCoreEvrevexApi().getTransactionDetail(bagType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ModelTransaction>() {
                    @Override
                    public void accept(ModelTransaction modelTransaction) throws Exception {
                        // The message is read before the listener check, so it relies on
                        // getErrorAIA() being present in every response.
                        String message = modelTransaction.getErrorAIA().getMessage();
                        if (listener != null) {
                            if (modelTransaction.getErrorAIA().getStatus() == 1) {
                                listener.onResult(true, modelTransaction, message);
                            } else {
                                listener.onResult(false, null, message);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onResult(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * On ErrorMessage.SUCCESS, the order data goes to enrichOrderHistory, which calls the callback
     * later from its AsyncTask. A non-success status passes the server message. A stream error
     * passes EvreVexCore's generic client message rather than the throwable text.
     */
    public static Disposable fetchOrderHistory(final String orderId, final IRequestListener<OrderHistory> callback) {
        return EvreVexCore.getInstance().getCoreEvrevexApi().getOrderHistory(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestOrderHistoryWithDetail>() {
                    @Override
                    public void accept(RestOrderHistoryWithDetail order) throws Exception {
                        ErrorMessage msgError = order.getErrorMessage();
                        if (callback != null) {
                            if (msgError.getStatus() == ErrorMessage.SUCCESS) {
                                enrichOrderHistory(order.getData(), callback);
                            } else {
                                callback.onResult(false, null, msgError.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * Fetches one page of transaction history for the flow type and date range. When no category
     * groups are loaded, it returns the category request's Disposable instead. That request
     * re-enters this method on success, so disposing the returned value cancels only the category
     * fetch.
     */
    public static Disposable fetchTransactionHistory(final String flowType, final int page, final int num, final String fromDate, final String toDate, final IRequestListener<TransactionHistoryPagination> callback) {
        if (ActivityUtils.isEmpty(EvreVexCore.getInstance().getData().getCategoryGroups())) {
            return EvreVexRequests.fetchCategoryGroups(new IRequestListener<List<CategoryGroup>>() {
                @Override
                public void onResult(boolean success, List<CategoryGroup> item, String message) {
                    if (success) {
                        // The retry runs with the original arguments, and its Disposable is not
                        // kept.
                        fetchTransactionHistory(flowType, page, num, fromDate, toDate, callback);
                    } else if (callback != null) {
                        callback.onResult(false, null, message);
                    }
                }
            });
        }
        return EvreVexCore.getInstance().getCoreEvrevexApi().getTransactionHistory(page, num, flowType, fromDate, toDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestTransactionHistory>() {
                    @Override
                    public void accept(final RestTransactionHistory transConsumer) throws Exception {
                        ErrorMessage msgError = transConsumer.getErrorMessage();
                        if (callback != null) {
                            // Success needs both a SUCCESS status and a non-null data object;
                            // anything else reports failure with the server message.
                            if (msgError.getStatus() == ErrorMessage.SUCCESS && transConsumer.getData() != null) {
                                // An empty page is returned at once, with no enrichment pass.
                                if (ActivityUtils.isEmpty(transConsumer.getData().getRecords())) {
                                    callback.onResult(true, transConsumer.getData(), msgError.getMessage());
                                } else {
                                    // Enrichment sets fields on the records' detail objects in
                                    // place. The callback therefore passes the page itself, now
                                    // enriched, and always reports true, whatever flag enrichment
                                    // returns.
                                    enrichTransactionHistories(transConsumer.getData().getRecords(), new IRequestListener<List<TransactionHistory>>() {
                                        @Override
                                        public void onResult(boolean success, List<TransactionHistory> item, String message) {
                                            callback.onResult(true, transConsumer.getData(), message);
                                        }
                                    });
                                }
                            } else {
                                callback.onResult(false, null, msgError.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onResult(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the AsyncTask thread pool. For each history that has a detail, it looks up the
     * category by the detail's categoryId. For "topup" entries (case-insensitive) with a receiver
     * number, it also attaches the matching contact. It returns the same list on the main thread.
     */
    private static void enrichTransactionHistories(final List<TransactionHistory> transactionHistories, final IRequestListener<List<TransactionHistory>> callback) {
        new AsyncTask<List<TransactionHistory>, Void, List<TransactionHistory>>() {
            @SafeVarargs
            @Override
            protected final List<TransactionHistory> doInBackground(List<TransactionHistory>... dataParams) {
                for (TransactionHistory history : dataParams[0]) {
                    OrderHistory orderHistory = history.getDetail();
                    if (orderHistory != null) {
                        orderHistory.setCategory(EvreVexCore.getInstance().getData().findCategoryByName(orderHistory.getCategoryId()));
                        // equalsIgnoreCase is called on getCategoryId(), so each detail is
                        // expected to carry a non-null category id.
                        if (orderHistory.getCategoryId().equalsIgnoreCase("topup") && !TextUtils.isEmpty(orderHistory.getReceiverOrPhoneNumber())) {
                            orderHistory.setContact(ContactService.getInstance().findContact(orderHistory.getReceiverOrPhoneNumber()));
                        }
                    }
                }
                return dataParams[0];
            }

            @Override
            protected void onPostExecute(List<TransactionHistory> transactions) {
                super.onPostExecute(transactions);
                // Success is true whenever the list is non-null, and the message is always null.
                callback.onResult(transactions != null, transactions, null);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, transactionHistories);
    }

    /**
     * Fills in the order's category and copies the order's categoryId and providerId onto every
     * card, so each TopUpMulti carries its parent's ids. For "topup" orders, it attaches the
     * contact found by the order's phone number.
     */
    private static void enrichOrderHistory(final OrderHistory orderHistory, final IRequestListener<OrderHistory> callback) {
        new AsyncTask<Void, Void, OrderHistory>() {
            @Override
            protected OrderHistory doInBackground(Void... params) {
                orderHistory.setCategory(EvreVexCore.getInstance().getData().findCategoryByName(orderHistory.getCategoryId()));
                // The null-and-empty guard skips the card loop for orders without cards.
                if (orderHistory.getCards() != null && !orderHistory.getCards().isEmpty()) {
                    for (TopUpMulti topUpMulti : orderHistory.getCards()) {
                        topUpMulti.setCategoryId(orderHistory.getCategoryId());
                        topUpMulti.setProviderId(orderHistory.getProviderId());
                    }
                }
                if (orderHistory.getCategoryId().equalsIgnoreCase("topup") && !TextUtils.isEmpty(orderHistory.getPhoneNumber())) {
                    orderHistory.setContact(ContactService.getInstance().findContact(orderHistory.getPhoneNumber()));
                }
                return orderHistory;
            }

            @Override
            protected void onPostExecute(OrderHistory orderHistory) {
                super.onPostExecute(orderHistory);
                // The result is always reported as a success with a null message, because no
                // failure path exists in this task.
                callback.onResult(true, orderHistory, null);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
