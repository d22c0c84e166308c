/*
 * Parcelable pairing a Fragment class with its argument Bundle, so a page to open can be passed
 * through intents or saved state. The class travels as its name and is looked up again when read.
 * The fields are written and read in the same order: name first, then bundle.
 */
package com.garlano.seller.core.router;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class PageData implements Parcelable {

    private Class<? extends Fragment> pageClass;
    private Bundle bundle;

    public PageData(Class<? extends Fragment> pageClass, Bundle bundle) {
        this.pageClass = pageClass;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Class<? extends Fragment> getPageClass() {
        return pageClass;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.pageClass.getName());
        dest.writeBundle(this.bundle);
    }

    protected PageData(Parcel in) {
        try {
            // If the name cannot be resolved, pageClass stays null. The bundle is still read so
            // the parcel position stays in step.
            this.pageClass = (Class<? extends Fragment>) Class.forName(in.readString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        this.bundle = in.readBundle();
    }

    public static final Parcelable.Creator<PageData> CREATOR = new Parcelable.Creator<PageData>() {
        @Override
        public PageData createFromParcel(Parcel source) {
            return new PageData(source);
        }

        @Override
        public PageData[] newArray(int size) {
            return new PageData[size];
        }
    };
}
