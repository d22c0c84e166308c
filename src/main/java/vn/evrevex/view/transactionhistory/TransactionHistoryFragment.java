/*
 * Shows one page of transaction history for a type filter, loaded from CorePaymentService with
 * pull-to-refresh and load-more paging. All state lives in the Serializable Model, which is saved
 * with the instance state so a recreated fragment redraws from it without a new request. loadData
 * fetches page 1 of 20 and hands it to handleFirstPage, which stores the pagination and calls
 * updateContent. onLoadMore advances currentPage and hands the next page to handleNextPage, which
 * appends rows while skipping month headers already shown. A response message containing 401 opens
 * a dialog whose confirm button logs out, clears keys and opens the login screen. In order mode no
 * request is made.
 */
package vn.evrevex.view.transactionhistory;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.Serializable;
import java.util.List;

import io.reactivex.disposables.Disposable;
import vn.draririx.core.ui.LoadMoreAdapter;
import vn.draririx.core.ui.MessageHolder;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.DialogUtils;
import vn.evrevex.core.R;
import vn.evrevex.crypto2.KeyManager;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.payment.history.OrderHistory;
import vn.evrevex.model.payment.history.OrderHistoryPagination;
import vn.evrevex.model.payment.history.TransactionHistory;
import vn.evrevex.model.payment.history.TransactionHistoryPagination;
import vn.evrevex.service.CorePaymentService;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.view.loginsenpay.LoginEvrevexActivity;

public class TransactionHistoryFragment extends EvreVexFragment implements LoadMoreAdapter.LoadMoreListener {

    /**
     * The only state restored after recreation; on a fresh start its fields are filled from the
     * arguments in onActivityCreated.
     */
    Model model = new Model();
    private OrderHistoryAdapter orderAdapter;
    private TransactionHistoryAdapter2 transactionAdapter;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerView;
    private MessageHolder emptyView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * No records leads to the empty state. Otherwise, in transaction mode, the whole list is
     * rebuilt from every record held so far, and the load-more footer is enabled or reset
     * depending on isLastPage. In order mode this only hides the empty view.
     */
    private void updateContent() {
        if (model.isPaginationEmpty()) {
            showEmptyState();
        } else {
            emptyView.setVisible(false);
            if (!model.useOrderLogic) {
                // Month headers are inserted over all accumulated records, so after several pages
                // the list is rebuilt from the full set in one pass.
                transactionAdapter.setItems(CorePaymentService.insertMonthHeaders(model.transactionPagination.getRecords()));
                if (model.isLastPage()) {
                    transactionAdapter.resetLoadMore();
                    transactionAdapter.notifyDataSetChanged();
                } else {
                    transactionAdapter.enableLoadMore();
                    transactionAdapter.notifyDataSetChanged();
                }
                // The adapter is attached here, so the list stays blank until the first non-empty
                // result or a restore.
                recyclerView.setAdapter(transactionAdapter);
            }

        }
    }

    /**
     * Resetting the model leaves pagination null and the page at 1, so isLastPage then reports
     * true and load-more stays off.
     */
    private void showEmptyState() {
        model.reset();
        transactionAdapter.clear();
        transactionAdapter.notifyDataSetChanged();
        emptyView.setVisible(true);
        emptyView.setMessageRes(R.string.evrevex_empty_transaction_history_message);
    }

    /**
     * Unlike showEmptyState, this clears only the list and keeps the model's pagination and page.
     */
    private void showUnavailable() {
        transactionAdapter.clear();
        transactionAdapter.notifyDataSetChanged();
        emptyView.setVisible(true);
        emptyView.setMessageRes(R.string.core_unavailable_feature_message);
    }

