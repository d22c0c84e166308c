/*
 * Top-level Gson model of a transaction-detail response, mapping "data" to a DataTransactionDetail
 * and "error" to the nested ErrorAIA. Either one is null when its key is absent.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelTransaction implements Serializable {
  @SerializedName("data")
  private DataTransactionDetail dataAIA;

  @SerializedName("error")
  private ErrorAIA errorAIA;

  public DataTransactionDetail getDataAIA() {
    return dataAIA;
  }

  public ErrorAIA getErrorAIA() {
    return errorAIA;
  }

  /**
   * status is a primitive int, so an error object without "status" reads as 0, while message stays
   * null.
   */
  public static class ErrorAIA implements Serializable {
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private int status;

    public String getMessage() {
      return message;
    }

    public int getStatus() {
      return status;
    }

  }
}
