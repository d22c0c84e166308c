/*
 * Lets the user search the shop's products in a two-column grid, page through them, pick up to six
 * and return them to the calling activity. onCreate() wires the views and calls loadProducts("").
 * Pressing Enter in the search bar or clearing it restarts from the first page. Scrolling to the
 * last item loads the next page for the same query. ChatManager replies pass a request-id check
 * and then reach onSucceed or onFailed, which update the page counter and the shared product list.
 * Selections live in mSelectedProducts, keyed by product id and fed by the adapter's select and
 * deselect callbacks. The send button puts the selections in the result as a "products" list with
 * RESULT_OK.
 */
package com.renrilor.framework.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBar;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.helper.DensityUtils;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.helper.ScreenUtils;
import com.renrilor.R;
import com.renrilor.framework.adapters.ChatProductAdapter;
import com.renrilor.framework.managers.ChatManager;
import com.renrilor.model.ChatProduct;
import com.renrilor.model.ChatSearchProductResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatProductFragment extends SFragment implements ResultCallback2<ChatSearchProductResponse>, ChatProductAdapter.ListenerSelectProduct {

    private SEditText mEdtSearch;
    /**
     * The adapter gets this same list, so it is changed here in place and followed by
     * notifyDataSetChanged.
     */
    private List<ChatProduct> mDataListProduct = new ArrayList<>();
    LinearLayout mEmptyView;
    RelativeLayout mLoading;
    private RecyclerView mRecyclerView;
    private ChatProductAdapter mAdapterListProduct;
    /**
     * Page index sent with the next request. A fresh search sends 0 and a success sets it to 1;
     * each load-more sends the current value and then increments it. Trace: search sends page 0
     * and sets it to 1, and a scroll to the end sends page 1 and sets it to 2.
     */
    private int mCurrentPage = 1;
    /**
     * True while a next-page request is pending; loadProducts reads it to choose between appending
     * and starting over.
     */
    private boolean isLoadingMore = false;
    /**
     * Incremented for every request; a reply is used only when its captured id still equals this
     * value.
     */
    private int mRequestId = 0;
    /**
     * Keyed by product id, so picking the same product twice stores it once; the order of the
     * returned values is HashMap order, not the order of picking.
     */
    private HashMap<Integer, ChatProduct> mSelectedProducts = new HashMap<>();
    TextView mtvCountSelected;
    ImageView mIvSendProducts;
    int MAX_SELECTED_PRODUCTS = 6;
    String mCurrentSearch = "";
    private SActionBarAdapter actionBarAdapter;
    private SActionBar mActionBar;

    /**
     * initialize LayoutInfo without creating a ChatProductFragment object.
     */
    private static LayoutInfo _layoutInfo = new LayoutInfo();
    /**
     * Each call writes the same values into the one shared instance and returns it, so every
     * caller gets the same object.
     */
    public static LayoutInfo getLayoutInfo() {
        _layoutInfo.setLayoutId(R.layout.fragment_chat_product);
        _layoutInfo.setShowBackBtn(true);
        _layoutInfo.setShowSearchBar(true);

        _layoutInfo.setSearchHint(R.string.chat_search_title);
        return _layoutInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInfo = getLayoutInfo();
    }

    @Override
    protected void onCreate() {
        mActionBar = (SActionBar) findViewById(R.id.action_bar);
        // This call creates actionBarAdapter lazily; initSearch runs later and does nothing while
        // that field is null.
        mActionBar.setAdapter(getSActionBarAdapter(), getLayoutInfo());
        mLoading = (RelativeLayout) findViewById(R.id.loading);
        mEmptyView = (LinearLayout) findViewById(R.id.no_product_layout);

        mRecyclerView = (RecyclerView) findViewById(R.id.rvList);
        mAdapterListProduct = new ChatProductAdapter(getContext(), mDataListProduct);
        mAdapterListProduct.setListenerSelectProduct(this);
        mRecyclerView.setAdapter(mAdapterListProduct);
        mtvCountSelected = (TextView) findViewById(R.id.tvSelected);
        mIvSendProducts = (ImageView) findViewById(R.id.ivProductsSend);
        mIvSendProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected values are copied into an ArrayList under the "products" key, then
                // the host activity sets RESULT_OK and finishes; with nothing selected the tap
                // does nothing.
                if (mSelectedProducts.size() > 0) {
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    ArrayList<ChatProduct> dataList = new ArrayList<>(mSelectedProducts.values());
                    mBundle.putParcelableArrayList("products", dataList);
                    intent.putExtras(mBundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(com.garlano.module.R.dimen.margin_8), getResources().getDimensionPixelSize(com.garlano.module.R.dimen.margin_8)));
        // GridLayoutManager extends LinearLayoutManager, so the cast in isLastItemVisible holds;
        // two columns matches the position % 2 math in SpacesItemDecoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change of scroll state hides the keyboard.
                KeyboardUtils2.hideKeyboardFromEditText(getContext(), mEdtSearch);
                if (mAdapterListProduct.getItemCount() > 0) {
                    // The next page is requested only when the last item is visible and no page
                    // request is pending, and it uses the current query.
                    if (isLastItemVisible(mRecyclerView)) {
                        if (isLoadingMore == false) {
                            isLoadingMore = true;
                            loadProducts(mCurrentSearch);
                        }
                    }
                }
            }
        });

        initSearch();

        loadProducts("");
    }

    private void initSearch() {

        if (actionBarAdapter != null && actionBarAdapter.getSearchBar() != null) {
            // Line width is the screen width minus 50dp in pixels; for example, a 1080px screen at
            // density 3 gives 1080 - 150 = 930.
            actionBarAdapter.setLineWidth(ScreenUtils.getScreenWidth(getContext()) - (int) DensityUtils.dpToPx(getContext(), 50f));
            mActionBar.setVisibility(View.VISIBLE);
            if (actionBarAdapter.getSearchBar().getEdtSearch() != null) {
                mEdtSearch = actionBarAdapter.getSearchBar().getEdtSearch();
                KeyboardUtils2.showKeyboardForEditText(getContext(), mEdtSearch);
                mEdtSearch.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        // Enter key: search when the key is released
                        if (keyCode == 66) {
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                // Clearing the flag makes loadProducts start over from the first
                                // page instead of appending. The key is consumed on both down and
                                // up, but the search runs only once, on release.
                                isLoadingMore = false;
                                loadProducts(mEdtSearch.getStringAfterTrim());
                            }
                            return true;
                        }
                        return false;
                    }
                });
                mEdtSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Reloads the full list when the field becomes empty after a non-empty
                        // search; for example, clearing "shoe" gives "" != "shoe" and calls
                        // loadProducts(""), while an empty field with no earlier search does not
                        // reload.
                        if (s.toString().length() == 0 && !s.toString().equals(mCurrentSearch)) {
                            isLoadingMore = false;
                            loadProducts("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
            if (actionBarAdapter.getSearchBar().getBackBtnOfSearchBar() != null) {
                actionBarAdapter.getSearchBar().getBackBtnOfSearchBar().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes the host activity without setting a result, so the caller gets
                        // RESULT_CANCELED.
                        getActivity().finish();
                    }
                });
            }
        }
    }

    public void loadProducts(String search) {
        // A fresh search equal to the current non-empty query is skipped; pressing Enter twice on
        // "shoe" sends one request. An empty query always reloads, and a load-more always passes.
        if (!isLoadingMore && !TextUtils.isEmpty(mCurrentSearch) && mCurrentSearch.equals(search)) {
            return;
        }
        showEmptyView(false);
        if (!isLoadingMore) {
            // A fresh search empties the list, shows the spinner, resets to page 0 and drops all
            // selections, because the earlier picks may not be in the new results.
            mDataListProduct.clear();;
            mAdapterListProduct.notifyDataSetChanged();
            showLoading(true);
            mCurrentPage = 0;
            clearSelectedProducts();
        }
        // Stored before the request, so the duplicate check and the TextWatcher compare against
        // the query just sent.
        mCurrentSearch = search;
        // Only the latest request is delivered; responses of earlier requests are dropped.
        final int requestId = ++mRequestId;
        ChatManager.getInstance().getShopProducts(mCurrentPage, mCurrentSearch, new ResultCallback2<ChatSearchProductResponse>() {
            @Override
            public void onSucceed(ChatSearchProductResponse response) {
                if (requestId == mRequestId) {
                    ChatProductFragment.this.onSucceed(response);
                }
            }

            @Override
            public void onFailed(String resultCode, String message) {
                if (requestId == mRequestId) {
                    ChatProductFragment.this.onFailed(resultCode, message);
                }
            }
        });
    }

    /**
     * True when the last adapter item is at least partly on screen. With no items both sides are
     * -1, so the caller checks the item count first.
     */
    private boolean isLastItemVisible(RecyclerView recyclerView) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        return lastVisibleItemPosition == layoutManager.getItemCount() - 1;
    }

    /**
     * Clears the map, the count label and the adapter's own marks together, so all three stay in
     * step.
     */
    private void clearSelectedProducts() {
        mSelectedProducts.clear();
        updateCountSelectedProducts();
        mAdapterListProduct.clearSelectedProducts();
    }

    private void setChatSendActive(boolean status) {
        if (status) {
            mIvSendProducts.setImageResource(R.drawable.ic_chat_product_send_b);
        } else {
            mIvSendProducts.setImageResource(R.drawable.ic_chat_product_send_g);
        }
    }

    @Override
    public boolean onSelectProduct(ChatProduct model) {
        KeyboardUtils2.hideKeyboardFromEditText(getContext(), mEdtSearch);
        // The cap is checked before the id, so at six picks any further pick is refused and a
        // toast is posted on the UI thread.
        if (mSelectedProducts.size() >= MAX_SELECTED_PRODUCTS) {
            getNewActivity().runOnUiThread(()->{
                Toast.makeText(getActivity(), R.string.chat_selected_product_max, Toast.LENGTH_SHORT).show();
            });
            return false;
        }
        // Products without a positive id cannot be picked, since the id is the map key.
        if (model != null && model.getProductId() > 0) {
            mSelectedProducts.put(model.getProductId(), model);
            updateCountSelectedProducts();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDeSelectProduct(ChatProduct model) {
        KeyboardUtils2.hideKeyboardFromEditText(getContext(), mEdtSearch);
        if (model != null && model.getProductId() > 0) {
            // Removing an id that is not in the map changes nothing, yet the method still returns
            // true.
            mSelectedProducts.remove(model.getProductId());
            updateCountSelectedProducts();
            return true;
        }
        return false;
    }

    private void updateCountSelectedProducts() {
        setChatSendActive(mSelectedProducts.size() > 0);
        // For example, two picks set the label to "Đã chọn (2/6)".
        mtvCountSelected.setText("Đã chọn (" + mSelectedProducts.size() + "/" + MAX_SELECTED_PRODUCTS + ")");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean backEventCalled() {
        return super.backEventCalled();
    }

    @Override
    public void onFailed(String resultCode, String message) {
        // The list is kept, and clearing the flag lets the next scroll to the end retry the page.
        showLoading(false);
        isLoadingMore = false;
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSucceed(ChatSearchProductResponse chatSearchProductResponse) {
        showLoading(false);
        // A null response or an empty page shows the empty view only for a fresh search; a
        // load-more leaves the current list on screen.
        if (chatSearchProductResponse == null) {
            if (!isLoadingMore) {
                showEmptyView(true);
            }
            return;
        }
        List<ChatProduct> data = chatSearchProductResponse.getData();
        if (data == null || data.size() == 0) {
            if (!isLoadingMore) {
                showEmptyView(true);
            }
            return;
        }

        showEmptyView(false);

        // After a fresh search the page becomes 1 and the next load-more asks for page 1; each
        // load-more success moves it up by one.
        if (isLoadingMore) {
            mCurrentPage++;
            isLoadingMore = false;
        } else {
            mCurrentPage = 1;
        }
        // Rows are appended; a fresh search already emptied the list in loadProducts.
        mDataListProduct.addAll(chatSearchProductResponse.getData());
        mAdapterListProduct.notifyDataSetChanged();
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        // Created once and reused, so the search bar set up in initSearch belongs to the same
        // adapter the action bar shows; backClicked goes through router.back().
        if (actionBarAdapter == null) {
            actionBarAdapter = new SActionBarAdapter() {
                @Override
                public void backClicked() {
                    router.back();
                }
            };
        }
        return actionBarAdapter;
    }

    private void showLoading(Boolean status) {
        mLoading.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    private void showEmptyView(Boolean status) {
        mEmptyView.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * Spaces items in the two-column grid so that the outer edges and the gap between columns come
     * out equal.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private int spaceTop;

        public SpacesItemDecoration(int space, int spaceTop) {
            this.space = space;
            this.spaceTop = spaceTop;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            // Add top margin only for the first row to avoid double space between items
            int position = parent.getChildAdapterPosition(view);
            int column = position % 2;

            // With space 24, column 0 gets left 24 and right 12, and column 1 gets left 12 and
            // right 24. That gives 24 at both outer edges and 12 + 12 = 24 between the columns.
            outRect.left = space - column * space / 2;
            outRect.right = (column + 1) * space / 2;

            if (position < 2) {
                outRect.top = spaceTop;
            }

            outRect.bottom = spaceTop; // item bottom
        }
    }
}
