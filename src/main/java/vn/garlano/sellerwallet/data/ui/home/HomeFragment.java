/*
 * Drives the seller wallet home screen: HomeViewModel loads wallet, shop, record, transaction and
 * daily statistics data, and each LiveData result updates binding flags, shared activity state or
 * a two-series bar chart. The view models are obtained in onCreate, observers are registered in
 * onCreateView, and the binding and chart are configured in onViewCreated. Every onResume triggers
 * all five fetches again. Observers fill walletInfo, shopInfo and hasRecords, which click handlers
 * read to decide whether to navigate, refetch or prompt first. The prompt leads through a confirm
 * dialog to the link bottom sheet, whose onLinked callback refreshes state.
 */
package vn.garlano.sellerwallet.data.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

import com.garlano.core.tracking.TrackingTool;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.HomeFragmentBinding;
import vn.garlano.sellerwallet.data.chart.CompactValueFormatter;
import vn.garlano.sellerwallet.data.chart.SuffixValueFormatter;
import vn.garlano.sellerwallet.data.event.EventObserver;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.data.object.DataTransactionObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.data.object.ShopInfoObject;
import vn.garlano.sellerwallet.data.data.object.TransactionPerDayObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletChartMarker;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.alert.AlertDialog;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm.ConfirmClickListener;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm.ConfirmDialog;
import vn.garlano.sellerwallet.data.ui.link_evrevex.LinkEvrevexBottomSheet;

/**
 * Acts as its own listener for four sources: layout clicks, the y-axis formatter's unit suffix,
 * the confirm dialog and the link bottom sheet.
 */
