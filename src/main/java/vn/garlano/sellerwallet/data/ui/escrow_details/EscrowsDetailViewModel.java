package vn.garlano.sellerwallet.data.ui.escrow_details;

import android.app.Application;

import javax.inject.Inject;

import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

/**
 * The detail page's model: the page shows the packet it was opened with and loads nothing.
 */
public class EscrowsDetailViewModel extends BaseSellerViewModel {
    @Inject
    public EscrowsDetailViewModel(Application application, WalletRepository repository) {
        super(application, repository);
    }
}
