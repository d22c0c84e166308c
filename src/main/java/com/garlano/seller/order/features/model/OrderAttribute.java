/*
 * Order status display data (text and color), a rating kept as a string and an update time,
 * readable through Gson keys and passable between Android components as a Parcelable. The rating
 * lives only as text: the setters format a float into it and the getters parse it back, so 4.5f
 * becomes "4.5" and reads back as 4.5f. Writing to and reading from a Parcel use one fixed field
 * order.
 */
package com.garlano.seller.order.features.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public class OrderAttribute extends Model implements Parcelable {

    @SerializedName("status_text")
    private String statusText;
    @SerializedName("status_color")
    private String statusColor;
    @SerializedName("rating")
    private String rating;
    @SerializedName("updated_at")
    private String updatedAt = "0";
    float ratingNumber = 0f;


    /**
     * Returns 0 both when rating is null, since parseFloat throws on null, and when it is not a
     * number, so a missing rating looks like a zero one.
     */
    public float getRating() {
        try {
            return Float.parseFloat(rating);
        } catch (Exception e) {
            e.printStackTrace();
            return 0f;
        }
    }

    /**
     * Unlike getRating, tells a missing rating (null) apart from an unparseable one (0).
     */
    public Float getRatingNumber() {
        if (rating == null) return null;
        try {
            return Float.parseFloat(rating);
        } catch (Exception e) {
            return 0f;
        }
    }


    /** getters */
    public String getStatusColor() {
        return statusColor;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /** setters */
    public void setRating(float rating) {
        // Both setters produce the same text, e.g. 3.0f becomes "3.0".
        this.rating = rating + "";
    }

    public void setRatingNumber(float ratingNumber) {
        this.rating = String.valueOf(ratingNumber);
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four writes must stay in the same order as the reads in the Parcel constructor; a new
     * field has to go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusText);
        dest.writeString(this.statusColor);
        dest.writeString(this.rating);
        dest.writeString(this.updatedAt);
    }

    public OrderAttribute() {
    }

    /**
     * Replaces the "0" default of updatedAt with whatever was written, including null.
     */
    protected OrderAttribute(Parcel in) {
        this.statusText = in.readString();
        this.statusColor = in.readString();
        this.rating = in.readString();
        this.updatedAt = in.readString();
    }

    public static final Parcelable.Creator<OrderAttribute> CREATOR = new Parcelable.Creator<OrderAttribute>() {
        @Override
        public OrderAttribute createFromParcel(Parcel source) {
            return new OrderAttribute(source);
        }

        @Override
        public OrderAttribute[] newArray(int size) {
            return new OrderAttribute[size];
        }
    };
}