public class HomeFragment extends BaseSellerFragment implements HomeClickListener, SuffixValueFormatter.SuffixListener, ConfirmClickListener,
        LinkEvrevexBottomSheet.OnLinkedListener {

    /**
     * Must be set before onCreate runs, which uses it to build both view models.
     */
    @Inject
    public ViewModelFactory viewModelFactory;
    private HomeViewModel homeViewModel;
    private MainActivityViewModel activityViewModel;
    private HomeFragmentBinding binding;
    /**
     * Set by observeWalletInfo from a response with an allowed code; null before that or when such
     * a response had no data.
     */
    private WalletInfoObject walletInfo;
    /**
     * Set only from an accepted shop response that carries data; onAccountInfoClick does nothing
     * while it is null.
     */
    private ShopInfoObject shopInfo;
    private List<TransactionPerDayObject> transactionsPerDay;
    /**
     * Parallel per-day chart series: index i holds day i's cash-in bar, cash-out bar and date, and
     * each entry uses i as its x value.
     */
    private ArrayList<BarEntry> inBarEntries = new ArrayList<>();
    private ArrayList<BarEntry> outBarEntries = new ArrayList<>();
    private List<Long> chartDates = new ArrayList<>();
    /**
     * True once a records response contains a record list, or after a successful link; it gates
     * escrow, withdraw and top-up.
     */
    private boolean hasRecords;

    /**
     * Copies each progress event's value from the shared activity view model into the binding's
     * showBanner flag.
     */
    private void observeBalanceVisibility(){
        activityViewModel.getProgressEvent().observe(getViewLifecycleOwner(), new EventObserver<>(aBoolean -> {
            binding.setShowBanner(aBoolean);
        }));
    }

    /**
     * The wallet fetch posts false on success and true on failure, so showEmpty becomes true after
     * a successful load and false after an error. It starts as true in onViewCreated.
     */
    private void observeLoadingState() {
        homeViewModel.getLoadingState().observe(getViewLifecycleOwner(), new EventObserver<>(aBoolean -> {
            binding.setShowEmpty(!aBoolean);
        }));
    }

    /**
     * Called from onViewCreated after the binding exists. Configures a non-zoomable chart with a
     * marker, bottom x labels, only a left axis starting at zero and no legend, then builds the
     * empty data sets through updateChart.
     */
    private void setupChart() {
        binding.includedChartLay.barChart.getDescription().setEnabled(false);
        binding.includedChartLay.barChart.setScaleEnabled(false);
        binding.includedChartLay.barChart.setPinchZoom(false);
        binding.includedChartLay.barChart.setDrawBarShadow(false);
        binding.includedChartLay.barChart.setDrawGridBackground(false);
        // Bars grow upward over 800 ms when the chart is set up.
        binding.includedChartLay.barChart.animateY(800, Easing.EasingOption.Linear);
        binding.includedChartLay.barChart.setExtraOffsets(2f, 1f, 1f, 1f);
        binding.includedChartLay.barChart.setDoubleTapToZoomEnabled(false);

        MarkerView mv = new WalletChartMarker(getContext(), R.layout.custom_marker_chart_lay);
        mv.setChartView(binding.includedChartLay.barChart);
        binding.includedChartLay.barChart.setMarker(mv);

        binding.includedChartLay.barChart.getLegend().setEnabled(false);

        XAxis xAxis = binding.includedChartLay.barChart.getXAxis();
        // Granularity 1 keeps x labels on whole indices, which match the per-day entry positions
        // the label formatter expects.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(10f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(getResources().getColor(R.color.color_grey_50));
        xAxis.setTextColor(getResources().getColor(R.color.color_grey_500));

        binding.includedChartLay.barChart.getAxisRight().setEnabled(false);

        SuffixValueFormatter suffixValueFormatter = new SuffixValueFormatter();
        YAxis leftAxis = binding.includedChartLay.barChart.getAxisLeft();
        leftAxis.setValueFormatter(suffixValueFormatter);
        // The formatter reports the unit suffix it picks for axis values back through
        // onSuffixChanged, which updates the chart's textBalance label.
        suffixValueFormatter.setListener(this);
        leftAxis.setDrawGridLines(true);
        // Leaves 35 percent headroom above the tallest bar, while the minimum pinned at 0 keeps
        // amounts starting from the baseline.
        leftAxis.setSpaceTop(35f);
        leftAxis.setLabelCount(6);
        leftAxis.setDrawLabels(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setTextSize(10f);
        leftAxis.enableGridDashedLine(10f, 10f, 2f);
        leftAxis.setGridColor(getResources().getColor(R.color.color_grey_50));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.color_grey_50));
        leftAxis.setTextColor(getResources().getColor(R.color.color_grey_500));
        leftAxis.resetAxisMinimum();
        leftAxis.setAxisMinimum(0);
        // Runs with the still-empty lists so that both data sets exist before any data arrives;
        // later calls take the update branch.
        updateChart();
    }

    /**
     * An accepted response updates walletInfo and shares it with the activity view model, and it
     * warns through AlertDialog when the wallet status check fails. A failure with a message puts
     * that message in the balance title, makes the title unclickable and disables titleText2. A
     * failure without a message changes nothing.
     */
    private void observeWalletInfo() {
        homeViewModel.getWalletInfoResponse()
                .observe(getViewLifecycleOwner(), walletInfoObjectResponseObject -> {
                    if(walletInfoObjectResponseObject != null && isAllowedCode(walletInfoObjectResponseObject.getCode())) {
                        walletInfo = walletInfoObjectResponseObject.getData();
                        activityViewModel.setWalletInfo(walletInfo);
                        if (walletInfo != null && !walletInfo.checkWalletStatus()) {
                            new AlertDialog().showDialog(getParentFragmentManager());
                        }
                        binding.titleText2.setEnabled(true);
                    } else if (walletInfoObjectResponseObject != null && !TextUtils.isEmpty(walletInfoObjectResponseObject.getMessage())){
                        Log.e("Sendo", getResources().getString(R.string.common_fail_str) + ":: " + walletInfoObjectResponseObject.getMessage());
                        binding.includedBalanceLay.titleText.setText(walletInfoObjectResponseObject.getMessage());
                        binding.includedBalanceLay.titleText.setClickable(false);
                        binding.titleText2.setEnabled(false);
                    }
                });
    }

    /**
     * hasRecords is true only when the response, its data and its record list are all non-null; an
     * empty list still counts. The same value drives the binding's showError flag.
     */
    private void observeRecords(){
        homeViewModel.getEWalletsResponse().observe(getViewLifecycleOwner(), recordsObjectResponseObject -> {
            if(recordsObjectResponseObject != null && recordsObjectResponseObject.getData() != null && recordsObjectResponseObject.getData().getListRecords() != null) {
                hasRecords = true;
            } else {
                hasRecords = false;
            }
            binding.setShowError(hasRecords);
        });
    }

    /**
     * Sets showLoading true only when the first page holds at least one transaction. Otherwise it
     * is false, and any server message is logged.
     */
    private void observeTransactions(){
        homeViewModel.getTransactionsResponse().observe(getViewLifecycleOwner(), new Observer<ResponseObject<DataTransactionObject>>() {
            @Override
            public void onChanged(ResponseObject<DataTransactionObject> dataTransactionObjectResponseObject) {
                if(dataTransactionObjectResponseObject != null && dataTransactionObjectResponseObject.getData() != null &&
                        dataTransactionObjectResponseObject.getData().getListTransactionObject() != null && dataTransactionObjectResponseObject.getData().getListTransactionObject().size() > 0){
                    binding.setShowLoading(true);
                } else {
                    binding.setShowLoading(false);
                    if(dataTransactionObjectResponseObject != null && !TextUtils.isEmpty(dataTransactionObjectResponseObject.getMessage())){
                        Log.e("Sendo", getResources().getString(R.string.common_fail_str) + ":: " + dataTransactionObjectResponseObject.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Stores and shares shop data only when the code is accepted and data is present, so an
     * accepted empty response keeps the previous shopInfo. Failures are only logged.
     */
    private void observeShopInfo() {
        homeViewModel.getShopInfoResponse()
                .observe(getViewLifecycleOwner(), shopInfoObjectResponseObject -> {
                    if(shopInfoObjectResponseObject != null && isAllowedCode(shopInfoObjectResponseObject.getCode())) {
                        if(shopInfoObjectResponseObject.getData() != null) {
                            shopInfo = shopInfoObjectResponseObject.getData();
                            activityViewModel.setShopInfo(shopInfo);
                        }
                    } else if (shopInfoObjectResponseObject != null && !TextUtils.isEmpty(shopInfoObjectResponseObject.getMessage())){
                        Log.e("Sendo", getResources().getString(R.string.common_fail_str) + ":: " + shopInfoObjectResponseObject.getMessage());
                    }
                });
    }

    /**
     * Navigates to transaction history each time the activity's balance flag is delivered as true;
     * false is ignored.
     */
    private void observeHistoryNavigation(){
        activityViewModel.getBalanceData().observe(getViewLifecycleOwner(), aBoolean -> {
            if(aBoolean){
                NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_homeFragment_to_transactionHistoryFragment);
            }
        });
    }

    /**
     * Rebuilds the three parallel series from an accepted response that has a record list, then
     * refreshes the chart. Example: three days with cash-in 100, 0 and 50 give the in-entries
     * (0,100), (1,0) and (2,50) plus three dates. Responses without a list leave the chart
     * unchanged, and failures are only logged.
     */
    private void observeChartData() {
        homeViewModel.getTransactionsPerDayResponse()
                .observe(getViewLifecycleOwner(), dataTransactionPerDayObjectResponseObject -> {
                    if(dataTransactionPerDayObjectResponseObject != null && isAllowedCode(dataTransactionPerDayObjectResponseObject.getCode())) {
                        if(dataTransactionPerDayObjectResponseObject.getData() != null && dataTransactionPerDayObjectResponseObject.getData().getListRecordsTrans() != null) {
                            transactionsPerDay = dataTransactionPerDayObjectResponseObject.getData().getListRecordsTrans();
                            // Fresh lists are assigned rather than cleared, so the lists handed to
                            // the chart earlier are not emptied before updateChart swaps in the
                            // new ones.
                            inBarEntries = new ArrayList<>();
                            outBarEntries = new ArrayList<>();
                            chartDates = new ArrayList<>();
                            for(int i=0;i<transactionsPerDay.size();i++){
                                inBarEntries.add(new BarEntry(i, transactionsPerDay.get(i).getTotalCashIn()));
                                outBarEntries.add(new BarEntry(i, transactionsPerDay.get(i).getTotalCashOut()));
                                chartDates.add(transactionsPerDay.get(i).getDate());
                            }
                            updateChart();
                        }
                    } else if (dataTransactionPerDayObjectResponseObject != null && !TextUtils.isEmpty(dataTransactionPerDayObjectResponseObject.getMessage())){
                        Log.e("Sendo", getResources().getString(R.string.common_fail_str) + ":: " + dataTransactionPerDayObjectResponseObject.getMessage());
                    }
                });
    }

    /**
     * Static binding adapter for the availableBalance attribute. A null or empty string shows "0"
     * and any other string is formatted as money; the result is inserted into the balance_unit_str
     * template.
     */
    @BindingAdapter("availableBalance")
    public static void setAvailableBalance(TextView textView, String string) {
        String formattedMoney = "0";
        if(!TextUtils.isEmpty(string)) {
            formattedMoney = UiUtils.formatMoneyInput(string);
        }
        textView.setText(String.format(textView.getResources().getString(R.string.balance_unit_str), formattedMoney));
    }

    /**
     * On the first call it creates two data sets, cash-in at index 0 and cash-out at index 1.
     * Later calls reuse them by those indexes, so the order must stay fixed. Each call then
     * reinstalls the x label formatter, sets the bar width and regroups the bars.
     */
    private void updateChart() {
        if (binding.includedChartLay.barChart.getData() != null &&
                binding.includedChartLay.barChart.getData().getDataSetCount() > 0) {
            com.github.mikephil.charting.data.BarDataSet dataSetIn = (com.github.mikephil.charting.data.BarDataSet) binding.includedChartLay.barChart.getData().getDataSetByIndex(0);
            com.github.mikephil.charting.data.BarDataSet dataSetOut = (com.github.mikephil.charting.data.BarDataSet) binding.includedChartLay.barChart.getData().getDataSetByIndex(1);
            dataSetIn.setValues(inBarEntries);
            dataSetOut.setValues(outBarEntries);
            binding.includedChartLay.barChart.getData().notifyDataChanged();
            binding.includedChartLay.barChart.notifyDataSetChanged();
        } else {
            com.github.mikephil.charting.data.BarDataSet set1;
            set1 = new com.github.mikephil.charting.data.BarDataSet(inBarEntries, getResources().getString(R.string.balance_in_str));
            set1.setColor(getResources().getColor(R.color.color_dark_mint));
            com.github.mikephil.charting.data.BarDataSet set2;
            set2 = new com.github.mikephil.charting.data.BarDataSet(outBarEntries, getResources().getString(R.string.balance_out_str));
            set2.setColor(getResources().getColor(R.color.color_red_400));
            com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(set1, set2);
            data.setValueFormatter(new CompactValueFormatter(false));
            binding.includedChartLay.barChart.setData(data);
        }
        // The formatter reads chartDates when labels are drawn and returns an empty label outside
        // 0 to size-1. With 7 dates, value 3 shows day 3 as dd/MM, while 7 or -1 shows nothing.
        binding.includedChartLay.barChart.getXAxis().setValueFormatter((value, axis) -> {
            if(chartDates.size() > 0 && value >= 0 && value < chartDates.size()) {
                return UiUtils.formatDate(chartDates.get((int) value), "dd/MM");
            } else {
                return "";
            }
        });
        // The width must be set before groupBars, which uses it. Per group, two bars of 0.3 plus
        // two spaces of 0.05 plus a group space of 0.3 equal 1.0, so with a start of -0.5 group i
        // spans i-0.5 to i+0.5 and sits centered on label i.
        binding.includedChartLay.barChart.getBarData().setBarWidth(0.3f);
        binding.includedChartLay.barChart.groupBars(-0.5f, 0.3f, 0.05f);
        binding.includedChartLay.barChart.invalidate();
    }

    /**
     * Shown only while attached to an activity; confirming continues in onConfirm, which opens the
     * link sheet.
     */
    private void showConfirmDialog() {
        if(getActivity() != null){
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity().getResources().getString(R.string.dialog_content_confirm_str));
            confirmDialog.setConfirmClickListener(this);
            confirmDialog.showDialog(getParentFragmentManager());
        }
    }

    /**
     * Registers this fragment as the sheet's OnLinkedListener so that a completed link reaches
     * onLinked.
     */
    private void showLinkEvrevexSheet(){
        LinkEvrevexBottomSheet linkEvrevexBottomSheet = LinkEvrevexBottomSheet.getInstance();
        linkEvrevexBottomSheet.setContext(getContext());
        linkEvrevexBottomSheet.setOnLinkedListener(this);
        linkEvrevexBottomSheet.show(getParentFragmentManager(), "Sendo");
    }

    /**
     * Escrow, withdraw and top-up share one gate: without records the user is asked to confirm
     * linking instead of navigating.
     */
    @Override
    public void onEscrowClick(View view) {
        if(hasRecords) {
            NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_homeFragment_to_escrowsFragment);
        } else {
            showConfirmDialog();
        }
    }

    /**
     * An empty message means nothing happened and is ignored. Otherwise the flags are set without
     * waiting for a records response, and wallet and shop data are fetched again.
     */
    @Override
    public void onLinked(String message, String elWalletId) {
        if(!TextUtils.isEmpty(message)) {
            if(getActivity() != null){
                UiUtils.showLongToast(getActivity(), message);
                this.hasRecords = true;
                binding.setShowError(true);
                homeViewModel.fetchWalletInfo();
                homeViewModel.fetchShopInfo();
            }
        }
    }

    /**
     * While no wallet data has loaded, a tap retries the fetch instead of navigating.
     */
    @Override
    public void onWalletDetailsClick(View view) {
        if(walletInfo != null) {
            NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_homeFragment_to_walletDetailsFragment);
        } else {
            homeViewModel.fetchWalletInfo();
        }
    }

    @Override
    public void onWithdrawClick(View view) {
        if(hasRecords) {
            // Withdraw and top-up lead to the same destination; the checkTopup argument, false
            // here and true in onTopupClick, tells them apart.
            HomeFragmentDirections.ActionHomeFragmentToTopupFragment action = HomeFragmentDirections.toTopupFragment(false);
            NavHostFragment.findNavController(HomeFragment.this).navigate(action);
        } else {
            showConfirmDialog();
        }
    }

    @Override
    public void onConfirm(View view) {
        showLinkEvrevexSheet();
    }

    /**
     * Sets the host activity's title and back-arrow home icon once the activity exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity() != null) {
            activity.setTitleText(getActivity().getResources().getString(R.string.wallet_home_str));
            activity.setHomeIcon(getActivity().getResources().getDrawable(R.drawable.icon_24_arrow_back));
        }
    }

    /**
     * The home view model is scoped to this fragment and the other to the activity, so wallet and
     * shop data set here are shared through the activity's instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeViewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel.class);
        if(getActivity() != null)
            activityViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MainActivityViewModel.class);
    }

    /**
     * Observers are bound to the view lifecycle, so each new view registers them again and they
     * stop when that view is destroyed.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = HomeFragmentBinding.inflate(inflater, container, false);
        observeWalletInfo();
        observeShopInfo();
        observeChartData();
        observeHistoryNavigation();
        observeTransactions();
        observeRecords();
        observeBalanceVisibility();
        observeLoadingState();
        return binding.getRoot();
    }

    /**
     * Every resume reloads all five data sources, including the first transaction page at offset
     * 0, and records the screen for tracking; the results arrive through the observers.
     */
    @Override
    public void onResume() {
        super.onResume();
        homeViewModel.fetchShopInfo();
        homeViewModel.fetchWalletInfo();
        homeViewModel.fetchTransactionsPerDay();
        homeViewModel.fetchTransactions(0);
        homeViewModel.fetchEWallets();
        setTrackingScreen(TrackingTool.ScreenNames.sellerWalletMain, HomeFragment.class.getName());
    }

    /**
     * Binds the view models and the handler, starts with the empty state and the banner shown,
     * then sets up the chart, which needs the binding to exist.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(homeViewModel);
        binding.setActivity(activityViewModel);
        binding.setHandler(this);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setShowEmpty(true);
        binding.setShowBanner(true);
        setupChart();
    }

    @Override
    public void onWalletLockedClick(View view) {
        new AlertDialog().showDialog(getParentFragmentManager());
    }

    /**
     * Escrow-check and link taps warn with AlertDialog only when wallet data is loaded and its
     * status check fails; with no wallet data they proceed.
     */
    @Override
    public void onEscrowCheckClick(View view) {
        if(walletInfo != null && !walletInfo.checkWalletStatus()) {
            new AlertDialog().showDialog(getParentFragmentManager());
        } else {
            NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_homeFragment_to_escrowsFragment);
        }
    }

    @Override
    public void onEvrevexLinkCheckClick(View view) {
        if(walletInfo != null && !walletInfo.checkWalletStatus()) {
            new AlertDialog().showDialog(getParentFragmentManager());
        } else {
            showLinkEvrevexSheet();
        }
    }

    @Override
    public void onTransactionHistoryClick(View view) {
        NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_homeFragment_to_transactionHistoryFragment);
    }

    /**
     * Does nothing until shop data has loaded.
     */
    @Override
    public void onAccountInfoClick(View view) {
        if(shopInfo != null) {
            NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_homeFragment_to_accountInfoFragment);
        }
    }

    @Override
    public void onTopupClick(View view) {
        if(hasRecords) {
            HomeFragmentDirections.ActionHomeFragmentToTopupFragment action = HomeFragmentDirections.toTopupFragment(true);
            NavHostFragment.findNavController(HomeFragment.this).navigate(action);
        } else {
            showConfirmDialog();
        }
    }

    /**
     * Called by the y-axis formatter whenever it picks a unit suffix; shows the matching unit
     * label.
     */
    @Override
    public void onSuffixChanged(String suffix) {
        binding.includedChartLay.textBalance.setText(UiUtils.getUnitLabel(getActivity(), suffix));
    }
}
