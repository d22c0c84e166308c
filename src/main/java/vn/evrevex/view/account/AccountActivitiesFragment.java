/*
 * Shows the account's recent activities as a pull-to-refresh list. createView builds the list, the
 * empty-state holder and the swipe listener. initViews then either starts a load through
 * CoreUserService.getActivities or, after recreation, reads back the saved Model and redraws from
 * it without a request. Each load result is written into the shared model and then pushed to the
 * adapter by updateList, so the model decides both what the list shows and what
 * onSaveInstanceState stores.
 */
package vn.evrevex.view.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.List;

import io.reactivex.disposables.Disposable;
import vn.draririx.core.adapter.BaseRecyclerAdapter;
import vn.draririx.core.ui.MessageHolder;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.AccountActivityModel;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.fragment.EvreVexFragment;

public class AccountActivitiesFragment extends EvreVexFragment {

    TextView descView;
    RecyclerView recyclerView;
    ActivityAdapter adapter;
    SwipeRefreshLayout refreshLayout;

    private MessageHolder emptyView;
    /**
     * Holds the last loaded list; replaced as a whole on restore, and its data is null until a
     * load completes successfully.
     */
    protected Model model = new Model();


    public static AccountActivitiesFragment newInstance() {
        return new AccountActivitiesFragment();
    }

    /**
     * Redraws from the restored model only; no request is made on this path.
     */
    private void bindModel() {
        updateList();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Same layout as the devices screen; only the empty message and description text differ.
        View view = inflater.inflate(R.layout.evrevex_fragment_account_linked, container, false);

        emptyView = new MessageHolder(view.findViewById(R.id.layout_empty));
        emptyView.setMessageRes(R.string.evrevex_account_activities_empty_message);

        view.findViewById(R.id.group_desc);
        descView = view.findViewById(R.id.desc);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new ActivityAdapter(getContext());
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // The swipe gesture calls loadData directly, without the menu invalidation that onRefresh
        // adds.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        refreshLayout.setColorSchemeResources(R.color.evrevex_primary, R.color.evrevex_primary, R.color.evrevex_primary_dark);

        return view;
    }

    @Override
    public void onRefresh() {
        // Besides reloading, this path asks the host to rebuild the menu before the request
        // starts.
        super.onRefresh();
        invalidateMenu();
        loadData();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A null bundle means first creation, so data is fetched; otherwise the model stored under
        // "model" by onSaveInstanceState is read back and shown.
        if (savedInstanceState == null) {
            invalidateMenu();
            loadData();
        } else {
            model = (Model) savedInstanceState.getSerializable("model");
            bindModel();
        }
    }


    @Override
    public void clearTitle() {
        super.clearTitle();
        setTitle(R.string.evrevex_account_function_item_activities);
    }

    protected void updateList() {
        // After the items are set, the empty holder's visibility follows adapter.isEmpty().
        adapter.setItems(model.data);
        adapter.notifyDataSetChanged();
        emptyView.setVisible(adapter.isEmpty());
    }

    /**
     * Pull-to-refresh and onRefresh both land here. The description is set again on every load.
     */
    protected void loadData() {
        setDescription(R.string.evrevex_account_activities_desc);
        // The result arrives later in onResult; the returned Disposable is added to the fragment's
        // disposables collection.
        Disposable disposable = CoreUserService.getActivities(
                new IRequestListener<List<AccountActivityModel>>() {
                    @Override
                    public void onResult(boolean success, List<AccountActivityModel> data, String message) {
                        // A result arriving after the host activity is destroyed is dropped before
                        // any view is touched.
                        if (ActivityUtils.isActivityDestroyed(getActivity()))
                            return;
                        dismissProgress();
                        // The swipe spinner is stopped for success and failure alike.
                        refreshLayout.setRefreshing(false);
                        // On failure the previous list is discarded rather than kept, so the
                        // screen shows no old rows.
                        if (success) {
                            model.data = data;
                        } else {
                            model.data = null;
                        }
                        updateList();
                    }
                }
        );
        disposables.add(disposable);
    }

    protected void setDescription(@StringRes int res) {
        descView.setText(res);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initViews reads on recreation.
        outState.putSerializable("model", model);
    }

    /**
     * Serializable so the loaded list can be put into the Bundle and survive recreation.
     */
    static class Model implements Serializable {
        List<AccountActivityModel> data;
    }

    /**
     * Non-static inner adapter; each row is inflated from evrevex_item_account_activity and filled
     * by its holder.
     */
    private class ActivityAdapter extends BaseRecyclerAdapter<ActivityAdapter.ActivityViewHolder, AccountActivityModel> {

        ActivityAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull ActivityViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.bind(getItem(position));
        }

        @Override
        @NonNull
        public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ActivityViewHolder(LayoutInflater.from(context).inflate(R.layout.evrevex_item_account_activity, parent, false));
        }

        public class ActivityViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView descView;

            public ActivityViewHolder(View itemView) {
                super(itemView);
                itemView.getContext();
                ImageView iconView = itemView.findViewById(R.id.icon);
                titleView = itemView.findViewById(R.id.name);
                descView = itemView.findViewById(R.id.desc);
            }

            public void bind(AccountActivityModel item) {
                // The title line shows the activity text and the second line its creation time,
                // both as strings from the model.
                titleView.setText(item.getText());
                descView.setText(item.getCreatedAt());
            }
        }
    }
}
