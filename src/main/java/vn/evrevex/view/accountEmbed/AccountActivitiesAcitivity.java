/*
 * Shows account activity entries fetched from CoreUserService in a pull-to-refresh list, where
 * each row gives the entry's text and its creation time. preInit wires the toolbar, the
 * empty-state holder, the description text, the list and the swipe gesture. initData then either
 * starts a fetch or, after recreation, redraws from the Model saved by onSaveInstanceState. Every
 * fetch goes through loadActivities, whose callback writes the result, or null on failure, into
 * model.data and redraws through showActivities. That makes the Model the state shared by loading,
 * drawing and saving.
 */
package vn.evrevex.view.accountEmbed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

import vn.draririx.core.adapter.BaseRecyclerAdapter;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.ui.MessageHolder;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.AccountActivityModel;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.activity.EvreVexActivity;

public class AccountActivitiesAcitivity extends EvreVexActivity {

    Toolbar toolbar;

    SwipeRefreshLayout refreshLayout;

    private MessageHolder emptyView;
    TextView descView;

    RecyclerView recyclerView;

    /**
     * Holds the last fetched list and is what gets saved and restored across recreation, so the
     * rows on screen should always be drawn from here.
     */
    protected Model model = new Model();

    ActivityAdapter adapter;

    /**
     * Redraws from a restored Model without sending a network request, unlike loadActivities.
     */
    private void restoreActivities() {
        showActivities();
    }

    @Override
    protected void preInit() {
        super.preInit();
        // The same layout is used by the devices and linked-account screens; only the title, empty
        // message and description differ.
        setContentView(R.layout.evrevex_fragment_account_linked);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.evrevex_account_function_item_activities);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        emptyView = new MessageHolder(findViewById(R.id.layout_empty));
        emptyView.setMessageRes(R.string.evrevex_account_activities_empty_message);

        findViewById(R.id.group_desc);
        descView = findViewById(R.id.desc);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ActivityAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        // A swipe reloads without showProgress because the refresh spinner already shows that work
        // is running; the request callback turns that spinner off.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadActivities();
            }
        });

        refreshLayout.setColorSchemeResources(R.color.evrevex_primary, R.color.evrevex_primary,
                R.color.evrevex_primary_dark);
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Re-fetches with the progress indicator shown whenever the base class reports a network
        // connection.
        showProgress();
        loadActivities();
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        // A null bundle is a fresh start, so data must be fetched; otherwise the screen is being
        // recreated and the Model stored under the key "model" is reused.
        if (bundle == null) {
            showProgress();
            loadActivities();
        } else {
            model = (Model) bundle.getSerializable("model");
            restoreActivities();
        }
    }

    protected void showActivities() {
        // Pushes model.data into the adapter and redraws every row; the empty holder is visible
        // exactly when the adapter then reports no items.
        adapter.setItems(model.data);
        adapter.notifyDataSetChanged();
        emptyView.setVisible(adapter.isEmpty());
    }

    protected void loadActivities() {
        // The description is reset on every load, before the request is sent.
        setDescription(R.string.evrevex_account_activities_desc);

        Disposable disposable = CoreUserService.getActivities(new IRequestListener<List<AccountActivityModel>>() {
            @Override
            public void onResult(boolean success, List<AccountActivityModel> result, String message) {
                // The result can arrive after the activity has been destroyed, and touching its
                // views then would act on a dead screen, so the callback returns early.
                if (ActivityUtils.isActivityDestroyed(AccountActivitiesAcitivity.this)) {
                    return;
                }
                // Both indicators are cleared because a load may start with the progress indicator
                // (initData, onNetworkConnected) or with the refresh spinner (swipe).
                hideProgress();
                refreshLayout.setRefreshing(false);
                if (success) {
                    model.data = result;
                } else {
                    // A failed request drops the earlier data instead of leaving stale rows, and
                    // the message argument is not shown to the user.
                    model.data = null;
                }
                showActivities();
            }
        });
        // Kept in the inherited disposables collection with the activity's other request
        // subscriptions.
        disposables.add(disposable);
    }

    protected void setDescription(@StringRes int messageRes) {
        descView.setText(messageRes);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the whole Model lets initData redraw after recreation without a new request, so
        // everything it holds must stay serializable.
        outState.putSerializable("model", model);
    }

    /**
     * Serializable wrapper so that a single bundle entry carries the list; data is null before the
     * first result and after a failed one.
     */
    static class Model implements Serializable {
        List<AccountActivityModel> data;
    }

    /**
     * Inner adapter for AccountActivityModel rows; item storage, getItem and the context used for
     * inflation come from BaseRecyclerAdapter.
     */
    private class ActivityAdapter extends BaseRecyclerAdapter<ActivityAdapter.ActivityViewHolder, AccountActivityModel> {

        public class ActivityViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView descView;

            public ActivityViewHolder(View view) {
                super(view);
                view.getContext();
                ImageView iconView = view.findViewById(R.id.icon);
                nameView = view.findViewById(R.id.name);
                descView = view.findViewById(R.id.desc);
            }

            public void bind(AccountActivityModel activity) {
                // The entry text fills the name line and the creation time fills the description
                // line.
                nameView.setText(activity.getText());
                descView.setText(activity.getCreatedAt());
            }
        }

        ActivityAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull ActivityViewHolder holder, int position) {
            // The base class binds first, then the row fills its text from the item at this
            // position.
            super.onBindViewHolder(holder, position);
            holder.bind(getItem(position));
        }

        @NonNull
        @Override
        public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches rows itself; parent is
            // passed only so the row's layout params resolve against it.
            ActivityViewHolder viewHolder = new ActivityViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.evrevex_item_account_activity,
                            parent, false));
            return viewHolder;
        }
    }
}
