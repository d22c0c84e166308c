package vn.garlano.sellerwallet.data.ui.transaction_history;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.TransactionHistoryBinding;
import vn.garlano.sellerwallet.data.data.object.TransactionObject;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.event.EventObserver;
import vn.garlano.sellerwallet.data.event.SingleEvent;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerActivity;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;

/**
 * Shows paged transaction history from three sources: default, filtered and search. Default and
 * filtered pages append to transactions, search pages append to searchResultsList, and the adapter
 * is pointed at whichever list is on screen.
 */
public class TransactionHistoryFragment extends BaseSellerFragment implements TransactionAdapter.TransactionClickListener, BaseSellerActivity.SearchTextListener, BaseSellerActivity.FilterClickListener {
    private TransactionHistoryBinding binding;
    private TransactionAdapter adapter;
    private TransactionHistoryViewModel viewModel;
    private MainActivityViewModel sharedViewModel;
    private List<TransactionObject> transactions;
    private String searchKeyword, dateFilter, transStatusFilter, transTypeFilter;
    private List<TransactionObject> searchResultsList = new ArrayList<>();
    /**
     * Each page index goes up only when a successful page arrives, so it always names the next
     * page to request. The totals come from the server and limit paging.
     */
    private int pageIndex = 0, searchPageIndex = 0, totalCount = 0, searchTotalCount = 0;
    private boolean loading;

