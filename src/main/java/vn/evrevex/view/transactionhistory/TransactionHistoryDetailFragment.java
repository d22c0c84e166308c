/*
 * Shows the details of one payment record, which arrives as either an order record or a
 * transaction record in the fragment arguments. On first creation initViews reads the arguments
 * into a serializable Model and derives the status code. For the listed service categories it may
 * then fetch a fuller order from CorePaymentService before binding. After recreation it restores
 * the Model from saved state and binds straight away. Binding picks a sub-layout by transaction
 * type or order category, inflates it into the container once, and caches its views in fields that
 * several layouts share. Whenever an order record is present it takes precedence over the
 * transaction record.
 */
package vn.evrevex.view.transactionhistory;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

import io.reactivex.disposables.Disposable;
import vn.draririx.core.ui.Button;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.CurrencyFormat;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.payment.Category;
import vn.evrevex.model.payment.history.OrderHistory;
import vn.evrevex.model.payment.history.TransactionHistory;
import vn.evrevex.model.payment.history.TransactionHistoryStatus;
import vn.evrevex.service.CorePaymentService;
import vn.evrevex.ui.fragment.EvreVexFragment;

/**
 * Fills its layout in two stages. createView finds only the common header views, and initViews
 * later chooses and inflates the type-specific sub-layout once the record is known.
 */
public class TransactionHistoryDetailFragment extends EvreVexFragment {

    /**
     * Parent for every detail sub-layout. Each is inflated with attachToRoot true, so sub-layouts
     * stack below the common group in the order the binders run.
     */
    private LinearLayout container;

    // region Common View
    private View commonGroup;

    // region Order ID
    private TextView orderIdTitle;
    /**
     * Shows the order id for order records, or the transaction id for transaction records (see
     * bindOrderHistory and bindTransactionHistory).
     */
    private TextView orderId;
    // endregion

    // region Status
    private TextView status;
    // endregion

    // region Date
    private TextView date;
    // endregion
    // endregion

    private Model model = new Model();

    /**
     * Filled by updateStatusCode before any binding and handed to the applyStatus helpers. It
     * stays null when neither record is present or when the transaction has no last status.
     */
    private String statusCode;

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm dd/MM/yyyy");

    /**
     * Stores the transaction under the "TransactionHistory" key that initViews reads. The
     * "OrderHistory" key stays absent, so model.orderHistory ends up null and every binder takes
     * the transaction path.
     */
    public static TransactionHistoryDetailFragment newInstanceFromTransactionHistory(
            TransactionHistory transaction
    ) {
        TransactionHistoryDetailFragment fragment = new TransactionHistoryDetailFragment();

        final Bundle bundle = new Bundle();
        bundle.putSerializable("TransactionHistory", transaction);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Looks up only the views every record shows. Type-specific views are inflated later by the
     * bind methods, because the layout depends on data that is only read in initViews.
     */
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        final View contentView = inflater.inflate(
                R.layout.evrevex_fragment_transaction_history_detail,
                container,
                false
        );

        // region Common Info
        this.container = contentView.findViewById(R.id.container);
        // The header views are found inside group_common, so their ids are resolved within that
        // group rather than across the whole inflated layout.
        commonGroup = contentView.findViewById(R.id.group_common);
        date = commonGroup.findViewById(R.id.date);
        orderIdTitle = commonGroup.findViewById(R.id.orderId_title);
        orderId = commonGroup.findViewById(R.id.orderId);
        status = commonGroup.findViewById(R.id.status);
        // endregion

        return contentView;
    }

    /**
     * Branches on savedInstanceState. A fresh start reads the arguments and may go to the network.
     * A restore reuses the saved Model, which already holds any detail fetched earlier, and binds
     * without a request.
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if (savedInstanceState == null) {
            // Init data
            model.orderHistory = (OrderHistory) getArguments().getSerializable("OrderHistory");
            // Only one key is set by either factory, so one of the two model fields is null here.
            // Bundle.getSerializable returns null for a missing key.
            model.transactionHistory = (TransactionHistory) getArguments().getSerializable("TransactionHistory");

            // Writes only the ids into the debug log.
            Log.d("TransactionHistory", "orderHistory: " + (model.orderHistory != null ? model.orderHistory.getId() : null));
            // Only identifiers reach the debug log, and a null record logs as "null".
            Log.d("TransactionHistory", "transactionHistory: " + (model.transactionHistory != null ? model.transactionHistory.getTransId() : null));

            // Get LastStatus Code
            updateStatusCode();

            // First time -> Fetch order data
            loadDetailByCategory();
        } else {
            // Restore data from savedInstanceState
            model = (Model) savedInstanceState.getSerializable("model");

            // Get LastStatus Code
            updateStatusCode();

            // Bind data
            rebindDetails();
        }
    }

    /**
     * The order record's overall status wins. Otherwise the status of the transaction's last
     * status entry is used. If neither record is set, statusCode keeps its previous value, which
     * is null on first use.
     */
    private void updateStatusCode() {
        if (model.orderHistory != null) {
            statusCode = model.orderHistory.getOverallStatus();
        } else if (model.transactionHistory != null) {
            TransactionHistoryStatus lastStatus = model.transactionHistory.getLastStatus();
            statusCode = lastStatus != null ? lastStatus.getStatus() : null;
        }
    }

