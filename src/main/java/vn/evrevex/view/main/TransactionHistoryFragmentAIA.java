/*
 * Shows one merged, scrollable history built from two sources: payment transactions from
 * CorePaymentService.fetchTransactionHistory, bounded in milliseconds, and cashback entries from
 * EvreVexRequests.fetchCashBackHistory, bounded in seconds. Every load (first load,
 * pull-to-refresh, month or status pick, clear filter) resets paging, then fires both requests in
 * parallel, and each callback appends its items to the shared transactions list. The mainLoaded
 * and cashbackLoaded flags let the later callback redraw the adapter, either sorted newest first
 * or with month headers. Load-more advances each source's page counter and appends the same way.
 * initViews must run before any load because it sets userId, the time window and the month
 * options.
 */
package vn.evrevex.view.main;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import io.reactivex.disposables.Disposable;
import vn.draririx.core.ui.LoadMoreAdapter;
import vn.draririx.core.ui.MessageHolder;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.payment.history.OrderHistory;
import vn.evrevex.model.payment.history.OrderHistoryPagination;
import vn.evrevex.model.payment.history.TransactionHistory;
import vn.evrevex.model.payment.history.TransactionHistoryPagination;
import vn.evrevex.model.payment.history.TransactionHistoryStatus;
import vn.evrevex.model.transactiondetail.ModelTransaction;
import vn.evrevex.service.AppPreferences;
import vn.evrevex.service.CorePaymentService;
import vn.evrevex.service.EvreVexRequests;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.view.main.adapter.CustomLinearLayoutManager;
import vn.evrevex.view.transactionhistory.OrderHistoryAdapter;
import vn.evrevex.view.transactionhistory.TransactionHistoryAdapter;
import vn.evrevex.view.transactionhistorycashback.StatusPickFragmentAIA;
import vn.evrevex.view.transactionhistorycashback.TimePickFragmentAIA;
import vn.evrevex.view.transactionhistorycashback.model.Content;
import vn.evrevex.view.transactionhistorycashback.model.ContentPage;
import vn.evrevex.view.transactionhistorycashback.model.TransactionHistoryMerge;
import vn.evrevex.view.transactionhistorycashback.model.TypeModelAIA;

/**
 * Also acts as the load-more listener for both adapters, so scrolling to the footer of either list
 * calls onLoadMore below.
 */
