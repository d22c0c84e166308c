/*
 * Shows one tab of a paged cashback transaction history, loading pages from
 * EvreVexRequests.fetchCashBackHistory into a CashbackHistoryAdapter with month header rows
 * inserted by CorePaymentService. A load starts in one of three ways: when the tab becomes
 * visible, when the user swipes to refresh, or when the filter screen returns a filter. Each of
 * these resets pageNumber and calls loadFirstPage, loadFilteredPage or loadTransactionsByType.
 * After that, onLoadMore pulls later pages through loadMoreItems. The loaders share pageNumber,
 * hasMore, filterApplied, the time window fields and the two content lists, so each one relies on
 * the fields the previous step left behind. Tapping a row fetches its detail, and for some payouts
 * the linked order too, before opening the detail activity.
 */
package vn.evrevex.view.transactionhistorycashback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.draririx.core.ui.LoadMoreAdapter;
import vn.draririx.core.ui.LoadMoreRecyclerView;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.DateFormatter2;
import vn.draririx.core.utils.DialogUtils;
import vn.evrevex.core.R;
import vn.evrevex.crypto2.KeyManager;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.payment.history.OrderHistory;
import vn.evrevex.service.AppPreferences;
import vn.evrevex.service.CorePaymentService;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.service.EvreVexRequests;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.view.loginsenpay.LoginEvrevexActivity;
import vn.evrevex.view.transactionhistorycashback.adapter.CashbackHistoryAdapter;
import vn.evrevex.view.transactionhistorycashback.model.Content;
import vn.evrevex.view.transactionhistorycashback.model.ContentPage;
import vn.evrevex.view.transactionhistorycashback.model.DataFilter;
import vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback.ExampleDetailCashBack;

/**
 * A fragment that serves as one tab inside TransactionHistoryCashBackContainerFragment. The type
 * argument set by newInstance decides which transaction kind the tab requests.
 */
public class TransactionHistoryCashBackFragment extends EvreVexFragment implements LoadMoreAdapter.LoadMoreListener {

    private TextView messageView;
    private TransactionHistoryCashBackContainerFragment containerFragment;

    private CashbackHistoryAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private Context attachedContext;
    private LinearLayout emptyLayout;
    private Activity hostActivity;
    private String searchKeyword = null;
    private String filterType;
    private boolean filterApplied;
    private String fromLabel, toLabel;
    private String toDate, fromDate;
    /**
     * Static, so every instance of this fragment shares one value. Before a visibility-triggered
     * load it is overwritten with the logged-in user's id from AppPreferences.
     */
    private static String userId = "0";
    /**
     * Controls whether onLoadMore requests another page or shuts the load-more footer down. It is
     * set by each loader from the result it received.
     */
    private boolean hasMore = true;
    private ShimmerFrameLayout shimmerView;
    /**
     * displayedContents is filled with header-inserted lists on first and filtered loads, and with
     * raw page rows in loadMoreItems. fetchedContents only ever holds raw server rows and is the
     * source the adapter is rebuilt from when more pages arrive.
     */
    private List<Content> displayedContents = new ArrayList<>();
    private List<Content> fetchedContents = new ArrayList<>();
    /**
     * The 1-based page that the next request asks for. Each successful load adds one, and refresh,
     * visibility and a new filter set it back to 1.
     */
    private int pageNumber = 1;
    /**
     * These initial bounds are replaced with fresh values by refresh, the visibility callback and
     * the filter callback before they reach a request.
     */
    private long fromTimeMillis = 1535760000000L;
    private long toTimeMillis = 1591587600L;
    /**
     * Holds the last filter the user applied. While filterApplied is true, onLoadMore reuses its
     * type filter for later pages.
     */
    private DataFilter filter = new DataFilter();
    private int totalCount = 0;
    /**
     * Time of the last row tap, used by the one-second tap guard in the item click listener.
     */
    private long lastClickTime ;

