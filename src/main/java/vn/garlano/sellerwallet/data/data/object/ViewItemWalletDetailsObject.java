package vn.garlano.sellerwallet.data.data.object;

/**
 * One row of the wallet details: a balance with its title and description; the main balance is
 * shown larger.
 */
public class ViewItemWalletDetailsObject extends BaseSendoObject {
    private String mTitle;
    private String mDescription;
    private String mBalance;
    private boolean mMainBalance;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getBalance() {
        return mBalance;
    }

    public void setBalance(String balance) {
        this.mBalance = balance;
    }

    public boolean isMainBalance() {
        return mMainBalance;
    }

    public void setMainBalance(boolean mainBalance) {
        this.mMainBalance = mainBalance;
    }
}
