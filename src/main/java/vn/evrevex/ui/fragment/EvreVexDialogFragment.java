/*
 * Base dialog fragment whose shared composite of Rx subscriptions is disposed once the base
 * class's onDestroy has run.
 */
package vn.evrevex.ui.fragment;

import io.reactivex.disposables.CompositeDisposable;

import vn.draririx.core.fragment.BaseDialogFragment;

public abstract class EvreVexDialogFragment extends BaseDialogFragment {
    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
