/*
 * Shows a bundled HTML page in a WebView with two buttons that pass taps to a presenter. The base
 * class's no-argument onCreate hook creates the presenter and then wires the views. onDestroy
 * tears down the WebView first and then the presenter.
 */
package com.renrilor.framework.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.core.utils.Logger;
import com.renrilor.R;
import com.renrilor.framework.mvp.presenterimpl.ShopRecoverPresenterImpl;
import com.renrilor.framework.mvp.presenters.IRecoverShopPresenter;
import com.renrilor.framework.mvp.views.IRecoverShopView;

public class ShopRecoverFragment extends SFragment implements IRecoverShopView {
    private static LayoutInfo _layoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        _layoutInfo.setTitle(R.string.recover_info_sendo);
        _layoutInfo.setLayoutId(R.layout.fragment_recover_shop);
        _layoutInfo.setShowBackBtn(true);
        return _layoutInfo;
    }

    private IRecoverShopPresenter mPresenter;
    private WebView mWebview;

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        // Returns null, so this fragment supplies no action bar adapter.
        return null;
    }

    /**
     * Loads a blank page and clears history and cache before destroy. pauseTimers affects every
     * WebView in the process. The field is set to null, so a second call does nothing.
     */
    private void destroyWebView() {
        if (mWebview != null) {
            mWebview.clearHistory();
            mWebview.clearCache(true);
            mWebview.loadUrl("about:blank"); // clear webview for destroy webview
            mWebview.onPause();
            mWebview.removeAllViews();
            mWebview.destroyDrawingCache();
            mWebview.pauseTimers();
            mWebview.destroy();
            mWebview = null;
        }
    }

    private void initView() {
        View btnCreateNewBank = findViewById(R.id.btn_verify_account),
                btnLinkToEvreVex = findViewById(R.id.btn_link_to_evrevex_info);
        mWebview = (WebView) findViewById(R.id.wv_recover_shop);
        // Loads a local page from the app's assets, not from the network.
        mWebview.loadUrl("file:///android_asset/file/recover.html");
        btnLinkToEvreVex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check ignores taps made before the presenter exists.
                if (mPresenter != null) {
                    mPresenter.onLinkToEvrevexAccount();
                }
            }
        });
        btnCreateNewBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onVerifyBankAccount();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInfo = getLayoutInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error("on destroy");
        destroyWebView();
        // The check covers the case where the onCreate() hook never ran and no presenter was made.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.error("on resume");
    }

    @Override
    protected void onCreate() {
        Logger.error("on create called");
        // The presenter must exist before initView, whose listeners call it.
        mPresenter = new ShopRecoverPresenterImpl(getNewActivity(), this, router);
        initView();
    }
}
