/*
 * Filter screen for cashback transaction history. It shows the caller's current from and to dates,
 * type and status, and lets the user change them through two date pickers and two picker dialogs.
 * newInstance sets the starting texts and listener before initViews runs setupViews, which fills
 * the views and creates the DataFilter. On search, submitFilter either accepts a transaction ID
 * alone or validates all four choices, converts the dates to a whole-day range in seconds, maps
 * the shown labels to filter codes and goes back. The listener receives the filter, whether a
 * search was submitted, and the four shown texts only in onDetach, so the caller can reopen the
 * screen in the same state.
 */
package vn.evrevex.view.transactionhistorycashback;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import vn.draririx.core.ui.TextView;
import vn.evrevex.core.R;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.view.transactionhistorycashback.model.DataFilter;
import vn.evrevex.view.transactionhistorycashback.model.TypeModel;

public class FilterCashBackFragment extends EvreVexFragment {

    /**
     * Written by the date picker callback and not read again; submitFilter works from the selected
     * dates and the view texts instead.
     */
    private Date fromDate = new Date();
    private Date toDate = new Date();

    private String fromDateText;
    private String toDateText;
    private String typeText;
    private String statusText;

    /**
     * Seeded from the start texts in setupViews, replaced by the picker, and parsed again from the
     * views in submitFilter.
     */
    private Date selectedFromDate = new Date(), selectedToDate = new Date();

