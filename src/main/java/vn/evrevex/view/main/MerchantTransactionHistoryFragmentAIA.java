/*
 * Shows the detail screen for a single payment transaction, built from a DataTransactionDetail and
 * a TransactionHistory that are passed in through fragment arguments. newInstance stores both
 * objects, createView inflates the base layout and caches the header and common-row views, and
 * initViews reads the arguments back and calls bindDetail. bindDetail fills the shared header
 * through bindCommonDetail, then picks a category-specific binder that inflates one extra section
 * into containerLayout and fills it. When there is no detail object, or its category is not
 * recognised, bindTransactionHistory fills the screen from the history record alone. Every binder
 * writes into view fields set earlier, so createView must have run before any of them.
 */
package vn.evrevex.view.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.CurrencyFormat;
import vn.draririx.core.utils.DateFormatter2;
import vn.evrevex.aia.R;
import vn.evrevex.model.payment.history.TransactionHistory;
import vn.evrevex.model.payment.history.TransactionHistoryStatus;
import vn.evrevex.model.transactiondetail.CardMetadata;
import vn.evrevex.model.transactiondetail.DataTransactionDetail;
import vn.evrevex.model.transactiondetail.TimeLine;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.view.main.adapter.CardAdapter;
import vn.evrevex.view.main.adapter.FlightInfoAdapter;
import vn.evrevex.view.main.adapter.FlightWarningAdapter;
import vn.evrevex.view.main.adapter.PassengerAdapter;

/**
 * Apart from the two data objects, the fragment holds only view references, the two collapse flags
 * for the flight sections and the adapters built most recently.
 */
public class MerchantTransactionHistoryFragmentAIA  extends EvreVexFragment {

    /**
     * newInstance writes and initViews reads these two keys, so the two places must keep using the
     * same constants or the arguments come back null.
     */
    private static final String KEY_PARAM_DATA_TRANSACTION_DETAIL = "dataTransactionDetail";
    private static final String KEY_PARAM_TRANSACTION_HISTORY = "transactionHistory";

    /**
     * Parent that every category section is inflated into, with attachToRoot set to true, so each
     * section is appended below the common rows.
     */
    private LinearLayout containerLayout;
    private TextView titleText;
    private TextView amountText;
    private TextView statusText;
    private TextView transactionCodeText;
    private TextView orderCodeText;
    private TextView moneySourceText;
    private TextView createTimeText;
    /**
     * Hidden by bindTransactionHistory and never changed by the detail binders.
     */
    private LinearLayout bonusInfoLayout;
    /**
     * Pay-source row and its divider; getPaySourceText hides both when the source type is not 0, 1
     * or 2.
     */
    private LinearLayout paySourceLayout;
    private View paySourceView;
    /**
     * Order-code row and its divider, shown or hidden according to whether an order code is
     * present.
     */
    private LinearLayout orderCodeLayout;
    private View orderCodeView;
    private NestedScrollView scrollView;
    /**
     * Section roots stay null until their binder first runs; each binder checks for null so the
     * section is inflated and its views looked up only once.
     */
    private View airTicketView;
    private View topUpView;
    private View gameCardView;
    private View scratchCardView;
    private View donationView;
    private View waterBillView;
    private View data3g4gView;
    private LinearLayout commonLayout;
    private RelativeLayout topLayout;
    private TextView top_up_service;
    private TextView top_up_operator_network;
    private TextView top_up_denomination;
    private TextView top_up_receiver;
    private TextView top_up_discount;
    private TextView top_up_total_money;
    private TextView airTicketServiceText;
    private TextView airlineText;
    private TextView ticket_code;
    private TextView adult_detail;
    private TextView adult_money;
    private TextView child_detail;
    private TextView child_money;
    private TextView luggage;
    private TextView air_discount;
    private TextView service_charge;
    private TextView airTotalMoneyText;
    private TextView departFromText;
    private TextView departToText;
    private TextView departPnrText;
    private TextView departFlightNameText;
    private TextView departDurationText;
    private RecyclerView departInfoRecycler;
    private RecyclerView departPassengerRecycler;
    private RecyclerView departTimelineRecycler;
    private LinearLayout copyDepartPnrLayout;
    private LinearLayout childLayout;
    private View childView;
    private LinearLayout departLayout;
    private LinearLayout twoWayLayout;
    private LinearLayout returnClickLayout;
    private LinearLayout returnLayout;
    /**
     * Starts true, so the first tap on the return header makes returnLayout visible and the next
     * tap hides it again.
     */
    private boolean returnCollapsed = true;
    private TextView returnFromText;
    private TextView returnToText;
    private TextView returnPnrText;
    private TextView returnFlightNameText;
    private TextView returnDurationText;
    private RecyclerView returnInfoRecycler;
    private RecyclerView returnPassengerRecycler;
    private RecyclerView returnTimelineRecycler;
    private LinearLayout copyReturnPnrLayout;
    private LinearLayout departClickLayout;
    /**
     * Same toggle as returnCollapsed but for the departure section; the two flags change
     * independently of each other.
     */
    private boolean departCollapsed = true;
    /**
     * The field holds a FlightWarningAdapter, whereas timelineAdapter holds the FlightInfoAdapter.
     * After a round trip is bound, all three adapter fields refer to the return-flight adapters.
     */
    private FlightWarningAdapter flightInfoAdapter;
    private PassengerAdapter passengerAdapter;
    private FlightInfoAdapter timelineAdapter;
    private TextView water_service;
    private TextView water_provider;
    private TextView water_customer_title;
    private TextView water_customer;
    private TextView water_phone;
    private TextView water_discount;
    private TextView water_service_fee;
    private TextView water_total_money;
    /**
     * Card list, service, network, denomination, amount, discount and total fields are shared by
     * the 3G/4G, game-card and scratch-card sections; whichever of those sections inflated them
     * owns them.
     */
    private RecyclerView cards;
    private TextView cardServiceText;
    private TextView operatorNetworkText;
    private TextView denominationText;
    private TextView cardAmountText;
    private TextView cardDiscountText;
    private TextView cardTotalMoneyText;
    private CardAdapter cardAdapter;
    private TextView donation_service;
    private TextView donation_organization;
    private TextView donation_phone;
    private TextView donation_money;
    private LinearLayout title3g4gLayout;

    /**
     * Either object may be null when it was not supplied in the arguments; bindDetail branches on
     * transactionDetail, but transactionHistory is dereferenced on every binding path.
     */
    private DataTransactionDetail transactionDetail;
    private TransactionHistory transactionHistory;
    /**
     * Title rows above the card lists, hidden when the detail carries no card list.
     */
    private LinearLayout gameCardTitleLayout;
    private LinearLayout scratchCardTitleLayout;