    /**
     * A null type is stored as an empty string, so model.type is never null when loadData compares
     * it. The index is the tab position. No "aia" flag is set here, so it reads as false.
     */
    public static TransactionHistoryFragment newInstance(boolean orderLogic, int index, String type) {
        TransactionHistoryFragment fragment = new TransactionHistoryFragment();
        Bundle args = new Bundle();
        args.putBoolean("useOrderLogic", orderLogic);
        args.putString("type", type == null ? "" : type);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    private void openDetail(Object data) {
        // With aia set, taps on rows open nothing.
        if (model.aia)
            return;
        if (model.useOrderLogic) {
            // The row data is cast by mode, so the clicked item must be an OrderHistory in order
            // mode and a TransactionHistory otherwise.
            TransactionHistoryDetailActivity.startWithOrderHistory(getActivity(), (OrderHistory) data);
        } else {
            TransactionHistoryDetailActivity.startWithTransactionHistory(getActivity(), (TransactionHistory) data);
        }
    }

    /**
     * On success the pagination for the current mode replaces the old one and paging restarts at
     * 1. On failure the message is ignored and the empty state shows. A success with null data
     * also ends in the empty state through updateContent.
     */
    private void handleFirstPage(boolean success, Object data, String msg) {
        if (success) {
            if (model.useOrderLogic) {
                model.orderPagination = (OrderHistoryPagination) data;
            } else {
                model.transactionPagination = (TransactionHistoryPagination) data;
            }
            model.currentPage = 1;
            updateContent();
        } else {
            showEmptyState();
        }
    }

    /**
     * The adapter is chosen by mode. New records are appended in transaction mode only. They go
     * into the model's pagination, so saving and isLastPage see them, and into the adapter. The
     * spinner is always completed and the list redrawn, whether or not the page arrived.
     */
    private void handleNextPage(boolean success, Object data, String msg) {
        LoadMoreAdapter adapter = model.useOrderLogic ? orderAdapter : transactionAdapter;
        if (success) {
            if (!model.useOrderLogic) {
                TransactionHistoryPagination pagination = (TransactionHistoryPagination) data;
                if (data != null && !ActivityUtils.isCollectionEmpty(pagination.getRecords())) {
                    model.transactionPagination.addRecords(pagination.getRecords());
                    // Headers are computed for the new page alone. For example, if page 1 ended in
                    // March and page 2 starts with March then moves to April, page 2's March
                    // header is skipped and only April's is added.
                    List<TransactionHistory> records = CorePaymentService.insertMonthHeaders(pagination.getRecords());
                    if (records != null && !records.isEmpty()) {
                        for (TransactionHistory item : records) {
                            // Skip a month header that the list already shows
                            if (item.isDateHeader()) {
                                if (transactionAdapter.hasSectionForMonth(item)) {
                                    continue;
                                }
                            }
                            transactionAdapter.addItem(item);
                        }
                    }
                }
            }
            // With totalPages 3, receiving page 3 makes currentPage 3, which is not below 3, so
            // load-more is turned off.
            if (model.isLastPage()) {
                adapter.resetLoadMore();
            } else {
                adapter.enableLoadMore();
            }
        } else {
            // A failed page turns load-more off, so the list does not keep retrying through the
            // footer.
            adapter.resetLoadMore();
        }
        adapter.onLoadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    /**
     * In order mode only the loading indicators are cleared, and the "credit" type shows the
     * unavailable message; nothing is fetched. In transaction mode page 1 is requested with 20
     * rows and null for the last two parameters.
     */
    private void loadData() {
        if (model.useOrderLogic) {
            shimmerView.stopShimmerAnimation();
            shimmerView.setVisibility(View.GONE);
            dismissProgress();
            refreshLayout.setRefreshing(false);
            if (model.type.equalsIgnoreCase("credit")) {
                showUnavailable();
            }
        } else {
            Disposable disposable = CorePaymentService.fetchTransactionHistory(model.type, 1, 20, null, null, new IRequestListener<TransactionHistoryPagination>() {
                @Override
                public void onResult(boolean success, TransactionHistoryPagination pagination, String msg) {
                    // The callback arrives asynchronously and may come after the host activity is
                    // gone, when views must not be touched.
                    if (ActivityUtils.isActivityDestroyed(getActivity()))
                        return;
                    // A session error is detected only by the text 401 appearing in the message;
                    // success is not checked for this.
                    if (msg != null && msg.contains("401")) {
                        AlertDialog dialog = DialogUtils.showConfirmDialog(getBaseActivity(), R.string.evrevex_menu_item_expired_session, R.string.evrevex_menu_item_please_login, false, R.string.core_confirm_dialog_positive_button_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Disposable disposable = CoreUserService.logout(new IRequestListener<Void>() {
                                    @Override
                                    public void onResult(boolean success, Void ignore, String errorMsg) {
                                        // Keys are cleared whatever the logout result, and before
                                        // the activity check, so they are cleared even if the
                                        // screen has already closed.
                                        KeyManager.clearKeys();
                                        Activity activity = getActivity();
                                        if (ActivityUtils.isActivityDestroyed(activity))
                                            return;
                                        // The login screen is started from the application
                                        // context. The host then returns RESULT_OK with a "finish"
                                        // extra set to true to its caller and closes.
                                        LoginEvrevexActivity.start(activity.getApplicationContext());
                                        Intent intent = new Intent();
                                        intent.putExtra("finish", true);
                                        activity.setResult(Activity.RESULT_OK, intent);
                                        activity.finish();
                                    }
                                });
                                // The logout request is tracked with the fragment's other
                                // disposables like every request made here.
                                disposables.add(disposable);
                            }
                        }, R.string.evrevex_account_linked_unlink_ok_button, null);
                        // The dialog is shown before it is styled; a 0 is passed in one of the
                        // style slots.
                        DialogUtils.styleDialog(getContext(), dialog, R.style.EvreVexAlertDialogTitle, R.style.EvreVexAlertDialogMessage, R.drawable.evrevex_selector_alertdialog_positive_button, R.style.EvreVexAlertDialogPositiveButtonText, 0, R.style.EvreVexAlertDialogNegativeButtonText);

                    }
                    // Indicators are cleared and the first page handled whether or not the session
                    // dialog was shown.
                    shimmerView.stopShimmerAnimation();
                    shimmerView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    dismissProgress();
                    handleFirstPage(success, pagination, msg);
                }
            });
            disposables.add(disposable);
        }

    }