    /**
     * One calendar serves both pickers, so either picker opens on the date last chosen in either
     * one, or on today at first.
     */
    private Calendar calendar = Calendar.getInstance();
    private int pickYear, pickMonth, pickDay;
    private DatePickerDialog datePickerDialog;
    private TextView fromTimeView, toTimeView, typeView, statusView;
    private EditText transactionIdInput;
    private CardView fromTimeCard, toTimeCard, typeCard, statusCard;
    private Button searchButton;
    private IRequestListener<DataFilter> listener;
    private TypeModel typeModel, statusModel;
    private DataFilter filter;
    /**
     * Passed to the listener as its success flag; it stays false if the user leaves without a
     * search that passes validation.
     */
    private boolean hasFilterChanged = false;
    private void setupViews() {
        // Uses the default locale, whereas submitFilter parses the same pattern with Locale.US.
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");

            fromTimeView.setText(fromDateText);
            toTimeView.setText(toDateText);
            statusView.setText(statusText);
            typeView.setText(typeText);

        // A text that fails to parse leaves the selected date at its previous value, the current
        // time unless set before; the exception is only printed.
        try {
            selectedFromDate = simpleDate.parse(fromDateText);
            selectedToDate = simpleDate.parse(toDateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A fresh filter is created each time the views are set up and only submitFilter fills it.
        // Leaving without a search hands the listener a filter that submitFilter never touched.
        filter = new DataFilter();

        fromTimeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(true);
            }
        });
        toTimeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(false);
            }
        });

        typeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker reports a TypeModel whose detail name becomes the shown text, and
                // submitFilter later maps that text back to a type code.
                TypePickFragment
                        .newInstance(new vn.evrevex.listener.IRequestListener<TypeModel>() {
                            @Override
                            public void onResult(boolean success, TypeModel data, String error) {
                                typeModel = data;
                                typeView.setText(data.getDetailName());
                            }
                        })
                        .show(getFragmentManager(), "TypePickFragment");
            }
        });
        statusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatusPickFragment
                        .newInstance(new vn.evrevex.listener.IRequestListener<TypeModel>() {
                            @Override
                            public void onResult(boolean success, TypeModel data, String error) {
                                statusModel = data;
                                statusView.setText(data.getDetailName());
                            }
                        })
                        .show(getFragmentManager(), "StatusPickFragment");
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFilter();

            }
        });
    }

    /**
     * The date texts must be in dd/MM/yyyy, since setupViews parses them that way. The type and
     * status texts must equal the labels submitFilter recognises, or no code is set for them.
     */
    public static FilterCashBackFragment newInstance(String fromTime, String toTime, String type, String status, IRequestListener<DataFilter> listener) {
        final FilterCashBackFragment fragment = new FilterCashBackFragment();
        fragment.fromDateText = fromTime;
        fragment.toDateText = toTime;
        fragment.typeText = type;
        fragment.statusText = status;

        fragment.listener = listener;

        return fragment;
    }

    /**
     * Opens on the shared calendar's current date; the callback writes the choice back into that
     * calendar and into the matching field and view.
     */
    private void showDatePicker(final boolean isFromTimeSelect){
        pickYear = calendar.get(Calendar.YEAR);
        pickMonth = calendar.get(Calendar.MONTH);
        pickDay = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Only year, month and day change, so the stored instant keeps the current time of
                // day.
                calendar.set(year, month, dayOfMonth);
                if (isFromTimeSelect) {
                    fromDate = calendar.getTime();
                    selectedFromDate = fromDate;
                    String selectedDate = simpleDateFormat.format(selectedFromDate.getTime());
                    fromTimeView.setText(selectedDate);
                } else {
                    toDate = calendar.getTime();
                    selectedToDate = toDate;
                    String selectedDate = simpleDateFormat.format(selectedToDate.getTime());
                    toTimeView.setText(selectedDate);
                }
            }
        }, pickYear, pickMonth, pickDay);
        datePickerDialog.show();
    }

    private void submitFilter(){
        // A non-blank transaction ID bypasses all validation. The range runs from the selected
        // from-date to now, in seconds, and the type and status codes are not set.
        if (!transactionIdInput.getText().toString().trim().equals("")) {
            hasFilterChanged = true;
            // Changing a Calendar's time zone does not change its instant, so toTime is the
            // current time in seconds.
            Calendar fromCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            fromCal.setTimeZone(TimeZone.getDefault());
            long toTime = fromCal.getTimeInMillis() / 1000;

            filter.setTransactionIDFilter(transactionIdInput.getText().toString());
            filter.setFromTimeFilter(selectedFromDate.getTime() / 1000);
            filter.setToTimeFilter(toTime);
            getBaseActivity().goBack();
            return;
        }
        Date fromDate = new Date();
        Date toDate = new Date();
        // Each missing choice stops with its own toast, checked in the order from, to, type,
        // status.
        if (fromTimeView.getText().equals("")) {
            Toast.makeText(getBaseActivity(), R.string.evrevex_from_time_pick_validation, Toast.LENGTH_SHORT).show();
            return;
        }
        if (toTimeView.getText().equals("")) {
            Toast.makeText(getBaseActivity(), R.string.evrevex_to_time_pick_validation, Toast.LENGTH_SHORT).show();
            return;
        }
        if (typeView.getText().equals("")) {
            Toast.makeText(getBaseActivity(), R.string.evrevex_type_pick_validation, Toast.LENGTH_SHORT).show();
            return;
        }
        if (statusView.getText().equals("")) {
            Toast.makeText(getBaseActivity(), R.string.evrevex_status_pick_validation, Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // If parsing fails, the previously selected dates stay in use for the checks below.
        try {
            selectedFromDate = simpleDateFormat.parse(fromTimeView.getText().toString());
            selectedToDate = simpleDateFormat.parse(toTimeView.getText().toString());
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // Equal dates are allowed; only a to-date earlier than the from-date is rejected.
        if (selectedToDate.compareTo(selectedFromDate) < 0) {
            Toast.makeText(getContext(), R.string.evrevex_time_validation, Toast.LENGTH_SHORT).show();
            return;
        }
        hasFilterChanged = true;

        // Provisional values at local midnight; both branches below replace them whenever the
        // day-bound strings parse.
        filter.setFromTimeFilter(selectedFromDate.getTime() / 1000);
        filter.setToTimeFilter(selectedToDate.getTime() / 1000);

        // Either branch widens the range to whole days at UTC+7, from 00:00:00 of the from-date to
        // 23:59:59 of the to-date. A single-day pick therefore spans 86399 seconds.
        if (selectedFromDate.compareTo(selectedToDate) == 0) {
            String fromTimeString = fromTimeView.getText().toString() + " 00:00:00+0700";
            String toTimeString = toTimeView.getText().toString() + " 23:59:59+0700";
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ssZ");
            // The explicit +0700 offset inside each string fixes the instant, so the GMT zone set
            // here does not shift the result.
            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                selectedFromDate = simpleDateFormat2.parse(fromTimeString);
                selectedToDate = simpleDateFormat2.parse(toTimeString);
                filter.setFromTimeFilter(selectedFromDate.getTime() / 1000);
                filter.setToTimeFilter(selectedToDate.getTime() / 1000);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        } else {
            String fromTimeString = fromTimeView.getText().toString() + " 00:00:00+0700";
            String toTimeString = toTimeView.getText().toString() + " 23:59:59+0700";
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ssZ");
            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                selectedFromDate = simpleDateFormat2.parse(fromTimeString);
                selectedToDate = simpleDateFormat2.parse(toTimeString);
                filter.setFromTimeFilter(selectedFromDate.getTime() / 1000);
                filter.setToTimeFilter(selectedToDate.getTime() / 1000);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }


        // Labels are compared with the fixed strings the pickers show. The first maps to an empty
        // code, and a label matching none leaves the type filter as it was.
        if (typeView.getText().equals("Tất cả")) {
            filter.setTypeFilter("");
        } else if (typeView.getText().equals("Nhận khuyến mãi")) {
            filter.setTypeFilter("TOPUP");
        } else if (typeView.getText().equals("Thanh toán")) {
            filter.setTypeFilter("PAYOUT");
        } else if (typeView.getText().equals("Nhận hoàn lại")) {
            filter.setTypeFilter("REFUND");
        }

        // The same rule applies to status: the first label clears the code, and an unmatched label
        // leaves the status filter as it was.
        if (statusView.getText().equals("Tất cả")) {
            filter.setStatusFilter("");
        } else if (statusView.getText().equals("Hoàn thành")) {
            filter.setStatusFilter("APPROVED");
        } else if (statusView.getText().equals("Đang xử lý")) {
            filter.setStatusFilter("HOLD");
        } else if (statusView.getText().equals("Từ chối")) {
            filter.setStatusFilter("CANCEL");
        }

        // The ID field is blank on this path, but its raw text is still copied into the filter.
        filter.setTransactionIDFilter(transactionIdInput.getText().toString());

        // Nothing is sent to the listener here; the filter reaches it in onDetach.
        getBaseActivity().goBack();

    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        final View rootView = inflater.inflate(R.layout.fragment_filter_wallet_cashback, container, false);

        fromTimeView = (TextView) rootView.findViewById(R.id.tvFromTimeFilter);
        fromTimeCard = (CardView) rootView.findViewById(R.id.cvChooseFromTime);
        toTimeCard = (CardView) rootView.findViewById(R.id.cvChooseToTime);
        typeView = (TextView) rootView.findViewById(R.id.tvTypeFilter);
        typeCard = (CardView) rootView.findViewById(R.id.cvChooseType);
        statusView = (TextView) rootView.findViewById(R.id.tvStatusFilter);
        statusCard = (CardView) rootView.findViewById(R.id.cvChooseStatus);
        transactionIdInput = (EditText) rootView.findViewById(R.id.edtTransactionIdFilter);

        toTimeView = (TextView) rootView.findViewById(R.id.tvToTimeFilter);

        searchButton = (Button) rootView.findViewById(R.id.btnSearch);

        return rootView;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setHasOptionsMenu(false);
        setupViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        setTitle(R.string.evrevex_filter_title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the options menu and title of the history screen beneath, undoing what onCreate
        // changed.
        setHasOptionsMenu(true);
        setTitle(R.string.evrevex_transaction_history_title);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The texts are read even when no search was submitted, so the caller keeps whatever was
        // picked; hasFilterChanged tells it whether the filter holds a submitted search.
        if (listener != null) {
            fromDateText = fromTimeView.getText().toString();
            toDateText = toTimeView.getText().toString();
            typeText = typeView.getText().toString();
            statusText = statusView.getText().toString();
            listener.onResult(hasFilterChanged, filter, null, fromDateText, toDateText, typeText, statusText);
        }
    }

    /**
     * The four extra strings return the shown dates, type and status along with the filter, so
     * they can be passed to newInstance again.
     */
    public interface IRequestListener<T> extends Serializable {

        void onResult(boolean success, T data, String errorMessage, String from, String to, String type, String status);
    }
}
