/*
 * One page of transaction records as Gson reads it: the record list under the records key and
 * paging data under the page key. Either can be null when its key is missing.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataTransactionObject extends BaseSendoObject
{

    @SerializedName("page")
    private PageObject mPageObject;

    @SerializedName("records")
    private List<TransactionObject> mListTransactionObject;

    public List<TransactionObject> getListTransactionObject()
    {
        return mListTransactionObject;
    }

    public PageObject getPageObject()
    {
        return mPageObject;
    }

    public void setListTransactionObject(List<TransactionObject> listTransactionObject)
    {
        this.mListTransactionObject = listTransactionObject;
    }

    public void setPageObject(PageObject pageObject)
    {
        this.mPageObject = pageObject;
    }
}