    /**
     * Inflates the layout, looks up the views the loaders update, and creates the adapter with a
     * row click handler. It also registers this fragment as the adapter's load-more listener, so
     * scrolling to the end calls onLoadMore.
     */
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.evrevex_fragment_transaction_history_cashback, container, false);
        shimmerView = view.findViewById(R.id.shimmer_view_container);
        emptyLayout =  view.findViewById(R.id.layout_empty);
        messageView = view.findViewById(R.id.message);
        recyclerView = view.findViewById(R.id.recycler_view_cashback);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new CashbackHistoryAdapter(getContext(), new CashbackHistoryAdapter.OnHistoryItemClickListener() {

            @Override
            public void onItemClick(final Content item) {
                invalidateMenu();;
                long now = System.currentTimeMillis();
                // Taps within 1000 ms of the previous tap are ignored, but they still move the
                // timestamp forward. For example, taps at 0, 600 and 1500 ms: the first is
                // handled, and the second and third are each less than 1000 ms after the tap
                // before them, so both are dropped.
                if (now - lastClickTime < 1000) {
                    lastClickTime = now;
                }else {
                    lastClickTime = now;
                    // Only PAYOUT rows that carry a source order code take the two-step path. It
                    // fetches the cashback detail first and then the original order, keyed by the
                    // origin transaction's order code taken from that detail.
                    if (item.getSourceOrderCode() != null && item.getType().equals("PAYOUT")) {
                        EvreVexRequests.fetchCashBackDetail(String.valueOf(item.getTransactionID()), item.getType(), new IRequestListener<ExampleDetailCashBack>() {
                            @Override
                            public void onResult(boolean success, ExampleDetailCashBack exampleDetailCashBack, String desc) {
                                if (!success) {
                                    dismissProgress();
                                    return;
                                }
                                // Opening the detail screen does not depend on this second
                                // request. If it succeeds, the screen gets the order history, the
                                // row and the detail; if it fails, the screen opens with the
                                // detail alone.
                                CorePaymentService.fetchOrderHistory(exampleDetailCashBack.getData().getOriginTransaction().getOrderCode(), new IRequestListener<OrderHistory>() {
                                    @Override
                                    public void onResult(boolean success, OrderHistory result, String desc) {
                                        if (success == true) {
                                            dismissProgress();
                                            if (hostActivity != null) {
                                                TransactionHistoryDetailCashBackActivity.startWithOrder(hostActivity, result, item, exampleDetailCashBack);
                                            }
                                        } else {
                                            dismissProgress();
                                            if (hostActivity != null) {
                                                TransactionHistoryDetailCashBackActivity.startWithExample(hostActivity, exampleDetailCashBack);
                                            }
                                        }

                                    }
                                });

                            }
                        });
                    } else {

                        // Every other row fetches only its cashback detail. On failure the
                        // server's description is shown as a Toast.
                        EvreVexRequests.fetchCashBackDetail(String.valueOf(item.getTransactionID()), item.getType(), new IRequestListener<ExampleDetailCashBack>() {
                            @Override
                            public void onResult(boolean success, ExampleDetailCashBack exampleDetailCashBack, String desc) {
                                if (success) {

                                    dismissProgress();
                                    if (hostActivity != null) {

                                        TransactionHistoryDetailCashBackActivity.startWithExample(hostActivity, exampleDetailCashBack);
                                    }
                                } else {
                                    dismissProgress();
                                    // attachedContext is set to null in onDetach, so this check
                                    // skips the Toast once the fragment has left its host.
                                    if (attachedContext != null) {
                                        Toast.makeText(attachedContext, desc, Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        });
                    }
                }

            }

        });
        // The adapter calls back into onLoadMore when the list is scrolled to the end.
        adapter.setLoadMoreListener(this);
        return view;
    }



    /**
     * The swipe gesture itself is handled by the listener set in initViews. This override only
     * passes the call on and refreshes the options menu.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        invalidateMenu();

    }

    /**
     * Picks the type for the next page. After a filter was applied, the filter's type is used.
     * Otherwise "ALL" maps to an empty type, meaning no type restriction, and any other tab type
     * is sent as it is.
     */
    @Override
    public void onLoadMore() {

        if (hasMore) {
            adapter.enableLoadMore();
            if (filterApplied) {
                loadMoreItems(filter.getTypeFilter());
            } else if ("ALL".equals(filterType)) {
                 loadMoreItems("");
            } else if ("CASHIN".equals(filterType)) {
                loadMoreItems("CASHIN");

            } else if ("CASHOUT".equals(filterType)) {
                loadMoreItems("CASHOUT");
            } else {
                loadMoreItems(filterType);
            }


        } else {
            adapter.resetLoadMore();
            adapter.onLoadMoreComplete();
            adapter.notifyDataSetChanged();
        }
    }




    /**
     * Appends the next page for the given type, using pageNumber, a page size of 20 and the
     * current searchKeyword as the status text. It does nothing before createView has built the
     * adapter.
     */
    private void loadMoreItems(String type) {
        if (adapter == null) {
            return;
        }
        EvreVexRequests.fetchCashBackHistory(userId,fromTimeMillis,toTimeMillis, pageNumber, "20", type, searchKeyword, null, new IRequestListener<ContentPage>() {
            @Override
            public void onResult(boolean success, ContentPage contentPage, String desc) {
                dismissProgress();
                // The callback can arrive after the host activity is gone, so no views are touched
                // in that case.
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                if (success) {
                    // The adapter is cleared and rebuilt from all accumulated raw rows rather than
                    // appended to, so month headers are computed once over the whole list. For
                    // example, 20 rows from page 1 plus 20 new rows give 40 raw rows, and the
                    // adapter then shows those 40 with their headers.
                    adapter.clear();
                    hasMore = true;
                    pageNumber += 1;
                    boolean noResult = contentPage == null || ActivityUtils.isEmpty(contentPage.getContents());
                    if (!noResult) {
                        hasMore = true;
                        displayedContents.addAll(contentPage.getContents());
                        fetchedContents.addAll(contentPage.getContents());
                        // insertContentMonthHeaders runs over fetchedContents, the raw rows from
                        // every page so far, not just the new page.
                        List<Content> contents = CorePaymentService.insertContentMonthHeaders(fetchedContents);
                        if(contents == null || contents.isEmpty()){

                        }else{
                            for (Content c : contents) {
                                adapter.addItem(c);
                            }
                        }
                        adapter.onLoadMoreComplete();
                    } else {
                        // An empty page still rebuilds the existing rows, because the adapter was
                        // cleared above. Then hasMore is set to false so no further page is
                        // requested.
                        List<Content> contents = CorePaymentService.insertContentMonthHeaders(fetchedContents);
                        if(contents == null || contents.isEmpty()){

                        }else{
                            for (Content c : contents) {
                                adapter.addItem(c);
                            }
                        }
                        hasMore = false;
                        adapter.resetLoadMore();

                    }
                    adapter.onLoadMoreComplete();
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed page ends paging for this list until the next refresh, filter or
                    // visibility reload.
                    Log.d("Loadmore Error :", desc);
                    hasMore = false;
                    adapter.resetLoadMore();
                    adapter.onLoadMoreComplete();
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Loads page pageNumber (normally 1) for the given type with no status text or transaction id.
     * It stops the shimmer placeholder and the refresh spinner, shows the list or the empty
     * message, and starts paging from scratch.
     */
    private void loadFirstPage(final String type) {

        if (adapter == null) {
            return;
        }
        // Both content lists are emptied before the request, so a reload never mixes in rows from
        // an earlier load.
        displayedContents.clear();
        fetchedContents.clear();

        // Clearing this makes onLoadMore go back to the tab's own type instead of the last
        // filter's type.
        filterApplied = false;
        Disposable disposable = EvreVexRequests.fetchCashBackHistory(userId,fromTimeMillis, toTimeMillis, pageNumber, "20", type,null,null, new IRequestListener<ContentPage>() {
            @Override
            public void onResult(boolean success, ContentPage contentPage, String errorMessage) {
                dismissProgress();
                // Runs before the destroyed-activity check, so the refresh spinner is stopped even
                // if the result is discarded.
                refreshLayout.setRefreshing(false);
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                if (success) {
                    shimmerView.stopShimmerAnimation();
                    shimmerView.setVisibility(View.GONE);
                    hasMore = true;
                    boolean noResult = contentPage == null || ActivityUtils.isEmpty(contentPage.getContents());
                    // A null page or an empty contents list shows the not-found message in the
                    // empty layout. Otherwise the empty layout is hidden.
                    if (contentPage == null || contentPage.getContents().size() == 0) {
                        messageView.setText(R.string.evrevex_not_found_transaction_id);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else{
                        emptyLayout.setVisibility(View.GONE);
                    }
                    adapter.clear();
                    pageNumber += 1;
                    if (!noResult) {
                        // More pages are expected only while the rows received are fewer than the
                        // server's totalElements. For example, 20 rows out of 45 keeps load-more
                        // enabled, while 12 out of 12 turns it off.
                        totalCount = contentPage.getContents().size();
                        if (totalCount < contentPage.getTotalElements()) {
                            hasMore = true;
                            adapter.enableLoadMore();
                            adapter.notifyDataSetChanged();
                        } else {
                            hasMore = false;
                            adapter.resetLoadMore();
                            adapter.notifyDataSetChanged();
                        }
                        // Raw rows go into fetchedContents for later rebuilds in loadMoreItems.
                        // The header-inserted list goes into displayedContents, and the adapter is
                        // filled from that list.
                        fetchedContents.addAll(contentPage.getContents());
                        List<Content> contents = CorePaymentService.insertContentMonthHeaders(contentPage.getContents());
                        displayedContents.addAll(contents);
                        if(contents == null || contents.isEmpty()){

                        }else{
                            for (Content c : displayedContents) {
                                adapter.addItem(c);
                            }
                        }

                    }else {
                        hasMore = false;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    // The adapter and a new vertical layout manager are attached on every
                    // successful first load.
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
                } else {
                    shimmerView.stopShimmerAnimation();
                    shimmerView.setVisibility(View.GONE);
                    Log.d("loadFistDataError", errorMessage);
                    messageView.setText(R.string.evrevex_not_found_transaction_id);
                    emptyLayout.setVisibility(View.VISIBLE);
                    // A failure whose message contains "400" is treated as an expired session. A
                    // non-cancelable dialog then offers to log in again.
                    if(errorMessage.contains("400")){
                         AlertDialog sessionExpiredDialog = DialogUtils.showConfirmDialog(attachedContext, R.string.evrevex_menu_item_expired_session, R.string.evrevex_menu_item_please_login, false, R.string.core_confirm_dialog_positive_button_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The logout disposable is added to the same disposables
                                // collection as the load requests.
                                Disposable logoutDisposable = CoreUserService.logout(new IRequestListener<Void>() {
                                    @Override
                                    public void onResult(boolean success, Void data, String error) {
                                        // The callback ignores the logout result, so keys are
                                        // cleared and the login screen is opened even when logout
                                        // fails.
                                        KeyManager.clearKeys();
                                        Activity activity = getActivity();
                                        if (ActivityUtils.isActivityDestroyed(activity)) {
                                            return;
                                        }
                                        LoginEvrevexActivity.start(activity.getApplicationContext());
                                        // The host activity is finished with RESULT_OK and a
                                        // "finish" extra set to true, which tells whoever started
                                        // it that the flow ended.
                                        Intent activityResult = new Intent();
                                        activityResult.putExtra("finish", true);
                                        activity.setResult(Activity.RESULT_OK, activityResult);
                                        activity.finish();
                                    }
                                });
                                disposables.add(logoutDisposable);
                            }
                        }, R.string.evrevex_account_linked_unlink_ok_button, null);
                        DialogUtils.styleDialog(attachedContext, sessionExpiredDialog,
                                R.style.EvreVexAlertDialogTitle,
                                R.style.EvreVexAlertDialogMessage,
                                R.drawable.evrevex_selector_alertdialog_positive_button,
                                R.style.EvreVexAlertDialogPositiveButtonText,
                                0,
                                R.style.EvreVexAlertDialogNegativeButtonText);
                    }
                }
            }
        });
        // The request is added to the inherited disposables collection alongside the other tracked
        // requests.
        disposables.add(disposable);
    }

    /**
     * Stores the tab type as the "type" argument. A null type becomes an empty string, which the
     * swipe refresh handler treats the same as "ALL".
     */
    public static TransactionHistoryCashBackFragment newInstance(String type) {

        if (type == null) {
            type = "";
        }
        TransactionHistoryCashBackFragment f = new TransactionHistoryCashBackFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    /**
     * Reads the tab type and sets the default date strings and labels that are first passed to the
     * filter screen. It also wires the swipe-refresh gesture to a fresh first-page load.
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        filterType = getArguments().getString("type");
        Date date = new Date();
        String currentDate = DateFormatter2.formatShortDate(date);
        // The default range runs from this fixed start date to today, formatted by DateFormatter2.
        // The filter callback replaces these values with whatever the user picked.
        fromDate = "01/01/2018";
        toDate = currentDate;
        fromLabel = "Tất cả";
        toLabel = "Tất cả";
        // A swipe resets paging and the time window, then reloads page 1 for the tab's type.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hasMore = true;
                refreshLayout.setRefreshing(true);
                pageNumber = 1;
                Date date = new Date();
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(date);
                currentCalendar.add(Calendar.MONTH, -3);
                currentCalendar.getTime();

                // The window end is the current time in milliseconds, so rows created since the
                // last load are included.
                fromTimeMillis =1535760000000L;
                toTimeMillis = Calendar.getInstance().getTimeInMillis();
                // Maps the tab type to a request type. Null, "" and "ALL" request everything.
                // "CASHIN", "TOPUP" and "REFUND" request CASHIN. "CASHOUT" and "PAYOUT" request
                // CASHOUT. Any other value loads nothing.
                if (filterType == null) {
                    loadFirstPage("");
                } else {
                    if (filterType.equals("ALL")) {
                        loadFirstPage("");
                    } else if (filterType.equals("")) {
                        loadFirstPage("");
                    } else if (filterType.equals("CASHIN") || filterType.equals("TOPUP") || filterType.equals("REFUND")) {
                        loadFirstPage("CASHIN");
                    } else if (filterType.equals("CASHOUT") || filterType.equals("PAYOUT")) {
                        loadFirstPage("CASHOUT");
                    }
                }
            }

        });

    }

    /**
     * Keeps the host activity for starting the detail screen from row clicks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    /**
     * Registers the options menu so onCreateOptionsMenu runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    /**
     * Inflates the transaction history menu, which includes the filter action, then turns the
     * options menu off for the CASHIN and CASHOUT tabs. The menu stays on for "ALL" and for any
     * other type.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.evrevex_menu_transaction_history, menu);
        super.onCreateOptionsMenu(menu, inflater);

        if ("ALL".equals(filterType)) {
            setHasOptionsMenu(true);
        } else if ("CASHIN".equals(filterType)) {
            setHasOptionsMenu(false);
        } else if ("CASHOUT".equals(filterType)) {
            setHasOptionsMenu(false);
        }
    }

    /**
     * Only attachedContext is set to null here. The callbacks that show Toasts through it check it
     * first.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        attachedContext = null;
    }


    /**
     * Requests the first page that matches a user filter. It marks the filter as applied, so later
     * pages reuse the filter's type. The request sends the pageNumber field, which the filter
     * callback has just set to 1.
     */
    private void loadFilteredPage(final long fromDate, final long toDate, final int page, final String size, final String type, final String searchText, final String typeTransactionId) {

        if (adapter == null) {
            return;
        }
        displayedContents.clear();
        fetchedContents.clear();

        filterApplied = true;
        // The status filter text is sent as the search text, together with the caller's
        // transaction id, which is null from the filter callback.
        EvreVexRequests.fetchCashBackHistory(userId,fromDate, toDate, pageNumber, size, type, searchText, typeTransactionId, new IRequestListener<ContentPage>() {
            @Override
            public void onResult(boolean success, ContentPage contentPage, String errorMessage) {
                dismissProgress();
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                if (success) {
                    final boolean noResult = contentPage == null || ActivityUtils.isEmpty(contentPage.getContents());
                    displayedContents.clear();
                    fetchedContents.clear();
                    // On success the parent container's view pager is switched to its first page
                    // for a null type and, through the switch's shared default, for every other
                    // type too. getParentFragment is cast to
                    // TransactionHistoryCashBackContainerFragment for this.
                    if (type == null) {
                        // The cashback container is this page's parent fragment.
                        containerFragment = (TransactionHistoryCashBackContainerFragment) getParentFragment();
                        containerFragment.getViewPager().setCurrentItem(0);
                    } else {
                        switch (type) {
                            case "TOPUP":
                            case "REFUND":
                            case "PAYOUT":
                            default:
                                containerFragment = (TransactionHistoryCashBackContainerFragment) getParentFragment();
                                containerFragment.getViewPager().setCurrentItem(0);
                                break;
                        }
                    }
                    if (contentPage == null || contentPage.getContents().size() == 0) {
                        messageView.setText(R.string.evrevex_not_found_transaction_id);
                        emptyLayout.setVisibility(View.VISIBLE);

                    }else{
                        emptyLayout.setVisibility(View.GONE);

                    }
                    // The adapter is emptied and refreshed before the new rows go in, so rows from
                    // the earlier load are never shown with the filtered ones.
                    pageNumber += 1;
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    if (!noResult) {
                        hasMore = true;
                        fetchedContents.addAll(contentPage.getContents());
                        List<Content> contents = CorePaymentService.insertContentMonthHeaders(contentPage.getContents());
                        displayedContents.addAll(contents);
                        if(contents == null || contents.isEmpty()){

                        }else{
                            for (Content c : displayedContents) {
                                adapter.addItem(c);
                            }
                        }

                        // Load-more stays enabled after any non-empty filtered page. This does not
                        // depend on totalElements, so the next onLoadMore call requests the
                        // following page.
                        adapter.enableLoadMore();


                    } else {
                        hasMore = false;
                        adapter.resetLoadMore();
                        adapter.onLoadMoreComplete();
                    }
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                } else {

                    // On failure the pager jumps to its first page only when no type was given.
                    // The list is then cleared and the not-found message is shown.
                    if (type == null) {
                        containerFragment = (TransactionHistoryCashBackContainerFragment) getParentFragment();
                        containerFragment.getViewPager().setCurrentItem(0);
                    }
                    adapter.clear();

                    recyclerView.setAdapter(adapter);
                    messageView.setText(R.string.evrevex_not_found_transaction_id);
                    emptyLayout.setVisibility(View.VISIBLE);

                    Log.d("get error reloadData", errorMessage);
                }

            }
        });
    }

    /**
     * Looks up transactions by id within a time window and shows the result without paging. The
     * request uses page size "1" and no type or status text, and it resets load-more whatever the
     * outcome.
     */
    private void loadTransactionsByType(long fromDate, long toDate, int page, String transactionType, String transaction_id) {
        displayedContents.clear();
        fetchedContents.clear();
        EvreVexRequests.fetchCashBackHistory(userId, fromDate, toDate, page, "1", null, null, transaction_id, new IRequestListener<ContentPage>() {
            @Override
            public void onResult(boolean success, ContentPage contentPage, String errorMessage) {
                dismissProgress();
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                if (success) {

                    boolean noResult = contentPage == null || ActivityUtils.isEmpty(contentPage.getContents());
                    recyclerView.setVisibility(View.VISIBLE);
                    // As in the filtered load, a successful lookup switches the container's view
                    // pager to its first page.
                    containerFragment = (TransactionHistoryCashBackContainerFragment) getParentFragment();
                    containerFragment.getViewPager().setCurrentItem(0);
                    if (contentPage == null || contentPage.getContents().size() == 0) {
                        messageView.setText(R.string.evrevex_not_found_transaction_id);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else{
                        emptyLayout.setVisibility(View.GONE);

                    }


                    // Each row is written back through its setters. The only value that changes is
                    // typeCashBack, which receives the row's type, and the rows are also collected
                    // into displayedContents.
                    if (contentPage.getContents() != null) {
                        for (Content c : contentPage.getContents()) {
                            c.setAmount(c.getAmount());
                            c.setStatus(c.getStatus());
                            c.setTypeCashBack(c.getType());
                            c.setCreatedTime(c.getCreatedTime());
                            c.setTransactionID(c.getTransactionID());
                            c.setSourceOrderCode(c.getSourceOrderCode());
                            c.setDescription(c.getDescription());
                            displayedContents.add(c);
                        }
                    }


                    // The adapter is cleared before headers are inserted into the returned rows.
                    // Any header whose month the adapter already reports having is then skipped,
                    // so each month appears at most once.
                    adapter.clear();
                    if (!noResult) {
                        adapter.resetLoadMore();
                        adapter.onLoadMoreComplete();
                        List<Content> contents = CorePaymentService.insertContentMonthHeaders(contentPage.getContents());
                        if (contents == null || contents.isEmpty()) {
                        } else {
                            for (Content c : contents) {

                                // skip month headers the adapter already shows
                                if (c.isHeader()) {
                                    if (adapter.hasSameMonthSection(c)) {
                                        continue;
                                    }
                                }
                                adapter.addItem(c);
                            }
                        }
                    } else {
                        adapter.resetLoadMore();
                        adapter.onLoadMoreComplete();
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                } else {
                    // A failed lookup stops paging, hides the list, shows the empty message and
                    // also raises a not-found Toast on the base activity.
                    adapter.resetLoadMore();
                    adapter.onLoadMoreComplete();
                    hasMore = false;
                    adapter.clear();
                    messageView.setText(R.string.evrevex_not_found_transaction_id);
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(TransactionHistoryCashBackFragment.this.getBaseActivity(), R.string.evrevex_not_found_transaction_id, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // thực hiện kích hoạt chức năng của menu được người sử dụng chọn
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the filter action is handled here. Its menu item stays hidden while the filter
        // screen is open and is shown again when the screen reports back.
        if (item.getItemId() == R.id.action_filter) {
            item.setVisible(false);
            // The current date strings and labels are passed in, so the filter screen reopens with
            // the previous choices.
            getBaseActivity().addFragment(FilterCashBackFragment.newInstance(fromDate, toDate, fromLabel, toLabel, new FilterCashBackFragment.IRequestListener<DataFilter>() {
                @Override
                public void onResult(boolean success, final DataFilter dataFilter, final String error, final String fromDate, final String toDate, final String fromLabel, final String toLabel) {
                    item.setVisible(true);
                    // The date strings and labels are saved even when the filter result is not a
                    // success, so the next opening reflects them.
                    TransactionHistoryCashBackFragment.this.fromDate = fromDate;
                    TransactionHistoryCashBackFragment.this.toDate = toDate;
                    TransactionHistoryCashBackFragment.this.toLabel = toLabel;
                    TransactionHistoryCashBackFragment.this.fromLabel = fromLabel;
                    if (success) {
                        filter.setFromTimeFilter(dataFilter.getFromTimeFilter());
                        filter.setToTimeFilter(dataFilter.getToTimeFilter());
                        filter.setTypeFilter(dataFilter.getTypeFilter());
                        filter.setStatusFilter(dataFilter.getStatusFilter());
                        filter.setTransactionIDFilter(dataFilter.getTransactionIDFilter());
                        pageNumber = 1;
                        hasMore = true;
                        // The filter holds times in seconds, and they are multiplied by 1000 for
                        // the millisecond request fields. For example, a filter time of 1000
                        // becomes 1,000,000.
                        fromTimeMillis = filter.getFromTimeFilter()*1000L;
                        toTimeMillis = filter.getToTimeFilter()*1000L;
                        // The status filter becomes searchKeyword, so later pages from
                        // loadMoreItems keep the same status restriction.
                        searchKeyword = filter.getStatusFilter();
                        // A non-empty transaction id takes priority and runs the id lookup.
                        // Otherwise the type and status filter is applied from page 1.
                        if (filter.getTransactionIDFilter() != null && !filter.getTransactionIDFilter().equals("")) {
                            loadTransactionsByType(filter.getFromTimeFilter()*1000L, filter.getToTimeFilter()*1000L, 1, "10", filter.getTransactionIDFilter());
                        } else {
                            loadFilteredPage(filter.getFromTimeFilter()*1000L, filter.getToTimeFilter()*1000L,  pageNumber, "20", filter.getTypeFilter(), filter.getStatusFilter(), null);
                        }
                    }
                }
            }));

        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * The shimmer placeholder animates only while the fragment is resumed. loadFirstPage stops it
     * and hides it once data arrives.
     */
    @Override
    public void onPause() {

        shimmerView.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerView.startShimmerAnimation();
    }

    /**
     * Nothing beyond the default is saved. Paging and filter state are rebuilt by the next
     * visibility or refresh load.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Each time the pager changes this tab's visibility, a reload is scheduled 100 ms later. When
     * it runs, it takes the user id from AppPreferences, resets paging and the time window, and
     * re-reads the tab type.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userId=AppPreferences.getInstance().getUser().getUserId();
                Bundle args = getArguments();
                pageNumber = 1;
                filterType = args.getString("type");
                Date date = new Date();
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(date);
                currentCalendar.add(Calendar.MONTH, -3);
                currentCalendar.getTime();
                fromTimeMillis =1535760000000L;
                toTimeMillis = Calendar.getInstance().getTimeInMillis();
                // Only a visible tab of type "ALL", "CASHIN" or "CASHOUT" triggers a first-page
                // load. "ALL" is sent as an empty type, so a hidden tab keeps its current list.
                if (isVisibleToUser  && (filterType.equals("ALL"))){
                    loadFirstPage("");
                }else if(isVisibleToUser && (filterType.equals("CASHIN"))){
                    loadFirstPage("CASHIN");
                }else if(isVisibleToUser && (filterType.equals("CASHOUT"))){
                    loadFirstPage("CASHOUT");
                }
            }
        }, 100);
    }

    /**
     * Keeps the context used for the Toast and dialog shown by request callbacks. It is set to
     * null again in onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

}
