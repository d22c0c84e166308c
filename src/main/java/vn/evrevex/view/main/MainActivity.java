/*
 * Runs the wallet home screen. preInit inflates the layout and wires the views and click
 * listeners. initData then builds or restores the serializable Model (user, category groups,
 * notification count), renders category rows and starts loading. loadHomeData fetches category
 * groups behind a progress indicator. fetchWalletBalance runs on every resume: it fills the main,
 * cashback and total balances, or switches the balance area to its error views, and on a
 * session-expired message it offers logout. Scrolling drives a collapse effect, where
 * applyScrollEffects fades the header and brings in a fixed wallet bar, and a Handler-posted
 * runnable snaps the scroll to the top or to the collapsed bar once the finger lifts. initData and
 * the callbacks rely on fields that preInit assigns.
 */
package vn.evrevex.view.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

import vn.draririx.core.listener.ResultCallback2;
import vn.draririx.core.ui.Button;
import vn.draririx.core.ui.NestedScrollView;
import vn.draririx.core.ui.SpacingItemDecoration;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.ui.VerticalImageTextButton;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.CurrencyFormat;
import vn.draririx.core.utils.DialogUtils;
import vn.evrevex.EvreVexCore;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.Balance;
import vn.evrevex.model.account.User;
import vn.evrevex.model.payment.Category;
import vn.evrevex.model.payment.CategoryGroup;
import vn.evrevex.model.twowallet.DataTwoWallet;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.service.EvreVexRequests;
import vn.evrevex.ui.activity.EvreVexActivity;
import vn.evrevex.ui.activity.WebViewActivity;
import vn.evrevex.util.ImageLoader;
import vn.evrevex.view.account.AccountActivity;
import vn.evrevex.view.infomainwallet.InfoWalletActivity;
import vn.evrevex.view.loginsenpay.LoginEvrevexActivity;
import vn.evrevex.view.promotion.PromotionActivity;
import vn.evrevex.view.transactionhistorycashback.TransactionHistoryCashBackNewActivity;

public class MainActivity extends EvreVexActivity implements View.OnClickListener {
    // Views
    private View topupWalletItem;
    private View withdrawWalletItem;
    private VerticalImageTextButton bankCardManagementItem;
    private RecyclerView bannerRecyclerView;
    private BannerAdapter bannerAdapter;
    private NestedScrollView scrollView;
    private View walletOptionsGroup;
    private View walletOptionsBar;
    private View bottomSpacing;
    private ViewGroup contentHomeBottomGroup;
    private ViewGroup navigationBar;
    private LinearLayout categoryGroupParent;
    private android.widget.TextView mainMoneyText;
    private android.widget.TextView subMoneyText;
    private android.widget.TextView mainMoneyTotalText;
    /**
     * Screen state that onSaveInstanceState stores under the "model" key. It is null until
     * initData creates or restores it, so code that reads it must run after initData.
     */
    private Model model;
    private LinearLayout mainHistoryLayout;
    private LinearLayout cashbackHistoryLayout;
    private LinearLayout mainHistoryTotalLayout;
    private LinearLayout lnOneWallet;
    private LinearLayout lnTwoWallet;
    private ImageView imgSwapWallet;
    /**
     * Title and error views that fetchWalletBalance toggles between the loaded state and the
     * disconnected state.
     */
    private android.widget.TextView mainMoneyTitle, mainMoneyTotalTitle, mainMoneyError;
    private Toolbar toolbar;
    private TextView notificationBadge;
    private VerticalImageTextButton qrCodePaymentButton;
    private VerticalImageTextButton qrCodeRequestButton;
    private ImageView qrCodePaymentTop, qrCodeRequestTop;
    /**
     * Pixel step per frame of the current snap animation. Zero means no step has been computed
     * yet, so the runnable computes one on its next frame. Touch-down and the end of a snap reset
     * it to zero.
     */
    private int scrollAnimVelocity;
    /**
     * Background of the fixed wallet bar once the page is fully collapsed. It is read in
     * setupScrollBehavior before any scroll callback can use it.
     */
    private int primaryColor;
    private LinearLayout llUserInfo;
    private Button btn_action;
    private TextView tvMainMoney;
    private CircleImageView imgUser;
    /**
     * Shown in place of merchantInfoGroup when a user is cached. updateUserSection decides which
     * of the two is visible.
     */
    private View userInfoGroup;
    private View merchantInfoGroup;
    private BottomNavigationViewEx bottomNavigation;
    private TextView tvWalletMoneyTotal;
    private TextView tvMainMoneyTitle;

