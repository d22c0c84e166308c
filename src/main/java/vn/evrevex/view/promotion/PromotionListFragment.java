/*
 * Shows a pull-to-refresh list of promotions fetched through EvreVexRequests, or a message with an
 * icon when there is nothing to show. loadPromotions starts the request and its callback passes
 * the result to onPromotionsLoaded, which stores the list in the serializable Model and lets
 * updateDisplay push it into PromotionAdapter or switch to the empty view. The Model is written in
 * onSaveInstanceState and read back in initViews, so a recreated fragment redraws without a new
 * request. The callbacks use refreshLayout, adapter and emptyView, so createView must have built
 * them before any load result arrives.
 */
package vn.evrevex.view.promotion;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

import vn.draririx.core.adapter.BaseRecyclerAdapter;
import vn.draririx.core.ui.MessageHolder;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.promotion.Promotion;
import vn.evrevex.service.EvreVexRequests;
import vn.evrevex.ui.fragment.EvreVexFragment;

public class PromotionListFragment extends EvreVexFragment {

    private RecyclerView recyclerView;
    private PromotionAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private MessageHolder emptyView;

    /**
     * Holds the only copy of the loaded data; a null list and an empty list both count as empty.
     */
    Model model = new Model();

    /**
     * Creates a new instance of this fragment
     */
    public static PromotionListFragment newInstance() {
        return new PromotionListFragment();
    }

    /**
     * For example, with 3 promotions the placeholder is hidden and the adapter gets the model's
     * list and redraws every row; with null or 0 items the empty state is shown instead.
     */
    private void updateDisplay() {
        if (model.isEmpty()) {
            showEmptyState();
        } else {
            emptyView.setVisible(false);
            adapter.setItems(model.promotions);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clearing model.promotions as well keeps a later save and restore from bringing back rows the
     * screen no longer shows.
     */
    private void showEmptyState() {
        model.promotions = null;
        adapter.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisible(true);
    }

    /**
     * A failed request drops any earlier list instead of keeping stale rows; the message is not
     * displayed.
     */
    private void onPromotionsLoaded(boolean isSuccess, List<Promotion> promotions, String message) {
        if (isSuccess) {
            model.promotions = promotions;
            updateDisplay();
        } else {
            showEmptyState();
        }
    }

    private void loadPromotions() {
        Log.d("PromotionList", "reloadData");
        Disposable disposable = EvreVexRequests.fetchPromotions(new IRequestListener<List<Promotion>>() {
            @Override
            public void onResult(boolean isSuccess, List<Promotion> data, String error) {
                // The result can arrive after the activity is gone, and touching the views then
                // would act on a dead screen.
                if (ActivityUtils.isActivityDestroyed(getActivity())) return;

                // The spinner is stopped on success and failure alike, so a failed pull does not
                // leave it turning.
                refreshLayout.setRefreshing(false);
                dismissProgress();
                onPromotionsLoaded(isSuccess, data, error);
            }
        });
        // Registering the Disposable in the inherited collection lets the pending request be
        // disposed together with the fragment's other subscriptions.
        disposables.add(disposable);
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.evrevex_fragment_promotion_list, container, false);

        // The message and icon are set once here; only visibility changes later, through
        // updateDisplay and showEmptyState.
        emptyView = new MessageHolder(view.findViewById(R.id.layout_empty));
        emptyView.setMessageRes(R.string.evrevex_empty_promotion_message);
        emptyView.setIconRes(R.drawable.evrevex_noti);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new PromotionAdapter(getContext());
        // One listener serves every row; it reads the Promotion from the clicked view's TAG_DATA
        // tag, which PromotionViewHolder.bind stores on the row.
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Promotion promotion = (Promotion) v.getTag(R.id.TAG_DATA);
                onPromotionClick(promotion);
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // A swipe calls loadPromotions directly, so unlike onRefresh it does not invalidate the
        // menu.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPromotions();
            }
        });
        refreshLayout.setColorSchemeResources(R.color.evrevex_primary, R.color.evrevex_primary, R.color.evrevex_primary_dark);

        return view;
    }

    private void onPromotionClick(Promotion promotion) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        invalidateMenu();
        loadPromotions();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // The "model" key matches the one written in onSaveInstanceState; refresh then redraws
        // from the restored data with no network call.
        if (savedInstanceState != null && savedInstanceState.containsKey("model")) {
            model = (Model) savedInstanceState.getSerializable("model");
            refresh();
        } else {
            invalidateMenu();
            loadPromotions();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("model", model);
    }

    /**
     * Only redraws from the current Model; it never fetches.
     */
    public void refresh() {
        updateDisplay();
    }

    private class PromotionAdapter extends BaseRecyclerAdapter<PromotionAdapter.PromotionViewHolder, Promotion> {

        PromotionAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull final PromotionViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            Promotion promotion = getItem(position);
            holder.bind(promotion);
        }

        @NonNull
        @Override
        public PromotionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new PromotionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.evrevex_item_promotion, viewGroup, false));
        }

        final class PromotionViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            TextView subTitle;

            PromotionViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                subTitle = itemView.findViewById(R.id.sub_title);
            }

            /**
             * A loading placeholder is blank text on the loading background colour.
             */
            private void showLoading(TextView... views) {
                for (TextView view : views) {
                    view.setText("");
                    view.setBackgroundResource(R.color.evrevex_loading_background);
                }
            }

            private void hideLoading(TextView... views) {
                for (TextView view : views) {
                    // Removing the background undoes showLoading, which matters because a recycled
                    // holder may still carry the placeholder look.
                    view.setBackground(null);
                }
            }

            public void bind(Promotion promotion) {
                // The tag is set in both branches, so a click on a placeholder row also finds its
                // Promotion.
                itemView.setTag(R.id.TAG_DATA, promotion);
                // A promotion whose id is null is drawn as a loading placeholder instead of its
                // text.
                if (promotion.isIdNull()) {
                    showLoading(title, subTitle);
                } else {
                    hideLoading(title, subTitle);
                    title.setText(promotion.getTitle());
                    subTitle.setText(promotion.getSubtitle());
                }
            }

        }


    }

    /**
     * Being Serializable lets it go into the saved-state Bundle; the stored list and its Promotion
     * items must also be serializable when the state is written.
     */
    public static class Model implements Serializable {
        List<Promotion> promotions;

        public boolean isEmpty() {
            return promotions == null || promotions.isEmpty();
        }
    }


}