    /**
     * Both objects travel as Serializable values, so their classes must stay serializable for the
     * fragment to be recreated from its arguments.
     */
    public static MerchantTransactionHistoryFragmentAIA newInstance(
            final DataTransactionDetail dataTransactionDetail, TransactionHistory transactionHistory) {

        final MerchantTransactionHistoryFragmentAIA fragment = new MerchantTransactionHistoryFragmentAIA();

        final Bundle arguments = new Bundle();
        // A null value is stored as-is and read back as null by initViews.
        arguments.putSerializable(KEY_PARAM_DATA_TRANSACTION_DETAIL, dataTransactionDetail);
        arguments.putSerializable(KEY_PARAM_TRANSACTION_HISTORY, transactionHistory);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Inflates the fixed detail layout without attaching it, because the returned view is handed
     * back to the caller as the fragment's root, and caches the views that every binding path
     * writes to.
     */
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        final View view =
                inflater.inflate(
                        vn.evrevex.core.R.layout.evrevex_fragment_detail_transaction_history_aia,
                        container,
                        false);
        // Lets the fragment contribute to the options menu; no menu items are added in this class.
        setHasOptionsMenu(true);
        // All the ids looked up here come from the core module's R class, while the section views
        // further down use this module's R.
        containerLayout = view.findViewById(vn.evrevex.core.R.id.container);
        titleText = view.findViewById(vn.evrevex.core.R.id.tv_title_transaction);
        amountText = view.findViewById(vn.evrevex.core.R.id.tv_amount_transaction);
        statusText = view.findViewById(vn.evrevex.core.R.id.tv_status_transaction);
        transactionCodeText = view.findViewById(vn.evrevex.core.R.id.tv_transaction_code_common);
        orderCodeText = view.findViewById(vn.evrevex.core.R.id.tv_order_code_common);
        moneySourceText = view.findViewById(vn.evrevex.core.R.id.tv_money_source_common);
        createTimeText = view.findViewById(vn.evrevex.core.R.id.tv_create_time_common);
        bonusInfoLayout = view.findViewById(vn.evrevex.core.R.id.ll_bonus_infomation);
        paySourceLayout = view.findViewById(vn.evrevex.core.R.id.llPaySourceCommon);
        paySourceView = view.findViewById(vn.evrevex.core.R.id.viewPaySource);
        orderCodeLayout = view.findViewById(vn.evrevex.core.R.id.llOrderCodeCommon);
        orderCodeView = view.findViewById(vn.evrevex.core.R.id.viewOrderCodeCommon);
        scrollView = view.findViewById(vn.evrevex.core.R.id.scroll_view);
        topLayout = view.findViewById(vn.evrevex.core.R.id.rl_top);
        commonLayout = view.findViewById(vn.evrevex.core.R.id.ll_common);

        return view;
    }

    /**
     * Sets the screen title, restores both data objects from the arguments and binds them, so the
     * view fields from createView must already be set.
     */
    @Override
    protected void initViews(@Nullable final Bundle state) {
        super.initViews(state);
        setTitle(vn.evrevex.core.R.string.evrevex_transaction_history_detail_title);

        topLayout.getHeight();
        commonLayout.getHeight();
        bonusInfoLayout.getHeight();
        containerLayout.getHeight();
        scrollView.getHeight();

        // Without arguments both fields stay null and bindDetail takes its fallback branch.
        if (getArguments() != null) {
            transactionDetail =
                    (DataTransactionDetail) getArguments().getSerializable(KEY_PARAM_DATA_TRANSACTION_DETAIL);
            transactionHistory =
                    (TransactionHistory) getArguments().getSerializable(KEY_PARAM_TRANSACTION_HISTORY);
        }

        bindDetail();
    }

    /**
     * Chooses how to fill the screen: the common header first, then one category section, or the
     * history-only layout when there is no detail object or its category is unknown.
     */
    private void bindDetail() {
        if (transactionDetail != null) {
            bindCommonDetail(transactionDetail);

            // A null category is turned into an empty string so that the switch below does not
            // throw; the empty string then reaches the default branch.
            String category = "";

            if (transactionDetail.getCategory() != null) {
                category = transactionDetail.getCategory();
            }

            // Matching is exact and case-sensitive, so "TopUp" or "WATER-BILL" fall through to the
            // default branch.
            switch (category) {
                case "topup":
                    bindTopUpDetail(transactionDetail);
                    break;
                // All three bill kinds share one layout; bindBillDetail changes only the labels
                // for each kind.
                case "electric-bill":
                case "water-bill":
                case "internet-bill":
                    bindBillDetail(transactionDetail);
                    break;
                case "game-card":
                    bindGameCardDetail(transactionDetail);
                    break;
                case "scratch-card":
                    bindScratchCardDetail(transactionDetail);
                    break;
                case "donation":
                    bindDonationDetail(transactionDetail);
                    break;
                case "data-card":
                    bind3g4gCard(transactionDetail);
                    break;
                case "air-ticket":
                    bindAirTicketDetail(transactionDetail);
                    break;
                // At this point bindCommonDetail has already run, and bindTransactionHistory
                // overwrites its title, status, amount, code, time and pay source, and hides the
                // bonus block.
                default:
                    bindTransactionHistory();
                    break;
            }
        } else {
            bindTransactionHistory();
        }
    }

