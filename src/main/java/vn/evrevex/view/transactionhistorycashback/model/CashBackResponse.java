/*
 * Top-level Gson mapping of a cashback history reply, with an "error" object and a "data" page;
 * either one stays null when its key is missing from the JSON.
 */
package vn.evrevex.view.transactionhistorycashback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashBackResponse {
    @SerializedName("error")
    @Expose
    private ErrorBody error;
    @SerializedName("data")
    @Expose
    private ContentPage data;

    public ContentPage getData() {
        return data;
    }

    public ErrorBody getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ExampleCashBack{" +
                "error=" + error +
                ", data=" + data +
                '}';
    }
}
