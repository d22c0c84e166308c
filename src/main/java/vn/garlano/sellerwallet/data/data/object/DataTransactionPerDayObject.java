/*
 * Per-day transaction records plus a total count, read by Gson, with a check for whether any
 * records came back.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataTransactionPerDayObject extends BaseSendoObject
{
    @SerializedName("records")
    private List<TransactionPerDayObject> mListRecordsTrans;

    @SerializedName("total")
    private int mTotal;

    public List<TransactionPerDayObject> getListRecordsTrans()
    {
        return mListRecordsTrans;
    }

    public int getTotal()
    {
        return mTotal;
    }

    public void setListRecordsTrans(List<TransactionPerDayObject> listRecordsTrans)
    {
        this.mListRecordsTrans = listRecordsTrans;
    }

    public void setTotal(int total)
    {
        this.mTotal = total;
    }

    /**
     * True only for a non-null, non-empty list. Total is not consulted, so total 5 with an empty
     * list still returns false.
     */
    public boolean checkHaveData() {
        return getListRecordsTrans() != null && getListRecordsTrans().size() > 0;
    }
}
