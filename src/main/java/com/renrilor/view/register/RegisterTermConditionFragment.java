/*
 * Registration terms screen that overrides neither the chrome client nor argument parsing, so both
 * come from the base web-view fragment. It only supplies its layout settings: the web-view layout,
 * the login/register route and a back button, with no title.
 */
package com.renrilor.view.register;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.RouteIdentifier;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.sku.R;

public class RegisterTermConditionFragment extends WebViewFragment {

    private static LayoutInfo sharedLayoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        sharedLayoutInfo.setLayoutId(R.layout.fragment_webview);
        sharedLayoutInfo.setRouteIdentifier(RouteIdentifier.LoginRegister);
        sharedLayoutInfo.setShowBackBtn(true);
        return  sharedLayoutInfo;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the base onCreate runs before these settings are in place.
        layoutInfo = getLayoutInfo();
    }

}
