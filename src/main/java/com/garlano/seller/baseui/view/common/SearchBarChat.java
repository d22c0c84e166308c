/*
 * The chat variant of the search bar: it inflates component_search_bar_chat into itself and
 * exposes the back button, search field, cancel text and left view so the hosting screen can
 * attach listeners.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.seller.baseui.R;

public class SearchBarChat extends LinearLayout {

    private float currentWidth;
    private CoreButton backBtn;
    private SEditText edtSearch;
    private TextView txtCancel;
    private View viewLeft;
    private SEditTextWrapper searchWrapper;

    public SearchBarChat(Context context) {
        super(context);
        init();
    }

    public SearchBarChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBarChat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Uses the chat layout, whose field ids differ from the plain search bar (edt_search_chat,
        // search_wrapper_chat).
        LayoutInflater.from(getContext()).inflate(R.layout.component_search_bar_chat, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backBtn = (CoreButton) findViewById(R.id.btn_back);
        viewLeft = (View) findViewById(R.id.view_left);
        edtSearch = (SEditText) findViewById(R.id.edt_search_chat);
        txtCancel = (TextView) findViewById(R.id.txt_cancel);
        // searchWrapper is looked up but has no getter, so it cannot be reached from outside this
        // class.
        searchWrapper = (SEditTextWrapper) findViewById(R.id.search_wrapper_chat);
    }

    public CoreButton getBackBtnOfSearchBar() {
        return backBtn;
    }

    public SEditText getEdtSearch() {
        return edtSearch;
    }

    public TextView getTxtCancel(){
        return txtCancel;
    }

    public View getViewLeft(){
        return viewLeft;
    }
}
