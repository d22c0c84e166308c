/*
 * Lets a seller pick a product category from linked lists or a text search, then sends the chosen
 * CategoryPath back through router.back under "select_category_event". onCreate() reads the
 * incoming path, builds the views and adapters, and replays the stored levels through
 * autoSelectLevel. Each tap loads the children of the tapped id through CategoryRepository and
 * fills the next list. The selectionReady and lv4Pending flags, both reset in onResume, block taps
 * while a load or a return is under way. Search is debounced, and the searchSeq counter lets only
 * the latest query's results reach the suggestion list.
 */
package com.garlano.seller.sku.features.category;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlano.seller.baseui.model.Category;
import com.garlano.seller.baseui.model.CategoryPath;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.listener.IOListener.SuccessCallback;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.helper.ScreenUtils;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.sku.R;
import com.garlano.seller.sku.category.CategoryRepository;
import com.garlano.seller.sku.category.adapter.CategorySuggestionAdapter;
import com.garlano.seller.sku.category.adapter.CategoryListAdapter;
import com.garlano.seller.sku.category.adapter.ParentCategoryAdapter;
import com.garlano.seller.sku.category.adapter.CategoryTagAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends SFragment implements View.OnClickListener {

    /**
     * One shared instance for every fragment of this class; getLayoutInfo overwrites its fields on
     * each call.
     */
    private static LayoutInfo staticLayoutInfo = new LayoutInfo();

    private ListView lvCategory1, lvCategory2;
    private View lv2Wrapper;

    private ParentCategoryAdapter lv1Adapter;
    private CategoryListAdapter lv2Adapter;
    private CategoryTagAdapter lv3Adapter;

    /**
     * True when the first list may start a new load: cleared by selectLv1 until its load ends and
     * by a returning selectLv3, and set again in initViews and onResume.
     */
    private boolean selectionReady;
    /**
     * Set only in onResume, so a third-level tap can still go through while selectionReady is
     * false, as during a first-level load started after resume.
     */
    private boolean lv4Pending;

    private SEditText searchEdit;
    private ListView searchResultList;
    private ValueAnimator hideAnimator;
    private View emptySearchView;
    private STextView notFoundText;
    private CategorySuggestionAdapter searchAdapter;

    private String lastQuery;
    /**
     * Bumped on every text change; a search started with one value only applies its results if the
     * counter has not moved since, so a slow old reply cannot overwrite newer ones.
     */
    long searchSeq = 0;

    private CategoryPath categoryPath = new CategoryPath();

    /**
     * If a fade-out is still running, its listeners are removed before cancel, because cancel also
     * fires onAnimationEnd, which would clear the adapter and hide the list just being shown; the
     * list then fades in from alpha 0.
     */
    private void showSearchResults() {
        boolean wasHiding = hideAnimator != null;
        if (wasHiding) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
            hideAnimator = null;
        }
        if (searchResultList.getVisibility() == View.GONE || wasHiding) {
            searchResultList.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(searchResultList, "alpha", 0f, 1f).start();
        }
    }

    /**
     * Replays the stored path one level at a time: each level starts only after the previous one
     * reports success, and the chain stops past level 3 or at the first level whose id is 0. Level
     * 3 is selected with returnResult false, so the replay highlights it but does not leave the
     * screen.
     */
    private void autoSelectLevel(final int level) {
        if (level > 3) return;
        final int id = categoryPath.getCategoryId(level);
        if (id == 0) return;
        selectCategoryAt(id, level, new SuccessCallback<Void>() {
            @Override
            public void success(Void o) {
                autoSelectLevel(level + 1);
            }
        }, false);
    }

    /**
     * Parses the reply as a JSON list of CategoryPath and shows the not-found view for an empty
     * list. A failure shows the error text whatever seq it carries.
     */
    private void searchCategories(String pattern, final long seq) {
        CategoryRepository.getInstance().searchCategories(pattern, new ResultCallback2<String>() {
            @Override
            public void onSucceed(String s) {
                List<CategoryPath> list = new Gson().fromJson(s, new TypeToken<ArrayList<CategoryPath>>() {}.getType());

                // results of an outdated query are dropped
                if (list != null && seq == searchSeq) {
                    if (list.size() == 0) setEmptyState(true, "");
                    else setEmptyState(false, "");
                    searchAdapter.setItems(list);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorText) {
                setEmptyState(true, errorText);
            }
        });
    }

    /**
     * Each call sets the shared instance to this screen's layout with no action bar, then returns
     * it.
     */
    public static LayoutInfo getLayoutInfo() {
        staticLayoutInfo.setLayoutId(R.layout.fragment_product_editing_category);
        staticLayoutInfo.setShowActionBar(false);
        return staticLayoutInfo;
    }

    private void initViews() {
        selectionReady = true;

        lvCategory1 = (ListView) findViewById(R.id.lv_categoy_lv1);
        lvCategory2 = (ListView) findViewById(R.id.lv_category_lv2);
        lv2Wrapper = findViewById(R.id.v_lv_category_2_wrapper);

        CoreButton btnClose = (CoreButton) findViewById(R.id.btn_close);
        CoreButton searchBtn = (CoreButton) findViewById(R.id.btn_search);
        searchResultList = (ListView) findViewById(R.id.lv_search_result);
        emptySearchView = findViewById(R.id.v_empty_search);
        notFoundText = (STextView) findViewById(R.id.category_textView_notFound);

        searchEdit = (SEditText) findViewById(R.id.edt_search);
        searchEdit.requestFocus();
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        searchCategories(searchEdit.getText().toString(), searchSeq);
                    }

                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

                }
                return false;
            }
        });

        searchBtn.setOnClickListener(this);

        // Second list fills the screen width minus the category_height dimension; with a 1080 px
        // screen and a 240 px dimension it is 840 px wide, matching the x of 240 that
        // setLv2WrapperX(false) later gives its wrapper.
        ViewGroup.LayoutParams layoutParams = lvCategory2.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.category_height);
        lvCategory2.setLayoutParams(layoutParams);

        btnClose.setOnClickListener(this);
    }

    /**
     * Returns true, after showing an error dialog, only when the category is flagged and the
     * loaded profile exists, passes isShopTypeTwo and has brandType 0; in every other case the
     * caller may go on.
     */
    private boolean checkMallRestricted(Boolean isMallRestricted) {
        if (isMallRestricted) {
            ProfileData profileData = SessionManager.getInstance().loadProfile();
            if (profileData == null || !profileData.isShopTypeTwo() || profileData.brandType != 0) return false;
            showErrorDialog("Ngành hàng không\u00a0phù hợp tiêu chí loại gian hàng mà nhà bán hàng đăng ký. Xin vui lòng liên hệ hotline Examplemart: 0123 4567 để được hướng dẫn chi tiết");
            return true;
        }
        return false;
    }

    /**
     * Runs on back while results are visible: fades the list out, hides the empty view and clears
     * the text, which also bumps searchSeq through the watcher so pending searches are dropped.
     */
    private void closeSearch() {
        router.disableFocusOnKeyBoard();
        hideSearchResults();
        setEmptyState(false, "");
        searchEdit.setText("");
        searchEdit.clearFocus();
    }

    /**
     * Only the false branch is used here: it puts the wrapper at x equal to the screen width,
     * fully off to the right, until a first-level load moves it in.
     */
    private void slideLv2Wrapper(boolean leftToRight) {
        if (leftToRight) ObjectAnimator.ofFloat(lv2Wrapper, "X", ScreenUtils.getScreenWidth(getContext())).start();
        else lv2Wrapper.setX(ScreenUtils.getScreenWidth(getContext()));
    }

    /**
     * The hideAnimator check keeps a second fade from starting while one runs; the adapter is
     * cleared and the list set GONE only when the fade ends, and showSearchResults relies on that
     * field to cancel it.
     */
    private void hideSearchResults() {
        if (searchResultList.getVisibility() == View.VISIBLE && hideAnimator == null) {
            ValueAnimator animator = ObjectAnimator.ofFloat(searchResultList, "alpha", 1f, 0f);
            hideAnimator = animator;
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideAnimator = null;
                    searchAdapter.clear();
                    searchAdapter.notifyDataSetChanged();
                    searchResultList.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Each edit is handled twice: onTextChanged hides results once the text is blank, and
     * afterTextChanged schedules or cancels the search.
     */
    private void setupSearchWatcher() {
        searchEdit.addTextChangedListener(new TextWatcher() {

            int previousLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() <= 0) {
                    hideSearchResults();
                    setEmptyState(false, "");

                    // Keyboard is hidden only when more than one character went at once, as in a
                    // select-all delete from 5 to 0 (5 - 0 = 5 > 1); a single backspace from 1 to
                    // 0 leaves it open.
                    if (previousLength - s.length() > 1) {
                        searchEdit.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchSeq++;

                String text = s.toString();
                // Length is counted before trimming, so two spaces also start a search while a
                // single character clears the list.
                if (!TextUtils.isEmpty(text) && text.length() >= 2) {
                    showSearchResults();
                    lastQuery = s.toString();
                    final long seq = searchSeq;
                    // Debounce: typing "ab" then "abc" within 500 ms makes seq 1 then 2, so the
                    // first runnable sees 1 != 2 and returns and only "abc" is searched.
                    ThreadUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seq != searchSeq) return;
                            searchCategories(lastQuery, seq);
                        }
                    }, 500);
                } else {
                    searchAdapter.clear();
                    searchAdapter.notifyDataSetChanged();
                    hideSearchResults();
                }
            }
        });
    }

    /**
     * True when the incoming path holds no id below level 1, the case in which readCategoryArgs
     * fills in defaults.
     */
    private boolean isLowerLevelsEmpty() {
        return categoryPath.getCategoryIdLv2() == 0 && categoryPath.getCategoryIdLv3() == 0 && categoryPath.getCategoryIdLv4() == 0;
    }

    private void renderData() {
        // Wrapper starts off screen so the second list only slides in once a first-level choice
        // has loaded.
        slideLv2Wrapper(false);

        lv1Adapter = new ParentCategoryAdapter(new SuccessCallback<Category>() {
            @Override
            public void success(Category category) {
                selectLv1(category.getCategoryId(), null, true);
            }
        });
        lvCategory1.setAdapter(lv1Adapter);

        // Taps on the third list return the result; the first list is locked during the tap so it
        // cannot start a new load meanwhile.
        lv3Adapter = new CategoryTagAdapter(new SuccessCallback<Category>() {
            @Override
            public void success(Category category) {
                // The first list stays unclickable from here until onResume, unless the
                // restriction check rejects the tap.
                lv1Adapter.setClickable(false);
                if (checkMallRestricted(category.isMallRestricted)) {
                    lv1Adapter.setClickable(true);
                    return;
                }
                selectLv3(category.getCategoryId(), null, true);
            }
        });
        lv2Adapter = new CategoryListAdapter(lv3Adapter, new SuccessCallback<Category>() {
            @Override
            public void success(Category category) {
                selectLv2(category.getCategoryId(), null);
            }
        });
        lvCategory2.setAdapter(lv2Adapter);

        // First list is filled with the children of id 2; if this load fails only the toast
        // appears and the list stays empty.
        loadChildCategories(2, new SuccessCallback<List<Category>>() {
            @Override
            public void success(List<Category> categories) {
                lv1Adapter.setCategories(categories);
                lv1Adapter.notifyDataSetChanged();
            }
        });

        autoSelectLevel(1);
    }

    /**
     * The callback runs only on success. On failure only a toast appears, so callers waiting on it
     * get no call unless they pass onFailure.
     */
    private void loadChildCategories(int parentId, final SuccessCallback<List<Category>> callback) {
        loadChildCategories(parentId, callback, null);
    }

    /**
     * Parses the reply as a JSON list of Category and hands it to callback. On failure it logs,
     * shows a generic error toast and runs onFailure when one is given.
     */
    private void loadChildCategories(int parentId, final SuccessCallback<List<Category>> callback, final Runnable onFailure) {

        CategoryRepository.getInstance().loadParentName(parentId, new ResultCallback2<String>() {
            @Override
            public void onSucceed(String s) {
                Logger.debug(s);
                List<Category> list = new Gson().fromJson(s, new TypeToken<ArrayList<Category>>() {}.getType());

                callback.success(list);
            }

            @Override
            public void onFailed(String errorCode, String errorText) {
                Logger.error(errorText);
                new SToast(getContext()).makeFailureView(getContext().getString(R.string.error_global));
                if (onFailure != null) onFailure.run();
            }
        });
    }

    private boolean readCategoryArgs() {
        Bundle args = getArguments();
        if (args == null) return false;

        // A missing or wrong-type "category_path" makes onCreate() leave the screen at once.
        Serializable serializable = args.getSerializable("category_path");
        if (serializable == null || !(serializable instanceof CategoryPath)) return false;

        categoryPath = (CategoryPath) serializable;
        // no lower levels given: start from a default path
        if (isLowerLevelsEmpty()) {
            // Fixed ids for the second and third levels, used when only the first level, or
            // nothing, was passed in.
            categoryPath.setCategoryIdLv2(8);
            categoryPath.setCategoryIdLv3(9);
        }

        return true;
    }

    /**
     * Any level other than 1 or 2 is treated as the third.
     */
    private void selectCategoryAt(int categoryId, int categoryLv, final SuccessCallback<Void> callback, boolean returnResult) {
        if (categoryLv == 1) selectLv1(categoryId, callback, returnResult);
        else if (categoryLv == 2) selectLv2(categoryId, callback);
        else selectLv3(categoryId, callback, returnResult);
    }

    /**
     * Only one first-level load may run at a time; third-list taps are locked meanwhile, and both
     * locks are lifted on success and on failure alike.
     */
    private void selectLv1(final int categoryId, final SuccessCallback<Void> callback, final boolean returnResult) {
        if (!selectionReady) return;
        selectionReady = false;

        lv1Adapter.setSelectedCategoryId(categoryId);
        lv1Adapter.notifyDataSetChanged();
        lv3Adapter.setClickable(false);
        loadChildCategories(categoryId, new SuccessCallback<List<Category>>() {
            @Override
            public void success(List<Category> categories) {
                // A first-level choice is kept as the path's level-2 id, the next list's as level
                // 3 and a tag's as level 4.
                categoryPath.setCategoryIdLv2(categoryId);
                lv2Adapter.setCategories(categories);
                if (isAdded()) setLv2WrapperX(false);

                if (callback != null) callback.success(null);

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                selectionReady = true;
                lv3Adapter.setClickable(true);
            }
        }, new Runnable() {
            @Override
            public void run() {
                selectionReady = true;
                lv3Adapter.setClickable(true);
            }
        });
    }

    private void selectLv2(int categoryId, final SuccessCallback<Void> callback) {
        categoryPath.setCategoryIdLv3(categoryId);

        // Highlight is cleared at once and only set on the new id after its children load; if the
        // load fails it stays cleared and no callback runs.
        lv2Adapter.setSelectedCategoryId(0);
        lv2Adapter.notifyDataSetChanged();

        loadChildCategories(categoryId, new SuccessCallback<List<Category>>() {
            @Override
            public void success(List<Category> categories) {
                lv3Adapter.setCategories(categories);
                lv3Adapter.notifyDataChanged();

                lv2Adapter.setSelectedCategoryId(categoryId);
                lv2Adapter.notifyDataSetChanged();

                if (callback != null) callback.success(null);
            }
        });
    }

    private void selectLv3(int categoryId, final SuccessCallback<Void> callback, boolean returnResult) {
        // Allowed if either flag is set. Both are cleared when a result is returned, so a second
        // tap waits for another onResume or first-level load.
        if (!selectionReady && !lv4Pending) return;
        if (returnResult) {
            selectionReady = false;
            lv4Pending = false;
        }

        // Stored even when returnResult is false, so an auto-selected tag becomes part of any path
        // returned later.
        categoryPath.setCategoryIdLv4(categoryId);

        Logger.info("success: " + categoryPath);

        lv3Adapter.setSelectedCategoryId(categoryId);
        lv3Adapter.notifyDataChanged();

        if (callback != null) callback.success(null);

        if (returnResult) {
            Bundle results = new Bundle();
            results.putSerializable("category_path", categoryPath);
            router.back("select_category_event", results);
        }
    }

    private void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getNewActivity());
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Runs only while the fragment is attached, since getResources needs a host; false places the
     * wrapper at x equal to category_height, beside the first list.
     */
    private void setLv2WrapperX(boolean leftToRight) {
        if (isAdded()) {
            if (leftToRight) ObjectAnimator.ofFloat(lv2Wrapper, "X",
                    getResources().getDimensionPixelSize(R.dimen.category_height)).start();
            else lv2Wrapper.setX(getResources().getDimensionPixelSize(R.dimen.category_height));
        }
    }

    /**
     * With isEmpty true, an empty errorMsg shows the not-found string and any other text is shown
     * as given.
     */
    public void setEmptyState(boolean isEmpty, String errorMsg) {
        if (isEmpty) {
            emptySearchView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(errorMsg))
                notFoundText.setText(getResources().getText(R.string.search_category_not_found));
            else notFoundText.setText(errorMsg);
        } else {
            emptySearchView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the back press was used to close visible search results; otherwise the
     * parent decides.
     */
    @Override
    public boolean backEventCalled() {
        if (searchResultList != null && searchResultList.getVisibility() == View.VISIBLE) {
            closeSearch();
            return true;
        }
        return super.backEventCalled();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            router.back();
        } else if (id == R.id.btn_search) {
            if (!TextUtils.isEmpty(lastQuery)) {
                // Repeats the last typed query with the current counter, so its results apply
                // unless the text changes before they arrive.
                searchCategories(lastQuery, searchSeq);
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInfo = getLayoutInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Re-enables every gate, including lv4Pending, so returning to this screen always allows a
     * fresh choice.
     */
    @Override
    public void onResume() {
        super.onResume();
        selectionReady = true;
        lv4Pending = true;
        if (lv1Adapter != null) lv1Adapter.setClickable(true);
        if (lv3Adapter != null) lv3Adapter.setClickable(true);
    }

    /**
     * Order matters: the views must exist before renderData fills them and before the search
     * adapter and watcher attach to searchResultList and searchEdit.
     */
    @Override
    protected void onCreate() {
        if (!readCategoryArgs()) {
            router.back();
            return;
        }

        initViews();
        renderData();

        // A suggestion tap returns its own path as the result without touching the lists or
        // categoryPath, unless the restriction check blocks it.
        searchAdapter = new CategorySuggestionAdapter(getContext(), new SuccessCallback<CategoryPath>() {
            @Override
            public void success(CategoryPath categoryPath) {
                if (checkMallRestricted(categoryPath.isMallRestricted)) {
                    return;
                }

                searchResultList.setVisibility(View.GONE);

                Bundle results = new Bundle();
                results.putSerializable("category_path", categoryPath);
                router.back("select_category_event", results);
            }
        });
        searchResultList.setAdapter(searchAdapter);
        setupSearchWatcher();
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }
}
