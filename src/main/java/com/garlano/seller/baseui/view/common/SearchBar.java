/*
 * Inflates the component_search_bar layout into itself and exposes its back button and search
 * field to the hosting screen.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garlano.seller.baseui.R;

public class SearchBar extends LinearLayout {

    private float currentWidth;
    private CoreButton backBtn;
    private SEditText edtSearch;
    private SEditTextWrapper searchWrapper;

    public SearchBar(Context context) {
        super(context);
        init();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this LinearLayout
        // directly.
        LayoutInflater.from(getContext()).inflate(R.layout.component_search_bar, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backBtn = (CoreButton) findViewById(R.id.btn_back);
        edtSearch = (SEditText) findViewById(R.id.edt_search);
        searchWrapper = (SEditTextWrapper) findViewById(R.id.search_wrapper);
    }

    public CoreButton getBackBtnOfSearchBar() {
        return backBtn;
    }

    public SEditText getEdtSearch() {
        return edtSearch;
    }
}
