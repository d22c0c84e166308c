/*
 * Shows a reason text passed in the fragment arguments under "reason". The Bundle onCreate
 * installs the shared layout info; the no-argument onCreate reads the reason, goes back through
 * the router when it is missing or empty, and otherwise writes it into the text view.
 */
package com.garlano.seller.order.features.view.detail;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.order.R;

public class OrderReasonFragmentJV extends SFragment {

    /**
     * One LayoutInfo shared by every instance; getLayoutInfo rewrites its fields and returns that
     * same object.
     */
    private static LayoutInfo layoutInfoCache = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        // Reuses the order note layout with its txt_note view; only the title differs.
        layoutInfoCache.setLayoutId(R.layout.fragment_order_noting);
        layoutInfoCache.setShowBackBtn(true);
        layoutInfoCache.setTitle(R.string.title_reason);
        return layoutInfoCache;
    }

    private String reason = "";
    private STextView reasonTextView;

    /**
     * A false result makes onCreate go back; reason keeps the value read either way.
     */
    private boolean parseArguments() {

        reason = getArguments().getString("reason", "");
        if (getArguments().getString("reason", "") == null || getArguments().getString("reason", "").equals("")) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInfo = getLayoutInfo();
    }

    @Override
    protected void onCreate() {

        if (!parseArguments()) {
            router.back();
            return;
        }
        reasonTextView = (STextView) findViewById(R.id.txt_note);
        if (reason != null && !reason.equals(""))
            reasonTextView.setText(reason);
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }
}
