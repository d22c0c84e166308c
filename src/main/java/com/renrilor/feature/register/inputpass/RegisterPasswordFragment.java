package com.renrilor.feature.register.inputpass;

import com.garlano.seller.baseui.framework.bases.BaseFragment;

/**
 * The register-password page of NoneUserActivity. Missing from the tree: written from its one caller,
 * NoneUserPresenterImpl, which only creates it, gives it arguments and uses it as a BaseFragment.
 */
public class RegisterPasswordFragment extends BaseFragment {
}
