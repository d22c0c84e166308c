/*
 * Shows the seller policy page in a WebView, using a shared static layout holder for the title,
 * layout and back button.
 */
package com.renrilor.framework.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.sku.R;

public class ShopPolicyFragment extends WebViewFragment {
    private static LayoutInfo _layoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        _layoutInfo.setTitle(R.string.str_policy);
        _layoutInfo.setLayoutId(R.layout.fragment_webview);
        _layoutInfo.setShowBackBtn(true);
        return _layoutInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInfo = getLayoutInfo();
    }

    @Override
    protected boolean parseArguments() {

        // Arguments are not read. The same fixed address is loaded every time, and the method
        // returns true.
        url = "https://seller.marketplace.example/chinh-sach-nguoi-ban/";
        if (TextUtils.isEmpty("https://seller.marketplace.example/chinh-sach-nguoi-ban/")) {
            return false;
        }
        return true;
    }
}