    @Inject
    public ViewModelFactory viewModelFactory;
    @Inject
    public EvrevexPreferences filterPreferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view models are created here, not per view, so the observers below are registered
        // once for each fragment instance. sharedViewModel is scoped to the activity, which lets
        // other screens such as the filter screen post to this fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TransactionHistoryViewModel.class);
        if (getActivity() != null) {
            sharedViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MainActivityViewModel.class);
        }
        sharedViewModel.postBalance(new SingleEvent<>(false));
        observeDefaultResults();
        observeSearchResults();
        observeFilteredResults();
        observeDateFilter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TransactionHistoryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setSearchFilterVisible(true);
        // Only the first resume loads data. Later resumes, such as returning from details, keep
        // the pages already fetched. initView has already read the filters from preferences by
        // this point.
        if (transactions == null) {
            transactions = new ArrayList<>();
            loadTransactions();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitleText(getResources().getString(R.string.transaction_history_str));
        activity.setHomeIcon(getResources().getDrawable(R.drawable.icon_24_arrow_back));
        activity.setSearchFilterVisible(true);
        activity.setSearchListener(this);
        activity.setFilterListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The search and filter controls live in the activity toolbar, so they are hidden whenever
        // this screen is not in front.
        activity.setSearchFilterVisible(false);
        activity.hideSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }
        // Resets the stored filter so the next visit starts with no lower date bound and an upper
        // bound of now. A from date of -1 is what the loaders treat as "no date range".
        filterPreferences.setFromDateTransFilter(-1);
        filterPreferences.setToDateTransFilter(System.currentTimeMillis());
        filterPreferences.setTransactionStatusTransFilter(null);
        filterPreferences.setTransactionTypeTransFilter("");
        filterPreferences.setTransactionTypeTransObject(null);
    }

    /**
     * With no date, status or type filter the default endpoint is used. Otherwise the filtered
     * endpoint is used.
     */
    private void loadTransactions() {
        if (TextUtils.isEmpty(dateFilter) && TextUtils.isEmpty(transStatusFilter) && TextUtils.isEmpty(transTypeFilter)) {
            viewModel.loadDefaultTransactions(pageIndex);
        } else if (TextUtils.isEmpty(dateFilter) || dateFilter.contains("-1")) {
            dateFilter = "";
            viewModel.loadFilteredTransactions(pageIndex, dateFilter, transTypeFilter, transStatusFilter);
        } else {
            viewModel.loadFilteredTransactions(pageIndex, dateFilter, transTypeFilter, transStatusFilter);
        }
        // The spinner stays up until a response arrives.
        binding.loadingView.setVisibleLoading(true);
    }

    /**
     * A new filter selection restarts paging at page 0 with a fresh list, so pages from the
     * previous filter are not mixed in. The filtered endpoint is used even when every filter is
     * empty.
     */
    private void observeDateFilter() {
        sharedViewModel.getTransactionFilterData().observe(this, new EventObserver<>(transactionHistoryFilterObject -> {
            if (transactionHistoryFilterObject != null) {
                pageIndex = 0;
                transactions = new ArrayList<>();
                dateFilter = transactionHistoryFilterObject.getDateFilter();
                transStatusFilter = transactionHistoryFilterObject.getTransStatusFilter();
                transTypeFilter = transactionHistoryFilterObject.getTransTypeFilter();
                if (TextUtils.isEmpty(dateFilter) || dateFilter.contains("-1")) {
                    dateFilter = "";
                    viewModel.loadFilteredTransactions(pageIndex, dateFilter, transTypeFilter, transStatusFilter);
                } else {
                    viewModel.loadFilteredTransactions(pageIndex, dateFilter, transTypeFilter, transStatusFilter);
                }
                binding.loadingView.setVisibleLoading(true);
            }
        }));
    }

    private void initView() {
        adapter = new TransactionAdapter(getActivity(), transactions);
        adapter.setClickListener(this);
        binding.transactionList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.transactionList.setLayoutManager(layoutManager);
        binding.transactionList.setAdapter(adapter);

        // Built as "from to" in epoch millis joined by one space. After a reset it reads "-1
        // <now-millis>".
        dateFilter = filterPreferences.getFromDateTransFilter() + " " + filterPreferences.getToDateTransFilter();
        transStatusFilter = filterPreferences.getTransactionStatusTransFilter();
        transTypeFilter = filterPreferences.getTransactionTypeTransFilter();
        binding.transactionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loading) return;
                int pos = layoutManager.findLastCompletelyVisibleItemPosition();
                Log.e("DEBUGTAG", "--- " + pos + " - " + transactions.size());
                // Request the next page when the list end comes into view
                if (!TextUtils.isEmpty(searchKeyword)) {
                    if (binding.transactionList != null && pos == searchResultsList.size() - 6 && pos < searchTotalCount - 6 || (pos == searchResultsList.size() - 1 && pos < searchTotalCount - 1)) {
                        loading = true;
                        viewModel.loadSearchTransactions(searchKeyword, searchPageIndex);
                    }
                } else {
                    // This fires six rows before the end of the loaded list, or on the last row,
                    // while fewer than totalCount rows are loaded. For example, with 20 rows
                    // loaded and totalCount 45, pos 14 or pos 19 requests page pageIndex.
                    if (binding.transactionList != null && pos == transactions.size() - 6 && pos < totalCount - 6 || (pos == transactions.size() - 1 && pos < totalCount - 1)) {
                        loading = true;
                        if (TextUtils.isEmpty(dateFilter) && TextUtils.isEmpty(transStatusFilter) && TextUtils.isEmpty(transTypeFilter)) {
                            viewModel.loadDefaultTransactions(pageIndex);
                        } else {
                            viewModel.loadFilteredTransactions(pageIndex, dateFilter, transTypeFilter, transStatusFilter);
                        }
                    }
                }
            }
        });
    }

    /**
     * A page is accepted only if it is non-null, has data and has an allowed code. Anything else
     * only logs its message and leaves the list and counters unchanged. A total of 0 switches to
     * the empty view.
     */
    private void observeFilteredResults() {
        viewModel.getFilterResults().observe(this, dataTransactionObjectResponseObject -> {
            loading = false;
            binding.loadingView.setVisibleLoading(false);
            if (dataTransactionObjectResponseObject != null && dataTransactionObjectResponseObject.getData() != null && isAllowedCode(dataTransactionObjectResponseObject.getCode())) {
                List<TransactionObject> actualResults = dataTransactionObjectResponseObject.getData().getListTransactionObject();
                totalCount = dataTransactionObjectResponseObject.getData().getPageObject().getTotal();
                if (totalCount == 0) {
                    setEmptyState(true);
                } else setEmptyState(false);

                pageIndex++;
                transactions.addAll(actualResults);
                adapter.setTransactions(transactions);
                adapter.notifyDataSetChanged();
            } else if (dataTransactionObjectResponseObject != null && !TextUtils.isEmpty(dataTransactionObjectResponseObject.getMessage())) {
                Log.e("ShopWallet", getResources().getString(R.string.common_fail_str) + ":: " + dataTransactionObjectResponseObject.getMessage());
            }
        });
    }

    /**
     * Uses the same acceptance rule as filtered results. Each accepted page advances pageIndex and
     * is appended to transactions.
     */
    private void observeDefaultResults() {
        viewModel.getDefaultResults().observe(this, dataTransactionObjectResponseObject -> {
            loading = false;
            binding.loadingView.setVisibleLoading(false);
            if (dataTransactionObjectResponseObject != null && dataTransactionObjectResponseObject.getData() != null && isAllowedCode(dataTransactionObjectResponseObject.getCode())) {
                totalCount = dataTransactionObjectResponseObject.getData().getPageObject().getTotal();
                if (totalCount > 0) setEmptyState(false);
                else {
                    setEmptyState(true);
                }

                pageIndex++;
                transactions.addAll(dataTransactionObjectResponseObject.getData().getListTransactionObject());
                adapter.setTransactions(transactions);
                adapter.notifyDataSetChanged();
            } else if (dataTransactionObjectResponseObject != null && !TextUtils.isEmpty(dataTransactionObjectResponseObject.getMessage())) {
                Log.e("ShopWallet", getResources().getString(R.string.common_fail_str) + ":: " + dataTransactionObjectResponseObject.getMessage());
            }
        });
    }

    /**
     * Search keeps its own list and counters, so clearing the search can show transactions again
     * without reloading it.
     */
    private void observeSearchResults() {
        viewModel.getSearchResults().observe(this, dataTransactionObjectResponseObject -> {
            loading = false;
            binding.loadingView.setVisibleLoading(false);
            if (dataTransactionObjectResponseObject != null && dataTransactionObjectResponseObject.getData() != null && isAllowedCode(dataTransactionObjectResponseObject.getCode())) {
                searchTotalCount = dataTransactionObjectResponseObject.getData().getPageObject().getTotal();
                if (searchTotalCount > 0) setEmptyState(false);
                else {
                    setEmptyState(true);
                }

                searchPageIndex++;
                searchResultsList.addAll(dataTransactionObjectResponseObject.getData().getListTransactionObject());
                adapter.setTransactions(searchResultsList);
                adapter.notifyDataSetChanged();
            } else if (dataTransactionObjectResponseObject != null && !TextUtils.isEmpty(dataTransactionObjectResponseObject.getMessage())) {
                Log.e("ShopWallet", getResources().getString(R.string.common_fail_str) + ":: " + dataTransactionObjectResponseObject.getMessage());
            }
        });
    }

    /**
     * This also hides the loading spinner, so every accepted response ends the loading state.
     */
    private void setEmptyState(boolean empty) {
        if (empty) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.transactionList.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.transactionList.setVisibility(View.VISIBLE);
        }
        binding.loadingView.setVisibleLoading(false);
    }

    @Override
    public void onTransactionClick(TransactionObject object) {
        // toDetailsAction throws on null, so a null item is ignored here.
        if (object != null) {
            TransactionHistoryDirections.TransactionHistoryToDetailsAction action = TransactionHistoryDirections.toDetailsAction(object);
            NavHostFragment.findNavController(this).navigate(action);
        }
    }

    /**
     * Non-empty text starts a new search from page 0 with an empty result list. Empty text
     * restores the regular list without a request. It is posted to the main looper so the view
     * changes run on the main thread whichever thread calls this listener.
     */
    @Override
    public void onSearchTextChanged(String text) {
        if (!TextUtils.isEmpty(text)) {
            searchKeyword = text;
            searchPageIndex = 0;
            searchResultsList = new ArrayList<>();
            viewModel.loadSearchTransactions(text, searchPageIndex);
        } else {
            searchKeyword = "";
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                setEmptyState(false);
                adapter.setTransactions(transactions);
                adapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void onFilterClick(View view) {
        // Opens the filter screen with isEscrowFilter set to false.
        TransactionHistoryDirections.TransactionHistoryToFilterAction action = TransactionHistoryDirections.toFilterAction(false);
        NavHostFragment.findNavController(this).navigate(action);
    }
}
