/*
 * Base fragment giving subclasses one composite of Rx subscriptions, disposed after the base
 * onDestroy runs.
 */
package vn.evrevex.ui.fragment;

import io.reactivex.disposables.CompositeDisposable;

import vn.draririx.core.fragment.BaseFragment;

public abstract class EvreVexFragment extends BaseFragment {
    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
