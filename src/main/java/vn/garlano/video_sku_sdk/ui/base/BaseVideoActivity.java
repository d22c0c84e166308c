/*
 * Base activity that injects dependencies and then replaces the support action bar with a custom
 * layout holding a title, home, right, done and search controls. onCreate runs injection before
 * super.onCreate and then setupActionBar. setupActionBar reads the subclass hooks for title,
 * colours and icon, wires the buttons to onBackClick, onSecondaryActionClick and onActionClick,
 * and builds an inline search field that forwards each text change to a SearchListener. The public
 * setters act on views found during setup. They therefore work only after onCreate, and only when
 * the theme provides a support action bar; otherwise those fields stay null.
 */
package vn.garlano.video_sku_sdk.ui.base;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.di.AndroidInjection;
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;

public abstract class BaseVideoActivity extends AppCompatActivity implements HasAndroidInjector, View.OnClickListener {

    private Window window;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private ImageView homeButton;
    private ImageView rightButton;
    private TextView doneButton;
    private ImageView searchButton;
    private View divider;
    /**
     * Hooks that setupActionBar reads once. The toolbar and status-bar values are colour ints, and
     * getNavigationIcon returns a drawable resource id, where 0 keeps the layout's default icon.
     */
    protected abstract String getToolbarTitle();

    protected abstract int getToolbarColor();

    protected abstract int getNavigationIcon();

    protected abstract int getStatusBarColor();

    protected abstract void onBackClick(View view);

    protected abstract void onSecondaryActionClick(View view);

    protected abstract void onActionClick(View view);

    /**
     * Runs the hooks first, then inflates and wires the custom bar. Because the views are assigned
     * only inside the actionBar null check, a theme without an action bar leaves every view field
     * null.
     */
    private void setupActionBar() {
        String title = getToolbarTitle();
        int actionBarColor = getToolbarColor();
        int statusBarColor = getStatusBarColor();
        int homeIcon = getNavigationIcon();

        window = this.getWindow();
        // Clears the translucent status flag so that the colour applied later by setStatusBarColor
        // is actually visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
            // Shows only the custom view, with no default title or up arrow.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayHomeAsUpEnabled(false);
            // Inflated without a parent because setCustomView below attaches it with the
            // match-parent, centred layout params.
            @SuppressLint("InflateParams") FrameLayout actionBarView = (FrameLayout) this.getLayoutInflater().inflate(R.layout.video_action_bar, null);
            actionBarLayout = actionBarView.findViewById(R.id.action_bar_video_id);
            searchLayout = actionBarView.findViewById(R.id.searchLayout);
            actionBarLayout.setBackgroundColor(actionBarColor);
            titleView = actionBarView.findViewById(R.id.tvTitle);
            divider = actionBarView.findViewById(R.id.divider);
            doneButton = actionBarView.findViewById(R.id.btnDone);
            // The done and right buttons start hidden, and subclasses reveal them through the
            // public setters.
            setDoneButtonVisible(false);
            titleView.setText(title);
            homeButton = actionBarView.findViewById(R.id.btnHome);
            if (homeIcon != 0) {
                homeButton.setImageDrawable(ContextCompat.getDrawable(this, homeIcon));
            }

            rightButton = actionBarView.findViewById(R.id.btnRight);
            searchButton = actionBarView.findViewById(R.id.btnSearch);
            clearSearchButton = actionBarView.findViewById(R.id.clearTextSearch);
            searchInput = actionBarView.findViewById(R.id.edtSearchInput);
            closeButton = actionBarView.findViewById(R.id.btnClose);
            setRightButtonVisible(false);

            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);

            homeButton.setOnClickListener(this::onBackClick);
            rightButton.setOnClickListener(this::onSecondaryActionClick);
            doneButton.setOnClickListener(this::onActionClick);

            actionBar.setCustomView(actionBarView, lp);

            // After setCustomView, the view's parent is the Toolbar. Zero content insets remove
            // its default start padding so the custom layout spans the full width. If the parent
            // is not a Toolbar, the cast throws ClassCastException.
            toolbar = (Toolbar) actionBarView.getParent();
            toolbar.setContentInsetsAbsolute(0, 0);

            searchButton.setOnClickListener(v1 -> {
                searchLayout.setVisibility(View.VISIBLE);
                VideoUtils.showKeyboard(BaseVideoActivity.this, searchInput);
            });

            // Closing the search clears the text first. That change fires afterTextChanged, so the
            // listener receives an empty query before the keyboard hides.
            closeButton.setOnClickListener(v1 -> {
                searchLayout.setVisibility(View.GONE);
                searchInput.setText("");
                VideoUtils.hideKeyboard(BaseVideoActivity.this, searchInput);
            });
            clearSearchButton.setOnClickListener(v -> searchInput.setText(""));

            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An empty query makes the clear button INVISIBLE rather than GONE, so the
                    // layout keeps its space.
                    if (editable.toString().length() == 0) {
                        clearSearchButton.setVisibility(View.INVISIBLE);
                    } else {
                        clearSearchButton.setVisibility(View.VISIBLE);
                    }

                    if (searchListener != null) {
                        searchListener.onSearchTextChanged(editable.toString());
                    }
                }
            });
        }

        // A value of 0 keeps the theme's own status bar colour.
        if (statusBarColor != 0) {
            setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Requires setupActionBar to have found the layout; otherwise this throws
     * NullPointerException.
     */
    public void setActionBarColor(int color) {
        actionBarLayout.setBackgroundColor(color);
    }

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;
    private RelativeLayout actionBarLayout;
    private TextView titleView;
    private SearchListener searchListener;

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Acts only while the search bar is open. Clearing the text notifies the search listener with
     * an empty string before the bar is hidden.
     */
    public void hideSearch() {
        if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
            searchInput.setText("");
            searchLayout.setVisibility(View.GONE);
        }
    }

    public void setHomeIcon(Drawable icon) {
        homeButton.setImageDrawable(icon);
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSearchButtonVisible(boolean visible) {
        searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies only on API 21 and above, and does nothing on older versions. The
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag is needed for the window to paint the given colour
     * behind the status bar.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public void setDoneButtonVisible(boolean visible) {
        doneButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setHeaderTint(int color) {
        homeButton.setColorFilter(color);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens before super.onCreate so the injected fields are set before the
        // framework restores any fragments that may inject through this activity.
        AndroidInjection.injectActivity(this);
        super.onCreate(savedInstanceState);
        setupActionBar();
    }

    private EditText searchInput;
    private RelativeLayout searchLayout;
    private ImageView closeButton;
    private ImageView clearSearchButton;
}
