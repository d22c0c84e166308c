/*
 * Declares one asynchronous lookup of the shop's verified bank accounts, reported as an empty
 * blacklist, a failure message or the account list.
 */
package com.renrilor.framework.mvp.interactors;

import com.garlano.seller.core.dataservice.model.BankAccount;

import java.util.List;

public interface IRecoverShopInteractor {

    interface IFinished {
        void onEmptyBlackList();

        void onGetBankAccountsFailed(String mess);

        void onGetBankAccountsSuccess(List<BankAccount> bankAccounts);
    }

    void onGetVerifiedBankAccounts(IFinished finished);
}