    /**
     * Adds the 3G/4G data-card section: it inflates once, fills the purchased-card list when the
     * metadata has one, then fills the service, network, unit price, quantity and total rows.
     */
    private void bind3g4gCard(DataTransactionDetail data) {
        if (data3g4gView == null) {
            // Because attachToRoot is true, inflate returns containerLayout itself, so this field
            // holds the container and the lookups below search the whole container.
            data3g4gView =
                    LayoutInflater.from(getContext())
                            .inflate(
                                    vn.evrevex.core.R.layout.layout_additional_data_3g_4g_cards_transaction_detail,
                                    containerLayout,
                                    true);

            cardServiceText = data3g4gView.findViewById(R.id.tv_service);
            title3g4gLayout = data3g4gView.findViewById(R.id.title3g4g);
            operatorNetworkText = data3g4gView.findViewById(R.id.tv_operator_network);
            denominationText = data3g4gView.findViewById(R.id.tv_denomination);
            cardAmountText = data3g4gView.findViewById(R.id.tv_amount_card);
            cardTotalMoneyText = data3g4gView.findViewById(R.id.tv_total_money);
            cards = data3g4gView.findViewById(R.id.rcv_data_card);
        }

        // A null card list hides the list title and leaves the recycler without an adapter; an
        // empty list still shows the title, above no rows.
        if (data.getMetadata().getCards() != null) {
            title3g4gLayout.setVisibility(View.VISIBLE);
            cardAdapter =
                    new CardAdapter(
                            getContext(),
                            data.getMetadata().getCards(),
                            new CardAdapter.OnCardClickListener() {
                                @Override
                                public void onCardClick(CardMetadata cardMetadata) {
                                    if (getContext() != null) {
                                        ActivityUtils.copyToClipboard(getContext(), "", cardMetadata.getPin());
                                        Toast.makeText(getContext(), "Đã sao chép", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
            cards.setAdapter(cardAdapter);
            // A vertical, non-reversed list; the layout manager is set after the adapter, which
            // RecyclerView accepts in either order.
            cards.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        } else {
            title3g4gLayout.setVisibility(View.GONE);
        }

        // This section has no discount row, so cardDiscountText is not looked up or set here.
        cardServiceText.setText("Mua thẻ 3G/4G");
        operatorNetworkText.setText(data.getProviderName());
        // Unit price per card, while cardTotalMoneyText shows the price after promotion for the
        // whole order.
        denominationText.setText(CurrencyFormat.formatWithDongSymbol(data.getPricePerItem()));
        // Formatting with %s prints the quantity as-is, for example 3 becomes "3".
        cardAmountText.setText(String.format("%s", data.getQuantities()));
        cardTotalMoneyText.setText(CurrencyFormat.formatWithDongSymbol(data.getPriceAfterPromo()));

    }

    /**
     * Fills the shared bill section for electric, water or internet bills; the category decides
     * the customer-code label and the service title, and the remaining rows come straight from the
     * detail.
     */
    private void bindBillDetail(DataTransactionDetail data) {
        if (waterBillView == null) {
            waterBillView =
                    LayoutInflater.from(getContext())
                            .inflate(
                                    vn.evrevex.core.R.layout.layout_additional_data_water_bill_transaction_detail,
                                    containerLayout,
                                    true);

            water_service = waterBillView.findViewById(R.id.tvService);
            water_customer_title = waterBillView.findViewById(R.id.tvCustomerTitle);
            water_provider = waterBillView.findViewById(R.id.tvProvider);
            water_customer = waterBillView.findViewById(R.id.tvCustomer);
            water_phone = waterBillView.findViewById(R.id.tvPhoneNumber);
            water_discount = waterBillView.findViewById(R.id.tvDiscount);
            water_service_fee = waterBillView.findViewById(R.id.tvServiceFee);
            water_total_money = waterBillView.findViewById(R.id.tvTotalMoney);
        }

        // Only bindDetail's three bill cases call this, so the switch below always matches one
        // case and replaces the empty title; a null category here would throw.
        String serviceTitle = "";
        String category = data.getCategory();
        switch (category) {
            case "electric-bill":
                water_customer_title.setText("Mã khách hàng");
                serviceTitle = "Hóa đơn điện";
                break;
            case "water-bill":
                water_customer_title.setText("Số danh bộ");
                serviceTitle = "Hóa đơn nước";
                break;
            case "internet-bill":
                water_customer_title.setText("Mã khách hàng");
                serviceTitle = "Hóa đơn Internet";
                break;
        }

        water_service.setText(serviceTitle);
        // Provider name comes from metadata here, whereas the card and top-up sections read it
        // from the detail itself.
        water_provider.setText(data.getMetadata().getProviderName());
        water_customer.setText(data.getMetadata().getCustomerCode());
        water_phone.setText(data.getPhoneNumber());

        // Both values are unboxed below, so a null promo rate or service fee throws a
        // NullPointerException.
        Double discountPercent = data.getPromoRate();
        Double serviceFee = data.getMetadata().getServiceFee();
        // The cast truncates toward zero, so a rate of 12.7 shows "12%" and a fee of 3500.9 shows
        // "3500 đ"; the fee is written with a plain suffix instead of CurrencyFormat.
        water_discount.setText(String.format("%s%%", (int) discountPercent.doubleValue()));
        water_service_fee.setText(String.format("%s đ", (int) serviceFee.doubleValue()));
        water_total_money.setText(CurrencyFormat.formatWithDongSymbol(data.getPriceAfterPromo()));
    }

    /**
     * Fills the donation section with the category name, the receiving organisation from metadata,
     * the phone number and the amount after promotion.
     */
    private void bindDonationDetail(DataTransactionDetail data) {
        if (donationView == null) {
            donationView =
                    LayoutInflater.from(getContext())
                            .inflate(
                                    vn.evrevex.core.R.layout.layout_additional_data_donation_bill_transaction_detail,
                                    containerLayout,
                                    true);

            donation_service = donationView.findViewById(R.id.tvService);
            donation_organization = donationView.findViewById(R.id.tvOrganization);
            donation_phone = donationView.findViewById(R.id.tvPhoneNumber);
            donation_money = donationView.findViewById(R.id.tvMoney);
        }

        donation_service.setText(data.getCategoryName());
        donation_organization.setText(data.getMetadata().getProviderName());
        donation_phone.setText(data.getPhoneNumber());
        donation_money.setText(CurrencyFormat.formatWithDongSymbol(data.getPriceAfterPromo()));
    }

    /**
     * Builds the air-ticket section: passenger prices and totals, then a departure block with
     * information, passengers and a two-entry timeline, plus a return block only when a return
     * flight exists. Metadata, flights, depart flight, airline and air-ticket objects must all be
     * non-null.
     */
    private void bindAirTicketDetail(DataTransactionDetail data) {
        if (airTicketView == null) {
            airTicketView =
                    LayoutInflater.from(getContext())
                            .inflate(
                                    vn.evrevex.core.R.layout.layout_additional_data_air_ticket_transaction_detail,
                                    containerLayout,
                                    true);

            airTicketServiceText = airTicketView.findViewById(R.id.tv_service);
            airlineText =  airTicketView.findViewById(R.id.tv_airline_company);
            ticket_code =  airTicketView.findViewById(R.id.tv_ticket_code);
            adult_detail =  airTicketView.findViewById(R.id.tv_money_amount_adult_title);
            adult_money =  airTicketView.findViewById(R.id.tv_money_amount_adult);
            child_detail =  airTicketView.findViewById(R.id.tv_money_amount_child_title);
            child_money =  airTicketView.findViewById(R.id.tv_money_amount_child);
            luggage =  airTicketView.findViewById(R.id.tv_amount_luggage);
            air_discount =  airTicketView.findViewById(R.id.tv_discount);
            service_charge =  airTicketView.findViewById(R.id.tv_service_charge);
            airTotalMoneyText =  airTicketView.findViewById(R.id.tv_total_money);

            // Child-price row and its divider, hidden below when no children are booked.
            childLayout =  airTicketView.findViewById(R.id.ll_child);

            departLayout =  airTicketView.findViewById(R.id.ll_depart);
            departClickLayout =  airTicketView.findViewById(R.id.ll_depart_click);
            departFromText =  airTicketView.findViewById(R.id.tv_depart_from);
            departToText =  airTicketView.findViewById(R.id.tv_depart_to);
            departPnrText =  airTicketView.findViewById(R.id.tv_depart_pnr);
            departDurationText =  airTicketView.findViewById(R.id.tv_depart_flight_duration);
            departFlightNameText =  airTicketView.findViewById(R.id.tv_depart_flight_name);

            departInfoRecycler =  airTicketView.findViewById(R.id.rcv_depart_information);
            departPassengerRecycler =  airTicketView.findViewById(R.id.rcv_depart_passenger);
            departTimelineRecycler =  airTicketView.findViewById(R.id.rcv_depart_timeline);

            copyDepartPnrLayout =  airTicketView.findViewById(R.id.iv_copy_pnr_depart);

            childView =  airTicketView.findViewById(R.id.viewChild);

            // Container for the whole return block, hidden when there is no return flight.
            twoWayLayout =  airTicketView.findViewById(R.id.ll_two_way);
            returnLayout =  airTicketView.findViewById(R.id.ll_return);
            returnClickLayout =  airTicketView.findViewById(R.id.ll_return_click);
            returnFromText =  airTicketView.findViewById(R.id.tv_return_from);
            returnToText =  airTicketView.findViewById(R.id.tv_return_to);
            returnPnrText =  airTicketView.findViewById(R.id.tv_return_pnr);
            returnDurationText =  airTicketView.findViewById(R.id.tv_return_flight_duration);
            returnFlightNameText =  airTicketView.findViewById(R.id.tv_return_flight_name);

            returnInfoRecycler =  airTicketView.findViewById(R.id.rcv_return_information);
            returnPassengerRecycler =  airTicketView.findViewById(R.id.rcv_return_passenger);
            returnTimelineRecycler =  airTicketView.findViewById(R.id.rcv_return_timeline);

            copyReturnPnrLayout =  airTicketView.findViewById(R.id.iv_copy_pnr_return);
        }

        // New adapters are built on every call, even when the section views were reused from an
        // earlier call.
        flightInfoAdapter =
                new FlightWarningAdapter(
                        getContext(),
                        data.getMetadata().getFlights().getDepartFlight().getInformation(),
                        new FlightWarningAdapter.WarningListener() {
                        });

        passengerAdapter =
                new PassengerAdapter(
                        getContext(),
                        data.getMetadata().getFlights().getDepartFlight().getPassengers(),
                        new PassengerAdapter.PassengerListener() {
                        });

        // The timeline always has exactly two entries, departure then arrival, each built from
        // time, date, city name and airport name in that order.
        List<TimeLine> timeLineList = new ArrayList<>();
        timeLineList.add(
                new TimeLine(
                        data.getMetadata().getFlights().getDepartFlight().getDeparture().getTime(),
                        data.getMetadata().getFlights().getDepartFlight().getDeparture().getDate(),
                        data.getMetadata().getFlights().getDepartFlight().getDeparture().getCityName(),
                        data.getMetadata().getFlights().getDepartFlight().getDeparture().getAirportName()));

        timeLineList.add(
                new TimeLine(
                        data.getMetadata().getFlights().getDepartFlight().getArrival().getTime(),
                        data.getMetadata().getFlights().getDepartFlight().getArrival().getDate(),
                        data.getMetadata().getFlights().getDepartFlight().getArrival().getCityName(),
                        data.getMetadata().getFlights().getDepartFlight().getArrival().getAirportName()));

        timelineAdapter =
                new FlightInfoAdapter(
                        getContext(),
                        timeLineList,
                        new FlightInfoAdapter.FlightInfoListener() {
                        });

        // Each departure recycler is given its own adapter before the adapter fields are
        // reassigned for the return flight, so the later reassignment does not affect what these
        // lists show.
        departInfoRecycler.setAdapter(flightInfoAdapter);
        departInfoRecycler.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        departPassengerRecycler.setAdapter(passengerAdapter);
        departPassengerRecycler.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        departTimelineRecycler.setAdapter(timelineAdapter);
        departTimelineRecycler.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // Each tap flips departLayout between GONE and VISIBLE and keeps departCollapsed in step
        // with it.
        departClickLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (departCollapsed == false) {
                            departLayout.setVisibility(View.GONE);
                            departCollapsed = true;
                        } else {
                            departLayout.setVisibility(View.VISIBLE);
                            departCollapsed = false;
                        }
                    }
                });

        airTicketServiceText.setText("Mua vé máy bay");
        // The airline row shows only the departure airline's name, even for a round trip.
        airlineText.setText(data.getMetadata().getFlights().getDepartFlight().getAirline().getName());
        ticket_code.setText(data.getMetadata().getAirTicket().getTicketCode());
        // Shows count and unit price, for example an adult count of 2 and an adult price of
        // 1500000 give "2 Người lớn (x " plus the formatted 1500000 plus ")", and adult_money then
        // shows that same unit price rather than count times price.
        adult_detail.setText(
                String.format(
                        "%s Người lớn (x %s)",
                        data.getMetadata().getAirTicket().getAdultCount(),
                        CurrencyFormat.formatWithDongSymbol(data.getMetadata().getAirTicket().getAdultPrice())));
        adult_money.setText(CurrencyFormat.formatWithDongSymbol(data.getMetadata().getAirTicket().getAdultPrice()));

        // A child count of 0 or less hides both the row and its divider; a positive count fills
        // the title and unit price in the same way as for adults.
        if (data.getMetadata().getAirTicket().getChildCount() > 0) {
            child_detail.setText(
                    String.format(
                            "%s Trẻ em (x %s)",
                            data.getMetadata().getAirTicket().getChildCount(),
                            CurrencyFormat.formatWithDongSymbol(data.getMetadata().getAirTicket().getChildPrice())));
            child_money.setText(CurrencyFormat.formatWithDongSymbol(data.getMetadata().getAirTicket().getChildPrice()));
        } else {
            childLayout.setVisibility(View.GONE);
            childView.setVisibility(View.GONE);
        }

        luggage.setText(CurrencyFormat.formatWithDongSymbol(data.getMetadata().getAirTicket().getLuggageAmount()));
        // The discount is printed as returned, with no integer cast, so a value of 5.5 shows
        // "5.5%".
        air_discount.setText(String.format("%s%%", data.getMetadata().getAirTicket().getDiscount()));
        service_charge.setText(CurrencyFormat.formatWithDongSymbol(data.getMetadata().getAirTicket().getServiceCharge()));
        airTotalMoneyText.setText(CurrencyFormat.formatWithDongSymbol(data.getMetadata().getAirTicket().getTotalAmount()));

        departFromText.setText(data.getMetadata().getFlights().getDepartFlight().getDeparture().getCityName());
        departToText.setText(data.getMetadata().getFlights().getDepartFlight().getArrival().getCityName());
        departPnrText.setText(data.getMetadata().getFlights().getDepartFlight().getPnr());
        // Flight name
        departFlightNameText.setText(
                String.format(
                        "%s %s/ %s",
                        data.getMetadata().getFlights().getDepartFlight().getAirline().getName(),
                        data.getMetadata().getFlights().getDepartFlight().getAirline().getFlightNumber(),
                        data.getMetadata().getFlights().getDepartFlight().getAirline().getTicketClass()));
        // Duration is shown unformatted with a minutes suffix, for example 125 becomes "125 phút".
        departDurationText.setText(String.format("%s phút", data.getMetadata().getFlights().getDepartFlight().getDuration()));

        // Copies the departure PNR read from data when tapped, skipping both the copy and the
        // toast when the fragment has no context.
        copyDepartPnrLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getContext() != null) {
                            ActivityUtils.copyToClipboard(getContext(), "", data.getMetadata().getFlights().getDepartFlight().getPnr());
                            Toast.makeText(getContext(), "Đã sao chép", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // A null return flight hides the whole two-way block; otherwise the return views are
        // filled in the same way as the departure ones.
        if (data.getMetadata().getFlights().getReturnFlight() != null) {
            List<TimeLine> timeLineListR = new ArrayList<>();
            timeLineListR.add(
                    new TimeLine(
                            data.getMetadata().getFlights().getReturnFlight().getDeparture().getTime(),
                            data.getMetadata().getFlights().getReturnFlight().getDeparture().getDate(),
                            data.getMetadata().getFlights().getReturnFlight().getDeparture().getCityName(),
                            data.getMetadata().getFlights().getReturnFlight().getDeparture().getAirportName()));
            timeLineListR.add(
                    new TimeLine(
                            data.getMetadata().getFlights().getReturnFlight().getArrival().getTime(),
                            data.getMetadata().getFlights().getReturnFlight().getArrival().getDate(),
                            data.getMetadata().getFlights().getReturnFlight().getArrival().getCityName(),
                            data.getMetadata().getFlights().getReturnFlight().getArrival().getAirportName()));

            // Replaces the field with the return timeline adapter; the departure recycler keeps
            // the adapter it was given earlier.
            timelineAdapter =
                    new FlightInfoAdapter(
                            getContext(),
                            timeLineListR,
                            new FlightInfoAdapter.FlightInfoListener() {
                            });

            // Same toggle as for departure but tied to returnCollapsed, so the two blocks open and
            // close independently.
            returnClickLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (returnCollapsed == false) {
                                returnLayout.setVisibility(View.GONE);
                                returnCollapsed = true;
                            } else {
                                returnLayout.setVisibility(View.VISIBLE);
                                returnCollapsed = false;
                            }
                        }
                    });

            flightInfoAdapter =
                    new FlightWarningAdapter(
                            getContext(),
                            data.getMetadata().getFlights().getReturnFlight().getInformation(),
                            new FlightWarningAdapter.WarningListener() {
                            });

            passengerAdapter =
                    new PassengerAdapter(
                            getContext(),
                            data.getMetadata().getFlights().getReturnFlight().getPassengers(),
                            new PassengerAdapter.PassengerListener() {
                            });

            // Return recyclers get the reassigned adapter fields, which now hold the return-flight
            // data.
            returnInfoRecycler.setAdapter(flightInfoAdapter);
            returnInfoRecycler.setLayoutManager(
                    new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

            returnPassengerRecycler.setAdapter(passengerAdapter);
            returnPassengerRecycler.setLayoutManager(
                    new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

            returnTimelineRecycler.setAdapter(timelineAdapter);
            returnTimelineRecycler.setLayoutManager(
                    new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

            returnFromText.setText(data.getMetadata().getFlights().getReturnFlight().getDeparture().getCityName());
            returnToText.setText(data.getMetadata().getFlights().getReturnFlight().getArrival().getCityName());
            returnPnrText.setText(data.getMetadata().getFlights().getReturnFlight().getPnr());
            // Flight name
            returnFlightNameText.setText(
                    String.format(
                            "%s %s/ %s",
                            data.getMetadata().getFlights().getReturnFlight().getAirline().getName(),
                            data.getMetadata().getFlights().getReturnFlight().getAirline().getFlightNumber(),
                            data.getMetadata().getFlights().getReturnFlight().getAirline().getTicketClass()));
            returnDurationText.setText(String.format("%s phút", data.getMetadata().getFlights().getReturnFlight().getDuration()));

            // Copies the return flight's PNR, not the departure one.
            copyReturnPnrLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getContext() != null) {
                                ActivityUtils.copyToClipboard(getContext(), "", data.getMetadata().getFlights().getReturnFlight().getPnr());
                                Toast.makeText(getContext(), "Đã sao chép", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            twoWayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the game-card section: it inflates once, shows the purchased cards with tap-to-copy
     * PINs when present, and fills service, provider, unit price, quantity, truncated discount and
     * total.
     */
    private void bindGameCardDetail(DataTransactionDetail data) {
        if (gameCardView == null) {
            gameCardView =
                    LayoutInflater.from(getContext())
                            .inflate(
                                    vn.evrevex.core.R.layout.layout_additional_data_game_cards_transaction_detail,
                                    containerLayout,
                                    true);

            cardServiceText = gameCardView.findViewById(R.id.tv_service);
            operatorNetworkText = gameCardView.findViewById(R.id.tv_operator_network);
            denominationText = gameCardView.findViewById(R.id.tv_denomination);
            cardAmountText = gameCardView.findViewById(R.id.tv_amount_card);
            cardDiscountText = gameCardView.findViewById(R.id.tv_discount);
            cardTotalMoneyText = gameCardView.findViewById(R.id.tv_total_money);
            cards = gameCardView.findViewById(R.id.rcvCards);
            // Game-card layout uses its own title id, titleGameCard, while the card list id
            // rcvCards matches the scratch-card layout.
            gameCardTitleLayout = gameCardView.findViewById(R.id.titleGameCard);
        }

        // Same rule as the data-card section: a null card list hides the title row and no adapter
        // is set.
        if (data.getMetadata().getCards() != null) {
            gameCardTitleLayout.setVisibility(View.VISIBLE);
            cardAdapter =
                    new CardAdapter(
                            getContext(),
                            data.getMetadata().getCards(),
                            new CardAdapter.OnCardClickListener() {
                                @Override
                                public void onCardClick(CardMetadata cardMetadata) {
                                    if (getContext() != null) {
                                        ActivityUtils.copyToClipboard(getContext(), "", cardMetadata.getPin());
                                        Toast.makeText(getContext(), "Đã sao chép", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
            cards.setAdapter(cardAdapter);
            cards.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        } else {
            gameCardTitleLayout.setVisibility(View.GONE);
        }

        cardServiceText.setText("Mua thẻ Game");
        operatorNetworkText.setText(data.getProviderName());
        denominationText.setText(CurrencyFormat.formatWithDongSymbol(data.getPricePerItem()));
        cardAmountText.setText(String.format("%s", data.getQuantities()));
        // The cast truncates, so a promo rate of 9.9 shows "9%".
        cardDiscountText.setText(String.format("%s%%", (int) data.getPromoRate()));
        cardTotalMoneyText.setText(CurrencyFormat.formatWithDongSymbol(data.getPriceAfterPromo()));
    }

    /**
     * Same binding as bindGameCardDetail but with the scratch-card layout, its title row and a
     * different service label.
     */
    private void bindScratchCardDetail(DataTransactionDetail data) {
        if (scratchCardView == null) {
            scratchCardView =
                    LayoutInflater.from(getContext())
                            .inflate(
                                    vn.evrevex.core.R.layout.layout_additional_data_scratch_cards_transaction_detail,
                                    containerLayout,
                                    true);

            cardServiceText = scratchCardView.findViewById(R.id.tv_service);
            operatorNetworkText = scratchCardView.findViewById(R.id.tv_operator_network);
            denominationText = scratchCardView.findViewById(R.id.tv_denomination);
            cardAmountText = scratchCardView.findViewById(R.id.tv_amount_card);
            cardDiscountText = scratchCardView.findViewById(R.id.tv_discount);
            cardTotalMoneyText = scratchCardView.findViewById(R.id.tv_total_money);
            cards = scratchCardView.findViewById(R.id.rcvCards);
            scratchCardTitleLayout = scratchCardView.findViewById(R.id.titleScratchCard);
        }

        // Each call builds a new CardAdapter and replaces the one in the shared cardAdapter field.
        if (data.getMetadata().getCards() != null) {
            scratchCardTitleLayout.setVisibility(View.VISIBLE);
            cardAdapter =
                    new CardAdapter(
                            getContext(),
                            data.getMetadata().getCards(),
                            new CardAdapter.OnCardClickListener() {
                                @Override
                                public void onCardClick(CardMetadata cardMetadata) {
                                    if (getContext() != null) {
                                        ActivityUtils.copyToClipboard(getContext(), "", cardMetadata.getPin());
                                        Toast.makeText(getContext(), "Đã sao chép", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
            cards.setAdapter(cardAdapter);
            cards.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        } else {
            scratchCardTitleLayout.setVisibility(View.GONE);
        }

        cardServiceText.setText("Mua thẻ cào điện thoại");
        operatorNetworkText.setText(data.getProviderName());
        denominationText.setText(CurrencyFormat.formatWithDongSymbol(data.getPricePerItem()));
        cardAmountText.setText(String.format("%s", data.getQuantities()));
        cardDiscountText.setText(String.format("%s%%", (int) data.getPromoRate()));
        cardTotalMoneyText.setText(CurrencyFormat.formatWithDongSymbol(data.getPriceAfterPromo()));
    }

    /**
     * Fills the direct top-up section; it has no card list and shows the recipient's phone number
     * instead.
     */
    private void bindTopUpDetail(DataTransactionDetail data) {
        if (topUpView == null) {
            topUpView =
                    LayoutInflater.from(getContext())
                            .inflate(
                                    vn.evrevex.core.R.layout.layout_additional_data_top_up_transaction_detail,
                                    containerLayout,
                                    true);

            top_up_service = topUpView.findViewById(R.id.tv_service);
            top_up_operator_network = topUpView.findViewById(R.id.tv_operator_network);
            top_up_denomination = topUpView.findViewById(R.id.tv_denomination);
            top_up_receiver = topUpView.findViewById(R.id.tv_receiver);
            top_up_discount = topUpView.findViewById(R.id.tv_discount);
            top_up_total_money = topUpView.findViewById(R.id.tv_total_money);
        }

        top_up_service.setText("Nạp tiền trực tiếp");
        top_up_operator_network.setText(data.getProviderName());
        // Denomination here is unit price times quantity, for example 50000 times 2 gives the
        // formatted 100000, while the other card sections show the unit price alone; getQuantities
        // must be non-null because it is unboxed.
        top_up_denomination.setText(
                CurrencyFormat.formatWithDongSymbol(data.getPricePerItem() * data.getQuantities().doubleValue()));
        top_up_receiver.setText(data.getPhoneNumber());
        // The discount is truncated to a whole percent, as in the card sections.
        top_up_discount.setText(String.format("%s%%", (int) data.getPromoRate()));
        top_up_total_money.setText(CurrencyFormat.formatWithDongSymbol(data.getPriceAfterPromo()));
    }

    /**
     * Fills the header title, the status text and its colour, the amount, the transaction and
     * order codes, the pay source and the time. Category, status and amount are read from the
     * transactionDetail field while the rest come from data; bindDetail passes the field itself,
     * so both refer to the same object.
     */
    private void bindCommonDetail(DataTransactionDetail data) {
        // service type
        String category = "";
        String status;

        if (transactionDetail.getCategory() != null) {
            category = transactionDetail.getCategory();
        }

        // payment status
        status = transactionDetail.getOrderStatus();

        // Titles for the card and top-up cases combine the upper-cased provider name with the unit
        // price; a null provider name in those cases throws.
        switch (category) {
            case "topup":
                titleText.setText(
                        String.format(
                                "NẠP TIỀN TRỰC TIẾP %s %s",
                                data.getProviderName().toUpperCase(),
                                CurrencyFormat.formatWithDongSymbol(data.getPricePerItem())));
                break;
            case "electric-bill":
                // The last month in the list goes into the title, for example months ["5", "6"]
                // give "... THÁNG 6"; an empty list makes get(-1) throw.
                int count = data.getMetadata().getMonth().size();
                titleText.setText(
                        String.format(
                                "THANH TOÁN TIỀN ĐIỆN THÁNG %s",
                                data.getMetadata().getMonth().get(count - 1)));
                break;
            case "water-bill":
                int count1 = data.getMetadata().getMonth().size();
                titleText.setText(
                        String.format("THANH TOÁN TIỀN NƯỚC THÁNG %s", data.getMetadata().getMonth().get(count1 - 1)));
                break;
            case "internet-bill":
                int count2 = data.getMetadata().getMonth().size();
                titleText.setText(
                        String.format("THANH TOÁN TIỀN INTERNET THÁNG %s", data.getMetadata().getMonth().get(count2 - 1)));
                break;
            case "donation":
                titleText.setText(String.format("QUYÊN GÓP TỪ THIỆN %s", data.getMetadata().getProviderName().toUpperCase()));
                break;
            case "game-card":
                titleText.setText(
                        String.format(
                                "MUA THẺ GAME %s %s",
                                data.getProviderName().toUpperCase(), CurrencyFormat.formatWithDongSymbol(data.getPricePerItem())));
                break;

            case "scratch-card":
                titleText.setText(
                        String.format(
                                "MUA THẺ CÀO %s %s",
                                data.getProviderName().toUpperCase(), CurrencyFormat.formatWithDongSymbol(data.getPricePerItem())));
                break;
            case "data-card":
                titleText.setText(
                        String.format("MUA THẺ 3G/4G %s TỐC ĐỘ CAO", data.getProviderName().toUpperCase()));
                break;
            case "air-ticket":
                // The air-ticket title carries the ticket code, which bindAirTicketDetail also
                // shows in its own row.
                titleText.setText(String.format("THANH TOÁN VÉ MÁY BAY %s", data.getMetadata().getAirTicket().getTicketCode()));
                break;
            default:
                // Categories not listed get a generic title, and bindDetail then replaces it
                // through bindTransactionHistory.
                titleText.setText("Dịch vụ");
                break;
        }

        // Switching on a null status throws a NullPointerException. Matching is case-sensitive,
        // and pairs such as "success" and "finish" share one label and one colour.
        switch (status) {
            case "unfinish":
            case "new":
                statusText.setText(vn.evrevex.core.R.string.evrevex_transaction_history_status_unfinish);
                // Colour is applied only when the fragment has a context, but the label is set
                // either way.
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_unfinish));
                }
                break;
            case "pending":
                statusText.setText(vn.evrevex.core.R.string.evrevex_transaction_history_status_pending);
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_pending));
                }
                break;
            case "success":
            case "finish":
                statusText.setText(vn.evrevex.core.R.string.evrevex_transaction_history_status_finish);
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_finish));
                }
                break;
            case "fail":
                statusText.setText(vn.evrevex.core.R.string.evrevex_transaction_history_status_fail);
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_fail));
                }
                break;
            case "refund":
            case "refunded":
                statusText.setText(vn.evrevex.core.R.string.evrevex_transaction_history_status_refund);
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_refund));
                }
                break;
            // Any unlisted status shows a fixed text in the unfinished colour.
            default:
                statusText.setText("Chưa xác định");
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_unfinish));
                }
                break;
        }

        // The header amount is the price after promotion, the same value the category sections
        // show as their total.
        amountText.setText(CurrencyFormat.formatWithDongSymbol(transactionDetail.getPriceAfterPromo()));

        // Falls back to the record id when the history has no transaction code.
        transactionCodeText.setText(
                transactionHistory.getTransactionCode() != null
                        ? transactionHistory.getTransactionCode()
                        : transactionHistory.getId());
        // The text is set before the visibility check, so a null order code is written and then
        // the row and its divider are hidden.
        orderCodeText.setText(data.getOrderCode());

        if (data.getOrderCode() != null) {
            orderCodeLayout.setVisibility(View.VISIBLE);
            orderCodeView.setVisibility(View.VISIBLE);
        } else {
            orderCodeLayout.setVisibility(View.GONE);
            orderCodeView.setVisibility(View.GONE);
        }
        // Pay source is worked out from the history record, not the detail, and may hide its own
        // row as a side effect.
        moneySourceText.setText(getPaySourceText(transactionHistory));

        DateFormatter2.mongoDateToMillis(data.getCreatedAt());

        // Picks the last status's update time when it is positive, otherwise a positive creation
        // time, otherwise 0. For example, updated 0 and created 5000 give 5000, and updated 7000
        // gives 7000 whatever the creation time.
        long time = 0;
        if (transactionHistory.getLastStatus() != null) {
            if (transactionHistory.getLastStatus().getUpdatedDate() > 0) {
                time = transactionHistory.getLastStatus().getUpdatedDate();
            } else if (transactionHistory.getCreatedDate() > 0) {
                time = transactionHistory.getCreatedDate();
            }
        } else if (transactionHistory.getCreatedDate() > 0) {
            time = transactionHistory.getCreatedDate();
        }

        // When both times are missing or not positive, 0 is passed to the formatter.
        createTimeText.setText(DateFormatter2.formatDateTime(time));
    }

    /**
     * Fills the screen from the history record alone: a title chosen by category, a status chosen
     * by the merged or latest status, and the amount, code, time, pay source and order-code row.
     * It also runs after bindCommonDetail for unknown detail categories.
     */
    private void bindTransactionHistory() {
        bonusInfoLayout.setVisibility(View.GONE);

        // There is no null guard on this category, unlike in bindDetail, so a null category makes
        // the switch throw.
        String category = transactionHistory.getCategory();
        String title;

        switch (category) {
            case "topup":
                // Source type 2 builds the description from the "from" text plus the bank-transfer
                // name; other types use the source name when it is present.
                if (transactionHistory.getSourceType() == 2) {
                    title =
                            getContext()
                                    .getString(
                                            vn.evrevex.core.R.string.evrevex_topup_wallet_description,
                                            " "
                                                    + getContext().getString(vn.evrevex.core.R.string.evrevex_topup_wallet_from_text)
                                                    + " "
                                                    + getContext()
                                                    .getString(
                                                            vn.evrevex.core.R.string
                                                                    .evrevex_transaction_history_paysource_transfer_bank_name));
                } else {
                    String transferAccountName = transactionHistory.getSourceName();
                    if (TextUtils.isEmpty(transferAccountName)) {
                        // An empty or null source name passes an empty suffix, so the description
                        // has nothing after it.
                        title = getContext().getString(vn.evrevex.core.R.string.evrevex_topup_wallet_description, "");
                    } else {
                        title =
                                getContext()
                                        .getString(
                                                vn.evrevex.core.R.string.evrevex_topup_wallet_description,
                                                " "
                                                        + getContext().getString(vn.evrevex.core.R.string.evrevex_topup_wallet_from_text)
                                                        + " "
                                                        + transferAccountName);
                    }
                }
                break;
            // The braces give this case its own scope so that transferAccountName can be declared
            // again after the top-up case.
            case "withdraw":
                {
                    String transferAccountName = transactionHistory.getSourceName();
                    if (TextUtils.isEmpty(transferAccountName)) {
                        // With no account name the plain withdraw string is used; otherwise the
                        // account name is formatted into the description string.
                        title = getContext().getString(vn.evrevex.core.R.string.evrevex_withdraw_wallet);
                    } else {
                        title =
                                getContext().getString(vn.evrevex.core.R.string.evrevex_withdraw_wallet_description, transferAccountName);
                    }
                }
                break;
            case "checkout":
                title = "THANH TOÁN TRÊN EVREVEX";
                break;

            // Promotion account
            case "TOPUPCB":
                title ="Nhận tiền khuyến mãi";
                break;

            case "REFUNDCB":
                title ="Nhận tiền hoàn lại";
                break;

            case "PAYOUTCB":
                title ="Thanh toán tài khoản KM";
                break;

            case "COLLECTCB":
                title ="Truy thu tài khoản KM";
                break;

            case "TRANSFERCB":
                title ="Chuyển tiền tài khoản KM";
                break;

            // Anything else uses the record's own display description as the title.
            default:
                title = transactionHistory.getDisplayDescription();
                break;
        }
        // A merged status takes priority; otherwise the last entry of statuses is used, so that
        // list must be non-null and non-empty when there is no merged status.
        String finalStatus;
        if (transactionHistory.getStatusMerge() != null) {
            finalStatus = transactionHistory.getStatusMerge();
        } else {
            finalStatus =
                    transactionHistory.getStatuses().get(transactionHistory.getStatuses().size() - 1).getStatus();
        }

        // Same mapping as in bindCommonDetail, plus three upper-case states; a lower-case "hold"
        // would fall to the default, for example.
        switch (finalStatus) {
            case "unfinish":
            case "new":
                statusText.setText(vn.evrevex.core.R.string.evrevex_transaction_history_status_unfinish);
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_unfinish));
                }
                break;
            case "pending":
                statusText.setText(vn.evrevex.core.R.string.evrevex_transaction_history_status_pending);
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_pending));
                }
                break;
            case "success":
            case "finish":
                statusText.setText(vn.evrevex.core.R.string.evrevex_transaction_history_status_finish);
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_finish));
                }
                break;
            case "fail":
                statusText.setText(vn.evrevex.core.R.string.evrevex_transaction_history_status_fail);
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_fail));
                }
                break;
            case "refund":
            case "refunded":
                statusText.setText(vn.evrevex.core.R.string.evrevex_transaction_history_status_refund);
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_refund));
                }
                break;
            // HOLD shares the pending colour, APPROVED the finished colour and CANCEL the failed
            // colour, each with its own label.
            case "HOLD":
                statusText.setText(vn.evrevex.core.R.string.evrevex_status_hold);
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_pending));
                }
                break;
            case "APPROVED":
                statusText.setText(vn.evrevex.core.R.string.evrevex_status_approved);
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_finish));
                }
                break;
            case "CANCEL":
                statusText.setText(vn.evrevex.core.R.string.evrevex_status_cancel);
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_fail));
                }
                break;
            default:
                statusText.setText("Chưa xác định");
                if (getContext() != null) {
                    statusText.setTextColor(
                            ContextCompat.getColor(getContext(), vn.evrevex.core.R.color.evrevex_status_unfinish));
                }
                break;
        }

        // The title is set only after the status switch, so a null title chosen above is passed to
        // the view unchanged.
        titleText.setText(title);
        amountText.setText(
                CurrencyFormat.formatWithDongSymbol(
                        transactionHistory.getAmount() > 0
                                ? transactionHistory.getAmount()
                                : transactionHistory.getAmount()));
        // Falls back to the record id when the history has no transaction code, as in
        // bindCommonDetail.
        transactionCodeText.setText(
                transactionHistory.getTransactionCode() != null
                        ? transactionHistory.getTransactionCode()
                        : transactionHistory.getId());

        // Same time rule as bindCommonDetail: the last status's update time, then the creation
        // time, then 0, taking only positive values.
        long time = 0;
        if (transactionHistory.getLastStatus() != null) {
            if (transactionHistory.getLastStatus().getUpdatedDate() > 0) {
                time = transactionHistory.getLastStatus().getUpdatedDate();
            } else if (transactionHistory.getCreatedDate() > 0) {
                time = transactionHistory.getCreatedDate();
            }
        } else if (transactionHistory.getCreatedDate() > 0) {
            time = transactionHistory.getCreatedDate();
        }

        createTimeText.setText(DateFormatter2.formatDateTime(time));
        // May hide the pay-source row when the source type is unknown.
        moneySourceText.setText(getPaySourceText(transactionHistory));

        // The row is shown only when a detail object exists and has an order code; the text itself
        // was already written by bindCommonDetail in that case.
        if (transactionDetail != null) {
            if (transactionDetail.getOrderCode() != null) {
                orderCodeLayout.setVisibility(View.VISIBLE);
                orderCodeView.setVisibility(View.VISIBLE);
            } else {
                orderCodeLayout.setVisibility(View.GONE);
                orderCodeView.setVisibility(View.GONE);
            }
        } else {
            orderCodeLayout.setVisibility(View.GONE);
            orderCodeView.setVisibility(View.GONE);
        }
    }

    // Source types: 0 = wallet, 1 = saved card, 2 = bank transfer
    private String getPaySourceText(final TransactionHistory transaction) {
        // Returns the pay-source label for a record and, for an unknown source type, hides the
        // pay-source row and divider while returning an empty string. The category must be
        // non-null because equalsIgnoreCase is called on it.
        String paySourceText = "";

        // The comparison ignores case here, so "TOPUP" takes this branch, whereas the switch in
        // bindTransactionHistory would not match it as "topup".
        if (transaction.getCategory().equalsIgnoreCase("topup")) {
            switch (transaction.getSourceType()) {
                case 0:
                    // With type 0, an empty name gives the unknown-source text for top-ups, while
                    // a name such as "Card A" is formatted with the saved-card string.
                    paySourceText = TextUtils.isEmpty(transaction.getSourceName())
                            ? getString(
                            vn.evrevex.core.R.string.evrevex_transaction_history_detail_unknown_paysource_value)
                            : getString(
                                    vn.evrevex.core.R.string.evrevex_saved_card_text_format, transaction.getSourceName());
                    break;
                case 1:
                    // Type 1 always uses the saved-card format, even when the name is empty or
                    // null.
                    paySourceText = getString(vn.evrevex.core.R.string.evrevex_saved_card_text_format, transaction.getSourceName());
                    break;
                case 2:
                    paySourceText = getString(
                                    vn.evrevex.core.R.string.evrevex_transaction_history_paysource_transfer_bank_name);
                    break;
                default:
                    // Any other source type hides the row and its divider and leaves the returned
                    // text empty.
                    paySourceLayout.setVisibility(View.GONE);
                    paySourceView.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Non-top-up records differ in one case only: type 0 with an empty name gives the
            // wallet-balance text instead of the unknown-source text.
            switch (transaction.getSourceType()) {
                case 0:
                    paySourceText = TextUtils.isEmpty(transaction.getSourceName())
                            ? getString(vn.evrevex.core.R.string.evrevex_wallet_balance)
                            : getString(vn.evrevex.core.R.string.evrevex_saved_card_text_format, transaction.getSourceName());
                    break;
                case 1:
                    paySourceText = getString(vn.evrevex.core.R.string.evrevex_saved_card_text_format, transaction.getSourceName());
                    break;
                case 2:
                    paySourceText = getString(
                                    vn.evrevex.core.R.string.evrevex_transaction_history_paysource_transfer_bank_name);
                    break;
                default:
                    paySourceLayout.setVisibility(View.GONE);
                    paySourceView.setVisibility(View.GONE);
                    break;
            }
        }

        // An empty string is returned only from the default branches; the three known types always
        // return a resource string.
        return paySourceText;
    }

}
