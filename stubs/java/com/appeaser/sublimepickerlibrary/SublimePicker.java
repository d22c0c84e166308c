/*
 * Shows only two date pickers, whatever the options ask for, while the real picker can also show a
 * time picker and a recurrence picker and switch between them.
 */
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Stand-in for SublimePicker's date range picker view (the library is not on Maven Central): two
 * platform DatePickers for the first and last day, and OK / Cancel buttons that report to the
 * listener.
 */
public class SublimePicker extends LinearLayout {
    private final DatePicker startPicker;
    private final DatePicker endPicker;
    private final Button okButton;
    private final Button cancelButton;
    private SublimeListenerAdapter listener;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        startPicker = new DatePicker(context);
        endPicker = new DatePicker(context);
        okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        addView(startPicker);
        addView(endPicker);
        addView(okButton);
        addView(cancelButton);
        okButton.setOnClickListener(v -> {
            if (listener != null) {
                // Hour and minute are always reported as 0, with no repeat and an empty rule. The
                // real picker reports the time and recurrence that were picked when those pickers
                // are shown.
                listener.onDateTimeRecurrenceSet(this, getSelectedDate(), 0, 0,
                        SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, "");
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelled();
            }
        });
    }

    /**
     * Only the min and max dates are applied here; display options are read nowhere in this stub.
     */
    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        this.listener = listener;
        if (options != null) {
            if (options.getMinDate() != Long.MIN_VALUE) {
                startPicker.setMinDate(options.getMinDate());
                endPicker.setMinDate(options.getMinDate());
            }
            if (options.getMaxDate() != Long.MIN_VALUE) {
                startPicker.setMaxDate(options.getMaxDate());
                endPicker.setMaxDate(options.getMaxDate());
            }
        }
    }

    /** Sets the range shown, as a person would pick it. */
    public void setSelectedDate(Calendar start, Calendar end) {
        startPicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        endPicker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
    }

    public SelectedDate getSelectedDate() {
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth());
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth());
        return new SelectedDate(start, end);
    }

    public Button getOkButton() {
        return okButton;
    }
}
