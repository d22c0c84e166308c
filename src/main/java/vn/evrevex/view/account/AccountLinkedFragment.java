/*
 * Lists the accounts linked to the user, loaded from CoreUserService into a RecyclerView with
 * pull-to-refresh and an empty-state message. Every load, whether first start, swipe or the base
 * class's onRefresh, ends in bindData, which hands model.data to the adapter and sets the empty
 * view's visibility from adapter.isEmpty(). A failed load sets model.data to null instead of
 * keeping the old list. Each row may show an unlink button that asks for confirmation, calls
 * unlinkAccount and removes the row on success. When the fragment is recreated, the Model is read
 * back from the saved state and rebound without a network call.
 */
package vn.evrevex.view.account;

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
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

import vn.draririx.core.adapter.BaseRecyclerAdapter;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.ui.MessageHolder;
import vn.draririx.core.utils.DialogUtils;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.AccountLinked;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.util.ImageLoader;

public class AccountLinkedFragment extends EvreVexFragment {
    ///////////////////////////////////////////////////////////////////////////
    // region UI

    TextView descView;
    RecyclerView recyclerView;

    /**
     * Gets its items from model.data in bindData. Its ViewHolders keep a reference to it so the
     * unlink reply can remove a row.
     */
    DataAdapter adapter;

    SwipeRefreshLayout refreshLayout;

    /**
     * Shown by bindData whenever the adapter reports no items.
     */
    private MessageHolder emptyView;

    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Variables

    protected Model model = new Model();

    // endregion

    ///////////////////////////////////////////////////////////////////////////
    // region Accessors and mutators

    public static AccountLinkedFragment newInstance() {
        return new AccountLinkedFragment();
    }

    /**
     * After recreation the list is rebuilt from the restored model.data alone, with no request.
     */
    private void showRestoredData() {
        bindData();
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////
    // region Life cycle

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.evrevex_fragment_account_linked, container, false);

        emptyView = new MessageHolder(view.findViewById(R.id.layout_empty));
        emptyView.setMessageRes(R.string.evrevex_account_linked_empty_message);

