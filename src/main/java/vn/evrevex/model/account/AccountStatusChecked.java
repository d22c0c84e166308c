/*
 * Response wrapper whose payload is an AccountInfo held in data.
 */
package vn.evrevex.model.account;

import vn.evrevex.model.AbsRestEvreVex;

public class AccountStatusChecked extends AbsRestEvreVex{

    /**
     * Unannotated, so Gson fills it from the JSON key "data" by field name, even though its
     * accessors are named AccountInfo.
     */
    AccountInfo data;

    public AccountInfo getAccountInfo() {
        return data;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.data = accountInfo;
    }
}