    /**
     * Decides whether a fuller order must be fetched before binding. The category comes from the
     * order record, or else from the transaction's detail. If the transaction has no detail, the
     * category stays "" and falls to default, so binding happens at once. Example: "water-bill"
     * goes through fetchOrderThenBind, while "transfer-x" or "" calls bindDetail directly.
     */
    private void loadDetailByCategory() {
        String category = "";
        if (model.hasOrderHistory()) {
            category = model.orderHistory.getCategoryId();
        } else {
            if (model.transactionHistory.getDetail() != null) {
                category = model.transactionHistory.getDetail().getCategoryId();
            }
        }
        switch (category) {
            case "topup":
            case "scratch-card":
            case "data-card":
            case "game-card":
            case "donation":
            case "electric-bill":
            case "water-bill":
            case "internet-bill":
                fetchOrderThenBind();
                break;
            default:
                bindDetail();
        }
    }

    /**
     * Fetches only when the server can supply service details. For an order record the overall
     * status must equal "success", ignoring case. For a transaction the type must be "checkout"
     * and the last status must not be "unfinish". Example: type "CHECKOUT" with last status
     * "success" fetches by getOrderId(). Type "topup", or a checkout with no last status, binds
     * immediately.
     */
    private void fetchOrderThenBind() {
        String transactionId;
        boolean canGetServiceDetail;

        if (model.hasOrderHistory()) {
            canGetServiceDetail = model.orderHistory.getOverallStatus().equalsIgnoreCase("success");
            transactionId = model.orderHistory.getId();
        } else {
            final boolean isCheckout = model.transactionHistory.getTransType().equalsIgnoreCase("checkout");
            TransactionHistoryStatus lastStatus = model.transactionHistory.getLastStatus();
            // This local shadows the statusCode field. Defaulting a missing last status to
            // "unfinish" makes that case skip the fetch.
            String statusCode = lastStatus != null ? lastStatus.getStatus() : "unfinish";
            canGetServiceDetail = isCheckout && !"unfinish".equals(statusCode);
            transactionId = model.transactionHistory.getOrderId();
        }
        if (canGetServiceDetail) {
            invalidateMenu();

            // Set callback
            final IRequestListener<OrderHistory> iRequestListener = new IRequestListener<OrderHistory>() {
                @Override
                public void onResult(boolean success, OrderHistory orderHistory, String message) {
                    // Stops before touching any view once the hosting activity is gone, so a late
                    // response after the screen closes does nothing.
                    if (ActivityUtils.isActivityDestroyed(getActivity())) return;
                    dismissProgress();
                    // On failure the model keeps the data from the arguments, and bindDetail still
                    // runs so the screen is filled either way. On success an order record is
                    // replaced outright, while a transaction gets the order attached as its
                    // detail, which the checkout binders later read through getDetail().
                    if (success) {
                        if (model.hasOrderHistory()) {
                            model.orderHistory = orderHistory;
                        } else {
                            model.transactionHistory.setDetail(orderHistory);
                        }
                    }

                    bindDetail();
                }
            };

            // Start request
            final Disposable disposable = CorePaymentService.fetchOrderHistory(transactionId, iRequestListener);

            // Save disposable
            disposables.add(disposable);
        } else {
            bindDetail();
        }
    }

    /**
     * Single dispatch point used after a fetch, on the no-fetch path and on restore. The presence
     * of an order record alone chooses the order branch.
     */
    private void bindDetail() {
        if (model.hasOrderHistory()) {
            bindOrderHistory();
        } else {
            bindTransactionHistory();
        }
    }

    /**
     * Entry point for the restore path. It runs the same binding as a fresh start, using the saved
     * model.
     */
    private void rebindDetails() {
        bindDetail();
    }

    /**
     * Fills the header from the order record, then adds the sub-layout that matches its category.
     */
    private void bindOrderHistory() {
        final OrderHistory orderHistory = model.orderHistory;

        orderId.setText(orderHistory.getId());

        OrderHistoryAdapter.OrderItemViewHolder.applyStatus(status, date, orderHistory, statusCode);

        bindOrderDetailByType(orderHistory);
    }

