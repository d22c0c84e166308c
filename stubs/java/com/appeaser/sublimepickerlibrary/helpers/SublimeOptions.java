/*
 * Keeps only the date range and display flags, and parcels just those three values, while the real
 * options also carry picker, time and recurrence settings.
 */
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for SublimePicker's options (the library is not on Maven Central): the date range and
 * the display options the caller sets, carried in the fragment's arguments.
 */
public class SublimeOptions implements Parcelable {
    public static final int ACTIVATE_DATE_PICKER = 0x01;

    private long minDate = Long.MIN_VALUE;
    private long maxDate = Long.MIN_VALUE;
    private int displayOptions = ACTIVATE_DATE_PICKER;

    public SublimeOptions() {
    }

    private SublimeOptions(Parcel in) {
        minDate = in.readLong();
        maxDate = in.readLong();
        displayOptions = in.readInt();
    }

    /** Long.MIN_VALUE leaves that end of the range open. */
    public SublimeOptions setDateRange(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        return this;
    }

    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public long getMinDate() {
        return minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public int getDisplayOptions() {
        return displayOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(minDate);
        dest.writeLong(maxDate);
        dest.writeInt(displayOptions);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
