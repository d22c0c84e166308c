/*
 * Shows one order note passed in the fragment arguments under "orderNote". The Bundle onCreate
 * installs the shared layout info; the no-argument onCreate reads the note, goes back through the
 * router when it is missing or empty, and otherwise writes it into the text view.
 */
package com.garlano.seller.order.features.view.detail;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.order.R;

public class OrderNotingFragment extends SFragment {

    /**
     * One LayoutInfo shared by every instance; getLayoutInfo rewrites its fields on each call and
     * returns that same object.
     */
    private static LayoutInfo layoutInfoCache = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        layoutInfoCache.setLayoutId(R.layout.fragment_order_noting);
        layoutInfoCache.setShowBackBtn(true);
        layoutInfoCache.setTitle(R.string.order_noting_page_title);
        return layoutInfoCache;
    }

    private String orderNote = "";
    private STextView noteTextView;

    /**
     * A false result makes onCreate go back; orderNote keeps the value read either way.
     */
    private boolean parseArguments() {

        orderNote = getArguments().getString("orderNote", "");
        if (getArguments().getString("orderNote", "") == null || getArguments().getString("orderNote", "").equals("")) {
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
        noteTextView = (STextView) findViewById(R.id.txt_note);
        if (orderNote != null && !orderNote.equals(""))
            noteTextView.setText(orderNote);
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }
}
