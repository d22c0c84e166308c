package vn.evrevex.view.main;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.CurrencyFormat;
import vn.evrevex.EvreVexCore;
import vn.evrevex.aia.R;
import vn.evrevex.aia.EvreVexAIA;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.User;
import vn.evrevex.model.payment.history.TransactionHistory;
import vn.evrevex.model.payment.history.TransactionHistoryPagination;
import vn.evrevex.model.payment.history.TransactionHistoryStatus;
import vn.evrevex.model.transactiondetail.ModelTransaction;
import vn.evrevex.model.twowallet.CashbackWallet;
import vn.evrevex.model.twowallet.DataTwoWallet;
import vn.evrevex.service.AppPreferences;
import vn.evrevex.service.CorePaymentService;
import vn.evrevex.service.EvreVexRequests;
import vn.evrevex.ui.activity.WebViewActivity;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.view.transactionhistory.TransactionHistoryAdapter;
import vn.evrevex.view.transactionhistorycashback.model.Content;
import vn.evrevex.view.transactionhistorycashback.model.ContentPage;
import vn.evrevex.view.transactionhistorycashback.model.TransactionHistoryMerge;

/**
 * Home screen for the merchant: wallet balance, cashback balance with an expiry warning, and the
 * three newest entries of a history merged from the wallet and cashback sources.
 */
public class MerchantHomeFragment extends EvreVexFragment{

    private TextView walletBalanceText;
    private TextView cashbackBalanceText;
    private ImageView warningIcon;
    private FrameLayout walletLayout;
    private DataTwoWallet wallet = new DataTwoWallet();
    private long walletTimestamp;
    private long expireTime;
    private android.widget.TextView userNameText;
    private View walletOptionsGroup;
    private View topupItem;
    private Calendar expireCalendar = Calendar.getInstance(TimeZone.getDefault());
    private Calendar nowCalendar = Calendar.getInstance(TimeZone.getDefault());
    /**
     * initWalletSection overwrites both bounds with a window in seconds running from the first day
     * of the month five months back until now.
     */
    private long startTime = 1535760000;
    private long endTime = 1591587600;//08/06/2020
    private static String userId = "0";
    private int page = 1;
    private boolean transactionsLoaded = false;
    private boolean cashbackLoaded = false;
    private List<TransactionHistory> transactions = new ArrayList<>();
    private List<TransactionHistory> recentTransactions = new ArrayList<>();

    TransactionHistoryMerge transactionMerge = new TransactionHistoryMerge();

