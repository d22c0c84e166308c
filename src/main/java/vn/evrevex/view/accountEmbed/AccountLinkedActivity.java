/*
 * Lists the accounts linked to the user's account and lets the user unlink those marked
 * unlinkable. Loading follows the same Model pattern as the other account screens: initData
 * fetches or restores, loadLinked's callback stores the list or null, and showLinked redraws. Each
 * row's action button opens a confirm dialog, then a progress dialog, then calls
 * CoreUserService.unlinkAccount. On success the item is removed from the adapter by identity and a
 * toast is shown. The holder reaches back to its adapter and to the activity's disposables, which
 * is why DataAdapter and its ViewHolder are inner, non-static classes.
 */
package vn.evrevex.view.accountEmbed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import vn.draririx.core.utils.DialogUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.util.ImageLoader;
import vn.evrevex.model.account.AccountLinked;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.activity.EvreVexActivity;

public class AccountLinkedActivity extends EvreVexActivity {

    Toolbar toolbar;

    SwipeRefreshLayout refreshLayout;

    private MessageHolder emptyView;

    RecyclerView recyclerView;

    /**
     * Last fetched list; it is saved on recreation and replaced on every load result, while
     * unlinks change only the adapter's items.
     */
    protected Model model = new Model();

    DataAdapter adapter;

    /**
     * Redraws a restored Model without a network request.
     */
    private void restoreLinked() {
        showLinked();
    }

    @Override
    protected void preInit() {
        super.preInit();
        // Reuses the shared account-list layout; the description view is looked up, but this
        // screen sets no text on it.
        setContentView(R.layout.evrevex_fragment_account_linked);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.evrevex_account_function_item_linked);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        emptyView = new MessageHolder(findViewById(R.id.layout_empty));
        emptyView.setMessageRes(R.string.evrevex_account_linked_empty_message);

        findViewById(R.id.group_desc);
        TextView descView = findViewById(R.id.desc);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DataAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        // A swipe reloads without the progress indicator, since the spinner already shows that
        // work is running.
        refreshLayout.setOnRefreshListener(() -> loadLinked());

