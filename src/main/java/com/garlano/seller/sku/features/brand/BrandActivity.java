/*
 * Lets a seller pick a brand for a category and sends it back to the caller together with that
 * brand's certificate files. The list comes either from BrandListDataHolder, when a caller has
 * left one there, or from BrandPresenterImpl.loadBrands, which answers through showBrands. Each
 * edit in the search field goes to filterBrands, whose result comes back through
 * showFilteredBrands without replacing the held full list. Tapping a row hands the brand to
 * selectBrand, which ends in returnBrandResult closing the screen with RESULT_OK.
 */
package com.garlano.seller.sku.features.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garlano.seller.baseui.model.BrandModel;
import com.garlano.seller.baseui.model.FileModel;
import com.garlano.seller.baseui.util.Utils;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.Loading;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.sku.R;

import java.util.ArrayList;

public class BrandActivity extends AppCompatActivity implements BrandView {
    RelativeLayout actionBar;
    RelativeLayout searchToolBar;
    EditText searchEditText;
    CoreButton cancelButton;
    ImageView clearAllImage;
    RecyclerView recyclerView;
    BrandAdapter adapter;
    Loading loadingView;

    BrandPresenter presenter;
    /**
     * Full brand list that every search filters against; only showBrands replaces it, never a
     * filter result.
     */
    ArrayList<BrandModel> brands;
    /**
     * Category id from the "cate_id" extra, 0 when absent; used for loading and passed to
     * selectBrand as a string.
     */
    int cateId;

    /**
     * When true, selectBrand returns an empty certificate list instead of the fetched files.
     */
    private boolean editMode;

    /**
     * Runs on every edit: the clear icon shows for one or more characters, and the filter re-runs
     * on the full list, so emptying the field restores all brands.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() >= 1) {
                clearAllImage.setVisibility(View.VISIBLE);
            } else {
                clearAllImage.setVisibility(View.GONE);
            }
            presenter.filterBrands(brands, s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    void exitSearchMode() {
        // Animates the visibility changes below within the search toolbar.
        com.transitionseverywhere.TransitionManager.beginDelayedTransition(searchToolBar);
        cancelButton.setVisibility(View.GONE);
        searchEditText.clearFocus();
        Utils.getInstance().hideKeyBoard(searchEditText,BrandActivity.this);
        actionBar.setVisibility(View.VISIBLE);
        // Clearing the text last fires the watcher with an empty key, which hides the clear icon
        // and shows the full list again once the action bar is back.
        searchEditText.setText("");
    }

    public void enterSearchMode() {
        com.transitionseverywhere.TransitionManager.beginDelayedTransition(searchToolBar);
        cancelButton.setVisibility(View.VISIBLE);
        searchEditText.requestFocus();
        actionBar.setVisibility(View.GONE);
        // Empties the visible list until the user types; a single character still shows nothing
        // because filtering needs at least two.
        adapter.updateBrands(null);
    }

    @Override
    public void returnBrandResult(BrandModel brand, ArrayList<FileModel> certList) {
        // The brand goes under "brand-data" and the certificate list as a Gson JSON string under
        // "str_certs_file", so the caller reads both keys.
        Intent brandData = new Intent();
        brandData.putExtra("brand-data", brand);
        String str_certs_file = new Gson().toJson(certList);
        brandData.putExtra("str_certs_file", str_certs_file);
        setResult(Activity.RESULT_OK, brandData);
        finish();
        // Applied after finish so closing uses the back-navigation animation; the back press and
        // close button use the same pair.
        overridePendingTransition(R.anim.go_back_enter, R.anim.go_back_exit);
    }

    @Override
    public void hideLoading() {
        // Acts only while the view is shown, so a second call after it is already hidden has no
        // further effect.
        if (loadingView.isShown()) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.go_back_enter, R.anim.go_back_exit);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);

        loadingView = findViewById(R.id.brand_loading);
        actionBar = findViewById(R.id.brand_relativeLayout_actionBar);
        LinearLayout rootLayout = findViewById(R.id.brand_linearLayout_root);
        searchToolBar = findViewById(R.id.brand_relativeLayout_searchToolBar);
        RelativeLayout searchBar = findViewById(R.id.brand_relativeLayout_searchbar);
        RelativeLayout keyLayout = findViewById(R.id.brand_relativeLayout_key);
        LinearLayout defaultSearchLayout = findViewById(R.id.brand_linearLayout_defaultSearch);
        searchEditText = findViewById(R.id.brand_editText_key);
        clearAllImage = findViewById(R.id.brand_imageView_clearAll);
        cancelButton = findViewById(R.id.brand_coreButton_cancel);
        recyclerView = findViewById(R.id.brand_recyclerView_list);

        // Starts empty rather than null so the adapter and the filter get a list even when no held
        // data exists.
        brands = new ArrayList();
        editMode = false;
        presenter = new BrandPresenterImpl(BrandActivity.this, this);

        if (getIntent() != null) {
            // Takes the list a caller left in the holder; getData clears it, so a later launch
            // without a fresh setData keeps the empty list and loads from the server below.
            if(BrandListDataHolder.hasData()){
                this.brands = BrandListDataHolder.getData();
            }

            cateId = getIntent().getIntExtra("cate_id", 0);
            getIntent().getIntExtra("brand_id", 0);
            // Passed to selectBrand on every tap.
            editMode = getIntent().getBooleanExtra("is_edit_product", false);

            if (this.brands == null) {
                presenter.loadBrands(cateId);
            }
        }

        adapter = new BrandAdapter(brands);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Fetches only when nothing was handed over; the result arrives in showBrands, which
        // replaces this list and refreshes the adapter.
        if (brands != null && brands.isEmpty()) {
            presenter.loadBrands(cateId);
        }
        searchEditText.clearFocus();
        searchEditText.addTextChangedListener(textWatcher);


        findViewById(R.id.thuongHieu_coreButton_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.go_back_enter, R.anim.go_back_exit);
            }
        });
        adapter.setOnItemClickListener(new BrandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BrandModel brand) {
                // cateId goes as a string, and selectBrand drops taps while an earlier selection
                // request is still running.
                presenter.selectBrand(String.valueOf(cateId), brand, editMode);
            }
        });

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterSearchMode();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSearchMode();
            }
        });
        clearAllImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text already restores the full list through the watcher; the next
                // line repeats that with the same list.
                searchEditText.setText("");
                adapter.updateBrands(brands);
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed, re-running the filter on the
                // current text; other actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.filterBrands(brands, searchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onFailed(String msg) {
        new SToast(this).makeFailureView(msg);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBrands(ArrayList<BrandModel> brands) {
        // Keeps the loaded list as the filter source as well as showing it.
        this.brands = brands;
        adapter.updateBrands(brands);
    }

    @Override
    public void showFilteredBrands(ArrayList<BrandModel> brands) {
        // Display only; the held full list stays unchanged so each new key filters from all
        // brands.
        adapter.updateBrands(brands);
    }

    /**
     * Process-wide single slot for passing a brand list into this screen: setData stores it,
     * hasData tests it, getData takes it.
     */
    public enum BrandListDataHolder {
        INSTANCE;
        private ArrayList<BrandModel> mObjectList;

        public static void setData(ArrayList<BrandModel>objectList) {
            INSTANCE.mObjectList = objectList;
        }

        public static boolean hasData(){
            return INSTANCE.mObjectList != null;
        }

        // Hands the held list over once and clears it.
        public static ArrayList<BrandModel> getData() {
            ArrayList<BrandModel>result = INSTANCE.mObjectList;
            INSTANCE.mObjectList = null;
            return result;
        }
    }
}
