/*
 * Top-level Gson mapping of a cashback detail reply, holding the data and error parts. Callers
 * read both through getters, and either one is null when its key is absent.
 */
package vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExampleDetailCashBack implements Serializable {

    @SerializedName("data")
    @Expose
    private DataDetailCashBack data;
    @SerializedName("error")
    @Expose
    private ErrorDetailCashBack error;

    public DataDetailCashBack getData() {
        return data;
    }

    public ErrorDetailCashBack getError() {
        return error;
    }
}
