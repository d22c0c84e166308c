/*
 * Lets the user pick a date range, one escrow state, one transaction status and any number of
 * transaction types, then saves and publishes them. onCreate reads the mode argument and the
 * activity-scoped view model, and onCreateView inflates the binding. onViewCreated then restores
 * the last saved choices from preferences and only afterwards attaches the radio and checkbox
 * listeners, so restoring does not trigger them. Those listeners keep escrowFilter, statusFilter
 * and transTypes current. The activity's setup button resets them, and onApplyClick checks the
 * range before writing preferences and pushing a filter object to the view model.
 */
package vn.garlano.sellerwallet.data.ui.filter;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.SellerFilterBinding;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionEscrowType;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionStatus;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionType;
import vn.garlano.sellerwallet.data.data.object.EscrowsFilterObject;
import vn.garlano.sellerwallet.data.data.object.TransHistoryTypeObject;
import vn.garlano.sellerwallet.data.data.object.TransactionHistoryFilterObject;
import vn.garlano.sellerwallet.data.event.SingleEvent;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerActivity;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;

/**
 * Edits either the escrow filter or the transaction-history filter, chosen by isEscrowFilter.
 * Selections stay in fields until Apply, which writes them to EvrevexPreferences, publishes them to
 * the activity-scoped view model and pops back.
 */