        refreshLayout.setColorSchemeResources(R.color.evrevex_primary, R.color.evrevex_primary,
                R.color.evrevex_primary_dark);
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        // A null bundle means a first start and triggers a fetch; otherwise the Model saved under
        // "model" is reused.
        if (bundle == null) {
            showProgress();
            loadLinked();
        } else {
            model = (Model) bundle.getSerializable("model");
            restoreLinked();
        }
    }

    protected void showLinked() {
        // Hands model.data to the adapter, redraws all rows and shows the empty message exactly
        // when the adapter reports no items.
        adapter.setItems(model.data);
        adapter.notifyDataSetChanged();
        emptyView.setVisible(adapter.isEmpty());
    }

    protected void loadLinked() {
        Disposable disposable = CoreUserService.getLinkedAccounts(new IRequestListener<List<AccountLinked>>() {
            @Override
            public void onResult(boolean success, List<AccountLinked> result, String message) {
                // A late result must not touch a destroyed screen, so the callback returns early.
                if (ActivityUtils.isActivityDestroyed(AccountLinkedActivity.this)) {
                    return;
                }
                // Clears both the progress indicator from initData and the spinner from a swipe,
                // whichever started this load.
                hideProgress();
                refreshLayout.setRefreshing(false);
                if (success) {
                    model.data = result;
                } else {
                    // A failed request drops the earlier list so that stale links are not shown.
                    model.data = null;
                }
                showLinked();
            }
        });
        // Kept in the inherited disposables collection with the activity's other requests.
        disposables.add(disposable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("model", model);
    }

    /**
     * Serializable wrapper for the list; data is null before the first result and after a failed
     * one.
     */
    static class Model implements Serializable {
        List<AccountLinked> data;
    }

    /**
     * Non-static so that holders created through it can reach the activity's disposables field.
     */
    private class DataAdapter
            extends BaseRecyclerAdapter<DataAdapter.ViewHolder, AccountLinked> {

        DataAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.bind(getItem(position));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.evrevex_item_account_linked,
                            parent, false));
            // The holder keeps its adapter so that the unlink callback can look up and remove its
            // row.
            viewHolder.adapter = this;
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            DataAdapter adapter;
            /**
             * Set by bind and replaced whenever the holder is recycled for another row.
             */
            AccountLinked linked;

            private Context context;
            public ImageView iconView;
            public TextView nameView;
            public TextView descView;
            public ImageView actionView;

            public ViewHolder(View view) {
                super(view);
                // The row view's context, used for the dialogs and toasts; it may or may not be an
                // Activity, hence the instanceof check later.
                context = view.getContext();
                iconView = view.findViewById(R.id.icon);
                nameView = view.findViewById(R.id.name);
                descView = view.findViewById(R.id.desc);
                actionView = view.findViewById(R.id.action);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captured at click time, so a holder rebound to another row before the
                        // request finishes still unlinks and removes the account the user
                        // confirmed.
                        final AccountLinked target = linked;
                        DialogUtils.showConfirmDialog(context,
                                R.string.evrevex_account_linked_unlink_title,
                                R.string.evrevex_account_linked_unlink_confirm_message, true,
                                R.string.evrevex_account_linked_unlink_ok_button,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Shown while the unlink runs so the user waits for the
                                        // result before acting again.
                                        Dialog progressDialog =
                                                DialogUtils.showProgressDialog(context, null,
                                                        context.getString(
                                                                R.string.core_progressing_message),
                                                        true, false);
                                        progressDialog.show();

                                        Disposable disposable = CoreUserService.unlinkAccount(target,
                                                new IRequestListener<Void>() {
                                                    @Override
                                                    public void onResult(boolean success,
                                                            Void result, String message) {
                                                        // The progress dialog is dismissed before the
                                                        // destroyed check, so it is released in every
                                                        // outcome, including after the activity is gone.
                                                        DialogUtils.dismissDelayed(progressDialog);
                                                        if (context instanceof Activity && ActivityUtils
                                                                .isActivityDestroyed((Activity) context)) {
                                                            return;
                                                        }
                                                        if (success) {
                                                            // The item is found again by identity because its
                                                            // position may have shifted since the click; a
                                                            // negative result, for example after a refresh
                                                            // replaced the list, skips the removal.
                                                            int position =
                                                                    adapter.indexOf(target);
                                                            if (position >= 0) {
                                                                adapter.removeItem(position);
                                                                // Notifies only the removed row, so the list
                                                                // animates that single deletion instead of redrawing
                                                                // every row.
                                                                adapter.notifyItemRemoved(position);
                                                            }
                                                            Toast.makeText(context,
                                                                    R.string.evrevex_account_linked_unlink_success_message,
                                                                    Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // On failure the server message is shown only when
                                                            // it is non-empty; otherwise nothing is shown.
                                                            if (!TextUtils.isEmpty(message)) {
                                                                Toast.makeText(context, message,
                                                                        Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                });
                                        // The unlink subscription joins the same disposables
                                        // collection as the list loads.
                                        disposables.add(disposable);
                                    }
                                }, R.string.evrevex_account_linked_unlink_cancel_button, null);
                    }
                });
            }

            public void bind(AccountLinked linked) {
                this.linked = linked;
                // The name line joins the merchant name and the merchant user, for example "Shop -
                // user1".
                nameView.setText(linked.getMerchantName() + " - " + linked.getMerchantUser());
                descView.setText(linked.getUpdatedAt());
                // The unlink button is shown only for accounts that allow unlinking, and is hidden
                // for recycled rows that do not.
                actionView.setVisibility(linked.isUnlinkable() ? View.VISIBLE : View.GONE);
                // An empty logo sets a transparent image so that a recycled row does not keep the
                // previous account's logo.
                if (TextUtils.isEmpty(linked.getLogo())) {
                    iconView.setImageResource(android.R.color.transparent);
                } else {
                    ImageLoader.loadImage(linked.getLogo(), iconView);
                }
            }
        }
    }
}