        view.findViewById(R.id.group_desc);
        descView = view.findViewById(R.id.desc);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new DataAdapter(getContext());
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // A swipe reloads the list; the spinner is turned off in the load callback, on both
        // outcomes.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLinkedAccounts();
            }
        });
        refreshLayout.setColorSchemeResources(
                R.color.evrevex_primary,
                R.color.evrevex_primary,
                R.color.evrevex_primary_dark
        );

        return view;
    }

    @Override
    public void onRefresh() {
        // The base class's refresh path reaches the same loader as the swipe gesture and the first
        // start.
        super.onRefresh();

        invalidateMenu();
        loadLinkedAccounts();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // A null bundle means a fresh instance, so the list is fetched. Otherwise the saved Model
        // replaces the default one and is shown as it is.
        if (savedInstanceState == null) {
            invalidateMenu();
            loadLinkedAccounts();
        }
        else {
            model = (Model) savedInstanceState.getSerializable("model");
            showRestoredData();
        }
    }

    @Override
    public void clearTitle() {
        super.clearTitle();
        setTitle(R.string.evrevex_account_function_item_linked);
    }

    protected void bindData() {
        // The whole list is replaced and redrawn, and then the empty view's visibility follows
        // adapter.isEmpty().
        adapter.setItems(model.data);
        adapter.notifyDataSetChanged();
        emptyView.setVisible(adapter.isEmpty());
    }

    protected void loadLinkedAccounts() {
        // The header text is set again at the start of every load.
        setDescription(R.string.evrevex_account_linked_desc);

        Disposable disposable =
        CoreUserService.getLinkedAccounts(new IRequestListener<List<AccountLinked>>() {
            @Override
            public void onResult(boolean success, List<AccountLinked> data, String message) {
                // The reply can arrive after the activity is gone; in that case neither the views
                // nor model.data are touched.
                if (ActivityUtils.isActivityDestroyed(getActivity())) return;

                // Both the progress indicator and the swipe spinner are stopped on either outcome,
                // so neither is left running.
                dismissProgress();
                refreshLayout.setRefreshing(false);
                if (success) {
                    model.data = data;
                }
                else {
                    // A failed load clears the list and shows no toast with the failure message.
                    model.data = null;
                }
                bindData();
            }
        });

        disposables.add(disposable);
    }

    protected void setDescription(@StringRes int resId) {
        descView.setText(resId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read by getSerializable in initViews.
        outState.putSerializable("model", model);
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////
    // region Inner classes

    static class Model implements Serializable {
        /**
         * Null before the first reply and after a failed load.
         */
        List<AccountLinked> data;
    }

    private class DataAdapter extends BaseRecyclerAdapter<DataAdapter.ViewHolder, AccountLinked> {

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
            // Each holder keeps a reference back to this adapter, so the unlink callback can find
            // and remove its own row.
            ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.evrevex_item_account_linked, parent, false));
            holder.adapter = this;

            return holder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private Context context;

            /**
             * Set by bind each time the holder is reused for a row; the unlink action reads it
             * when the user confirms.
             */
            AccountLinked linkedAccount;

            DataAdapter adapter;

            public ImageView iconView;
            public TextView nameView;
            public TextView descView;
            public ImageView actionButton;

            public ViewHolder(View view) {
                super(view);
                context = view.getContext();

                iconView = view.findViewById(R.id.icon);
                nameView = view.findViewById(R.id.name);
                descView = view.findViewById(R.id.desc);
                actionButton = view.findViewById(R.id.action);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirmation comes first; the cancel button is given a null listener, so
                        // cancelling sends nothing.
                        DialogUtils.showConfirmDialog(context,
                                R.string.evrevex_account_linked_unlink_title,
                                R.string.evrevex_account_linked_unlink_confirm_message,
                                true,
                                R.string.evrevex_account_linked_unlink_ok_button,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Dialog progressDialog = DialogUtils.showProgressDialog(context, null,
                                                context.getString(R.string.core_progressing_message),
                                                true, false);
                                        progressDialog.show();

                                        // The account is captured when the user confirms, because
                                        // the holder may be rebound to another row before the
                                        // reply arrives; the row to remove is then looked up by
                                        // this account.
                                        final AccountLinked account = linkedAccount;
                                        Disposable disposable =
                                        CoreUserService.unlinkAccount(account,
                                                new IRequestListener<Void>() {
                                                    @Override
                                                    public void onResult(boolean success, Void data, String message) {
                                                        // The progress dialog is dismissed before the
                                                        // lifecycle check, so it is closed even when the
                                                        // rest of the handler is skipped.
                                                        DialogUtils.dismissDelayed(progressDialog);

                                                        // The destroyed check can run only when the holder's
                                                        // context is an Activity; with any other context,
                                                        // the handler goes on.
                                                        if (context instanceof Activity) {
                                                            if (ActivityUtils.isActivityDestroyed((Activity) context)) return;
                                                        }

                                                        if (success) {
                                                            // The position is looked up again instead of using
                                                            // the holder's own, because rows may have moved
                                                            // meanwhile. A result below 0 means the account is
                                                            // no longer listed, and only the toast is shown.
                                                            int pos = adapter.indexOf(account);
                                                            if (pos >= 0) {
                                                                adapter.removeItem(pos);
                                                                adapter.notifyItemRemoved(pos);
                                                            }
                                                            Toast.makeText(context, R.string.evrevex_account_linked_unlink_success_message,
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                        else {
                                                            // A failure with an empty or null message fails
                                                            // silently.
                                                            if (!TextUtils.isEmpty(message)) {
                                                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                });

                                        // disposables belongs to the enclosing fragment, reached
                                        // from this inner class, so unlink requests are kept
                                        // alongside the load requests.
                                        disposables.add(disposable);
                                    }
                                },
                                R.string.evrevex_account_linked_unlink_cancel_button,
                                null);
                    }
                });
            }

            public void bind(AccountLinked linkedAccount) {
                this.linkedAccount = linkedAccount;

                // The title joins merchant name and merchant user with " - ", e.g. "Shop - an01".
                nameView.setText(linkedAccount.getMerchantName() + " - " + linkedAccount.getMerchantUser());
                descView.setText(linkedAccount.getUpdatedAt());
                // Rows that are not unlinkable hide the button completely, so its listener cannot
                // fire for them.
                actionButton.setVisibility(linkedAccount.isUnlinkable() ? View.VISIBLE : View.GONE);

                if (TextUtils.isEmpty(linkedAccount.getLogo())) {
                    // Because holders are recycled, an empty logo sets a transparent image instead
                    // of leaving the previous row's logo in place.
                    iconView.setImageResource(android.R.color.transparent);
                }
                else {
                    ImageLoader.loadImage(linkedAccount.getLogo(), iconView);
                }
            }
        }
    }

    // endregion
}
