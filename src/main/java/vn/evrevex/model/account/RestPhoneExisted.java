package vn.evrevex.model.account;

import java.io.Serializable;

import vn.evrevex.model.ErrorMessage;

/**
 * Does not extend AbsRestEvreVex; it carries its own data and error, either of which may be null.
 */
public class RestPhoneExisted implements Serializable {
    private PhoneExisted data;
    private ErrorMessage error;

    public RestPhoneExisted() {
    }

    public ErrorMessage getErrorMessage() {
        return error;
    }

    public PhoneExisted getPhoneExisted() {
        return data;
    }

    public void setErrorMessage(ErrorMessage error) {
        this.error = error;
    }

    public void setPhoneExisted(PhoneExisted user) {
        this.data = user;
    }
}