public class TransactionHistoryFragmentAIA extends EvreVexFragment
        implements LoadMoreAdapter.LoadMoreListener {
    /**
     * Static, so every instance of this fragment shares it; initViews overwrites it from
     * AppPreferences and it is sent only with the cashback request.
     */
    private static String userId = "0";
    /**
     * Size of the last cashback page received; together with orderCount, zero for both means there
     * is nothing left to page, checked by onLoadMore and updateFooter.
     */
    private static int cashbackCount = 0;
    /**
     * Size of the last payment-transaction page received, despite the name; static like
     * cashbackCount, so it is shared across instances.
     */
    private static int orderCount = 0;
    private ProgressBar mainProgressBar;
    private ProgressBar cashbackProgressBar;
    private MessageHolder emptyStateView;
    private ImageView clearSearchIcon;
    private ImageView backButton;
    private TextView emptyMessageText;
    private TextView filterByMonthText;
    private TextView filterByStatusText;
    private EditText searchEditText;
    private LinearLayout clearFilterLayout;
    private LinearLayout filterByMonthLayout;
    private LinearLayout filterByStatusLayout;
    private ImageView emptyIcon;
    private TransactionHistoryAdapter transactionAdapter;
    private OrderHistoryAdapter orderAdapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Accumulator for both sources: each callback appends here, every reload or filter clears it
     * first, and showTransactions or showAppendResult sort it in place when sortByTime is set.
     */
    private List<TransactionHistory> transactions;
    /**
     * Status options handed to the status picker; index 0 is the all-status entry, whose detail is
     * null.
     */
    private List<TypeModelAIA> statusList =  new ArrayList<>();
    /**
     * Month options handed to the month picker and filled by initMonthList; index 0 is the current
     * month.
     */
    private List<TypeModelAIA> monthList =  new ArrayList<>();
    /**
     * Range end in milliseconds, read from the arguments and used as the window when the fragment
     * is not opened by deep link.
     */
    private long toFilter;
    /**
     * Range start in milliseconds from the arguments; initMonthList also compares it with each
     * month's start to choose which month is selected.
     */
    private long startFilter;
    private String dateFilter;
    private boolean isDeepLink;
    /**
     * Millisecond bounds for the payment-transaction request, sent as decimal strings built by
     * concatenating with "".
     */
    private long toTimeMillis = 0;
    private long fromTimeMillis = 0;
    private String dateFilterLabel;
    /**
     * Second bounds for the cashback request; the initial values are replaced in initViews, and
     * resetDateRange sets fromTimeSeconds back to this same constant.
     */
    private long fromTimeSeconds = 1535760000;
    private long toTimeSeconds = 1591587600;
    /**
     * Time of the last item tap, used by openTransactionDetail to drop taps that come too close
     * together.
     */
    private long lastItemClickTime;
    /**
     * Page counter for the cashback request (see onLoadMore), while orderPage pages the
     * payment-transaction request.
     */
    private int transactionPage = 1;
    private int orderPage = 1;
    /**
     * Holds the request type and launch options; it is the only state written by
     * onSaveInstanceState and read back in initViews.
     */
    Model model;
    /**
     * Set by the payment-transaction callback and reset by each load; the callbacks redraw only
     * when both flags are true.
     */
    private boolean mainLoaded = false;
    private boolean cashbackLoaded = false;
    /**
     * Keeps the latest page received from each source; the redraw helpers are passed its main
     * part.
     */
    TransactionHistoryMerge mergedHistory;
    /**
     * True selects a flat newest-first list; false passes the list through
     * CorePaymentService.insertMonthHeaders. It is set true by the month picker and by
     * resetDateRange.
     */
    private boolean sortByTime = false;
    /**
     * Status code sent with the cashback request only; null means no status filter and matches the
     * all-status option.
     */
    private String statusFilter = null;

    {
        transactions = new ArrayList<>();
        model = new Model();
        mergedHistory = new TransactionHistoryMerge();
    }

    /**
     * Serializable so the whole object can go into the saved-state Bundle under the key "model".
     */
    public static class Model implements Serializable {
        OrderHistoryPagination orderPagination;
        TransactionHistoryPagination transactionPagination;
        String type;
        int index;
        int currentPage = 1;
        boolean useOrderLogic;
        boolean aia;
    }


    @Override
    protected View createView(LayoutInflater layoutInflater, @Nullable ViewGroup container) {
        // Every view lookup below depends on this layout defining the listed ids.
        View view = layoutInflater.inflate(R.layout.evrevex_fragment_transaction_history_aia, container, false);
        setHasOptionsMenu(true);

        searchEditText = view.findViewById(R.id.edtSearch);
        clearSearchIcon = view.findViewById(R.id.ivClearSearch);
        clearFilterLayout = view.findViewById(R.id.lnClearFilter);
        // Starts hidden; every filter path in this class also keeps it hidden, and only its own
        // click handler resets the filters.
        clearFilterLayout.setVisibility(View.INVISIBLE);
        filterByStatusLayout = view.findViewById(R.id.lnFilterByStatus);
        filterByMonthLayout = view.findViewById(R.id.lnFilterByMonth);
        backButton = view.findViewById(R.id.ivBack);
        filterByMonthText = view.findViewById(R.id.tvFilterByMonth);
        filterByStatusText = view.findViewById(R.id.tvFilterByStatus);
        emptyStateView = new MessageHolder(view.findViewById(R.id.layout_empty));
        recyclerView = view.findViewById(R.id.recycler_view);
        // Only the layout manager is set here; showTransactions attaches the adapter once data
        // arrives.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getBaseActivity()));
        emptyMessageText = view.findViewById(R.id.message);
        emptyIcon = view.findViewById(R.id.icon);
        mainProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_main);
        cashbackProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_cashback);

        orderAdapter = new OrderHistoryAdapter(getContext());
        // The adapter must store each row's OrderHistory under R.id.TAG_DATA; section rows are
        // header rows and open nothing.
        orderAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderHistory orderHistory = (OrderHistory) v.getTag(R.id.TAG_DATA);
                if (!orderHistory.isSection()) {
                    openOrderDetail(orderHistory);
                }
            }
        });
        orderAdapter.setLoadMoreListener(this);

        transactionAdapter = new TransactionHistoryAdapter(getContext());
        transactionAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row's item from the same view tag the adapter sets when binding.
                TransactionHistory item = (TransactionHistory) v.getTag(R.id.TAG_DATA);
                openTransactionDetail(item);
            }
        });
        transactionAdapter.setLoadMoreListener(this);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh reloads page 1 of both sources with the filters currently in force.
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshLayout.setEnabled(true);
                        reloadTransactions();
                    }
                }
        );
        refreshLayout.setColorSchemeResources(R.color.evrevex_primary, R.color.evrevex_primary, R.color.evrevex_primary_dark);
        emptyMessageText.setText("Không tìm thấy kết quả phù hợp");
        emptyIcon.setImageResource(R.drawable.ic_search_13dp);
        // Picking a status clears the list and paging, stores the status code and refetches page 1
        // of both sources.
        filterByStatusLayout.setOnClickListener(v -> {
            StatusPickFragmentAIA.newInstance(new StatusPickFragmentAIA.TypeSelectListener() {
                @Override
                public void onTypeSelected(boolean status, TypeModelAIA typeModel, List<TypeModelAIA> list) {
                    // The reset must come before the requests: otherwise the new pages would be
                    // appended to stale items, and old flag values could let the first callback
                    // redraw before the second has finished.
                    transactions.clear();

                    transactionPage = 1;
                    orderPage = 1;
                    cashbackLoaded = false;
                    mainLoaded = false;

                    // For the all-status entry getDetail is null, which removes the status filter
                    // from the cashback request.
                    statusFilter = typeModel.getDetail();

                    // Both lists must be non-empty here, because index 0 is read; initStatusList
                    // and initMonthList fill them.
                    if (statusList.get(0).isSelected() && monthList.get(0).isSelected()){
                        clearFilterLayout.setVisibility(View.INVISIBLE);
                    }
                    else {
                        clearFilterLayout.setVisibility(View.INVISIBLE);
                    }

                    setStatusList(statusList);
                    filterByStatusText.setText(typeModel.getDetailName());

                    // Page 1 with 20 records in the current millisecond window; the status code is
                    // not part of this request.
                    Disposable transactionTypeDisposable = CorePaymentService.fetchTransactionHistory(model.type, 1, 20, "" + fromTimeMillis, "" + toTimeMillis, new IRequestListener<TransactionHistoryPagination>() {
                        @Override
                        public void onResult(boolean successful, TransactionHistoryPagination data, String error) {
                            refreshLayout.setRefreshing(false);
                            mainLoaded = true;
                            if (successful) {
                                if (data != null) {
                                    // Returns if the host activity has gone; mainLoaded is already
                                    // true at this point, so the cashback callback can still
                                    // redraw.
                                    if (ActivityUtils.isActivityDestroyed(getActivity())) {
                                        return;
                                    }
                                    // orderCount is updated only when the request succeeds with
                                    // non-null data, and only non-empty pages are merged into the
                                    // list.
                                    orderCount = data.getRecords().size();
                                    if (data.getRecords().size() > 0) {
                                        mergedHistory.setTransactionMain(data);
                                        addOrderHistories(data);
                                    }
                                }
                                dismissProgress();
                            }
                            // Either request can finish first, so each callback checks both flags
                            // and only the second one to finish redraws.
                            if (mainLoaded && cashbackLoaded) {
                                showLoadResult(true, mergedHistory.getTransactionMain(), error);
                            }
                        }
                    });

                    disposables.add(transactionTypeDisposable);

                    // Same window in seconds, page 1 and a page size of "20" passed as a string,
                    // plus the chosen status code.
                    Disposable cashbackOrderTypeDisposable = EvreVexRequests.fetchCashBackHistory(userId, fromTimeSeconds, toTimeSeconds, 1, "20", "", statusFilter, null, new IRequestListener<ContentPage>() {
                        @Override
                        public void onResult(boolean successful, ContentPage data, String error) {
                            Log.d("cashBackSuccess2", error);
                            refreshLayout.setRefreshing(false);
                            cashbackLoaded = true;
                            if (successful) {
                                if (data != null) {
                                    // In this handler the cashback count is refreshed only on
                                    // success, while the other cashback handlers refresh it
                                    // whenever data is non-null.
                                    cashbackCount = data.getContents().size();
                                }
                                if (data != null && data.getContents().size() > 0) {
                                    mergedHistory.setTransactionCashback(data.getContents());
                                    addCashbackHistories(data.getContents());
                                }
                            }
                            if (mainLoaded && cashbackLoaded) {
                                showLoadResult(true, mergedHistory.getTransactionMain(), error);
                            }
                        }
                    });

                    disposables.add(cashbackOrderTypeDisposable);
                }

            }, statusList).show(getFragmentManager(), "StatusPickFragmentAIA");
        });


        // Picking a month switches to the newest-first list, stores the new window and refetches
        // page 1 of both sources.
        filterByMonthLayout.setOnClickListener(v -> {

            TimePickFragmentAIA.newInstance(new TimePickFragmentAIA.TimeSelectListener() {
                @Override
                public void onTypeSelected(boolean status, TypeModelAIA typeModel, List<TypeModelAIA> list) {
                    transactions.clear();

                    transactionPage = 1;
                    orderPage = 1;
                    cashbackLoaded = false;
                    mainLoaded = false;

                    // A month selection always sorts by time instead of grouping under month
                    // headers.
                    sortByTime = true;
                    emptyStateView.setVisibility(View.GONE);
                    // The picker's bounds are in milliseconds and go unchanged to the
                    // payment-transaction request.
                    fromTimeMillis = typeModel.getFromTime();
                    toTimeMillis = typeModel.getToTime();


                    // Integer division drops the milliseconds for the cashback request, so
                    // 1,700,000,000,999 ms becomes 1,700,000,000 s.
                    fromTimeSeconds = typeModel.getFromTime() / 1000L;
                    toTimeSeconds = typeModel.getToTime() / 1000L;

                    clearFilterLayout.setVisibility(View.INVISIBLE);

                    setMonthList(monthList);
                    // Kept for the empty-state message built in showEmptyState.
                    dateFilterLabel = typeModel.getDetailName();

                    if (typeModel.getDetailName().equals(getString(R.string.evrevex_type_filter_all_time))) {
                        filterByMonthText.setText(getString(R.string.evrevex_type_filter_all_time));
                    } else {
                        filterByMonthText.setText(typeModel.getDetailName());

                    }
                    Log.d("getFromTime", String.valueOf(typeModel.getFromTime()));
                    Log.d("getToTime", String.valueOf(typeModel.getToTime()));

                    // Each progress bar is hidden only by its own source's callback, so the two
                    // can disappear at different times.
                    mainProgressBar.setVisibility(View.VISIBLE);
                    cashbackProgressBar.setVisibility(View.VISIBLE);

                    Disposable transactionTypeDisposable = CorePaymentService.fetchTransactionHistory(model.type, 1, 20, "" + fromTimeMillis, "" + toTimeMillis, new IRequestListener<TransactionHistoryPagination>() {
                        @Override
                        public void onResult(boolean successful, TransactionHistoryPagination data, String error) {
                            mainProgressBar.setVisibility(View.GONE);
                            refreshLayout.setRefreshing(false);
                            // Counts the records before checking success, so a failed response
                            // that still carries records updates orderCount.
                            if (data != null) {
                                if (data.getRecords() != null) {
                                    orderCount = data.getRecords().size();
                                }
                            }
                            mainLoaded = true;
                            if (successful) {
                                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                                    return;
                                }
                                dismissProgress();
                                if (data != null) {
                                    if (data.getRecords().size() > 0) {
                                        mergedHistory.setTransactionMain(data);
                                        addOrderHistories(data);
                                    }
                                }
                            }
                            // Full redraw through showLoadResult once both sources of this round
                            // have answered.
                            if (mainLoaded && cashbackLoaded) {
                                showLoadResult(true, mergedHistory.getTransactionMain(), error);
                            }
                        }
                    });

                    disposables.add(transactionTypeDisposable);

                    Disposable cashbackOrderTypeDisposable = EvreVexRequests.fetchCashBackHistory(userId, fromTimeSeconds, toTimeSeconds, 1, "20", "", statusFilter, null, new IRequestListener<ContentPage>() {
                        @Override
                        public void onResult(boolean successful, ContentPage data, String error) {
                            cashbackProgressBar.setVisibility(View.GONE);
                            refreshLayout.setRefreshing(false);
                            cashbackLoaded = true;
                            // The count is taken whenever data is non-null, success or not, and
                            // only a successful non-empty page is merged.
                            if (data != null) {
                                cashbackCount = data.getContents().size();
                            }
                            if (successful) {
                                if (data != null) {
                                    if (data.getContents().size() > 0) {
                                        mergedHistory.setTransactionCashback(data.getContents());
                                        addCashbackHistories(data.getContents());
                                    }
                                }
                            }
                            if (mainLoaded && cashbackLoaded) {
                                showLoadResult(true, mergedHistory.getTransactionMain(), error);
                            }
                        }
                    });

                    disposables.add(cashbackOrderTypeDisposable);
                }

            }, monthList).show(getFragmentManager(), "TimePickFragmentAIA");
        });

        // Rebuilds both option lists from scratch so their defaults are selected again, then sets
        // the default window and reloads.
        clearFilterLayout.setOnClickListener(v -> {
            clearFilterLayout.setVisibility(View.INVISIBLE);
            // The init methods append, so the lists must be cleared first to avoid duplicate
            // options.
            monthList.clear();
            statusList.clear();
            initMonthList();
            initStatusList();
            filterByMonthText.setText(getString(R.string.evrevex_type_filter_all_time));
            filterByStatusText.setText(getString(R.string.evrevex_type_filter_all_status));
            resetDateRange();
           reloadTransactions();
        });

        backButton.setOnClickListener(v->{
           closeActivity();
        });

        // Only swaps the search icon for the clear button according to whether the field is empty.
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (searchEditText.length() == 0) {
                    searchEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_13dp, 0, 0, 0);
                    clearSearchIcon.setVisibility(View.GONE);

                } else {
                    searchEditText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    clearSearchIcon.setVisibility(View.VISIBLE);

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        // Setting empty text fires afterTextChanged above, which hides this button and restores
        // the search icon.
        clearSearchIcon.setOnClickListener(arg0 -> searchEditText.setText(""));

        return view;
    }

    private void openOrderDetail(OrderHistory history) {
    }

    /**
     * Invalidates the menu, then runs the same reset and double fetch as pull-to-refresh.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        invalidateMenu();
        reloadTransactions();
    }

    /**
     * Resets the list, the paging and both completion flags, shows both progress bars, then
     * requests page 1 of each source using the current window and status.
     */
    private void reloadTransactions() {
        transactions.clear();
        transactionPage = 1;
        orderPage = 1;
        cashbackLoaded = false;
        mainLoaded = false;
        emptyStateView.setVisibility(View.GONE);
        clearFilterLayout.setVisibility(View.INVISIBLE);
        setMonthList(monthList);
        mainProgressBar.setVisibility(View.VISIBLE);
        cashbackProgressBar.setVisibility(View.VISIBLE);
        // The month bounds are logged only once initMonthList has filled the month list.
        if (!monthList.isEmpty()) {
            Log.d("getFromTime", String.valueOf(monthList.get(0).getFromTime()));
            Log.d("getToTime", String.valueOf(monthList.get(0).getToTime()));
        }

        // Page 1 with 20 records in the millisecond window; the callback mirrors the one used by
        // the month filter.
        Disposable transactionDisposable = CorePaymentService.fetchTransactionHistory(model.type, 1, 20, "" + fromTimeMillis, "" + toTimeMillis, new IRequestListener<TransactionHistoryPagination>() {
            @Override
            public void onResult(boolean successful, TransactionHistoryPagination data, String error) {
                mainProgressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                if (data != null) {
                    if (data.getRecords() != null) {
                        orderCount = data.getRecords().size();
                    }
                }
                // Set before the success check so that a failed request still counts as finished,
                // letting the other callback perform the redraw.
                mainLoaded = true;
                if (successful) {
                    // Leaves without touching the views once the activity is destroyed.
                    if (ActivityUtils.isActivityDestroyed(getActivity())) {
                        return;
                    }
                    dismissProgress();
                    if (data != null) {
                        if (data.getRecords().size() > 0) {
                            mergedHistory.setTransactionMain(data);
                            addOrderHistories(data);
                        }
                    }
                }
                // Whichever of the two callbacks finishes second finds both flags true and redraws
                // the list.
                if (mainLoaded && cashbackLoaded) {
                    showLoadResult(true, mergedHistory.getTransactionMain(), error);
                }
            }
        });

        disposables.add(transactionDisposable);

        // The cashback request carries the same window converted to seconds, plus the current
        // status code.
        Disposable cashbackOrderDisposable = EvreVexRequests.fetchCashBackHistory(userId, fromTimeSeconds, toTimeSeconds, 1, "20", "", statusFilter, null, new IRequestListener<ContentPage>() {
            @Override
            public void onResult(boolean successful, ContentPage data, String error) {
                cashbackProgressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                cashbackLoaded = true;
                // The count is taken before the success check, so a failed response carrying
                // contents still updates it.
                if (data != null) {
                    cashbackCount = data.getContents().size();
                }
                if (successful) {
                    if (data != null) {
                        if (data.getContents().size() > 0) {
                            mergedHistory.setTransactionCashback(data.getContents());
                            addCashbackHistories(data.getContents());
                        }
                    }

                }
                if (mainLoaded && cashbackLoaded) {
                    showLoadResult(true, mergedHistory.getTransactionMain(), error);
                }
            }
        });

        disposables.add(cashbackOrderDisposable);
    }


    /**
     * Requests the next page of both sources, unless the last pages of both were empty, in which
     * case the footer is stopped instead.
     */
    @Override
    public void onLoadMore() {
        // Both counts are zero only when the most recent page of each source came back empty.
        if (orderCount == 0 && cashbackCount == 0){
            transactionAdapter.resetLoadMore();
            transactionAdapter.onLoadMoreComplete();
        } else {
            // The pre-increment means the first load-more after a reload asks for page 2, since
            // the reload set orderPage to 1.
            Disposable transactionLoadMoreDisposable = CorePaymentService.fetchTransactionHistory(model.type, ++orderPage, 20, "" + fromTimeMillis, "" + toTimeMillis, new
                    IRequestListener<TransactionHistoryPagination>() {
                        @Override
                        public void onResult(boolean successful, TransactionHistoryPagination data, String error) {
                            // The flags are not reset before load-more, so after a finished first
                            // load both are already true and each callback redraws on its own.
                            mainLoaded = true;
                            if (data != null) {
                                orderCount = data.getRecords().size();
                            }
                            if (successful) {
                                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                                    return;
                                }
                                if (data != null) {
                                    // Unlike the first load, an empty page is still recorded as
                                    // the latest main page.
                                    addOrderHistories(data);
                                    mergedHistory.setTransactionMain(data);

                                }
                            }
                            if (mainLoaded && cashbackLoaded) {
                                showAppendResult(true, mergedHistory.getTransactionMain(), error);
                            }
                        }
                    });

            disposables.add(transactionLoadMoreDisposable);

            // transactionPage is the cashback page counter; it is also pre-incremented, so the
            // first load-more asks for page 2.
            Disposable cashbackLoadMoreDisposable = EvreVexRequests.fetchCashBackHistory(userId, fromTimeSeconds, toTimeSeconds, ++transactionPage, "20", "", statusFilter, null, new IRequestListener<ContentPage>() {
                @Override
                public void onResult(boolean successful, ContentPage data, String error) {
                    cashbackLoaded = true;
                    // Appends cashback items whenever data is non-null, without checking the
                    // success flag.
                    if (data != null) {
                        cashbackCount = data.getContents().size();
                        if (data.getContents().size() > 0) {
                            addCashbackHistories(data.getContents());
                        }
                    }


                    if (mainLoaded && cashbackLoaded) {
                        showAppendResult(true, mergedHistory.getTransactionCashback(), error);
                    }
                }
            });

            disposables.add(cashbackLoadMoreDisposable);
        }
    }

    /**
     * Sets the upper bound to now, reads the user id, then either restores the saved model or
     * reads the launch arguments, builds the options and loads.
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setHasOptionsMenu(false);

        initStatusList();
        // The current time becomes the upper bound, in milliseconds for one source and in seconds
        // for the other.
        toTimeMillis = Calendar.getInstance().getTimeInMillis();
        toTimeSeconds = Calendar.getInstance().getTimeInMillis() / 1000L;
        userId = AppPreferences.getInstance().getString("userId");
        if (savedInstanceState != null && savedInstanceState.containsKey("model")) {
            model = (Model) savedInstanceState.getSerializable("model");
            // The restore path redraws from whatever transactions holds and issues no requests.
            refreshList();
        } else {
            Bundle args = getArguments();
            // The arguments must be present, as newInstance guarantees, because this path reads
            // them without a null check.
            model.useOrderLogic = args.getBoolean("useOrderLogic");
            model.type = args.getString("type");
            model.index = args.getInt("index");
            model.aia = args.getBoolean("aia", false);
            dateFilter = args.getString("dateFilter");
            startFilter = args.getLong("startFilter");
            toFilter = args.getLong("toFilter");
            isDeepLink = args.getBoolean("isDeepLink");

            // Must run after startFilter is read, because it selects the month whose start equals
            // startFilter, and before the deep-link branch, which reads monthList.get(0).
            initMonthList();
            invalidateMenu();


            // Sets sortByTime to true and the default window; the branch below then overwrites
            // both windows.
            resetDateRange();

            // A deep link always opens on the current month at index 0; otherwise the range passed
            // by the caller is used.
            if (isDeepLink) {
                fromTimeMillis = monthList.get(0).getFromTime();
                toTimeMillis = monthList.get(0).getToTime();
                fromTimeSeconds = monthList.get(0).getFromTime() / 1000L;
                toTimeSeconds = monthList.get(0).getToTime() / 1000L;
                filterByMonthText.setText(monthList.get(0).getDetailName());

                dateFilterLabel = monthList.get(0).getDetailName();
            } else {
                fromTimeMillis = startFilter;
                toTimeMillis = toFilter;
                // Milliseconds to seconds by integer division, for the cashback request.
                fromTimeSeconds = startFilter / 1000L;
                toTimeSeconds = toFilter / 1000L;
                filterByMonthText.setText(String.format("Tháng %s", dateFilter));

                dateFilterLabel = "Tháng " + dateFilter;
            }

            reloadTransactions();
        }

    }

    /**
     * Redraws the whole list from transactions, or shows the empty state, then lets the footer and
     * the empty overlay react to the counts and item total.
     */
    private void showLoadResult(boolean successFlag, Object data, String errMessage) {
        if (successFlag) {
            showTransactions();
        } else {
            showEmptyState();
        }

        updateFooter();
        updateEmptyState();
    }

    /**
     * After a load-more page arrives, rebuilds the adapter's full item list from transactions
     * rather than inserting only the new rows.
     */
    private void showAppendResult(boolean successFlag, Object data, String errMessage) {
        TransactionHistoryAdapter adapter = transactionAdapter;
        if (successFlag) {

            // Discards cached row views before the whole item list is replaced.
            recyclerView.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
            adapter.clear();
            transactionAdapter.clear();

            if (sortByTime) {
                // newest first
                Collections.sort(transactions, new Comparator<TransactionHistory>() {
                    @TargetApi(19)
                    @Override
                    public int compare(TransactionHistory o1, TransactionHistory o2) {
                        return Long.compare(o2.getCreatedDate(), o1.getCreatedDate());
                    }
                });

                transactionAdapter.setItems(transactions);
                transactionAdapter.notifyDataSetChanged();
            } else {
                // Without time sorting, the list is grouped by inserting month header rows between
                // items.
                transactionAdapter.setItems(CorePaymentService.insertMonthHeaders(transactions));

            }

            // Re-enables paging before updateFooter, so updateFooter can switch it off again when
            // both last pages were empty.
            adapter.enableLoadMore();
        } else {
            adapter.resetLoadMore();
        }

        updateFooter();
        updateEmptyState();

        // Ends the footer's loading state whether or not the append succeeded.
        adapter.onLoadMoreComplete();
        adapter.notifyDataSetChanged();

    }

    /**
     * Only ever shows the empty overlay; hiding it is left to showTransactions and the reload
     * paths.
     */
    private void updateEmptyState() {
        if (transactionAdapter.getItems() == null || transactionAdapter.getItems().size() <= 0) {
            emptyStateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public entry to redraw from the data already in memory, without any network call.
     */
    public void refreshList() {
        showTransactions();
    }


    /**
     * Shows the empty state for an empty list; otherwise replaces the adapter's items, sorted or
     * grouped, and attaches the adapter to the RecyclerView.
     */
    private void showTransactions() {

            if (transactions.size() <= 0) {
                showEmptyState();
            } else {
                recyclerView.getRecycledViewPool().clear();
                transactionAdapter.notifyDataSetChanged();
                emptyStateView.setVisible(false);
                // Clears the adapter before setItems so that old rows are not kept alongside the
                // new ones.
                this.transactionAdapter.clear();

                if (sortByTime) {
                    // newest first
                    Collections.sort(transactions, new Comparator<TransactionHistory>() {
                        @TargetApi(19)
                        @Override
                        public int compare(TransactionHistory o1, TransactionHistory o2) {
                            return Long.compare(o2.getCreatedDate(), o1.getCreatedDate());
                        }
                    });

                    this.transactionAdapter.setItems(transactions);
                    transactionAdapter.notifyDataSetChanged();

                } else {
                    this.transactionAdapter.setItems(CorePaymentService.insertMonthHeaders(transactions));
                    transactionAdapter.notifyDataSetChanged();

                }
                transactionAdapter.notifyDataSetChanged();
                this.transactionAdapter.enableLoadMore();
                // This is the only place where the transaction adapter is attached to the list
                // view.
                recyclerView.setAdapter(transactionAdapter);
            }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns the options menu off, even though createView turns it back on.
        setHasOptionsMenu(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        setHasOptionsMenu(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting the filter action hides that action and consumes the event.
        if (item.getItemId() == R.id.action_filter) {
            setHasOptionsMenu(false);
            MenuItem menuItem = item;
            menuItem.setVisible(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks every record as coming from the main source so rows can be told apart from converted
     * cashback items.
     */
    private void addOrderHistories(TransactionHistoryPagination data) {
        for (int i = 0; i < data.getRecords().size(); i++) {
            // Casts each record to TransactionHistory, so getRecords must hold only that type.
            TransactionHistory item = (TransactionHistory) data.getRecords().get(i);
            item.setMainMerge(true);
            transactions.add(item);
        }
    }

    // converts cashback entries into transaction history items
    private void addCashbackHistories(List<Content> data) {

        // Each cashback entry becomes a TransactionHistory whose merge fields and regular fields
        // are filled from the same values.
        for (int i = 0; i < data.size(); i++) {
            TransactionHistory item = new TransactionHistory();
            item.setMainMerge(false);
            item.setTitleMerge(data.get(i).getDescription());
            item.setStatusMerge(data.get(i).getStatus());
            // intValue narrows the amount to an int and drops any fractional part.
            item.setAmountMerge(data.get(i).getAmount().intValue());

            // Cashback times arrive in seconds and are multiplied by 1000L to get milliseconds, so
            // 1,700,000,000 becomes 1,700,000,000,000 and sorts against main items' createdDate on
            // the same scale.
            item.setDateMerge(data.get(i).getCreatedTime()*1000L);
            item.setDescription(data.get(i).getDescription());
            List<TransactionHistoryStatus> transactionHistoryDetails = new ArrayList<>();
            TransactionHistoryStatus transactionHistoryDetail = new TransactionHistoryStatus();
            // The item gets a single status entry dated at creation, so it always has exactly one
            // status step.
            transactionHistoryDetail.setUpdatedDate(data.get(i).getCreatedTime()*1000L);
            transactionHistoryDetail.setStatus(data.get(i).getStatus());
            transactionHistoryDetails.add(transactionHistoryDetail);
            item.setStatuses(transactionHistoryDetails);
            item.setCreatedDate(data.get(i).getCreatedTime()*1000L);

            item.setId(data.get(i).getTransactionID().toString());
            item.setAmount(data.get(i).getAmount().intValue());
            // Appends "CB" to the cashback type, so a type X becomes XCB.
            item.setTransType(data.get(i).getType() +"CB");
            transactions.add(item);
        }

    }

    /**
     * Empties the adapter and shows the overlay with a message that includes the current
     * dateFilterLabel.
     */
    private void showEmptyState() {
        transactionAdapter.clear();
        transactionAdapter.notifyDataSetChanged();
        emptyStateView.setVisible(true);
        emptyStateView.setMessageText("Bạn không có giao dịch trong " + dateFilterLabel);
    }

    private void updateFooter() {
        // When both last pages were empty, the footer stops offering more.
        if (cashbackCount == 0 && orderCount == 0) {
            transactionAdapter.resetLoadMore();
            transactionAdapter.onLoadMoreComplete();
            transactionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores items without an id, drops rapid repeat taps, then fetches the detail by order id
     * and opens the detail screen either way.
     */
    private void openTransactionDetail(TransactionHistory item) {
        if (item.getId() == null) {
            return;
        }
        // ignore taps within a second of the previous one
        long currentTimeMillis = System.currentTimeMillis();
        // Each tap updates the timestamp even when it is ignored: taps at 0, 600 and 1200 ms open
        // once, since 600 and then 1200−600=600 are both under 1000.
        if (currentTimeMillis - lastItemClickTime < 1000) {
            lastItemClickTime = currentTimeMillis;
            return;
        }
        lastItemClickTime = currentTimeMillis;

        invalidateMenu();


        // The detail is fetched by order id, not by the item's id that was checked above.
        CorePaymentService.fetchTransactionDetail(item.getOrderId(), new IRequestListener<ModelTransaction>() {
            @Override
            public void onResult(boolean successful, ModelTransaction data, String error) {
                dismissProgress();
                if (successful) {
                    Log.d("TransactionFragmentAIA", error);
                    TransactionHistoryDetailActivityAIA.launch(getBaseActivity(), data.getDataAIA(), item);
                } else {
                    // On failure the detail screen still opens, with only the list item and a null
                    // detail.
                    TransactionHistoryDetailActivityAIA.launch(getBaseActivity(), null, item);
                }
            }
        });
    }

    /**
     * Sets the default window: the payment-transaction side runs from one calendar month ago at
     * the same time of day up to now, while the cashback lower bound goes back to the fixed
     * constant.
     */
    private void resetDateRange() {
        fromTimeSeconds = 1535760000;

        Date today = new Date();

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(today);
        // Calendar month arithmetic, so a call on the 15th starts at the 15th of the previous
        // month.
        calendarStart.add(Calendar.MONTH, -1);
        calendarStart.add(Calendar.DATE, 0);


        fromTimeMillis = calendarStart.getTime().getTime();
        toTimeMillis = Calendar.getInstance().getTimeInMillis();
        toTimeSeconds = Calendar.getInstance().getTimeInMillis() / 1000L;
        sortByTime = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the model survives recreation; lists, filters and windows are rebuilt in initViews.
        outState.putSerializable("model", model);
    }

    /**
     * Builds the arguments initViews reads: fixed type, index and flags, plus the caller's month
     * label, range in milliseconds and deep-link flag.
     */
    public static TransactionHistoryFragmentAIA newInstance(String dateFilter, long startFilter, long toFilter, boolean isDeepLink) {
        TransactionHistoryFragmentAIA fragment = new TransactionHistoryFragmentAIA();
        Bundle args = new Bundle();
        args.putBoolean("useOrderLogic", false);
        args.putString("type", "");
        args.putInt("index", 0);
        args.putBoolean("aia", true);
        args.putString("dateFilter", dateFilter);
        args.putBoolean("isDeepLink", isDeepLink);
        args.putLong("startFilter", startFilter);
        args.putLong("toFilter", toFilter);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Appends the all-status option, selected with a null code, followed by three status codes;
     * callers must clear statusList first or the options repeat.
     */
    private void initStatusList(){
        TypeModelAIA all = new TypeModelAIA(null, getString(R.string.evrevex_type_filter_all_status),true, 0,0);
        TypeModelAIA succeed = new TypeModelAIA(
                "APPROVED", getString(R.string.evrevex_transaction_success_message),
                false, 0,0);
        TypeModelAIA hold = new TypeModelAIA(
                "HOLD", getString(R.string.evrevex_transaction_hold_message),
                false, 0,0);
        TypeModelAIA cancel = new TypeModelAIA(
                "CANCEL", getString(R.string.evrevex_transaction_cancel_message),
                false, 0,0);

        // Order matters: index 0 must be the all-status entry, because the status picker handler
        // reads statusList.get(0).
        statusList.add(all);
        statusList.add(succeed);
        statusList.add(hold);
        statusList.add(cancel);
    }

    public void setMonthList(List<TypeModelAIA> monthList) {
        // Replaces the field's reference; the callers pass the same list object.
        this.monthList = monthList;
    }

    public void setStatusList(List<TypeModelAIA> statusList) {
        this.statusList = statusList;
    }

    // builds the current month and the five before it
    private void initMonthList(){
        // i runs from 0 to 5, so six months are appended, from the current one back to five months
        // earlier.
        for (int i = 0; i <= 5; i++) {
            Calendar calendarDate = Calendar.getInstance();
            Calendar calendarFromDate = Calendar.getInstance();
            Calendar calendarToDate = Calendar.getInstance();

            calendarDate.add(Calendar.MONTH, -i);
            calendarFromDate.add(Calendar.MONTH, -i);
            calendarToDate.add(Calendar.MONTH, -i);

            // The first and last valid day of that month, such as 1 and 30 for a 30-day month.
            int fromMonthDay = calendarFromDate.getActualMinimum(Calendar.DAY_OF_MONTH);
            int toMonthDay = calendarToDate.getActualMaximum(Calendar.DAY_OF_MONTH);

            calendarFromDate.set(Calendar.DAY_OF_MONTH, fromMonthDay);
            calendarToDate.set(Calendar.DAY_OF_MONTH, toMonthDay);

            // The formatters are local to each pass, so none is shared between threads or
            // iterations.
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/yyyy");
            SimpleDateFormat simpleDateFormatDateTime = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat simpleDateFormatFullDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ssZ");

            String formattedDate2;
            formattedDate2 = simpleDateFormat2.format(calendarDate.getTime());

            String formattedDatePart3 = simpleDateFormatDateTime.format(calendarFromDate.getTime());
            String formattedDatePart4 = simpleDateFormatDateTime.format(calendarToDate.getTime());

            // Fixed times with an explicit +0000 offset, parsed in GMT, make the bounds midnight
            // to 23:59:59 UTC on the dates found in the local calendar.
            formattedDatePart3+=" 00:00:00+0000";
            formattedDatePart4+=" 23:59:59+0000";

            Date fromDate = new Date();
            Date toDate = new Date();

            simpleDateFormatFullDate.setTimeZone(TimeZone.getTimeZone("GMT"));

            try {
                // On a ParseException the remaining dates keep the current time set when they were
                // created.
                fromDate = simpleDateFormatFullDate.parse(formattedDatePart3);
                toDate = simpleDateFormatFullDate.parse(formattedDatePart4);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            Log.d("date", String.valueOf(formattedDate2));


            // Only the current month starts out selected; the loop below recomputes the selection
            // anyway.
            if (i == 0) {
                TypeModelAIA timeModel = new TypeModelAIA(
                        null, "Tháng " + formattedDate2, true, fromDate.getTime(), toDate.getTime());
                monthList.add(timeModel);
            } else {
                TypeModelAIA timeModel = new TypeModelAIA(
                        null, "Tháng " + formattedDate2, false, fromDate.getTime(), toDate.getTime());
                monthList.add(timeModel);
            }

        }

        // Clears every selection, then selects the first month whose start equals startFilter
        // exactly; if no month matches, none stays selected.
        for(TypeModelAIA timeModel: monthList) {
            timeModel.setSelected(false);
            if (timeModel.getFromTime() == startFilter){
                timeModel.setSelected(true);
                setMonthList(monthList);
                break;
            }
        }
    }

}
