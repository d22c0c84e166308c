package vn.evrevex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope of every EvreVex reply: "error" holds the status (ErrorMessage.SUCCESS when it
 * went through) and the message; each subclass adds its own "data".
 */
public abstract class AbsRestEvreVex implements Serializable {
    @SerializedName("error")
    private ErrorMessage errorMessage;

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }
}
