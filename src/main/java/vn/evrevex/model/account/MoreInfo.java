/*
 * Plain mutable bean of extra account details with no Gson annotations and no Serializable marker,
 * so any JSON mapping relies on the field names as written. The Integer getters return null when
 * unset, unlike Balance, which substitutes defaults. The two boolean fields named isVerifyAccount
 * and isChangeAccountType are exposed through isVerifyAccount/setVerifyAccount and
 * isChangeAccountType/setChangeAccountType.
 */
package vn.evrevex.model.account;

public class MoreInfo {
    private String createDate;
    private Integer accountId;
    private String status;
    private Integer statusID;
    private Integer accountType;
    private boolean isVerifyAccount;
    private boolean isChangeAccountType;
    /**
     * Held here as an Integer, whereas Balance and UserInformation keep a field of the same name
     * as a String.
     */
    private Integer isAuthentication;

    public Integer getAccountId() {
        return accountId;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getIsAuthentication() {
        // May return null, so unboxing the result into an int throws NullPointerException when the
        // value was never set.
        return isAuthentication;
    }

    public String getStatus() {
        return status;
    }

    public Integer getStatusID() {
        return statusID;
    }

    public boolean isChangeAccountType() {
        return isChangeAccountType;
    }

    public boolean isVerifyAccount() {
        return isVerifyAccount;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public void setChangeAccountType(boolean changeAccountType) {
        isChangeAccountType = changeAccountType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIsAuthentication(Integer isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusID(Integer statusID) {
        this.statusID = statusID;
    }

    public void setVerifyAccount(boolean verifyAccount) {
        isVerifyAccount = verifyAccount;
    }
}
