/*
 * Implements the shop recovery interactor; onGetVerifiedBankAccounts does nothing and never calls
 * its listener.
 */
package com.renrilor.framework.mvp.interactorimpl;

import com.renrilor.framework.mvp.interactors.IRecoverShopInteractor;

public class ShopRecoverInteractorImpl implements IRecoverShopInteractor {
    @Override
    public void onGetVerifiedBankAccounts(IFinished iFinished) {
    }
}