public class FilterSellerFragment extends BaseSellerFragment implements BaseSellerActivity.SetupClickListener, FilterSellerClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Read in onViewCreated and written in onApplyClick; assigned through
     * FilterSellerFragmentInjector.
     */
    @Inject
    public EvrevexPreferences filterStore;
    @Inject
    public ViewModelFactory viewModelFactory;

    /**
     * Taken from the activity's scope in onCreate, so other fragments of the same activity see the
     * filter published here; it stays null if no activity was attached then.
     */
    public MainActivityViewModel viewModel;
    /**
     * Today's year, zero-based month and day, captured in onViewCreated; both pickers open on this
     * date whatever range is currently chosen.
     */
    private int year;
    private int month;
    private int day;
    private Calendar calendar;
    private SellerFilterBinding binding;
    /**
     * Holds the string form of one TransactionEscrowType, or null when no escrow radio is checked.
     */
    private String escrowFilter;
    /**
     * Epoch milliseconds; validateDateRange treats -1 as unset, and showDate prints the
     * placeholder text for any non-positive value.
     */
    private long fromDate;
    private long toDate;
    private boolean isEscrowFilter;
    /**
     * Holds one status string, PROCESSING and NEW joined by a space, or null.
     */
    private String statusFilter;


    /**
     * Kept in step with the ten checkboxes by onCheckedChanged, and replaced by the saved list in
     * onViewCreated.
     */
    private List<TransactionType> transTypes = new ArrayList<>();
    /**
     * Reset in onViewCreated and clearTransTypeBoxes because buildTypeSummary only appends.
     */
    private StringBuilder typeSummary;

    /**
     * Appends each selected type followed by a space. For WITHDRAW then TOPUP it yields their
     * toString forms with a trailing space, which onApplyClick trims before storing.
     */
    private void buildTypeSummary() {
        for (int i = 0; i < transTypes.size(); i++) {
            typeSummary.append(transTypes.get(i).toString()).append(" ");
        }
    }

    /**
     * Decides whether the range may be applied and sets both error labels. An unset start is
     * accepted when the to-date label reads today's date, both unset are accepted, and two
     * positive dates are accepted when the start is not after the end. Any other combination
     * returns false and shows the label of whichever side is -1.
     */
    private boolean validateDateRange() {
        String today = UiUtils.formatDate(System.currentTimeMillis(), "dd/MM/yyyy");
        // Today is compared as dd/MM/yyyy label text, not as milliseconds, so any time on the same
        // day matches.
        if (fromDate == -1 && today.equals(binding.toDateText.getText().toString())) {
            binding.fromDateErrorText.setVisibility(View.GONE);
            binding.toDateErrorText.setVisibility(View.GONE);
            return true;
        } else if (fromDate == -1 && toDate == -1) {
            binding.fromDateErrorText.setVisibility(View.GONE);
            binding.toDateErrorText.setVisibility(View.GONE);
            return true;
        } else if (fromDate > 0 && toDate > 0) {
            // A start after the end shows only the from-date label with the input error text.
            if (fromDate > toDate) {
                binding.fromDateErrorText.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    binding.fromDateErrorText.setText(getActivity().getResources().getString(R.string.error_alert_input_text_str));
                }
                binding.toDateErrorText.setVisibility(View.GONE);
                return false;
            } else {
                binding.fromDateErrorText.setVisibility(View.GONE);
                binding.toDateErrorText.setVisibility(View.GONE);
                return true;
            }
        } else {
            if (fromDate == -1) {
                binding.fromDateErrorText.setVisibility(View.VISIBLE);
            } else if (toDate == -1) {
                binding.toDateErrorText.setVisibility(View.VISIBLE);
            }
            return false;
        }
    }

    @Override
    public void onApplyClick(View v) {
        // The 180-day span check runs before either mode's own validation; if it fails, the
        // from-date label shows the day-over message and nothing is saved.
        if (isDateRangeValid(fromDate, toDate)) {
            if (isEscrowFilter) {
                if (validateDateRange()) {
                    // The escrow mode stores only the dates and the escrow type; status and
                    // transaction types are left as they were.
                    filterStore.setTransactionTypeEscrow(escrowFilter);
                    filterStore.setFromDateEscrows(fromDate);
                    filterStore.setToDateEscrows(toDate);

                    EscrowsFilterObject escrowsFilterObject = new EscrowsFilterObject();
                    // Both bounds are joined into one string, e.g. 1000 and 2000 become "1000
                    // 2000".
                    escrowsFilterObject.setDateFilter(fromDate + " " + toDate);
                    escrowsFilterObject.setTransTypeFilter(escrowFilter);
                    viewModel.setEscrowsFilter(escrowsFilterObject);

                    // Leaves the screen only after the filter is stored and published; an invalid
                    // range keeps the user here.
                    NavHostFragment.findNavController(this).popBackStack();
                }
            } else {

                if (validateDateRange()) {

                    filterStore.setFromDateTransFilter(fromDate);
                    filterStore.setToDateTransFilter(toDate);
                    filterStore.setTransactionStatusTransFilter(statusFilter);
                    // This relies on typeSummary being fresh, or earlier types would be repeated
                    // in the stored summary.
                    buildTypeSummary();
                    filterStore.setTransactionTypeTransFilter(typeSummary != null ? typeSummary.toString().trim() : "");

                    // The list is also stored as JSON so onViewCreated can re-check the same boxes
                    // next time.
                    saveTransTypes(transTypes);

                    TransactionHistoryFilterObject object = new TransactionHistoryFilterObject();
                    object.setDateFilter(fromDate + " " + toDate);
                    // Status and type are read back from the store, so the published object
                    // carries exactly what was just saved.
                    object.setTransStatusFilter(filterStore.getTransactionStatusTransFilter());
                    object.setTransTypeFilter(filterStore.getTransactionTypeTransFilter());

                    // Unlike the escrow filter, the transaction filter is published wrapped in a
                    // SingleEvent.
                    viewModel.setTransactionFilter(new SingleEvent<>(object));
                    NavHostFragment.findNavController(this).popBackStack();
                }
            }
        } else {
            binding.fromDateErrorText.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                binding.fromDateErrorText.setText(getActivity().getResources().getString(R.string.error_alert_day_over_str));
            }
        }
    }

    /**
     * Parses the JSON saved by saveTransTypes; onViewCreated treats a null result as no saved
     * selection.
     */
    private TransHistoryTypeObject loadSavedTransTypes() {
        Gson gson = new Gson();
        String json = filterStore.getTransactionTypeTransObject();
        return gson.fromJson(json, TransHistoryTypeObject.class);
    }

    private void showFromDatePicker() {
        if (getContext() != null) {
            // This replaces the default locale for the whole process, and it stays in force after
            // the dialog closes.
            Locale.setDefault(new Locale("vi", "VN"));
            DatePickerDialog fromDatePicker = new DatePickerDialog(getContext(), R.style.CalendarStyle, (datePicker, year, month, day) -> {
                // The picker's month is zero-based, so month index 0 becomes "1" before parsing as
                // dd/MM/yyyy.
                fromDate = UiUtils.parseDate(day + "/" + (month + 1) + "/" + year, "dd/MM/yyyy");
                binding.fromDateText.setText(UiUtils.formatDate(fromDate, "dd/MM/yyyy"));
            }, year, month, day);
            // Dates after the current moment cannot be picked.
            fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePicker.getDatePicker().setSelected(true);
            fromDatePicker.show();
        }
    }

    private void showToDatePicker() {
        if (getContext() != null) {
            Locale.setDefault(new Locale("vi", "VN"));
            // Mirrors showFromDatePicker but writes toDate and its label.
            DatePickerDialog toDatePicker = new DatePickerDialog(getContext(), R.style.CalendarStyle, (datePicker, year1, month1, day1) -> {
                toDate = UiUtils.parseDate(day1 + "/" + (month1 + 1) + "/" + year1, "dd/MM/yyyy");
                binding.toDateText.setText(UiUtils.formatDate(toDate, "dd/MM/yyyy"));
            }, year, month, day);
            toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePicker.show();
        }
    }

    @Override
    public void onFromDateClick(View v) {
        showFromDatePicker();
    }

    // The selected range may span less than 180 days
    private boolean isDateRangeValid(long fromDate, long toDate) {
        // 1000L*60*60*24*180 is 15,552,000,000 ms, which is beyond int range, hence the long
        // literal. A non-positive bound skips the check, and a span of exactly 180 days is
        // rejected.
        return fromDate <= 0 || toDate <= 0 || toDate - fromDate < 1000L * 60 * 60 * 24 * 180;
    }

    /**
     * Wraps the list in a TransHistoryTypeObject so loadSavedTransTypes can parse it back into the
     * same type.
     */
    private void saveTransTypes(List<TransactionType> transTypes) {
        Gson gson = new Gson();
        TransHistoryTypeObject object = new TransHistoryTypeObject();
        object.setListTransType(transTypes);
        String json = gson.toJson(object);
        filterStore.setTransactionTypeTransObject(json);
    }

    /**
     * Runs before the checkbox listeners are attached, so checking a box here does not add its
     * type to transTypes a second time. A null list leaves every box as it is, and types without a
     * box are skipped.
     */
    private void checkTransTypeBoxes(List<TransactionType> transTypes) {
        if (transTypes != null) {
            for (int i = 0; i < transTypes.size(); i++) {
                if (transTypes.get(i) == TransactionType.WITHDRAW) {
                    binding.withdrawBox.setChecked(true);
                } else if (transTypes.get(i) == TransactionType.TOPUP) {
                    binding.topupBox.setChecked(true);
                } else if (transTypes.get(i) == TransactionType.TRANSFER) {
                    binding.transferBox.setChecked(true);
                } else if (transTypes.get(i) == TransactionType.REFUND) {
                    binding.refundBox.setChecked(true);
                } else if (transTypes.get(i) == TransactionType.COLLECT_FUND) {
                    binding.collectFundBox.setChecked(true);
                } else if (transTypes.get(i) == TransactionType.ESCROW) {
                    binding.escrowsBox.setChecked(true);
                } else if (transTypes.get(i) == TransactionType.UNESCROWED) {
                    binding.unescrowsBox.setChecked(true);
                } else if (transTypes.get(i) == TransactionType.HOLD) {
                    binding.holdBox.setChecked(true);
                } else if (transTypes.get(i) == TransactionType.UNHOLD) {
                    binding.unholdBox.setChecked(true);
                } else if (transTypes.get(i) == TransactionType.REPAYMENT) {
                    binding.repaymentBox.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onToDateClick(View v) {
        showToDatePicker();
    }

    /**
     * Called after the listeners are attached, so each box that goes from checked to unchecked
     * removes its type from transTypes through onCheckedChanged.
     */
    private void clearTransTypeBoxes() {
        typeSummary = new StringBuilder();
        binding.withdrawBox.setChecked(false);
        binding.topupBox.setChecked(false);
        binding.transferBox.setChecked(false);
        binding.refundBox.setChecked(false);
        binding.collectFundBox.setChecked(false);
        binding.escrowsBox.setChecked(false);
        binding.unescrowsBox.setChecked(false);
        binding.holdBox.setChecked(false);
        binding.unholdBox.setChecked(false);
        binding.repaymentBox.setChecked(false);
    }

    /**
     * A non-positive date shows the choose-date placeholder instead of a formatted day.
     */
    private void showDate(TextView view, long date) {
        if (date > 0) {
            view.setText(UiUtils.formatDate(date, "dd/MM/yyyy"));
        } else {
            view.setText(getResources().getString(R.string.chooose_date_str));
        }
    }

    /**
     * Resets the form to the last 30 days ending now, with no escrow state, status or types.
     * clearCheck also fires the group listeners, which set the same fields to null.
     */
    @Override
    public void onSetupClick(View v) {
        escrowFilter = null;
        statusFilter = null;
        clearTransTypeBoxes();
        // 1000*60*60*24 is 86,400,000 in int; multiplying by 30L makes 2,592,000,000 as a long,
        // which would not fit in an int.
        fromDate = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 30L;
        toDate = System.currentTimeMillis();
        showDate(binding.fromDateText, fromDate);
        showDate(binding.toDateText, toDate);
        binding.statusGroup.clearCheck();
        binding.transactionGroup.clearCheck();
        binding.fromDateErrorText.setVisibility(View.GONE);
        binding.toDateErrorText.setVisibility(View.GONE);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the host activity's toolbar for this screen and shows its setup button, wired to
        // onSetupClick; onDestroy hides the button again.
        activity.setTitleText(getResources().getString(R.string.filter_str));
        if (getActivity() != null) {
            activity.setHomeIcon(getActivity().getResources().getDrawable(R.drawable.ic_icon_24_x));
        }
        activity.setSetupVisible(true);
        activity.setSetupListener(this);
    }

    /**
     * List.remove drops one matching element, and unchecking a type that is not in the list
     * changes nothing.
     */
    private void updateTransType(TransactionType type, boolean isChecked) {
        if (isChecked) {
            transTypes.add(type);
        } else {
            transTypes.remove(type);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the checkbox id to its type; ids not listed below are ignored.
        int id = buttonView.getId();

        if (id == R.id.cbWithdraw) {
            updateTransType(TransactionType.WITHDRAW, isChecked);
        } else if (id == R.id.cbTopup) {
            updateTransType(TransactionType.TOPUP, isChecked);
        } else if (id == R.id.cbTransfer) {
            updateTransType(TransactionType.TRANSFER, isChecked);
        } else if (id == R.id.cbRefund) {
            updateTransType(TransactionType.REFUND, isChecked);
        } else if (id == R.id.cbCollectFund) {
            updateTransType(TransactionType.COLLECT_FUND, isChecked);
        } else if (id == R.id.cbEscrows) {
            updateTransType(TransactionType.ESCROW, isChecked);
        } else if (id == R.id.cbUnescrows) {
            updateTransType(TransactionType.UNESCROWED, isChecked);
        } else if (id == R.id.cbHold) {
            updateTransType(TransactionType.HOLD, isChecked);
        } else if (id == R.id.cbUnhold) {
            updateTransType(TransactionType.UNHOLD, isChecked);
        } else if (id == R.id.cbRepayment) {
            updateTransType(TransactionType.REPAYMENT, isChecked);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Activity scope, not fragment scope, so the published filter outlives this fragment.
            viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MainActivityViewModel.class);
        }
        if (getArguments() != null) {
            // fromBundle throws when isEscrowFilter is missing; with no arguments at all, the mode
            // stays false (transaction history).
            FilterSellerFragmentArgs args = FilterSellerFragmentArgs.fromBundle(getArguments());
            isEscrowFilter = args.isEscrowFilter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SellerFilterBinding.inflate(inflater, container, false);
        // Passes the mode to the layout as its selected variable and this fragment as its handler.
        binding.setSelected(isEscrowFilter);
        binding.setHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the setup button that onActivityCreated showed.
        activity.setSetupVisible(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        binding.fromDateErrorText.setVisibility(View.GONE);
        binding.toDateErrorText.setVisibility(View.GONE);

        if (isEscrowFilter) {
            // Each mode reads its own stored range.
            fromDate = filterStore.getFromDateEscrows();
            toDate = filterStore.getToDateEscrows();

        } else {
            fromDate = filterStore.getFromDateTransFilter();
            toDate = filterStore.getToDateTransFilter();
        }
        // A negative stored value is replaced by the default of the last 30 days ending now, so
        // the -1 branches of validateDateRange need a date to be unset some other way.
        if (toDate < 0) {
            toDate = System.currentTimeMillis();
        }
        if (fromDate < 0) {
            fromDate = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 30L;
        }
        showDate(binding.fromDateText, fromDate);
        showDate(binding.toDateText, toDate);

        // The escrow and status radios are restored before their group listeners exist; the fields
        // already hold the stored values, so the listeners need not fire here.
        escrowFilter = filterStore.getTransactionTypeEscrow();
        if (!TextUtils.isEmpty(escrowFilter)) {
            if (escrowFilter.equals(TransactionEscrowType.ESCROW.toString())) {
                binding.escrowedRadio.setChecked(true);
            } else if (escrowFilter.equals(TransactionEscrowType.UNESCROWED.toString())) {
                binding.unescrowRadio.setChecked(true);
            } else if (escrowFilter.equals(TransactionEscrowType.PROCESSING.toString())) {
                binding.processingRadio.setChecked(true);
            }
        }

        statusFilter = filterStore.getTransactionStatusTransFilter();

        // contains rather than equals, because the process choice stores two names joined by a
        // space.
        if (!TextUtils.isEmpty(statusFilter)) {
            if (statusFilter.contains(TransactionStatus.COMPLETED.toString())) {
                binding.successRadio.setChecked(true);
            } else if (statusFilter.contains(TransactionStatus.FAILED.toString())) {
                binding.failRadio.setChecked(true);
            } else if (statusFilter.contains(TransactionStatus.PROCESSING.toString())) {
                binding.processRadio.setChecked(true);
            }
        }

        // This group holds the escrow radios and feeds escrowFilter; a cleared group reports -1
        // and sets it to null.
        binding.statusGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int radioId = binding.statusGroup.getCheckedRadioButtonId();
            if (radioId == R.id.rEscrowed) {
                escrowFilter = TransactionEscrowType.ESCROW.toString();
            } else if (radioId == R.id.rUnescrow) {
                escrowFilter = TransactionEscrowType.UNESCROWED.toString();
            } else if (radioId == R.id.rProcessing) {
                escrowFilter = TransactionEscrowType.PROCESSING.toString();
            } else {
                escrowFilter = null;
            }
        });

        binding.transactionGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int radioId = binding.transactionGroup.getCheckedRadioButtonId();
            if (radioId == R.id.rSuccess) {
                statusFilter = TransactionStatus.COMPLETED.toString();
            } else if (radioId == R.id.rFail) {
                statusFilter = TransactionStatus.FAILED.toString();
            } else if (radioId == R.id.rProcess) {
                // The process choice covers two statuses, stored as one space-separated string.
                statusFilter = TransactionStatus.PROCESSING.toString() + " " + TransactionStatus.NEW.toString();
            } else {
                statusFilter = null;
            }
        });

        // The saved JSON is parsed twice, once for the null check and once for the list.
        if (loadSavedTransTypes() != null) {
            transTypes = loadSavedTransTypes().getListTransType();
            checkTransTypeBoxes(transTypes);
        } else {
            checkTransTypeBoxes(null);
        }
        typeSummary = new StringBuilder();

        // Attached last, so the restoring steps above do not feed transTypes.
        binding.withdrawBox.setOnCheckedChangeListener(this);
        binding.topupBox.setOnCheckedChangeListener(this);
        binding.transferBox.setOnCheckedChangeListener(this);
        binding.refundBox.setOnCheckedChangeListener(this);
        binding.collectFundBox.setOnCheckedChangeListener(this);
        binding.escrowsBox.setOnCheckedChangeListener(this);
        binding.unescrowsBox.setOnCheckedChangeListener(this);
        binding.holdBox.setOnCheckedChangeListener(this);
        binding.unholdBox.setOnCheckedChangeListener(this);
        binding.repaymentBox.setOnCheckedChangeListener(this);

    }
}