    /**
     * Both adapters are built whatever the mode, and both report load-more to this fragment, so
     * onLoadMore must check the mode.
     */
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {

        View view = inflater.inflate(R.layout.evrevex_fragment_transaction_history, container, false);

        setHasOptionsMenu(false);

        emptyView = new MessageHolder(view.findViewById(R.id.layout_empty));

        // Shimmer
        shimmerView = view.findViewById(R.id.shimmer_view_container);
        // RecyclerView
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        orderAdapter = new OrderHistoryAdapter(getContext());
        orderAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked item is read from the view's TAG_DATA tag. Section rows are ignored
                // in order mode; the transaction click has no such check.
                OrderHistory data = (OrderHistory) v.getTag(R.id.TAG_DATA);
                if (!data.isSection())
                    openDetail(data);
            }
        });
        orderAdapter.setLoadMoreListener(this);

        transactionAdapter = new TransactionHistoryAdapter2(getContext());
        transactionAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionHistory data = (TransactionHistory) v.getTag(R.id.TAG_DATA);
                openDetail(data);
            }
        });
        transactionAdapter.setLoadMoreListener(this);

        // Refresh layout
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // A swipe repeats loadData, which asks again for page 1 and replaces the held pagination
        // in handleFirstPage.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        refreshLayout.setColorSchemeResources(R.color.evrevex_primary, R.color.evrevex_primary, R.color.evrevex_primary_dark);

        return view;
    }

    /**
     * The base refresh runs first, then the menu is invalidated and page 1 is requested again.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        invalidateMenu();
        loadData();
    }

    /**
     * Only transaction mode pages. For example, after the first load currentPage is 1 and this
     * requests page 2. The page counter is raised before the request, so it stays raised even if
     * the request fails.
     */
    @Override
    public void onLoadMore() {
        if (!model.useOrderLogic) {
            if (!model.isLastPage()) {
                // Here the last two parameters are empty strings, while the first-page request
                // passes null.
                Disposable disposable = CorePaymentService.fetchTransactionHistory(model.type, ++model.currentPage, 20, "", "", new IRequestListener<TransactionHistoryPagination>() {
                    @Override
                    public void onResult(boolean success, TransactionHistoryPagination pagination, String msg) {
                        if (ActivityUtils.isActivityDestroyed(getActivity()))
                            return;
                        handleNextPage(success, pagination, msg);
                    }
                });
                disposables.add(disposable);
            } else {
                // Already on the last page: the footer is removed and its spinner completed
                // without a request.
                transactionAdapter.resetLoadMore();
                transactionAdapter.onLoadMoreComplete();
                transactionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On restore the saved model replaces the fresh one, and the list is redrawn from its
        // stored pagination through refresh with no network call.
        if (savedInstanceState != null && savedInstanceState.containsKey("model")) {
            model = (Model) savedInstanceState.getSerializable("model");
            shimmerView.stopShimmerAnimation();
            shimmerView.setVisibility(View.GONE);
            refresh();
        } else {
            // Only a fresh start reads the arguments and loads. "aia" falls back to false because
            // newInstance never puts it.
            Bundle args = getArguments();
            model.useOrderLogic = args.getBoolean("useOrderLogic");
            model.type = args.getString("type");
            model.index = args.getInt("index");
            // Arguments may carry an "aia" flag; when present, openDetail ignores taps.
            model.aia = args.getBoolean("aia", false);
            loadData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setHasOptionsMenu(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The filter item is hidden and the event consumed, so it never reaches the base class.
        if (id == R.id.action_filter) {
            setHasOptionsMenu(false);
            item.setVisible(false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Stops the shimmer animation while the fragment is paused; onResume starts it again.
        shimmerView.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerView.startShimmerAnimation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Everything in the model, including both pagination types, must stay Serializable for
        // this to succeed.
        outState.putSerializable("model", model);
    }

    public void refresh() {
        updateContent();
    }

    /**
     * Holds the mode, type, tab index, both paginations, the current page and the aia flag. Only
     * the pagination matching useOrderLogic is used.
     */
    public static class Model implements Serializable {
        boolean useOrderLogic;
        int index;
        OrderHistoryPagination orderPagination;
        TransactionHistoryPagination transactionPagination;
        String type;
        int currentPage = 1;
        boolean aia;

        /**
         * Empty means no pagination yet or a pagination with no records.
         */
        boolean isPaginationEmpty() {
            if (useOrderLogic) {
                return orderPagination == null || ActivityUtils.isCollectionEmpty(orderPagination.getRecords());
            } else {
                return transactionPagination == null || ActivityUtils.isCollectionEmpty(transactionPagination.getRecords());
            }
        }

        /**
         * With a pagination, the last page is reached once currentPage is at or above totalPages,
         * so totalPages 0 counts as last at page 1. Without one, only page 1 counts as last.
         */
        boolean isLastPage() {
            if (useOrderLogic) {
                return (orderPagination != null && currentPage >= orderPagination.getTotalPages()) || (orderPagination == null && currentPage == 1);
            } else {
                return (transactionPagination != null && currentPage >= transactionPagination.getTotalPages()) || (transactionPagination == null && currentPage == 1);
            }

        }

        /**
         * The mode, type, index and aia are kept, so a later load uses the same filter.
         */
        public void reset() {
            orderPagination = null;
            transactionPagination = null;
            currentPage = 1;
        }
    }
}