    /**
     * getSupportActionBar can return null when no action bar is installed, so the call is guarded.
     */
    private void disableHomeUpButton() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
        }
    }

    private void setupExtraViews() {
    }

    /**
     * Writes the cached user's balance amount into both main balance labels and writes the
     * totalBalance field into the total label. totalBalance must already be updated:
     * fetchWalletBalance sets it before calling here, for example 200000 + 15000 giving 215000.
     * With no user, only tvMainMoney is cleared and its label hidden, and the other balance texts
     * keep their last values.
     */
    private void updateUserInfo() {
        User user = model.user;
        if (user == null) {
            tvMainMoney.setText("");
            tvWalletMoneyTotal.setVisibility(View.INVISIBLE);
            return;
        }
        mainMoneyText.setText(CurrencyFormat.formatWithDongSymbol(user.getBalance().getAmount()));
        tvMainMoney.setText(CurrencyFormat.formatWithDongSymbol(user.getBalance().getAmount()));
        Log.d("getUserId", model.user.getUserId());
        mainMoneyTotalText.setText(CurrencyFormat.formatWithDongSymbol(totalBalance));
        tvWalletMoneyTotal.setVisibility(View.VISIBLE);
    }

    /**
     * A null group list leaves the current rows in place. Otherwise all rows are removed and one
     * CategoryGroupView is created per group, each given categoryGroupParent and a shared click
     * handler, so calling this again rebuilds the rows rather than duplicating them.
     */
    private void renderCategoryGroups() {
        if (model.categoryGroups == null) {
            return;
        }
        categoryGroupParent.removeAllViews();

        for (final CategoryGroup group : model.categoryGroups) {
            CategoryGroupView groupView = new CategoryGroupView(this, categoryGroupParent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view must carry its Category under TAG_DATA. The "air-ticket" id
                    // only shows a short toast, and every other category goes through
                    // openCategory.
                    Category category = (Category) v.getTag(R.id.TAG_DATA);
                    if (category.getId().equals("air-ticket")){
                        Toast.makeText(MainActivity.this,"Tính năng đang được xây dựng.",Toast.LENGTH_SHORT).show();
                    } else {
                        openCategory(category);
                    }
                }
            });

            // Each time a group's list lays out, the page is scrolled back to the top, so rows
            // that fill in after binding do not leave the page partly scrolled or collapsed.
            groupView.getRecyclerView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    scrollView.setScrollY(0);
                }
            });
            groupView.bind(group);
        }
    }

    // Application State

    private double mainBalance = 0;
    /**
     * Balances from the last successful wallet fetch. totalBalance is main plus cashback and stays
     * 0 until a fetch succeeds.
     */
    private double subBalance = 0;
    private double totalBalance = 0;

    /** Balance change listener; currently does nothing. */
    private final ResultCallback2<Balance> userBalanceListener = new ResultCallback2<Balance>() {
        @Override
        public void onResult(Balance result) {
        }
    };


    // Logic
    @Override
    protected void refreshOptionsMenu() {
        // The model can still be null here if the menu is refreshed before initData runs, so the
        // count is only set once the model exists.
        super.refreshOptionsMenu();
        if (model != null) {
            setNotificationCount(model.mNotificationCount);
        }
    }

    /**
     * Stored whole in the saved-instance Bundle through Java serialization, so every object it
     * holds must be serializable for saving to succeed.
     */
    private static class Model implements Serializable {
        /** Number of new notifications */
        int mNotificationCount;
        /** Cached user data */
        User user;
        /** Cached category groups data */
        List<CategoryGroup> categoryGroups;
    }

    /**
     * Finishes the calling activity after launching, so going back from home does not return to
     * the caller.
     */
    public static void start(@NonNull Activity context) {
        context.startActivity(new Intent(context, MainActivity.class));
        context.finish();
    }

    /**
     * Shared handler for the wallet option views in both the expanded group and the fixed bar.
     * They use the same ids, so one branch serves both copies. The QR views also register this
     * handler, but their ids match none of the branches.
     */
    @Override
    public void onClick(View v) {
        if (!requireLogin()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.topup_wallet_item) {
            openDeposit();
        } else if (id == R.id.withdraw_wallet_item) {
            openWithdraw();
        } else if (id == R.id.bank_card_management_item) {
            showToastResource(R.string.core_unavailable_feature_message);
        }
    }

    /**
     * Asks the server for a top-up URL and opens it in WebViewActivity under the deposit title. On
     * failure it toasts the server message, or a generic error when the message is null or empty.
     */
    private void openDeposit() {
        if (!requireLogin()) {
            return;
        }
        EvreVexRequests.fetchTopupUrl(new IRequestListener<String>() {
            @Override
            public void onResult(boolean success, String url, String message) {
                if (success) {
                    WebViewActivity.startFromActivity(MainActivity.this, getString(R.string.evrevex_category_full_name_deposit), url);
                } else {
                    Toast.makeText(MainActivity.this, TextUtils.isEmpty(message) ? getString(R.string.core_client_bugs_error_message) : message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as openDeposit, but with the withdraw URL and the withdraw title.
     */
    private void openWithdraw() {
        if (!requireLogin()) {
            return;
        }
        EvreVexRequests.fetchWithdrawUrl(new IRequestListener<String>() {
            @Override
            public void onResult(boolean success, String url, String message) {
                if (success) {
                    WebViewActivity.startFromActivity(MainActivity.this, getString(R.string.evrevex_category_full_name_withdraw), url);
                } else {
                    Toast.makeText(MainActivity.this, TextUtils.isEmpty(message) ? getString(R.string.core_client_bugs_error_message) : message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks run in this order: supported, then active, then login, then the category is handed to
     * the registered core implementation. If no implementation is registered, nothing happens. A
     * null category, for example from a failed name lookup in onActivityResult, returns at once.
     */
    private void openCategory(Category category) {
        if (category == null) {
            return;
        }
        if (!category.isSupported()) {
            showToastResource(R.string.core_unavailable_feature_message);
        } else if (!category.isActive()) {
            showToastResource(R.string.evrevex_inactive_feature_message);
        } else {
            if (!requireLogin()) {
                return;
            }
            if (EvreVexCore.getInstance().getImplementation() != null) {
                EvreVexCore.getInstance().getImplementation().onCategorySelected(this, category);
            }
        }
    }

    // Session check is disabled: every action is allowed.
    private boolean checkSession(boolean promptLogin) {
        return true;
    }

    /**
     * Prompting variant of checkSession. With checkSession as written, it returns true for every
     * call.
     */
    private boolean requireLogin() {
        return checkSession(true);
    }

    private void refreshAfterReturn() {
    }

    /**
     * Refreshes the balances. The message is checked before success: a non-null message equal,
     * ignoring case, to "Invalid session" or "No auth token" shows the expired-session dialog and
     * returns without touching any balance views. Any other message is only logged and falls
     * through to the success or failure handling.
     */
    private void fetchWalletBalance() {
        if (!checkSession(false)) {
            return;
        }
        Disposable disposable = EvreVexRequests.fetchWalletBalance(new IRequestListener<DataTwoWallet>() {
            @Override
            public void onResult(boolean success, DataTwoWallet data, String message) {
                if (message != null) {
                    Log.d("no auth-", message);
                    if (message.equalsIgnoreCase("Invalid session") || message.equalsIgnoreCase("No auth token")) {
                        // The positive button logs out, opens the login screen, and finishes this
                        // screen with RESULT_OK and finish=true. This is the same extra that the
                        // 1008 branch of onActivityResult reads from child screens.
                        AlertDialog dialog = DialogUtils.showConfirmDialog(MainActivity.this, R.string.evrevex_menu_item_expired_session,
                                R.string.evrevex_menu_item_please_login, false, R.string.core_confirm_dialog_positive_button_text, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Disposable disposable = CoreUserService.logout(new IRequestListener<Void>() {
                                            @Override
                                            public void onResult(boolean success, Void data, String message) {
                                                Activity activity = MainActivity.this;
                                                // The logout reply can arrive after the screen is
                                                // destroyed. In that case it stops before starting
                                                // login or setting a result.
                                                if (ActivityUtils.isActivityDestroyed(activity)) {
                                                    return;
                                                }
                                                LoginEvrevexActivity.start(activity.getApplicationContext());
                                                Intent intent = new Intent();
                                                intent.putExtra("finish", true);
                                                activity.setResult(RESULT_OK, intent);
                                                activity.finish();
                                            }
                                        });
                                        disposables.add(disposable);
                                    }
                                },
                                R.string.evrevex_account_linked_unlink_ok_button, null);
                        DialogUtils.styleDialog(MainActivity.this, dialog, R.style.EvreVexAlertDialogTitle, R.style.EvreVexAlertDialogMessage, R.drawable.evrevex_selector_alertdialog_positive_button, R.style.EvreVexAlertDialogPositiveButtonText, 0, R.style.EvreVexAlertDialogNegativeButtonText);
                        return;
                    }
                }
                // The cashback figure comes from getAvailableBalance. For example, an amount of
                // 200000 and available cashback of 15000 give subBalance 15000 and totalBalance
                // 215000. The cached user's amount, freeze amount and total amount are overwritten
                // with the server values before updateUserInfo reads them.
                if (success) {
                    mainMoneyTotalTitle.setVisibility(View.VISIBLE);
                    mainMoneyTotalText.setVisibility(View.VISIBLE);
                    mainMoneyTotalError.setVisibility(View.GONE);
                    mainBalanceTotalError.setVisibility(View.GONE);
                    mainBalance = data.getAmount();
                    subBalance = data.getCashbackWallet().getAvailableBalance();
                    mainMoneyTitle.setVisibility(View.VISIBLE);
                    mainBalanceError.setVisibility(View.GONE);
                    mainMoneyError.setVisibility(View.GONE);
                    subMoneyText.setVisibility(View.VISIBLE);
                    subMoneyText.setText(CurrencyFormat.formatWithDongSymbol(subBalance));
                    totalBalance = mainBalance + subBalance;
                    model.user.getBalance().setAmount(data.getAmount().doubleValue());
                    model.user.getBalance().setFreezeAmount(data.getFreezeAmount().doubleValue());
                    model.user.getBalance().setTotalAmount(data.getTotalAmount().doubleValue());
                    updateUserInfo();
                } else {
                    mainMoneyTotalTitle.setVisibility(View.GONE);
                    mainMoneyTotalError.setVisibility(View.VISIBLE);
                    mainMoneyTotalText.setVisibility(View.GONE);
                    mainBalanceTotalError.setVisibility(View.VISIBLE);
                    subMoneyText.setVisibility(View.GONE);
                    mainMoneyTitle.setVisibility(View.GONE);
                    mainBalanceError.setVisibility(View.VISIBLE);
                    mainMoneyError.setVisibility(View.VISIBLE);
                    mainMoneyError.setTextColor(getResources().getColor(R.color.evrevex_text_disconnect));
                    mainMoneyTotalText.setText(R.string.evrevex_error_disconnect);
                }
            }
        });
        disposables.add(disposable);
    }

    /**
     * Order matters here. Without a session the cached user is dropped and the logged-out header
     * is shown. A load already showing progress is skipped so two loads do not overlap. The header
     * is refreshed from the cached user before the request starts. A failed request only hides the
     * progress and keeps the groups already shown.
     */
    private void loadHomeData() {
        if (!checkSession(false)) {
            model.user = null;
            updateUserSection();
            return;
        }

        if (isProgressShowing()) {
            return;
        }

        updateUserSection();
        showProgress();

        // Load category groups
        EvreVexRequests.fetchCategoryGroups(new IRequestListener<List<CategoryGroup>>() {
            @Override
            public void onResult(boolean success, List<CategoryGroup> data, String message) {
                // Stops before touching views or progress if the reply arrives after the screen is
                // destroyed.
                if (ActivityUtils.isActivityDestroyed(MainActivity.this)) {
                    return;
                }
                hideProgress();
                if (success) {
                    // Copies the reply into a fresh list owned by the model before rendering,
                    // replacing any cached groups.
                    model.categoryGroups = new ArrayList<>();
                    model.categoryGroups.addAll(data);

                    renderCategoryGroups();
                }
            }
        });
    }

    /**
     * Stores the count in the model first, so the badge and the saved state agree.
     */
    private void setNotificationCount(int count) {
        model.mNotificationCount = count;
        updateNotificationBadge();
    }

    /**
     * With a user, the older userInfoGroup is made INVISIBLE, so it keeps its layout space. The
     * newer llUserInfo shows the full name and the avatar, or the bundled avatar when the URL is
     * empty. Without a user, userInfoGroup is GONE and the merchant prompt is shown, and
     * llUserInfo's visibility is left as it was.
     */
    private void updateUserSection() {
        if (model.user != null) {
            userInfoGroup.setVisibility(View.INVISIBLE);
            llUserInfo.setVisibility(View.VISIBLE);
            merchantInfoGroup.setVisibility(View.GONE);

            tvMainMoneyTitle.setText(model.user.getFullName());
            if (!TextUtils.isEmpty(model.user.getAvatarUrl())) {
                ImageLoader.loadImage(model.user.getAvatarUrl(), imgUser);
            } else {
                imgUser.setImageResource(R.drawable.evrevex_avatar);
            }
        } else {
            userInfoGroup.setVisibility(View.GONE);
            merchantInfoGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while the badge view is unset. The count is also kept as the badge's TAG_DATA
     * so onSaveInstanceState can read it back; a zero count hides the badge.
     */
    private void updateNotificationBadge() {
        if (notificationBadge != null) {
            notificationBadge.setText(String.valueOf(model.mNotificationCount));
            notificationBadge.setVisibility(model.mNotificationCount > 0 ? View.VISIBLE : View.GONE);
            notificationBadge.setTag(R.id.TAG_DATA, model.mNotificationCount);
        }
    }

    // Animate
    private void startScrollAnimation() {
        // Posts the snap runnable to the Handler created with this activity, which uses the looper
        // of the thread that constructed the activity.
        scrollHandler.post(runnable);
    }

    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(0.5f);
    private final Handler scrollHandler = new Handler();
    // Snaps the scroll position either back to the top or down to the collapsed wallet bar
    private final Runnable runnable = new Runnable() {
        public void run() {
            int totalHeight = walletOptionsGroup.getBottom() - walletOptionsBar.getHeight();
            int paddingTopHeight = scrollView.getScrollY();
            // Example: with totalHeight 300 and scrollY 120, 120 <= 150, so the step is min(-1,
            // -120*23/150) = -18 after integer truncation. It takes about 7 frames to reach 0, and
            // the scroll view stops at its top.
            if (paddingTopHeight <= totalHeight / 2) {
                if (paddingTopHeight > 0) {
                    if (scrollAnimVelocity == 0) {
                        scrollAnimVelocity = Math.min(-1, -(paddingTopHeight) * 23 / 150);
                    }
                    scrollView.scrollBy(0, (int) decelerateInterpolator.getInterpolation(scrollAnimVelocity));
                    scrollHandler.postDelayed(this, 23);
                } else {
                    scrollAnimVelocity = 0;
                }

            } else {
                if (paddingTopHeight < totalHeight) {
                    if (scrollAnimVelocity == 0) {
                        // Example: with totalHeight 300 and scrollY 200, the step is max(1,
                        // 100*23/150) = 15. The scroll repeats until scrollY is at or past 300.
                        // The max and min calls keep the step at least 1 pixel, so a snap always
                        // moves.
                        scrollAnimVelocity = Math.max(1, (totalHeight - paddingTopHeight) * 23 / 150);
                    }
                    scrollView.scrollBy(0, (int) decelerateInterpolator.getInterpolation(scrollAnimVelocity));
                    scrollHandler.postDelayed(this, 23);
                } else {
                    scrollAnimVelocity = 0;
                }
            }
        }
    };

    /**
     * Uses pow(x, 2 * 0.5), which equals x, so the fixed bar's alpha in applyScrollEffects tracks
     * the scroll ratio linearly.
     */
    private final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(0.5f);

    /**
     * Turns off shifting and animation, and passes a null icon tint so icons keep their own
     * colours. Text colours come from a selector kept under drawable, which is why ResourceType
     * lint is suppressed. onResume reselects home, which fires this listener into the empty home
     * handler.
     */
    @SuppressLint("ResourceType")
    private void setupBottomNavigation() {
        bottomNavigation = (BottomNavigationViewEx) findViewById(R.id.bottom_navigation);
        bottomNavigation.enableShiftingMode(false);
        bottomNavigation.enableItemShiftingMode(false);
        bottomNavigation.enableAnimation(false);
        bottomNavigation.setItemIconTintList(null);
        Resources res = getResources();
        ColorStateList colorStateList = res.getColorStateList(R.drawable.evrevex_selector_bottom_navigation_item);
        bottomNavigation.setItemTextColor(colorStateList);

        bottomNavigation.setTextSize(10);
        bottomNavigation.setIconSize(24, 24);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.evrevex_action_transaction) {
                    onClickLeftMenuItemTransactionHistory(null);
                } else if (item.getItemId() == R.id.evrevex_action_promotion) {
                    onClickLeftMenuItemPromotion(null);
                } else if (item.getItemId() == R.id.evrevex_action_account) {
                    onClickLeftMenuItemUserInfo(null);
                } else {
                    onClickLeftMenuItemHome(null);
                }
                // Returning true marks the tapped item as selected.
                return true;
            }
        });
    }

    /**
     * Entry point to the account screen, shared by the account navigation item, both user header
     * groups and the merchant button.
     */
    public void onClickLeftMenuItemUserInfo(View v) {
        if (!requireLogin()) {
            return;
        }
        AccountActivity.start(this);
    }

    /**
     * Home is this screen, so selecting it does nothing.
     */
    public void onClickLeftMenuItemHome(View v) {

    }

    public void onClickLeftMenuItemSupportCenter(View v) {
        if (!requireLogin()) {
            return;
        }
    }

    public void onClickLeftMenuItemViewRequests(View v) {
        if (!requireLogin()) {
            return;
        }
    }

    public void onClickLeftMenuItemSendRequest(View v) {
        if (!requireLogin()) {
            return;
        }
    }

    public void onClickLeftMenuItemTransactionHistory(View v) {
        TransactionHistoryCashBackNewActivity.start(this, false);
    }

    public void onClickLeftMenuItemPromotion(View v) {
        if (!requireLogin()) {
            return;
        }
        PromotionActivity.start(this);
    }

    /**
     * Must run before updateUserSection and applyScrollEffects, which both change
     * merchantInfoGroup. The action button routes to the same account entry as the user header.
     */
    private void setupMerchantInfo() {
        merchantInfoGroup = findViewById(R.id.group_merchant_info);
        TextView merchantInfoText = merchantInfoGroup.findViewById(R.id.tv_merchant_info);
        ImageView merchantInfoImage = merchantInfoGroup.findViewById(R.id.img_merchant_info);
        btn_action = (Button) merchantInfoGroup.findViewById(R.id.btn_action);
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLeftMenuItemUserInfo(v);
            }
        });
    }

    /**
     * Adapter for the overscroll bounce library. The view counts as at its start when it cannot
     * scroll up (-1) and at its end when it cannot scroll down (1), and the bounce only engages at
     * those edges.
     */
    public static class ScrollViewWrapper implements me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter {
        protected final androidx.core.widget.NestedScrollView scrollView;

        public ScrollViewWrapper(androidx.core.widget.NestedScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public boolean isInAbsoluteEnd() {
            return !scrollView.canScrollVertically(1);
        }

        @Override
        public boolean isInAbsoluteStart() {
            return !scrollView.canScrollVertically(-1);
        }

        @Override
        public View getView() {
            return scrollView;
        }
    }

    /**
     * menuResId is assigned before the toolbar is installed as the action bar. The title is
     * cleared so only the layout's own header content shows.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        menuResId = R.menu.evrevex_menu_home;
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(null);
        }
    }

    /**
     * Both user header groups open the account screen. The second listener passes userInfoGroup,
     * which the handler ignores.
     */
    private void bindUserViews() {
        userInfoGroup = findViewById(R.id.group_user_info);
        userInfoGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLeftMenuItemUserInfo(userInfoGroup);
            }
        });
        llUserInfo = findViewById(R.id.group_user_info_new);
        llUserInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLeftMenuItemUserInfo(userInfoGroup);
            }
        });
        imgUser = (CircleImageView) findViewById(R.id.user_avatar_new);
        tvMainMoneyTitle = (TextView) findViewById(R.id.user_name_new);
        tvMainMoney = (TextView) findViewById(R.id.wallet_balance);
        tvWalletMoneyTotal = (TextView) findViewById(R.id.wallet_balance_label);
    }

    /**
     * Requires categoryGroupParent, contentHomeBottomGroup, scrollView, walletOptionsGroup and
     * walletOptionsBar to be assigned already, which is why preInit calls this only after binding
     * them.
     */
    private void setupScrollBehavior() {
        ViewGroup container = (ViewGroup) (findViewById(R.id.container));

        bottomSpacing = findViewById(R.id.bottom_spacing);
        // Pads short content with bottom spacing so the page can still scroll far enough to
        // collapse. Example: viewport 1600, content 900, toolbar 150 and parent padding 50 give a
        // spacing of 1600 - 900 - 150 - 50 = 500.
        categoryGroupParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int heightDiff = 0;
                boolean smallContent = v.getHeight() < scrollView.getHeight();
                if (smallContent) {
                    int paddingTop = ((View) v.getParent()).getPaddingTop();
                    heightDiff = Math.max(0, scrollView.getHeight() - v.getHeight() - getResources().getDimensionPixelSize(R.dimen.core_toolbar_height) - paddingTop);
                }
                // Layout params are reapplied only when the height changes. setLayoutParams
                // triggers another layout pass, which fires this listener again.
                if (heightDiff != bottomSpacing.getHeight()) {
                    bottomSpacing.getLayoutParams().height = heightDiff;
                    bottomSpacing.setLayoutParams(bottomSpacing.getLayoutParams());
                }
            }
        });
        // This listener can only shrink the spacing to 0 once the category content no longer fits
        // within the viewport; it never grows it.
        contentHomeBottomGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override

            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int heightDiff = bottomSpacing.getHeight();
                boolean smallContent = categoryGroupParent.getHeight() < scrollView.getHeight();
                if (!smallContent) {
                    heightDiff = 0;
                }
                if (heightDiff != bottomSpacing.getHeight()) {
                    bottomSpacing.getLayoutParams().height = heightDiff;
                    bottomSpacing.setLayoutParams(bottomSpacing.getLayoutParams());
                }
            }
        });
        primaryColor = ContextCompat.getColor(this, R.color.evrevex_primary);
        scrollView.setOnScrollChangeListener(new androidx.core.widget.NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(androidx.core.widget.NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                applyScrollEffects(scrollY);
            }
        });
        // Touch-down cancels a pending snap and resets the step so the finger takes over. Lifting
        // the finger starts a new snap from the current offset.
        scrollView.setOnTouchExListener(new NestedScrollView.TouchListener() {
            @Override
            public void onUp(MotionEvent e) {
                startScrollAnimation();
            }

            @Override
            public void onDown(MotionEvent e) {
                scrollAnimVelocity = 0;
                scrollHandler.removeCallbacks(runnable);
            }

        });
        VerticalOverScrollBounceEffectDecorator bounceDecorator = new VerticalOverScrollBounceEffectDecorator(new ScrollViewWrapper(scrollView), 5, 1f, -2);
        // Shifts the user info and merchant groups by minus half of the reported value, for
        // example 40 gives -20. This gives the header a small counter-movement while the page
        // bounces.
        bounceDecorator.setOverScrollUpdateListener(new me.everything.android.ui.overscroll.IOverScrollUpdateListener() {

            @Override
            public void onOverScrollUpdate(me.everything.android.ui.overscroll.IOverScrollDecor e, int height, float velocity) {
                int direction = Float.compare(velocity, 0);
                float translationY = -velocity * 0.5f;
                llUserInfo.setTranslationY(translationY);
                merchantInfoGroup.setTranslationY(translationY);
            }
        });

        // The bar starts hidden. One snap pass then settles whatever scroll offset the view starts
        // with.
        walletOptionsBar.setVisibility(View.GONE);
        startScrollAnimation();
    }

    /**
     * ratio is scrollY divided by totalHeight. Example: with totalHeight 300 and scrollY 150,
     * ratio 0.5 gives header alpha max(0, 1 - 0.65) = 0.35, bar alpha 0.5 and bar translation 0.5
     * times the group's Y. The header reaches alpha 0 at a ratio of about 0.77. The user and
     * merchant groups move down at half the scroll distance.
     */
    private void applyScrollEffects(int scrollHeight) {
        float totalHeight = walletOptionsGroup.getBottom() - walletOptionsBar.getHeight();
        float ratio = scrollHeight / totalHeight;
        float alpha = Math.max(0, 1 - 1.3f * ratio);
        float translationY = Math.max(0, 1 - 1.0f * ratio) * walletOptionsGroup.getY();
        if (ratio <= 0) {
            walletOptionsBar.setVisibility(View.GONE);
        } else {
            walletOptionsBar.setVisibility(View.VISIBLE);
        }
        walletOptionsBar.setAlpha(accelerateInterpolator.getInterpolation(ratio));
        walletOptionsBar.setTranslationY(translationY);

        navigationBar.setAlpha(alpha);
        llUserInfo.setTranslationY(0.5f * scrollHeight);
        llUserInfo.setAlpha(alpha);

        merchantInfoGroup.setTranslationY(0.5f * scrollHeight);
        merchantInfoGroup.setAlpha(alpha);

        walletOptionsGroup.setAlpha(alpha);

        // The bar stays transparent until it fully covers the group's position, then takes the
        // primary colour.
        if (ratio >= 1.0f) {
            walletOptionsBar.setBackgroundColor(primaryColor);
        } else {
            walletOptionsBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Inflates the layout and binds views in dependency order. The toolbar and user views come
     * first, then the wallet groups, the banner list and the balance views. The scroll setup comes
     * near the end because it uses many of those fields, and bottom navigation comes last.
     */
    @Override
    protected void preInit() {
        super.preInit();
        setContentView(R.layout.evrevex_activity_home);
        findViewById(R.id.rootLayout);

        setupToolbar();
        bindUserViews();
        setupMerchantInfo();
        // Setup wallet options views

        walletOptionsGroup = findViewById(R.id.group_wallet_options);
        topupWalletItem = walletOptionsGroup.findViewById(R.id.topup_wallet_item);
        withdrawWalletItem = walletOptionsGroup.findViewById(R.id.withdraw_wallet_item);
        bankCardManagementItem = (VerticalImageTextButton) walletOptionsGroup.findViewById(R.id.bank_card_management_item);
        topupWalletItem.setOnClickListener(this);
        withdrawWalletItem.setOnClickListener(this);
        bankCardManagementItem.setStatus(true);
        bankCardManagementItem.setOnClickListener(this);

        // The fixed bar repeats the option ids, so the shared onClick serves it too. Here the bank
        // card item is a plain ImageView rather than a VerticalImageTextButton.
        walletOptionsBar = findViewById(R.id.wallet_options_bar);
        View topupItemFixed = walletOptionsBar.findViewById(R.id.topup_wallet_item);
        View withdrawItemFixed = walletOptionsBar.findViewById(R.id.withdraw_wallet_item);
        ImageView bankCardItemFixed = (ImageView) walletOptionsBar.findViewById(R.id.bank_card_management_item);
        topupItemFixed.setOnClickListener(this);
        withdrawItemFixed.setOnClickListener(this);
        bankCardItemFixed.setOnClickListener(this);

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        ViewGroup containerTopGroup = (ViewGroup) findViewById(R.id.group_top);
        contentHomeBottomGroup = (ViewGroup) findViewById(R.id.content_home_bottom_group);

        navigationBar = (ViewGroup) findViewById(R.id.navigation_bar);

        bannerRecyclerView = findViewById(R.id.rv_banner);
        // Banners scroll horizontally, with a horizontal margin added between items.
        LinearLayoutManager bannerLayoutMgr = new LinearLayoutManager(this);
        bannerLayoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        bannerRecyclerView.setLayoutManager(bannerLayoutMgr);
        SpacingItemDecoration bannerItemDecoration = new SpacingItemDecoration(0, 0, getResources().getDimensionPixelSize(R.dimen.evrevex_home_banner_item_horizontal_margin));
        bannerRecyclerView.addItemDecoration(bannerItemDecoration);
        bannerAdapter = new BannerAdapter(this);
        bannerRecyclerView.setAdapter(bannerAdapter);

        categoryGroupParent = findViewById(R.id.category_group_parent);

        mainMoneyText = (android.widget.TextView) findViewById(R.id.main_money);
        subMoneyText = (android.widget.TextView) findViewById(R.id.sub_money);
        mainMoneyTotalText = (android.widget.TextView) findViewById(R.id.main_money_total);
        mainMoneyTitle = (android.widget.TextView) findViewById(R.id.tvTitleSubMoney);
        mainBalanceError = (ImageView) findViewById(R.id.imgErrCashBack);

        mainHistoryLayout = (LinearLayout) findViewById(R.id.ln_main_history);
        cashbackHistoryLayout = (LinearLayout) findViewById(R.id.ln_cashback_history);
        mainHistoryTotalLayout = (LinearLayout) findViewById(R.id.ln_main_history_total);

        lnOneWallet = (LinearLayout) findViewById(R.id.lnOneWallet);
        lnTwoWallet = (LinearLayout) findViewById(R.id.lnTwoWallet);
        imgSwapWallet = (ImageView) findViewById(R.id.imgSwapWallet);
        mainMoneyError = (android.widget.TextView) findViewById(R.id.tvErrorConnection);
        mainMoneyTotalTitle = (android.widget.TextView) findViewById(R.id.mainMoneyTotalTitle);
        mainMoneyTotalError = (android.widget.TextView) findViewById(R.id.mainMoneyTotalError);
        mainBalanceTotalError = (ImageView) findViewById(R.id.imgErrTotal);

        // Toggles between the one-wallet and two-wallet balance layouts by swapping their
        // visibility.
        imgSwapWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lnOneWallet.getVisibility() == View.VISIBLE) {
                    lnOneWallet.setVisibility(View.GONE);
                    lnTwoWallet.setVisibility(View.VISIBLE);
                } else {
                    lnOneWallet.setVisibility(View.VISIBLE);
                    lnTwoWallet.setVisibility(View.GONE);
                }
            }
        });

        qrCodePaymentButton = (VerticalImageTextButton) findViewById(R.id.qr_code_payment);
        qrCodePaymentTop = (ImageView) findViewById(R.id.qr_code_payment_top);
        qrCodeRequestButton = (VerticalImageTextButton) findViewById(R.id.qr_code_request);
        qrCodeRequestTop = (ImageView) findViewById(R.id.qr_code_request_top);
        qrCodePaymentButton.setOnClickListener(this);
        qrCodePaymentTop.setOnClickListener(this);
        qrCodeRequestButton.setOnClickListener(this);
        qrCodeRequestTop.setOnClickListener(this);

        // The QR entries are hidden even though they received click listeners above.
        qrCodePaymentButton.setVisibility(View.GONE);
        qrCodePaymentTop.setVisibility(View.GONE);
        qrCodeRequestButton.setVisibility(View.GONE);
        qrCodeRequestTop.setVisibility(View.GONE);

        setupScrollBehavior();
        setupBottomNavigation();
    }

    /**
     * Assigned in preInit and toggled by fetchWalletBalance between the loaded and error states.
     */
    private android.widget.TextView mainMoneyTotalError;
    private ImageView mainBalanceError;
    private ImageView mainBalanceTotalError;

    /**
     * Reloads the home data whenever connectivity returns.
     */
    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        loadHomeData();
    }

    /**
     * On a fresh start the model is filled from the core's cached user and groups, the cached
     * groups are drawn at once, and then a reload starts. On restore the model comes from the
     * Bundle. If it has no user, the current user is picked up, the balance is refreshed and the
     * data is reloaded; otherwise only the header is redrawn.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (savedInstanceState == null) {
            if (model == null) {
                model = new Model();
                model.user = EvreVexCore.getInstance().getData().getCurrentUser();
                model.categoryGroups = EvreVexCore.getInstance().getData().getCategoryGroups();
            }

            if (model.user != null) {
                model.user.addBalanceListener(userBalanceListener);
            }
            setNotificationCount(0);

            renderCategoryGroups();

            loadHomeData();

        } else {
            // Restore instance state
            model = (Model) savedInstanceState.getSerializable("model");
            updateNotificationBadge();
            renderCategoryGroups();

            if (model.user == null) {
                model.user = EvreVexCore.getInstance().getData().getCurrentUser();
                if (model.user != null) {
                    model.user.addBalanceListener(userBalanceListener);

                    fetchWalletBalance();
                }
                loadHomeData();
            } else {
                updateUserSection();
            }
        }
        disableHomeUpButton();
        setupExtraViews();
        // The main and total history rows open wallet info at index 0, and the cashback row opens
        // it at index 1.
        mainHistoryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!requireLogin()) {
                    return;
                }
                InfoWalletActivity.open(MainActivity.this, 0);
            }
        });
        cashbackHistoryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoWalletActivity.open(MainActivity.this, 1);
            }
        });

        mainHistoryTotalLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!requireLogin()) {
                    return;
                }
                InfoWalletActivity.open(MainActivity.this, 0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Progress is hidden first whatever the result. Code 1002 needs a non-null "categoryId" extra.
     * It reloads only on RESULT_OK, but it reopens the category named by
     * "openFromSuggestionPayment" whatever the result code. Code 1008 finishes this screen when
     * the child returned finish=true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideProgress();
        switch (requestCode) {
            case 1002:
                if (data != null && data.getStringExtra("categoryId") != null) {
                    if (resultCode == RESULT_OK) {
                        loadHomeData();
                    }
                    String categoryId = data.getStringExtra("openFromSuggestionPayment");
                    if (categoryId != null) {
                        Category category = EvreVexCore.getInstance().getData().findCategoryByName(categoryId);
                        openCategory(category);
                    }
                }
                break;
            case 1008:
                if (resultCode == Activity.RESULT_OK) {
                    boolean finish = data != null && data.getBooleanExtra("finish", false);
                    if (finish) {
                        finish();
                    }
                }
                break;
            case 1006:
                if (resultCode == RESULT_OK) {
                    refreshAfterReturn();
                }
                break;
            default:
                refreshAfterReturn();
                break;
        }
    }

    /**
     * Keeps the base menu result but disables and hides the notification action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_notification);
        if (item != null) {
            item.setEnabled(false);
            item.setVisible(false);
        }
        return result;

    }

    /**
     * Pending snap frames are removed so the runnable does not touch views after destruction. The
     * balance listener is unregistered from the cached user.
     */
    @Override
    protected void onDestroy() {
        scrollHandler.removeCallbacks(runnable);
        if (model.user != null) {
            model.user.removeBalanceListener(userBalanceListener);
        }
        super.onDestroy();
    }

    /**
     * Refreshes the balance each time the screen returns to the foreground, and reselects the home
     * tab.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchWalletBalance();
        if (bottomNavigation != null) {
            bottomNavigation.setSelectedItemId(R.id.evrevex_action_home);
        }
    }

    /**
     * Saves the model and, separately, the badge's tagged count when both the badge and its tag
     * exist.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("model", model);

        if (notificationBadge != null) {
            Integer notificationCount = (Integer) notificationBadge.getTag(R.id.TAG_DATA);
            if (notificationCount != null) {
                outState.putInt("notification_count", notificationCount);
            }
        }
    }

    /**
     * Hiding the progress here also keeps isProgressShowing from blocking the next loadHomeData
     * call.
     */
    @Override
    protected void onStop() {
        super.onStop();
        hideProgress();
    }
}
