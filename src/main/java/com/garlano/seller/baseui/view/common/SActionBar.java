/*
 * A custom action bar that inflates its own layout, forwards button taps to an attached
 * SActionBarAdapter, and shows or hides its buttons from a LayoutInfo. The child view fields are
 * looked up in onFinishInflate, and the click listeners are wired there too, so every other method
 * depends on that having run. setAdapter drives the main flow. It first calls reset to return to a
 * baseline, then swaps the adapter, then calls updateLayout, which posts a UI-thread task that
 * switches on the requested buttons and, after ANIMATION_DURATION, sets the top padding of the
 * fragment holder's parent view. The search bars fade in and out while the bottom line animates
 * its scaleX, using the width last given to setLineWidth.
 */
package com.garlano.seller.baseui.view.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlano.livestreamseller.ui.LSRouter;
import com.garlano.livestreamseller.util.extension.BuildExtKt;
import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.core.preference.DisplayUtils;
import com.garlano.seller.core.router.PageNavigator;

import java.util.ArrayList;

import kotlin.Unit;

public class SActionBar extends RelativeLayout implements SActionBarInterface {

    private View btnClose;
    private View btnBack;
    private View btnMore;
    private View btnCreate;
    private View btnCall;
    private View btnFilter;
    private View btnResetFilter;
    private View btnSearch;
    private View btnChat;
    private View btnNotification;
    private View btnSetting;
    private View lineBottom;
    private View btnDone;
    private View viewBottomLineTwo;
    private View btnMenu;

    private View btnDelete;
    private SearchBar searchBar;
    private SearchBarChat searchBarChat;
    private View btnLiveStreamSeller;

    /**
     * Used by the chat and notification buttons to open their pages; those listeners call it
     * without a null check, so it must be set before either button is tapped.
     */
    private PageNavigator pageNavigator;

    /**
     * Pixel width last passed to setLineWidth, used as the numerator of the bottom line's target
     * scaleX. It stays 0 until that call, which makes the target scale 0.
     */
    private float currentWidth;

    /**
     * In milliseconds; used both for animations and as the delay before padding changes in
     * updateLayout, so the padding changes after the bar has animated.
     */
    private static final int ANIMATION_DURATION = 200;

    private STextView txtNumUnreadMessage;
    private STextView mTxtNumUnreadChat;

    /**
     * Configuration from the last setAdapter call; removeAdapter sets it back to null, and after
     * that updateLayout does nothing.
     */
    @Nullable
    private LayoutInfo layoutInfo;

    /**
     * Made visible 200 ms after updateLayout hides the bar for a LayoutInfo that has no action
     * bar.
     */
    @Nullable
    private View fragmentHolder;

    @Nullable
    private SActionBarAdapter sActionBarAdapter;

    private STextView txtTitle;

    private RelativeLayout layoutChat;

    private TextView txtBackBadge;

    private ImageView filterIndicator;

    /**
     * Runs right after the bar sets its own title in updateLayout, so it can override that text.
     */
    private Runnable updateTitleCb;

    /**
     * Gets a top padding of actionbar_height while the bar is shown so that content sits below the
     * bar; hide only acts when this has been set.
     */
    private View fragmentHolderParentView;
    private View btnFAQ;

    /**
     * Closed before some button actions; the chat and notification listeners call it without a
     * null check.
     */
    private SidebarInterface sidebar;
    /**
     * Each callback runs in the order it was added when the menu button is pressed; a callback
     * added twice runs twice, and this class never removes entries.
     */
    private ArrayList<MenuCallback> menuCallbacks = new ArrayList<>();

    public SActionBar(Context context) {
        super(context);
        init();
    }