    private View historyLayout;
    private RecyclerView historyRecyclerView;
    private TransactionHistoryAdapter historyAdapter;
    private View emptyLayout;
    private View progressLayout;
    private View moreButton;
    private long lastClickTime;
    private Model model;


    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        contentView = (ViewGroup) inflater.inflate(R.layout.evrevex_fragment_merchant_home, null);
        bindWalletViews();
        initWalletSection();
        setupHistorySection();
        // Lets the total balance shrink from 42sp down to 11sp in 1sp steps so large amounts still
        // fit on one line.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(walletBalanceText, 11, 42, 1, TypedValue.COMPLEX_UNIT_SP);
        return contentView;
    }

    @Override
    protected void onFirstViewCreated() {
        super.onFirstViewCreated();
        showUserGreeting();
        updateWalletBalance();
        showRecentTransactions();

    }

    private void updateWalletBalance() {
        // The total is the main balance plus the cashback balance. The main balance counts only
        // when the user balance is non-null, and a null cashback balance counts as 0.
        if (model.user != null && model.user.getBalance().getCashbackWallet() != null) {
            double voucher;
            if (model.user.getBalance() != null){
                voucher  = model.user.getBalance() != null ? model.user.getBalance().getAmount() : 0.0;
            }else {
                voucher = 0;
            }
            double cashback = model.user.getBalance().getCashbackWallet().getAvailableBalance() != null ? model.user.getBalance().getCashbackWallet().getAvailableBalance() : 0.0;

            walletBalanceText.setText(CurrencyFormat.formatWithDongSymbol(voucher + cashback));
            cashbackBalanceText.setText(getString(R.string.evrevex_infomation_cashback, CurrencyFormat.formatWithDongSymbol(cashback)));
        }else {
            walletBalanceText.setText("");
            cashbackBalanceText.setText("");
        }
    }

    private void showRecentTransactions() {
        // With no rows, the empty layout is shown and the pagination kept in the model is cleared.
        if(transactions.size() == 0){
            showEmptyState();
            return;
        }
        recentTransactions.clear();
        // Sorts the shared list in place, newest first. The More button reads index 0 of this same
        // list as the newest item.
        Collections.sort(transactions, new Comparator<TransactionHistory>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public int compare(TransactionHistory _transactionHistory1, TransactionHistory _transactionHistory2) {
                return Long.compare(_transactionHistory2.getCreatedDate(), _transactionHistory1.getCreatedDate());
            }
        });
        // Only the first three rows are shown; More appears only when there are at least three.
        if(transactions.size() >= 3){
            for (int i = 0; i < 3; i++) {
                recentTransactions.add(transactions.get(i));
            }
        } else {
            recentTransactions.addAll(transactions);
        }
        emptyLayout.setVisibility(View.GONE);
        historyAdapter.setItems(recentTransactions);
        historyAdapter.resetLoadMore();
        historyAdapter.notifyDataSetChanged();
        historyRecyclerView.setAdapter(historyAdapter);
        if(transactions.size() >= 3){
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    private void showEmptyState() {
        dismissProgress();
        model.clearPagination();
        historyAdapter.clear();
        historyAdapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.GONE);
    }

    private void showUserGreeting() {
        String userName = null;
        if(model != null && model.user != null){
            userName = model.user.getFullName();
        }
        // Name order: the user's full name, then the merchant session name, then a generic
        // greeting.
        if(EvreVexAIA.getInstance().getData().getMerchantUserInfo() != null && ActivityUtils.isEmpty(userName)){
            userName = EvreVexAIA.getInstance().getData().getMerchantUserInfo().getName();
        }
        String finalUserName = (ActivityUtils.isEmpty(userName)) ? getString(R.string.evrevex_say_hi_text, getString(R.string.evrevex_you_text)) : userName;
        userNameText.setText(finalUserName);
    }

    private void setupHistorySection() {
        historyLayout = contentView.findViewById(R.id.layout_transaction_history_small);
        historyRecyclerView = historyLayout.findViewById(R.id.layout_transaction_history_small_recycler_view);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyAdapter = new TransactionHistoryAdapter(getActivity());
        historyAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row is expected to carry its TransactionHistory under the TAG_DATA key.
                TransactionHistory transactionHistory = (TransactionHistory) view.getTag(R.id.TAG_DATA);
                openTransactionDetail(transactionHistory);
            }
        });
        emptyLayout = historyLayout.findViewById(R.id.layout_transaction_history_small_layout_empty);
        progressLayout = historyLayout.findViewById(R.id.layout_transaction_history_small_layout_progress);
        moreButton = historyLayout.findViewById(R.id.btn_more);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full history filtered to the calendar month of the newest transaction.
                // For a 30-day month this gives 01/MM 00:00:00 to 30/MM 23:59:59.
                Calendar minimumCalendar = Calendar.getInstance();
                Calendar maximumCalendar = Calendar.getInstance();
                minimumCalendar.setTimeInMillis(transactions.get(0).getCreatedDate());
                maximumCalendar.setTimeInMillis(transactions.get(0).getCreatedDate());

                // Get the minimum date of calendar and maximum date of calendar.
                int minDayCalendar = minimumCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
                int maxDayCalendar = maximumCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                // Set the minimum & maximum of date time.
                minimumCalendar.set(Calendar.DAY_OF_MONTH, minDayCalendar);
                maximumCalendar.set(Calendar.DAY_OF_MONTH, maxDayCalendar);

                String dayFormat = "MM/yyyy";
                String dataFilter = new SimpleDateFormat(dayFormat).format(minimumCalendar.getTime());
                Log.d("date", String.valueOf(dataFilter));


                // The day is taken from the default time zone, but the "+0000" suffix and the GMT
                // parser make the bounds midnight and 23:59:59 in UTC.
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy");
                String fromDate = dateTimeFormat.format(minimumCalendar.getTime()) + " 00:00:00+0000";
                String endDate = dateTimeFormat.format(maximumCalendar.getTime()) + " 23:59:59+0000";
                Date fromDateMin = new Date();
                Date endDateMin = new Date();
                SimpleDateFormat dateTimeFormat2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ssZ");
                dateTimeFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));

                // If parsing fails, the bound keeps its initial value, which is the current time.
                try {
                    fromDateMin = dateTimeFormat2.parse(fromDate);
                    endDateMin = dateTimeFormat2.parse(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long fromDateMillisecond = fromDateMin.getTime();
                long endDateMillisecond = endDateMin.getTime();
                MerchantTransactionHistoryActivity.launch(getActivity(), dataFilter, fromDateMillisecond, endDateMillisecond, false);
            }
        });
    }

    private void bindWalletViews() {
        walletBalanceText = (TextView) contentView.findViewById(R.id.wallet_balance);
        cashbackBalanceText = (TextView) contentView.findViewById(R.id.tvCashBackBalance);
        warningIcon = (ImageView) contentView.findViewById(R.id.ivWarningWallet);
    }

    private void initWalletSection() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Example: on the 15th of July, minus five months gives the 15th of February, and setting
        // the day then gives the 1st of February.
        calendar.add(Calendar.MONTH, -5);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        String dayFormat = "dd/MM/yyyy";
        // The "+0000" suffix makes the start midnight UTC, not local midnight.
        String fromDateSt = new SimpleDateFormat(dayFormat).format(calendar.getTime()) + " 00:00:00+0000";

        Date fromDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ssZ");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            fromDate = format.parse(fromDateSt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stored in seconds, because the cashback request takes epoch seconds.
        startTime = fromDate.getTime() / 1000;

        Calendar cal = Calendar.getInstance();
        endTime = cal.getTimeInMillis() / 1000;
        userId = AppPreferences.getInstance().getString("userId");
        walletLayout = (FrameLayout) contentView.findViewById(R.id.flWallet);
        userNameText = (android.widget.TextView) contentView.findViewById(R.id.user_name_home);

        walletOptionsGroup = contentView.findViewById(R.id.group_wallet_options);
        topupItem = walletOptionsGroup.findViewById(R.id.topup_wallet_item);

        topupItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDepositPage();
            }
        });
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long now = System.currentTimeMillis();
                // A tap within 1000 ms of the previous one is ignored and restarts the window, so
                // rapid tapping stays blocked. openTransactionDetail uses the same timestamp.
                if (now - lastClickTime < 1000) {
                    lastClickTime = now;
                    return;
                }
                lastClickTime = now;
                openWallet(view);
            }
        });
    }

    private void loadWalletInfo() {

        // Without a user there is nothing to fetch, and the labels keep their current text.
        if (model == null || model.user == null) {
            return;
        }

        io.reactivex.disposables.Disposable disposable = EvreVexRequests.fetchWalletBalance(new IRequestListener<DataTwoWallet>() {
            @Override
            public void onResult(boolean isSuccess, DataTwoWallet _wallet, String message) {
                // The response can arrive after the activity has started finishing; views are not
                // touched then.
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }

                dismissProgress();
                if (isSuccess) {
                    wallet = _wallet;
                    if (_wallet != null && _wallet.getCashbackWallet() != null) {
                        walletTimestamp = _wallet.getCashbackWallet().getExpiredTime();
                        // The expiry is in seconds. The warning threshold is the expiry minus the
                        // warning months, so an expiry at the end of June with 2 warning months
                        // gives the end of April.
                        expireCalendar.setTimeInMillis(walletTimestamp * 1000);
                        expireCalendar.add(Calendar.MONTH, -_wallet.getCashbackWallet().getWarningMonths());
                        expireTime = expireCalendar.getTimeInMillis();
                    }
                    Log.d("beforeExpireddHome", String.valueOf(expireTime));
                    Log.d("timeNow", String.valueOf(nowCalendar.getTimeInMillis()));
                    // The fresh wallets are copied into the user so that updateWalletBalance reads
                    // the new amounts.
                    if (model != null && model.user != null && _wallet != null) {
                        model.user.getBalance().setAmount(_wallet.getAmount());
                        model.user.getBalance().setCashbackWallet(_wallet.getCashbackWallet());
                    }
                }
                if (_wallet != null && _wallet.getCashbackWallet() != null) {
                    // The warning icon shows only when the cashback balance is positive and the
                    // current time has reached the threshold.
                    if (_wallet.getCashbackWallet().getAvailableBalance() > 0) {
                        cashbackBalanceText.setVisibility(View.VISIBLE);
                        warningIcon.setVisibility(View.VISIBLE);

                        // nowCalendar is set when the fragment is constructed, so "now" here means
                        // the fragment's creation time, not the response time.
                        if (nowCalendar.getTimeInMillis() >= expireTime) {
                            warningIcon.setVisibility(View.VISIBLE);
                        } else {
                            warningIcon.setVisibility(View.GONE);
                        }
                    } else {
                        cashbackBalanceText.setVisibility(View.GONE);
                        warningIcon.setVisibility(View.GONE);
                    }
                }
                updateWalletBalance();
            }
        });

        disposables.add(disposable);
    }
    private void loadTransactions() {
        transactionsLoaded = false;
        cashbackLoaded = false;
        progressLayout.setVisibility(View.GONE);
        // Wallet history is fetched as its first page of 20 items. The cashback history is fetched
        // alongside it, and both results are appended to the same list.
        io.reactivex.disposables.Disposable transactionsDisposable = CorePaymentService.fetchTransactionHistory(null, 1, 20, null, null, new IRequestListener<TransactionHistoryPagination>() {
            @Override
            public void onResult(boolean isSuccess, TransactionHistoryPagination _pagination, String message) {
                dismissProgress();
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                transactionsLoaded = true;
                if (isSuccess) {
                    progressLayout.setVisibility(View.GONE);
                    transactionMerge.setTransactionMain(_pagination);
                    addPaginatedTransactions(_pagination);
                } else {
                    dismissProgress();
                }
                // The list is rendered from a callback only when both flags are set.
                if (transactionsLoaded && cashbackLoaded) {
                    onTransactionsLoaded(true, transactionMerge.getTransactionMain(), message);
                }

            }
        });
        disposables.add(transactionsDisposable);
        // startTime and endTime are in epoch seconds; the page size goes as the string "20".
        io.reactivex.disposables.Disposable cashbackDisposable = EvreVexRequests.fetchCashBackHistory(userId, startTime, endTime, page, "20", "", null, null,
                new IRequestListener<ContentPage>() {
                    @Override
                    public void onResult(boolean isSuccess, ContentPage pagination, String message) {
                        dismissProgress();
                        cashbackLoaded = true;
                        if (isSuccess) {
                            addCashbackTransactions(pagination.getContents());
                            // After cashback rows are added, the merged list replaces the wallet
                            // page's items, so the pagination passed on holds both sources.
                            transactionMerge.getTransactionMain().setRecords(transactions);
                        }
                        if (transactionsLoaded && cashbackLoaded) {
                            onTransactionsLoaded(true, transactionMerge.getTransactionMain(), message);
                        }
                    }
                });
        disposables.add(cashbackDisposable);
    }
    public static MerchantHomeFragment newInstance() {
        return new MerchantHomeFragment();
    }


    private void openTransactionDetail(final TransactionHistory transactionHistory) {

        // Rows without a reference cannot be opened.
        if (transactionHistory.getReference() == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // Shares lastClickTime with the wallet tap, so a tap on either within 1000 ms blocks the
        // other.
        if (now - lastClickTime < 1000) {
            lastClickTime = now;
            return;
        }
        lastClickTime = now;
        invalidateMenu();


        io.reactivex.disposables.Disposable disposable = CorePaymentService.fetchTransactionDetail(transactionHistory.getId(), new IRequestListener<ModelTransaction>() {
            @Override
            public void onResult(boolean isSuccess, ModelTransaction modelTransaction, String message) {
                dismissProgress();
                if (isSuccess) {
                    Log.d("TransactionFragmentAIA", message);
                    // The detail screen opens even when the request fails, with a null detail and
                    // only the list row.
                    TransactionHistoryDetailActivityAIA.launch(getBaseActivity(), modelTransaction.getDataAIA(), transactionHistory);
                } else {
                    TransactionHistoryDetailActivityAIA.launch(getBaseActivity(), null, transactionHistory);
                }
            }
        });

        disposables.add(disposable);
    }

    private void onTransactionsLoaded(boolean isSuccess, Object dataObject, String message) {
        if (transactions.size() >= 1) {
            model.transactionPagination =  (TransactionHistoryPagination) dataObject;
            showRecentTransactions();
        } else {
            showEmptyState();
        }
    }

    /**
     * Converts cashback entries into history rows. Times go from seconds to milliseconds, amounts
     * are cut to int, and the code gets a "CB" suffix that marks the row as cashback.
     */
    private void addCashbackTransactions(List<Content> list) {
        for (int i = 0; i < list.size(); i++) {
            TransactionHistory transactionHistory = new TransactionHistory();
            transactionHistory.setFromWallet(false);
            transactionHistory.setTitleMerge(list.get(i).getDescription());
            transactionHistory.setStatusMerge(list.get(i).getStatus());
            transactionHistory.setAmount(list.get(i).getAmount().intValue());
            transactionHistory.setCreatedDate(list.get(i).getCreatedTime() * 1000L);
            transactionHistory.setDescription(list.get(i).getDescription());
            List<TransactionHistoryStatus> itemList = new ArrayList<>();
            TransactionHistoryStatus status = new TransactionHistoryStatus();
            status.setUpdatedDate(list.get(i).getApprovedTime() * 1000L);
            status.setStatus(list.get(i).getStatus());
            itemList.add(status);
            transactionHistory.setStatuses(itemList);
            transactionHistory.setDateMerge(list.get(i).getApprovedTime() * 1000L);
            transactionHistory.setTransType(list.get(i).getType().toString());
            transactionHistory.setAmount(list.get(i).getAmount().intValue());
            String cashback = list.get(i).getSourceOrderCode() + "CB";
            transactionHistory.setTransactionCode(cashback);
            transactions.add(transactionHistory);

        }
    }
    /**
     * Wallet rows are flagged fromWallet=true and cashback rows false, which tells the two sources
     * apart in the merged list.
     */
    private void addPaginatedTransactions(TransactionHistoryPagination pagination) {
        for (int i = 0; i < pagination.getRecords().size(); i++) {
            TransactionHistory item = pagination.getRecords().get(i);
            item.setFromWallet(true);
            transactions.add(item);
        }
    }

    private void openDepositPage() {
        EvreVexRequests.fetchTopupUrl(new IRequestListener<String>() {
            @Override
            public void onResult(boolean isSuccess, String s, String message) {
                if (isSuccess) {
                    WebViewActivity.startFromActivity(getActivity(), getString(R.string.evrevex_category_full_name_deposit), s);
                }
            }
        });
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // The list is cleared first because the field survives view recreation, and refreshData
        // appends to it.
        transactions.clear();
        if (savedInstanceState == null) {
            if (model == null) {
                model = new Model();
            }
            if (EvreVexCore.getInstance().getData().getCurrentUser() != null) {
                model.user = EvreVexCore.getInstance().getData().getCurrentUser();
                // Gives the user an empty cashback wallet, so updateWalletBalance can show a total
                // until the real wallet loads.
                model.user.getBalance().setCashbackWallet(new CashbackWallet());
            }
        } else {
            // On restore, the saved model is reused, but the user is read again from EvreVexCore
            // instead of the serialized copy.
            model = (Model) savedInstanceState.getSerializable("model");
            model.user = EvreVexCore.getInstance().getData().getCurrentUser();

        }
        refreshData();
    }

    /**
     * Resets the lists and greeting, then reloads the wallet and both histories. It is also called
     * on pull-to-refresh.
     */
    public void refreshData(){
        userId = AppPreferences.getInstance().getString("userId");
        cashbackLoaded = false;
        cashbackLoaded = false;
        recentTransactions.clear();
        transactions.clear();
        historyAdapter.notifyDataSetChanged();
        showUserGreeting();
        loadWalletInfo();
        loadTransactions();
    }

    public void openWallet(View view) {
        if (model != null && model.user != null) {
            EvreVexAIA.getInstance().openProfile(getActivity(), wallet);
        }
    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the restore branch in initViews can read it back under the same "model" key.
        outState.putSerializable("model", model);
    }

    /**
     * Holds the state that is kept across recreation; it is Serializable so it can be put in the
     * state bundle.
     */
    private static class Model implements Serializable {
        User user;
        TransactionHistoryPagination transactionPagination;
        public void clearPagination() {
            transactionPagination = null;
        }
    }

}