    /**
     * Fills the header and sub-layout for a transaction record. For a checkout that has detail,
     * the detail's created time is overwritten with the last status's update date, so applyStatus
     * shows when the status last changed. Because this changes the model, the new time is also
     * what gets saved on rotation.
     */
    private void bindTransactionHistory() {
        orderId.setText(model.transactionHistory.getTransId());

        if (model.transactionHistory.getTransType().equalsIgnoreCase("checkout") &&
                model.transactionHistory.getDetail() != null) {
            if (model.transactionHistory.getLastStatus() != null) {
                model.transactionHistory.getDetail().setCreatedAtTime(model.transactionHistory.getLastStatus().getUpdatedDate());
            }
            OrderHistoryAdapter.OrderItemViewHolder.applyStatus(status, date, model.transactionHistory.getDetail(), statusCode);
        } else {
            TransactionHistoryAdapter2.TransactionHolder.applyStatus(status, date, model.transactionHistory, statusCode);
        }

        // Every type except checkout switches the id label to the transaction-id title. Checkout
        // keeps the layout's default label and binds through the order-category path using the
        // attached detail.
        switch (model.transactionHistory.getTransType()) {
            case "topup":
                orderIdTitle.setText(R.string.evrevex_transaction_id_title);
                bindWalletTopupDetail();
                break;
            case "withdraw":
                orderIdTitle.setText(R.string.evrevex_transaction_id_title);
                bindWithdrawDetail();
                break;
            case "refund":
                orderIdTitle.setText(R.string.evrevex_transaction_id_title);
                bindRefundDetail();
                break;
            case "transfer":
                orderIdTitle.setText(R.string.evrevex_transaction_id_title);
                bindUnknownDetail(
                        getString(R.string.evrevex_transaction_history_detail_transfer_service_value)
                );
                break;
            case "reject":
                orderIdTitle.setText(R.string.evrevex_transaction_id_title);
                bindUnknownDetail(
                        getString(R.string.evrevex_transaction_history_detail_reject_service_value)
                );
                break;
            case "checkout":
                bindOrderDetailByType(model.transactionHistory.getDetail());
                break;
            default:
                orderIdTitle.setText(R.string.evrevex_transaction_id_title);
                bindUnknownDetail(
                        getString(R.string.evrevex_transaction_history_detail_system_service_label)
                );
                break;
        }

        // Hides the balance-after row of whichever refund, unknown, withdraw or wallet-topup
        // layout last set this field. The field stays null when only order-category layouts have
        // been inflated.
        if (walletBalanceAfterItem != null) {
            walletBalanceAfterItem.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an order category to its binder. A null order or an unlisted category falls back to the
     * generic layout with the default description text.
     */
    private void bindOrderDetailByType(OrderHistory order) {
        if (order != null) {
            switch (order.getCategoryId()) {
                case "topup":
                    bindTopupDetail();
                    break;
                case "scratch-card":
                case "data-card":
                case "game-card":
                    bindScratchCardDetail();
                    break;
                case "donation":
                    bindDonationDetail();
                    break;
                case "electric-bill":
                case "water-bill":
                case "internet-bill":
                    bindBillDetail();
                    break;
                default:
                    bindUnknownDetail(
                            getString(R.string.evrevex_default_transaction_detail)
                    );
                    break;
            }
        } else {
            bindUnknownDetail(
                    getString(R.string.evrevex_default_transaction_detail)
            );
        }
    }

    // region Topup
    private View topupView;
    /**
     * These value views are shared with the scratch-card, donation, bill, refund, unknown,
     * withdraw and wallet-topup regions. Each binder reassigns them when it first inflates its
     * layout, so they point into the layout inflated most recently.
     */
    private TextView service;
    private TextView topupFor;
    private TextView provider;
    private TextView priceCard;
    private TextView promo;
    private TextView paySource;
    private TextView fee;
    private TextView total;
    private LinearLayout topupPaySourceLayout;

    /**
     * For an order record the fee is 0 and the total is the price after promo. For a transaction
     * the fee and amount come from the transaction, and the descriptive fields come from its
     * attached detail. A fee above 0 is formatted with the dong symbol; 0 or less shows the free
     * text. Example: fee 1100 gives the formatted 1100, fee 0 gives the free text.
     */
    private void bindTopupDetail() {
        if (topupView == null) {
            topupView = LayoutInflater.from(
                    TransactionHistoryDetailFragment.this.getContext()
            ).inflate(
                    R.layout.evrevex_layout_transaction_history_detail_topup,
                    container,
                    true
            );

            service = topupView.findViewById(R.id.service);
            topupFor = topupView.findViewById(R.id.topup_for);
            provider = topupView.findViewById(R.id.provider);
            priceCard = topupView.findViewById(R.id.price_card);
            promo = topupView.findViewById(R.id.promo);
            paySource = topupView.findViewById(R.id.paysource);
            fee = topupView.findViewById(R.id.fee);
            total = topupView.findViewById(R.id.total);

            topupPaySourceLayout = topupView.findViewById(R.id.llPaySourceTopup);
        }

        final double feeValue;
        final double totalValue;
        final String paySourceValue;
        final OrderHistory orderHistoryValue;

        if (model.hasOrderHistory()) {
            orderHistoryValue = model.orderHistory;
            feeValue = 0;
            totalValue = model.orderHistory.getPriceAfterPromo();
            paySourceValue = getPaySourceText(model.orderHistory);
        } else {
            orderHistoryValue = model.transactionHistory.getDetail();
            feeValue = model.transactionHistory.getFee();
            totalValue = model.transactionHistory.getAmount();
            paySourceValue = getPaySourceText(model.transactionHistory);
        }

        service.setText(orderHistoryValue.getCategoryName());
        provider.setText(orderHistoryValue.getProviderName());
        topupFor.setText(orderHistoryValue.getReceiverName());
        priceCard.setText(orderHistoryValue.getFormattedPricePerItem());
        // When there is no promo rate, the promo view keeps whatever text the layout already has.
        if (orderHistoryValue.getPromoRateFraction() != null) {
            promo.setText(ActivityUtils.formatPercent(orderHistoryValue.getPromoRateFraction()));
        }
        fee.setText(feeValue > 0 ? CurrencyFormat.formatWithDongSymbol(feeValue) : getString(R.string.evrevex_free_value));
        total.setText(CurrencyFormat.formatWithDongSymbol(totalValue));
        paySource.setText(paySourceValue);
        // An empty pay-source text, which getPaySourceText returns when no source matches, hides
        // the whole pay-source row.
        if (paySourceValue.equals("")) {
            topupPaySourceLayout.setVisibility(View.GONE);
        }
    }
    // endregion

    // region Scratch Card
    private View scratchCardView;
    private TextView providerLabel;
    private Button viewListCardsButton;
    private RecyclerView cardsRecyclerView;
    private TopUpMultiAdapter cardAdapter;
    private LinearLayout scratchCardPaySourceLayout;

    /**
     * isShown is true only when the list and all its ancestors are visible. The button label is
     * flipped together with the list, so it always names the action that the next click performs.
     */
    private void toggleCardList() {
        if (cardsRecyclerView.isShown()) {
            viewListCardsButton.setText(R.string.evrevex_view_list_cards_btn_text);
            cardsRecyclerView.setVisibility(View.GONE);
        } else {
            viewListCardsButton.setText(R.string.evrevex_hide_list_cards_btn_text);
            cardsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds card purchases and reuses the same fee, total and pay-source rules as bindTopupDetail.
     * The price line combines quantity and unit price through a format string; for example 3 cards
     * at 100000 passes 3 and the formatted 100000. The list button appears only when the order has
     * cards, and the adapter then receives the full card list.
     */
    private void bindScratchCardDetail() {
        if (scratchCardView == null) {
            scratchCardView = LayoutInflater.from(
                    TransactionHistoryDetailFragment.this.getContext()
            ).inflate(
                    R.layout.evrevex_layout_transaction_history_detail_scratchcard,
                    container,
                    true
            );

            // providerLabel is shared with the bill layout, which may later point it at its own
            // label.
            providerLabel = scratchCardView.findViewById(R.id.provider_label);
            provider = scratchCardView.findViewById(R.id.provider);
            priceCard = scratchCardView.findViewById(R.id.price_card);
            promo = scratchCardView.findViewById(R.id.promo);
            paySource = scratchCardView.findViewById(R.id.paysource);
            fee = scratchCardView.findViewById(R.id.fee);
            total = scratchCardView.findViewById(R.id.total);
            service = scratchCardView.findViewById(R.id.service);

            // region List Cards
            viewListCardsButton = scratchCardView.findViewById(R.id.btn_view_list_cards);
            viewListCardsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleCardList();
                }
            });
            // The adapter and layout manager are set up once, together with the layout. Later
            // binds only replace the adapter's items and notify it.
            cardAdapter = new TopUpMultiAdapter(getContext());
            cardsRecyclerView = scratchCardView.findViewById(R.id.recycler_view_cards);
            cardsRecyclerView.setLayoutManager(
                    new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
            );
            cardsRecyclerView.setAdapter(cardAdapter);
            // endregion

            scratchCardPaySourceLayout = scratchCardView.findViewById(R.id.llPaySourceScratchCard);
        }

        final OrderHistory orderHistoryValue;
        final double feeValue;
        final double totalValue;
        final String paySourceValue;

        if (model.hasOrderHistory()) {
            feeValue = 0;
            orderHistoryValue = model.orderHistory;
            totalValue = model.orderHistory.getPriceAfterPromo();
            paySourceValue = getPaySourceText(model.orderHistory);
        } else {
            feeValue = model.transactionHistory.getFee();
            orderHistoryValue = model.transactionHistory.getDetail();
            totalValue = model.transactionHistory.getAmount();
            paySourceValue = getPaySourceText(model.transactionHistory);
        }

        // The service name here comes from Category.displayNameOf on the category object, while
        // the other binders use getCategoryName().
        String serviceValue = Category.displayNameOf(orderHistoryValue.getCategory());
        String providerValue = orderHistoryValue.getProviderName();
        int quantitiesValue = orderHistoryValue.getQuantities();
        double pricePerItemValue = orderHistoryValue.getPricePerItem();

        service.setText(serviceValue);
        provider.setText(providerValue);
        priceCard.setText(getString(
                R.string.evrevex_lot_of_cards_text,
                quantitiesValue,
                CurrencyFormat.formatWithDongSymbol(pricePerItemValue)
        ));
        if (orderHistoryValue.getPromoRateFraction() != null) {
            promo.setText(ActivityUtils.formatPercent(orderHistoryValue.getPromoRateFraction()));
        }

        if (!ActivityUtils.isEmpty(orderHistoryValue.getCards())) {
            viewListCardsButton.setVisibility(View.VISIBLE);
            cardAdapter.setItems(orderHistoryValue.getCards());
            cardAdapter.notifyDataSetChanged();
        } else {
            viewListCardsButton.setVisibility(View.GONE);
        }
        fee.setText(feeValue > 0 ? CurrencyFormat.formatWithDongSymbol(feeValue) : getString(R.string.evrevex_free_value));
        total.setText(CurrencyFormat.formatWithDongSymbol(totalValue));
        paySource.setText(paySourceValue);
        if (paySourceValue.equals("")) {
            scratchCardPaySourceLayout.setVisibility(View.GONE);
        }
    }
    // endregion

    // region Donation
    private View donationView;
    private LinearLayout donationPaySourceLayout;

    /**
     * Binds a donation from the order record, or from the transaction's attached detail. It writes
     * service, provider, per-item price and pay source, and hides the pay-source row when its text
     * is empty.
     */
    private void bindDonationDetail() {
        if (donationView == null) {
            donationView = LayoutInflater.from(
                    TransactionHistoryDetailFragment.this.getContext()
            ).inflate(
                    R.layout.evrevex_layout_transaction_history_detail_donation,
                    container,
                    true
            );

            service = donationView.findViewById(R.id.service);
            priceCard = donationView.findViewById(R.id.price_card);
            total = donationView.findViewById(R.id.total);
            provider = donationView.findViewById(R.id.provider);
            priceCard = donationView.findViewById(R.id.price_card);
            paySource = donationView.findViewById(R.id.paysource);

            donationPaySourceLayout = donationView.findViewById(R.id.llPaySourceDonation);
        }

        final String serviceValue;
        final String providerValue;
        final double priceCardValue;
        final String paySourceValue;

        if (model.hasOrderHistory()) {
            serviceValue = model.orderHistory.getCategoryName();
            providerValue = model.orderHistory.getProviderName();
            priceCardValue = model.orderHistory.getPricePerItem();
            paySourceValue = getPaySourceText(model.orderHistory);
        } else {
            serviceValue = model.transactionHistory.getDetail().getCategoryName();
            providerValue = model.transactionHistory.getDetail().getProviderName();
            priceCardValue = model.transactionHistory.getDetail().getPricePerItem();
            paySourceValue = getPaySourceText(model.transactionHistory);
        }

        service.setText(serviceValue);
        provider.setText(providerValue);
        priceCard.setText(CurrencyFormat.formatWithDongSymbol(priceCardValue));
        paySource.setText(paySourceValue);
        if (paySourceValue.equals("")) {
            donationPaySourceLayout.setVisibility(View.GONE);
        }
    }
    // endregion

    // region Bill
    private View billView;
    private TextView customerCodeLabel;
    private TextView customerCode;
    private TextView customerName;
    private TextView billMonth;
    private View promoItem;
    private LinearLayout billPaySourceLayout;

    /**
     * Binds a utility bill. The electric and water categories override one label each, and other
     * bill categories keep the layout defaults. The pay-source text is worked out and the row
     * hidden as in the other binders, but here it happens inside each model branch.
     */
    private void bindBillDetail() {
        if (billView == null) {
            billView = LayoutInflater.from(
                    TransactionHistoryDetailFragment.this.getContext()
            ).inflate(
                    R.layout.evrevex_layout_transaction_history_detail_bill,
                    container,
                    true
            );

            service = billView.findViewById(R.id.service);
            customerCodeLabel = billView.findViewById(R.id.customer_code_label);
            customerCode = billView.findViewById(R.id.customer_code);
            providerLabel = billView.findViewById(R.id.provider_label);
            provider = billView.findViewById(R.id.provider);
            customerName = billView.findViewById(R.id.customer_name);
            billMonth = billView.findViewById(R.id.bill_month);
            priceCard = billView.findViewById(R.id.price_card);
            promoItem = billView.findViewById(R.id.item_promo);
            fee = billView.findViewById(R.id.fee);
            total = billView.findViewById(R.id.total);
            paySource = billView.findViewById(R.id.paysource);
            billPaySourceLayout = billView.findViewById(R.id.llPaySourceBill);
        }

        final String serviceValue;
        final String serviceNameValue;
        final String providerValue;
        final OrderHistory orderValue;

        if (model.hasOrderHistory()) {
            serviceValue = model.orderHistory.getCategoryId();
            serviceNameValue = model.orderHistory.getCategoryName();
            orderValue = model.orderHistory;
            providerValue = orderValue.getProviderName();
            paySource.setText(getPaySourceText(model.orderHistory));
            if (getPaySourceText(model.orderHistory).equals("")) {
                billPaySourceLayout.setVisibility(View.GONE);
            }
        } else {
            serviceValue = model.transactionHistory.getDetail() != null ? model.transactionHistory.getDetail().getCategoryId() : null;
            serviceNameValue = model.transactionHistory.getDetail().getCategoryName();
            orderValue = model.transactionHistory.getDetail();
            providerValue = model.transactionHistory.getDetail().getProviderName();
            paySource.setText(getPaySourceText(model.transactionHistory));
            if (getPaySourceText(model.transactionHistory).equals("")) {
                billPaySourceLayout.setVisibility(View.GONE);
            }
        }

        final double feeValue;
        final double promoMoneyValue;
        // A one-element array holds the months text while it is joined with ", ". For example,
        // months ["1", "2", "3"] give "1, 2, 3". When getMonth() is null the month view keeps its
        // layout text.
        final String[] monthsValue = {""};
        service.setText(serviceNameValue);

        switch (serviceValue) {
            case "electric-bill":
                providerLabel.setText(R.string.evrevex_electric_provider_label);
                break;
            case "water-bill":
                customerCodeLabel.setText(R.string.evrevex_water_customer_code_label);
                break;
        }

        provider.setText(providerValue);

        if (orderValue != null) {
            customerCode.setText(orderValue.getCustomerCode());
            customerName.setText(orderValue.getCustomerName());
            if (orderValue.getMonth() != null) {
                final List<String> months = orderValue.getMonth();
                final int billMonthsCount = months.size();
                for (int i = 0; i < billMonthsCount; i++) {
                    monthsValue[0] += months.get(i);
                    if (i < billMonthsCount - 1) {
                        monthsValue[0] += ", ";
                    }
                }
                billMonth.setText(getString(R.string.evrevex_bill_month_format, monthsValue[0]));
            }

            // A null service fee counts as 0, which then shows as the free text.
            feeValue = orderValue.getServiceFee() != null ? orderValue.getServiceFee() : 0;
            // The amount line is the price after promo minus the service fee, and the total is the
            // full price after promo. Example: 250000 after promo with a 5000 fee shows 245000 as
            // the amount and 250000 as the total.
            promoMoneyValue = orderValue.getPriceAfterPromo() - (orderValue.getServiceFee() != null ? orderValue.getServiceFee() : 0);

            priceCard.setText(CurrencyFormat.formatWithDongSymbol(promoMoneyValue));

            // The promo row is always hidden for bills, whatever the order's promo data.
            ActivityUtils.setVisible(promoItem, false);

            fee.setText(feeValue > 0 ? CurrencyFormat.formatWithDongSymbol(feeValue) : getString(R.string.evrevex_free_value));
            total.setText(CurrencyFormat.formatWithDongSymbol(orderValue.getPriceAfterPromo()));

        }
    }
    // endregion

    // region Refund
    private View refundView;
    private TextView related;

    /**
     * Refunds exist only as transactions, so only transaction fields are read: base amount, fee,
     * amount and the related transaction id. The service line is always the fixed refund label.
     */
    private void bindRefundDetail() {
        if (refundView == null) {
            refundView = LayoutInflater.from(
                    TransactionHistoryDetailFragment.this.getContext()
            ).inflate(
                    R.layout.evrevex_layout_transaction_history_detail_refund,
                    container,
                    true
            );

            walletBalanceAfterItem = refundView.findViewById(R.id.item_wallet_balance_after);
            walletBalanceAfter = refundView.findViewById(R.id.wallet_balance_after);
            amount = refundView.findViewById(R.id.amount);
            fee = refundView.findViewById(R.id.fee);
            total = refundView.findViewById(R.id.total);
            service = refundView.findViewById(R.id.service);
            related = refundView.findViewById(R.id.related);
        }

        double serviceValue = 0;
        double feeValue = 0;
        double totalValue = 0;
        String relatedValue = "";
        String productValue = getString(R.string.evrevex_transaction_history_detail_refund_service_value);

        serviceValue = model.transactionHistory.getBaseAmount();
        feeValue = model.transactionHistory.getFee();
        totalValue = model.transactionHistory.getAmount();
        relatedValue = model.transactionHistory.getRelatedTransId();

        service.setText(productValue);
        related.setText(relatedValue);
        amount.setText(CurrencyFormat.formatWithDongSymbol(serviceValue));
        fee.setText(feeValue > 0 ? CurrencyFormat.formatWithDongSymbol(feeValue) : getString(R.string.evrevex_free_value));
        // A fee of 0 stays visible as the free text. Only a negative fee hides the row.
        ActivityUtils.setVisible(fee, feeValue >= 0);
        total.setText(CurrencyFormat.formatWithDongSymbol(totalValue));
    }
    // endregion

    // region Unknown
    private View unknownView;

    /**
     * The caller passes the description line. For an order record the amount and total are both
     * the price after promo and the fee is 0, shown as free. For a transaction the base amount,
     * fee and amount are shown as they are. The fee row follows the same rule as in refunds: it is
     * hidden only when the fee is negative.
     */
    private void bindUnknownDetail(String descriptionTextValue) {
        if (unknownView == null) {
            unknownView = LayoutInflater.from(
                    TransactionHistoryDetailFragment.this.getContext()
            ).inflate(
                    R.layout.evrevex_layout_transaction_history_detail_unknown,
                    container,
                    true
            );

            walletBalanceAfterItem = unknownView.findViewById(R.id.item_wallet_balance_after);
            walletBalanceAfter = unknownView.findViewById(R.id.wallet_balance_after);
            amount = unknownView.findViewById(R.id.amount);
            fee = unknownView.findViewById(R.id.fee);
            total = unknownView.findViewById(R.id.total);
            service = unknownView.findViewById(R.id.service);
        }

        double amountValue = 0;
        double feeValue = 0;
        double totalValue = 0;

        if (model.hasOrderHistory()) {
            amountValue = model.orderHistory.getPriceAfterPromo();
            feeValue = 0;
            totalValue = model.orderHistory.getPriceAfterPromo();
        } else {
            amountValue = model.transactionHistory.getBaseAmount();
            feeValue = model.transactionHistory.getFee();
            totalValue = model.transactionHistory.getAmount();
        }

        service.setText(descriptionTextValue);
        amount.setText(CurrencyFormat.formatWithDongSymbol(amountValue));
        fee.setText(feeValue > 0 ? CurrencyFormat.formatWithDongSymbol(feeValue) : getString(R.string.evrevex_free_value));
        ActivityUtils.setVisible(fee, feeValue >= 0);
        total.setText(CurrencyFormat.formatWithDongSymbol(totalValue));
    }
    // endregion

    // region Withdraw
    private View withdrawWalletView;
    private TextView receivedBank;

    /**
     * Binds a wallet withdrawal from transaction fields only. The bank line is left empty when
     * there is no bank name, and otherwise wraps the name in the bank format string.
     */
    private void bindWithdrawDetail() {
        if (withdrawWalletView == null) {
            withdrawWalletView = LayoutInflater.from(
                    TransactionHistoryDetailFragment.this.getContext()
            ).inflate(
                    R.layout.evrevex_layout_transaction_history_detail_withdraw_wallet,
                    container,
                    true
            );

            walletBalanceAfterItem = withdrawWalletView.findViewById(R.id.item_wallet_balance_after);
            walletBalanceAfter = withdrawWalletView.findViewById(R.id.wallet_balance_after);
            amount = withdrawWalletView.findViewById(R.id.amount);
            receivedBank = withdrawWalletView.findViewById(R.id.received_bank);
            fee = withdrawWalletView.findViewById(R.id.fee);
            total = withdrawWalletView.findViewById(R.id.total);
        }


        amount.setText(CurrencyFormat.formatWithDongSymbol(model.transactionHistory.getBaseAmount()));
        fee.setText(model.transactionHistory.getFee() > 0 ? CurrencyFormat.formatWithDongSymbol(model.transactionHistory.getFee()) : getString(R.string.evrevex_free_value));
        total.setText(CurrencyFormat.formatWithDongSymbol(model.transactionHistory.getAmount()));
        receivedBank.setText(TextUtils.isEmpty(model.transactionHistory.getBankName()) ? "" :
                getString(R.string.evrevex_payment_source_thebank_name, model.transactionHistory.getBankName()));
    }
    // endregion

    // region Wallet Topup
    private View topupWalletView;

    /**
     * Shared by the refund, unknown, withdraw and wallet-topup layouts. Each reassigns it on first
     * inflation, and bindTransactionHistory hides it after every transaction bind.
     */
    private View walletBalanceAfterItem;
    private TextView walletBalanceAfter;
    private TextView amount;
    private LinearLayout depositPaySourceLayout;

    /**
     * Binds a wallet top-up from transaction fields only. getPaySourceText is called twice with
     * the same record, once for the text and once to decide whether to hide the row.
     */
    private void bindWalletTopupDetail() {
        if (topupWalletView == null) {
            topupWalletView = LayoutInflater.from(
                    TransactionHistoryDetailFragment.this.getContext()
            ).inflate(
                    R.layout.evrevex_layout_transaction_history_detail_topup_wallet,
                    container,
                    true
            );

            // Views' initialization
            walletBalanceAfterItem = topupWalletView.findViewById(R.id.item_wallet_balance_after);
            walletBalanceAfter = topupWalletView.findViewById(R.id.wallet_balance_after);
            amount = topupWalletView.findViewById(R.id.amount);
            paySource = topupWalletView.findViewById(R.id.paysource);
            fee = topupWalletView.findViewById(R.id.fee);
            total = topupWalletView.findViewById(R.id.total);

            depositPaySourceLayout = topupWalletView.findViewById(R.id.llPaySourceDeposit);
        }


        amount.setText(CurrencyFormat.formatWithDongSymbol(model.transactionHistory.getBaseAmount()));
        fee.setText(model.transactionHistory.getFee() > 0 ? CurrencyFormat.formatWithDongSymbol(model.transactionHistory.getFee()) : getString(R.string.evrevex_free_value));
        total.setText(CurrencyFormat.formatWithDongSymbol(model.transactionHistory.getAmount()));
        paySource.setText(getPaySourceText(model.transactionHistory));
        if (getPaySourceText(model.transactionHistory).equals("")) {
            depositPaySourceLayout.setVisibility(View.GONE);
        }
    }
    // endregion

    private String getPaySourceText(OrderHistory orderHistory) {
        // The payment type "vifpt", ignoring case, shows the wallet-balance text. Otherwise a bank
        // id of 0 or more shows the saved-card text with the bank name. Anything else returns "",
        // which callers use to hide the pay-source row.
        if (!TextUtils.isEmpty(orderHistory.getPaymentType()) && orderHistory.getPaymentType().equalsIgnoreCase("vifpt")) {
            return getString(R.string.evrevex_wallet_balance);
        } else if (orderHistory.getBankId() > -1) {
            return getString(R.string.evrevex_saved_card_text_format, orderHistory.getBankName());
        }
        return "";
    }

    /**
     * Maps the numeric payment type listed in the comments below. The two branches differ only for
     * type 0 without a bank name: a top-up shows the unknown-source text, while every other type
     * shows the wallet-balance text. Any other type value returns "".
     */
    private String getPaySourceText(TransactionHistory transactionHistory) {
        if (transactionHistory.getTransType().equalsIgnoreCase("topup")) {
            switch (transactionHistory.getPaymentType()) {
                // 0 = wallet, 1 = card, 2 = transfer
                case 0:
                    return TextUtils.isEmpty(transactionHistory.getBankName()) ?
                            getString(R.string.evrevex_transaction_history_detail_unknown_paysource_value)
                            : getString(R.string.evrevex_saved_card_text_format, transactionHistory.getBankName());
                case 1:
                    return getString(R.string.evrevex_saved_card_text_format, transactionHistory.getBankName());
                case 2:
                    return getString(R.string.evrevex_transaction_history_paysource_transfer_bank_name);
            }
        } else {
            switch (transactionHistory.getPaymentType()) {
                // 0 = wallet, 1 = card, 2 = transfer
                case 0:
                    return TextUtils.isEmpty(transactionHistory.getBankName()) ?
                            getString(R.string.evrevex_wallet_balance)
                            : getString(R.string.evrevex_saved_card_text_format, transactionHistory.getBankName());
                case 1:
                    return getString(R.string.evrevex_saved_card_text_format, transactionHistory.getBankName());
                case 2:
                    return getString(R.string.evrevex_transaction_history_paysource_transfer_bank_name);
            }
        }
        return "";
    }

    @Override
    public void clearTitle() {
        super.clearTitle();
        // Runs after the base class clears the title, so this screen's detail title is what
        // remains.
        setTitle(R.string.evrevex_transaction_history_detail_title);
    }

    // region Model

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves under "model", the key initViews reads back on recreation, so any fetched detail
        // and the rewritten checkout time survive without a new request.
        outState.putSerializable("model", model);
    }

    /**
     * Holds the only data state carried across recreation. A non-null orderHistory sends every
     * binder to the order path, even when a transaction record is also set.
     */
    private static class Model implements Serializable {
        OrderHistory orderHistory;
        TransactionHistory transactionHistory;

        public boolean hasOrderHistory() {
            return orderHistory != null;
        }
    }

    // endregion

    public static TransactionHistoryDetailFragment newInstanceFromOrderHistory(OrderHistory order) {
        // Stores the order under the "OrderHistory" key that initViews reads. model.orderHistory
        // is then non-null, so the order path is used throughout.
        TransactionHistoryDetailFragment fragment = new TransactionHistoryDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderHistory", order);
        fragment.setArguments(bundle);

        return fragment;
    }

}