    public SActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * attachToRoot is true, so the layout's views become direct children of this RelativeLayout
     * and can be found by findViewById in onFinishInflate.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.component_action_bar, this, true);
    }

    /**
     * Baseline before a new LayoutInfo is applied: back button visible, menu hidden, and the
     * optional buttons and search bar gone. The bottom line is INVISIBLE, not GONE, so it keeps
     * its space. The delete button, chat search bar, back badge, filter indicator and title
     * gravity are not touched here, so their state carries over from one adapter to the next.
     */
    private void reset() {
        btnClose.setVisibility(GONE);
        btnBack.setVisibility(View.VISIBLE);
        btnMenu.setVisibility(GONE);

        btnMore.setVisibility(GONE);
        btnFAQ.setVisibility(GONE);
        btnCreate.setVisibility(GONE);
        btnCall.setVisibility(GONE);
        btnDone.setVisibility(GONE);
        btnSearch.setVisibility(GONE);
        btnFilter.setVisibility(GONE);
        btnLiveStreamSeller.setVisibility(GONE);
        btnChat.setVisibility(GONE);
        btnSetting.setVisibility(GONE);
        btnResetFilter.setVisibility(GONE);
        btnNotification.setVisibility(GONE);
        searchBar.setVisibility(GONE);
        lineBottom.setVisibility(INVISIBLE);

        showBackButton(true);

        // A bar hidden by an earlier LayoutInfo is made visible again; updateLayout can hide it
        // later if the new LayoutInfo asks for that.
        if (getVisibility() == GONE) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }

    private void setLiveStreamVisibility() {
        // Both branches keep the live stream button hidden.
        BuildExtKt.runByBuildVersion(() -> {
            btnLiveStreamSeller.setVisibility(GONE);
            return Unit.INSTANCE;
        }, () -> {
            btnLiveStreamSeller.setVisibility(GONE);
            return Unit.INSTANCE;
        });
    }

    /**
     * Only ever switches views on, never off, so it relies on reset having hidden everything
     * first. All the work is posted to the UI thread because setAdapter may run on another thread.
     */
    private void updateLayout() {
        if (layoutInfo != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (layoutInfo.getShowBackBtn()) {
                        btnBack.setVisibility(View.VISIBLE);
                        btnMenu.setVisibility(GONE);
                    }

                    // If both the back flag and the close flag are set, back and close are both
                    // shown; either flag hides the menu button.
                    if (layoutInfo.getShowCloseBtn()) {
                        btnClose.setVisibility(View.VISIBLE);
                        btnMenu.setVisibility(GONE);
                    }

                    if (layoutInfo.getShowMoreBtn()) {
                        btnMore.setVisibility(View.VISIBLE);
                    }

                    if (layoutInfo.getShowCreateBtn()) {
                        btnCreate.setVisibility(View.VISIBLE);
                    }

                    if (layoutInfo.getShowCallBtn()) {
                        btnCall.setVisibility(View.VISIBLE);
                    }

                    if (layoutInfo.getShowDoneBtn()) {
                        btnDone.setVisibility(View.VISIBLE);
                    }

                    if (layoutInfo.getShowFAQBtn()) {
                        btnFAQ.setVisibility(View.VISIBLE);
                    }

                    if (layoutInfo.getShowSearchBtn()) {
                        btnSearch.setVisibility(View.VISIBLE);
                    }

                    if (layoutInfo.getShowFilterBtn()) {
                        btnFilter.setVisibility(View.VISIBLE);
                    }

                    // When handleTitle is false the bar sets the title itself: titleS when the
                    // title resource is R.string.noname. The final-title callback runs afterwards
                    // so it can still change the text.
                    if (!layoutInfo.getHandleTitle()) {
                        if (layoutInfo.getTitle().equals(R.string.noname)) {
                            setTitle(layoutInfo.getTitleS());
                        } else {
                            setTitle(getResources().getString(layoutInfo.getTitle()));
                        }

                        if (updateTitleCb != null) updateTitleCb.run();
                    }

                    if (layoutInfo.getShowChatBtn()) {
                        btnChat.setVisibility(View.VISIBLE);
                    }

                    // Goes through setLiveStreamVisibility, so even with this flag set the live
                    // stream button ends up GONE.
                    if (layoutInfo.getShowLiveStreamBtn()) {
                        setLiveStreamVisibility();
                    }

                    if (layoutInfo.getShowSettingBtn()) {
                        btnSetting.setVisibility(View.VISIBLE);
                    }

                    if (layoutInfo.getShowNotificationBtn()) {
                        btnNotification.setVisibility(View.VISIBLE);
                    }

                    if (layoutInfo.getShowResetFilterBtn()) {
                        btnResetFilter.setVisibility(View.VISIBLE);
                    }

                    if (layoutInfo.getShowSearchBar()) {
                        searchBar.setVisibility(View.VISIBLE);
                        if (layoutInfo.getOrderList()) {
                            // Width in raw pixels: screen width minus 240. On a 1080 px screen the
                            // search bar gets 840 px; showSearchBar later replaces these params
                            // with MATCH_PARENT.
                            int size = DisplayUtils.getScreenWidth(getContext()) - 240;
                            // This LayoutParams resolves to RelativeLayout.LayoutParams because
                            // the class extends RelativeLayout.
                            LayoutParams lp = new LayoutParams(
                                    size, ViewGroup.LayoutParams.WRAP_CONTENT);
                            searchBar.setLayoutParams(lp);
                        }
                    }

                    if (layoutInfo.getShowBottomLine()) {
                        lineBottom.setVisibility(VISIBLE);
                    }

                    // Gravity is only ever set to CENTER here and reset does not undo it, so a
                    // centred title stays centred for later adapters.
                    if (layoutInfo.getTitleCenter()) {
                        txtTitle.setGravity(Gravity.CENTER);
                    }

                    // Hiding happens now. Clearing the padding and showing the fragment holder
                    // happen after 200 ms, once any running bar animation has had time to finish.
                    if (!layoutInfo.getShowActionBar()) {
                        hide();
                        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragmentHolderParentView.setPadding(0, 0, 0, 0);
                                if (fragmentHolder != null) {
                                    fragmentHolder.setVisibility(VISIBLE);
                                }
                            }
                        }, ANIMATION_DURATION);
                    } else {
                        show();
                    }

                    // When the page handles its own padding, the top padding is cleared.
                    // Otherwise, while the bar is shown, the top padding is set to
                    // actionbar_height. When the bar is hidden and the page does not handle
                    // padding, no branch here runs, and the hide branch above has already cleared
                    // it.
                    boolean hasP = layoutInfo.getHandleActionBarPadding();
                    if (hasP && fragmentHolderParentView != null) {
                        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragmentHolderParentView.setPadding(0, 0, 0, 0);
                            }
                        }, ANIMATION_DURATION);
                    } else if (fragmentHolderParentView != null && layoutInfo.getShowActionBar()) {
                        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragmentHolderParentView.setPadding(
                                        0,
                                        getResources()
                                                .getDimensionPixelSize(R.dimen.actionbar_height),
                                        0,
                                        0);
                            }
                        }, ANIMATION_DURATION);
                    }

                    // R.string.noname means no hint, so the hint is set only when another string
                    // resource is given and the edit field exists.
                    if (layoutInfo.getSearchHint() != R.string.noname
                            && getSearchBar().getEdtSearch() != null) {
                        getSearchBar()
                                .getEdtSearch()
                                .setHint(getResources().getString(layoutInfo.getSearchHint()));
                    }
                }
            });
        }
    }

    @Override
    public void setNotificationCounter(int notificationCount) {
        // Counts above 99 show "99+": 150 gives "99+" and 7 gives "7". For 0 or less the badge is
        // GONE, though the text is still set.
        txtNumUnreadMessage.setVisibility(notificationCount > 0 ? VISIBLE : GONE);
        txtNumUnreadMessage.setText(
                String.valueOf(notificationCount > 99 ? "99+" : notificationCount));
    }

    @Override
    public void setUnreadChatCounter(int unreadCount) {
        // Same rule as the notification badge: 100 gives "99+", and 0 hides the badge.
        mTxtNumUnreadChat.setVisibility(unreadCount > 0 ? VISIBLE : GONE);
        mTxtNumUnreadChat.setText(String.valueOf(unreadCount > 99 ? "99+" : unreadCount));
    }

    /**
     * Callbacks are held strongly and never cleared here, so each registered one stays for the
     * life of this view.
     */
    public void addMenuCallback(MenuCallback cb) {
        menuCallbacks.add(cb);
    }

    public void enableBackButton(boolean enable) {
        btnBack.setEnabled(enable);
    }

    public View getBtnBack() {
        return btnBack;
    }

    public RelativeLayout getLayoutChat() {
        return layoutChat;
    }

    public SearchBar getSearchBar() {
        return searchBar;
    }

    public SearchBarChat getSearchBarChat() {
        return searchBarChat;
    }

    /**
     * With no fragmentHolderParentView set, this does nothing and the bar stays visible.
     */
    public void hide() {
        if (fragmentHolderParentView != null) {
            setVisibility(View.GONE);
            fragmentHolderParentView.setPadding(0, 0, 0, 0);
        }
    }

    public void hideBackBadge() {
        txtBackBadge.setVisibility(GONE);
    }

    /**
     * The hide methods act only on a VISIBLE view, and the show methods only on a GONE one, so a
     * view that is INVISIBLE is left INVISIBLE by both.
     */
    public void hideCallButton() {
        if (btnCall.getVisibility() == VISIBLE) {
            btnCall.setVisibility(GONE);
        }
    }

    public void hideCreateButton() {
        if (btnCreate.getVisibility() == VISIBLE) {
            btnCreate.setVisibility(GONE);
        }
    }

    public void hideDoneButton() {
        if (btnDone.getVisibility() == VISIBLE) {
            btnDone.setVisibility(GONE);
        }
    }

    public void hideFilterButton() {
        if (btnFilter.getVisibility() == VISIBLE) {
            btnFilter.setVisibility(GONE);
        }
    }

    public void hideMoreButton() {
        if (btnMore.getVisibility() == VISIBLE) {
            btnMore.setVisibility(GONE);
        }
    }

    /**
     * The query text is cleared before hiding, so the next showSearchBar starts empty; unlike the
     * chat bar, there is no animation here.
     */
    public void hideSearchBar() {
        if (searchBar.getVisibility() == VISIBLE) {
            searchBar.getEdtSearch().setText("");
            searchBar.setVisibility(GONE);
            KeyboardUtils2.hideKeyboardFromEditText(getContext(), searchBar.getEdtSearch());
        }
    }

    /**
     * Fades the chat search bar out over 200 ms. Its text is cleared and it becomes GONE only in
     * onAnimationEnd, so during the fade it still reads as VISIBLE, and a second call in that time
     * starts another fade.
     */
    public void hideSearchBarChat() {
        if (searchBarChat.getVisibility() == VISIBLE) {
            ValueAnimator animatorX = ObjectAnimator.ofFloat(searchBarChat, "alpha", 1, 0);
            animatorX.setDuration(200);
            animatorX.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            searchBarChat.getEdtSearch().setText("");
                            searchBarChat.setVisibility(GONE);
                        }
                    });

            // Float division. With currentWidth 540 and a 1080 px screen the line scales from 1
            // back to 0.5; the animation always starts at 1, whatever the line's current scale.
            float destinationScaleX = currentWidth / DisplayUtils.getScreenWidth(getContext());
            ValueAnimator animatorY =
                    ObjectAnimator.ofFloat(lineBottom, "scaleX", 1, destinationScaleX);
            animatorY.setDuration(200);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.start();
            KeyboardUtils2.hideKeyboardFromEditText(getContext(), searchBarChat.getEdtSearch());
        }
    }

    /**
     * True for both VISIBLE and INVISIBLE; the chat search bar is not considered.
     */
    public boolean isSearchShown() {
        return searchBar.getVisibility() != GONE;
    }

    /**
     * Binds every child view and sets up the click listeners; it must finish before any other
     * method touches the view fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchBar = findViewById(R.id.search_bar);
        lineBottom = findViewById(R.id.view_bottom_line);
        btnMenu = findViewById(R.id.btn_menu);
        btnBack = findViewById(R.id.btn_back);
        txtBackBadge = findViewById(R.id.tvBackbadge);
        btnClose = findViewById(R.id.btn_close);
        btnDone = findViewById(R.id.btn_done);
        btnMore = findViewById(R.id.btn_more);
        btnCreate = findViewById(R.id.btn_create);
        btnCall = findViewById(R.id.btn_call);
        btnFAQ = findViewById(R.id.btn_faq);
        btnSearch = findViewById(R.id.btn_search);
        btnLiveStreamSeller = findViewById(R.id.btn_live_stream_seller);
        btnChat = findViewById(R.id.btn_chat);
        btnSetting = findViewById(R.id.btn_setting);
        btnNotification = findViewById(R.id.btn_notification);
        btnDelete = findViewById(R.id.btn_delete);
        btnFilter = findViewById(R.id.btn_filter);
        btnResetFilter = findViewById(R.id.btn_reset_filter);
        txtTitle = findViewById(R.id.action_bar_title);
        txtNumUnreadMessage = findViewById(R.id.tv_num_unread_messages);
        mTxtNumUnreadChat = findViewById(R.id.tv_num_unread_chat);
        filterIndicator = findViewById(R.id.filter_indicator);
        layoutChat = findViewById(R.id.layout_chat);
        viewBottomLineTwo = findViewById(R.id.view_bottom_line_two);
        // Pivot at the left edge, so every scaleX animation of the bottom line shrinks or grows it
        // from the left.
        lineBottom.setPivotX(0f);

        // reset
        btnDone.setVisibility(GONE);
        btnMore.setVisibility(GONE);
        btnCreate.setVisibility(GONE);
        btnCall.setVisibility(GONE);
        btnSearch.setVisibility(GONE);
        btnFilter.setVisibility(GONE);
        btnFAQ.setVisibility(GONE);
        btnLiveStreamSeller.setVisibility(GONE);
        btnChat.setVisibility(GONE);
        btnSetting.setVisibility(GONE);
        btnNotification.setVisibility(GONE);
        btnDelete.setVisibility(GONE);
        btnClose.setVisibility(GONE);
        // Back is set GONE and then VISIBLE a few lines below, so in the end it is shown and the
        // menu is hidden, matching reset.
        btnBack.setVisibility(GONE);
        btnResetFilter.setVisibility(GONE);

        searchBar.setVisibility(GONE);
        txtBackBadge.setVisibility(GONE);
        btnBack.setVisibility(View.VISIBLE);
        btnMenu.setVisibility(GONE);

        btnMenu.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (MenuCallback cb : menuCallbacks) {
                            cb.onPress();
                        }
                    }
                });

        // Back and close both report backClicked, so the adapter cannot tell which of the two was
        // tapped.
        btnBack.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sActionBarAdapter != null) {
                            sActionBarAdapter.backClicked();
                        }
                    }
                });

        btnClose.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sActionBarAdapter != null) {
                            sActionBarAdapter.backClicked();
                        }
                    }
                });

        btnMore.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sActionBarAdapter != null) {
                            // Passes the more button view itself to the adapter.
                            sActionBarAdapter.moreClicked(btnMore);
                        }
                    }
                });

        btnCreate.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sActionBarAdapter != null) {
                            // The sidebar is closed only when an adapter is attached, because this
                            // check sits inside the adapter check; the search and filter buttons
                            // follow the same pattern.
                            if (sidebar != null && sidebar.isShowing()) sidebar.hide();

                            sActionBarAdapter.createClicked();
                        }
                    }
                });

        btnCall.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sActionBarAdapter != null) {
                            sActionBarAdapter.callClicked();
                        }
                    }
                });

        btnDone.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sActionBarAdapter != null) {
                            sActionBarAdapter.doneClicked();
                        }
                    }
                });

        btnSearch.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sActionBarAdapter != null) {
                            if (sidebar != null && sidebar.isShowing()) sidebar.hide();

                            sActionBarAdapter.searchClicked();
                        }
                    }
                });

        btnFilter.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sActionBarAdapter != null) {
                            if (sidebar != null && sidebar.isShowing()) sidebar.hide();

                            sActionBarAdapter.filterClicked();
                        }
                    }
                });

        btnLiveStreamSeller.setOnClickListener(
                v -> {
                    // Works without an adapter and opens the route straight from this view's
                    // context.
                    LSRouter.Companion.getInstance(null).openRoute(getContext());
                });

        btnChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the adapter-based buttons, this runs with no null checks, so sidebar and
                // pageNavigator must both be set before the button can be tapped.
                if (sidebar.isShowing()) sidebar.hide();
                // The route is named by a string and passed with null arguments and false as the
                // third parameter; the notification button uses the same call shape.
                pageNavigator.startRoute("ChatListingFragment.class", null, false);
            }
        });

        btnSetting.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sActionBarAdapter != null) {
                            sActionBarAdapter.settingClicked();
                        }
                    }
                });

        btnFAQ.setOnClickListener(v -> {
            if (sActionBarAdapter != null) {
                sActionBarAdapter.FAQClicked();
            }
        });

        btnNotification.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sidebar.isShowing()) sidebar.hide();
                        pageNavigator.startRoute("NotificationCenterFragment.class", null, false);
                    }
                });

        txtTitle.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sActionBarAdapter != null) {
                            sActionBarAdapter.titleClicked();
                        }
                    }
                });

        btnDelete.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sActionBarAdapter != null) {
                            sActionBarAdapter.deleteClicked();
                        }
                    }
                });

        btnResetFilter.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sActionBarAdapter != null) {
                            sActionBarAdapter.resetFilterClicked();
                        }
                    }
                });

        // The chat search bar is looked up and hidden last, after all listeners are wired.
        searchBarChat = findViewById(R.id.search_bar_chat);
        searchBarChat.setVisibility(GONE);
    }

    /**
     * Resets the bar, then notifies and drops the adapter. updateLayout is not run, so only the
     * baseline from reset remains, with just the back button showing.
     */
    public void removeAdapter() {
        reset();
        if (sActionBarAdapter != null) {
            sActionBarAdapter.removeSActionBar();
        }
        sActionBarAdapter = null;
        layoutInfo = null;
    }

    /**
     * The order matters. Reset runs first so updateLayout starts from a clean state, and the old
     * adapter is detached before the new one is attached. Passing the same adapter again detaches
     * it and attaches it again. A null adapter still has its LayoutInfo applied, but adapter-based
     * taps are then ignored.
     */
    public void setAdapter(
            @Nullable final SActionBarAdapter sActionBarAdapter, LayoutInfo layoutInfo) {
        reset();
        this.layoutInfo = layoutInfo;

        if (this.sActionBarAdapter != null) {
            this.sActionBarAdapter.removeSActionBar();
        }
        this.sActionBarAdapter = sActionBarAdapter;

        if (sActionBarAdapter != null) {
            sActionBarAdapter.setSActionBar(this);
        }

        updateLayout();
    }

    /**
     * Makes the badge visible even when counter is empty; hideBackBadge is the only thing here
     * that hides it.
     */
    public void setBackBadge(final String counter) {
        txtBackBadge.setVisibility(VISIBLE);
        txtBackBadge.setText(counter);
    }

    /**
     * INVISIBLE keeps the indicator's space, so the layout does not shift when it toggles.
     */
    public void setFilterIndicator(boolean show) {
        filterIndicator.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setFinalTitleUpdateCB(Runnable cb) {
        updateTitleCb = cb;
    }

    public void setFragmentHolder(@Nullable View fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    public void setFragmentHolderParentView(View fragmentHolderParentView) {
        this.fragmentHolderParentView = fragmentHolderParentView;
    }

    /**
     * Stores the width for the search bar animations and scales the bottom line from 1 to width
     * divided by screen width; 360 on a 1080 px screen gives about 0.333.
     */
    public void setLineWidth(int width) {
        currentWidth = width;
        float destinationScaleX = currentWidth / DisplayUtils.getScreenWidth(getContext());
        ValueAnimator animatorY = ObjectAnimator.ofFloat(lineBottom, "scaleX", 1, destinationScaleX);
        animatorY.setDuration(ANIMATION_DURATION);
        animatorY.start();
    }

    public void setPageNavigator(PageNavigator pageNavigator) {
        this.pageNavigator = pageNavigator;
    }

    public void setSidebar(SidebarInterface sidebar) {
        this.sidebar = sidebar;
    }

    public void setTitle(CharSequence title) {
        txtTitle.setText(title);
    }

    /**
     * Only changes visibility; the parent padding that hide cleared comes back only through
     * updateLayout.
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Back and menu swap: true shows back and hides menu, false shows menu and hides back.
     */
    public void showBackButton(boolean showOrNot) {
        btnMenu.setVisibility(showOrNot ? View.GONE : View.VISIBLE);
        btnBack.setVisibility(showOrNot ? View.VISIBLE : GONE);
    }

    public void showCallButton() {
        if (btnCall.getVisibility() == GONE) {
            btnCall.setVisibility(VISIBLE);
        }
    }

    /**
     * False shows the menu and hides close but leaves the back button unchanged, so back and menu
     * can then both be visible.
     */
    public void showCloseButton(boolean showOrNot) {
        btnMenu.setVisibility(showOrNot ? View.GONE : View.VISIBLE);
        btnClose.setVisibility(showOrNot ? View.VISIBLE : GONE);
    }

    public void showCreateButton() {
        if (btnCreate.getVisibility() == GONE) {
            btnCreate.setVisibility(VISIBLE);
        }
    }

    public void showDeleteButton(boolean showOrNot) {
        btnDelete.setVisibility(showOrNot ? View.VISIBLE : GONE);
    }

    public void showDoneButton() {
        if (btnDone.getVisibility() == GONE) {
            btnDone.setVisibility(VISIBLE);
        }
    }

    public void showFilterButton() {
        if (btnFilter.getVisibility() == GONE) {
            btnFilter.setVisibility(VISIBLE);
        }
    }

    /**
     * Controls a second line that is separate from the animated bottom line.
     */
    public void showLine(boolean show) {
        if (show) {
            viewBottomLineTwo.setVisibility(VISIBLE);
        } else {
            viewBottomLineTwo.setVisibility(GONE);
        }
    }

    public void showMoreBtn() {
        if (btnMore.getVisibility() == GONE) {
            btnMore.setVisibility(VISIBLE);
        }
    }

    public void showNotificationButton(boolean showOrNot) {
        btnNotification.setVisibility(showOrNot ? View.VISIBLE : GONE);
    }

    public void showResetFilterBtn() {
        if (btnResetFilter.getVisibility() == GONE) {
            btnResetFilter.setVisibility(VISIBLE);
        }
    }

    /**
     * Runs only from GONE. Width is reset to MATCH_PARENT, undoing any narrower width set in
     * updateLayout. The bar fades in over 200 ms while the bottom line shrinks from currentWidth
     * over screen width to 0 in 100 ms; with currentWidth 0 it goes from 0 to 0.
     */
    public void showSearchBar() {
        if (searchBar.getVisibility() == GONE) {
            final RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            searchBar.setLayoutParams(lp);
            searchBar.setVisibility(View.VISIBLE);

            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(searchBar, "alpha", 0, 1);
            animatorX.setDuration(ANIMATION_DURATION);

            float destinationScaleX = currentWidth / DisplayUtils.getScreenWidth(getContext());
            ValueAnimator animatorY =
                    ObjectAnimator.ofFloat(lineBottom, "scaleX", destinationScaleX, 0);
            animatorY.setDuration(100);

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.start();
            // Focus is requested before the keyboard is shown so that the keyboard targets this
            // edit field.
            searchBar.getEdtSearch().requestFocus();
            KeyboardUtils2.showKeyboardForEditText(getContext(), searchBar.getEdtSearch());
        }
    }

    /**
     * Same animation as showSearchBar, but the layout params of the chat bar are left as they are.
     */
    public void showSearchBarChat() {
        if (searchBarChat.getVisibility() == GONE) {
            searchBarChat.setVisibility(VISIBLE);
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(searchBarChat, "alpha", 0, 1);
            animatorX.setDuration(ANIMATION_DURATION);

            float destinationScaleX = currentWidth / DisplayUtils.getScreenWidth(getContext());
            ValueAnimator animatorY =
                    ObjectAnimator.ofFloat(lineBottom, "scaleX", destinationScaleX, 0);
            animatorY.setDuration(100);

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.start();
            searchBarChat.getEdtSearch().requestFocus();
            KeyboardUtils2.showKeyboardForEditText(getContext(), searchBarChat.getEdtSearch());
        }
    }

    /**
     * Implemented by code that reacts to the menu button; see addMenuCallback.
     */
    public interface MenuCallback {
        void onPress();
    }
}
