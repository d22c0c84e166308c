/*
 * Gives seller screens a shared custom action bar and dependency injection. onCreate injects, then
 * initActionBar inflates the action-bar layout, binds its views to fields and wires their clicks.
 * The home button goes to the subclass's onHomeClick, while search, clear, filter and setup clicks
 * pass through onClick, which toggles the search field or forwards to the registered listeners.
 * Typed search text is debounced on a Timer and handed to the SearchTextListener on the UI thread,
 * and onDestroy cancels the latest timer. Subclasses supply the title and can later change the
 * title, home icon and which controls are shown.
 */
package vn.garlano.sellerwallet.data.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.di.AndroidInjectionHelper;

/**
 * Base activity with a custom action bar offering title, home, search, filter and setup actions.
 */
public abstract class BaseSellerActivity extends AppCompatActivity implements HasAndroidInjector, View.OnClickListener {
    private  TextView titleView;
    private LinearLayout searchFilterLayout;
    private ImageView searchIconView, filterView, homeButton, clearSearchView;
    private EditText searchInput;
    private RelativeLayout searchViewLayout;
    private TextView setupView;
    private ActionBar actionBar;
    private Toolbar toolbar;
    private SearchTextListener searchListener;
    private FilterClickListener filterListener;
    private SetupClickListener setupListener;
    /**
     * Always refers to the most recently created debounce timer, so onDestroy can cancel whichever
     * one may still hold a pending task.
     */
    private Timer searchTimer;
    @Inject
    DispatchingAndroidInjector<Object> injector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the search icon swaps it for the search field and opens the keyboard; hideSearch
        // reverses this.
        if (id == R.id.icSearchIcon) {
            searchViewLayout.setVisibility(View.VISIBLE);
            searchIconView.setVisibility(View.GONE);
            UiUtils.showKeyboard(this, searchInput);
        } else if (id == R.id.clearTextSearch) {
            // The clear button works in two steps: with text present it only empties the field,
            // and a tap on the already empty field collapses the search view.
            if (!TextUtils.isEmpty(searchInput.getText().toString()))
                searchInput.setText("");
            else
                hideSearch();
        } else if (id == R.id.icFilter) {
            // Filter and setup clicks are dropped while no listener is registered.
            if (filterListener != null)
                filterListener.onFilterClick(view);
        } else if (id == R.id.tvSetup) {
            if (setupListener != null)
                setupListener.onSetupClick(view);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The helper is called before super.onCreate, so anything it sets is in place before
        // super.onCreate runs.
        AndroidInjectionHelper.inject(this);
        super.onCreate(savedInstanceState);
        initActionBar();

    }

    @Override
    protected void onDestroy() {
        // Cancelling discards a pending debounce task, so no search callback is posted after
        // destruction.
        if (searchTimer != null)
            searchTimer.cancel();
        super.onDestroy();
    }

    private void initActionBar() {
        String title = getActionBarTitle();
        actionBar = getSupportActionBar();
        // Without a support action bar none of the views are bound, yet setTitleText, setHomeIcon,
        // hideSearch and the visibility setters all use these fields.
        if (actionBar != null) {
            actionBar.setElevation(0);

            // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, so the default
            // title and home icon give way to the custom layout.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayHomeAsUpEnabled(false);

            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_gradient_dra));
            RelativeLayout customView = (RelativeLayout) getLayoutInflater().inflate(R.layout.action_bar, null);
            searchFilterLayout = (LinearLayout) customView.findViewById(R.id.laySearchFilter);

            searchViewLayout = (RelativeLayout) customView.findViewById(R.id.searchView);
            clearSearchView = (ImageView) customView.findViewById(R.id.clearTextSearch);
            searchInput = (EditText) customView.findViewById(R.id.edtSearchInput);
            setupView = (TextView) customView.findViewById(R.id.tvSetup);
            // Setup and search/filter controls start hidden; subclasses turn them on through the
            // public setters.
            setSetupVisible(false);
            setSearchFilterVisible(false);

            titleView = (TextView) customView.findViewById(R.id.tvTitle);
            titleView.setText(title);

            homeButton = (ImageView) customView.findViewById(R.id.btnHome);
            searchIconView = (ImageView) customView.findViewById(R.id.icSearchIcon);
            filterView = (ImageView) customView.findViewById(R.id.icFilter);

            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            // Only the home button bypasses onClick and goes straight to the subclass; the other
            // four controls share onClick, which dispatches by view id.
            homeButton.setOnClickListener(this::onHomeClick);
            searchIconView.setOnClickListener(this);
            clearSearchView.setOnClickListener(this);
            filterView.setOnClickListener(this);
            setupView.setOnClickListener(this);
            actionBar.setCustomView(customView, layout);

            // Once set as the custom view, the layout's parent is the Toolbar; zeroing its content
            // insets lets the layout span the full width.
            toolbar = (Toolbar) customView.getParent();
            toolbar.setContentInsetsAbsolute(0, 0);


            // Debounce search input: the listener is notified 200 ms after the last change
            searchInput.addTextChangedListener(new TextWatcher() {
                // The first timer is also stored in searchTimer, so onDestroy has one to cancel
                // even before any typing.
                private Timer timer = searchTimer = new Timer();

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit cancels the pending task and starts a fresh timer, since a
                    // cancelled Timer cannot schedule again. Typing a then b 50 ms apart: the task
                    // from a is cancelled, and the listener gets "ab" 200 ms after b, about 250 ms
                    // after a.
                    timer.cancel();
                    timer = new Timer();
                    searchTimer = timer;
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            // The TimerTask runs on the timer's background thread, so the callback
                            // is posted to the UI thread, where the Editable is read and yields
                            // its text at firing time.
                            runOnUiThread(() -> {
                                if (searchListener != null) {
                                    searchListener.onSearchTextChanged(editable.toString());
                                }
                            });
                        }
                    }, 200);
                }
            });
        }
    }

    public void hideSearch() {
        searchViewLayout.setVisibility(View.GONE);
        searchIconView.setVisibility(View.VISIBLE);
        // Clearing the text fires afterTextChanged, so the search listener also receives an empty
        // query 200 ms later.
        searchInput.setText("");
        UiUtils.hideKeyboard(getBaseContext(), searchInput);
    }

    /**
     * Read once during this class's onCreate, so the value must be available before a subclass's
     * own code after super.onCreate runs.
     */
    protected abstract String getActionBarTitle();

    public void setHomeIcon(Drawable drawable){
        homeButton.setImageDrawable(drawable);
    }
    protected abstract void onHomeClick(View v);
    public void setFilterListener(FilterClickListener listener) {
        this.filterListener = listener;
    }

    public void setSearchListener(SearchTextListener listener) {
        this.searchListener = listener;
    }

    public void setSetupListener(SetupClickListener listener) {
        this.setupListener = listener;
    }

    public void setTitleText(String title){
        titleView.setText(title);
    }

    public void setSearchFilterVisible(boolean visible) {
        if (visible)
            searchFilterLayout.setVisibility(View.VISIBLE);
        else
            searchFilterLayout.setVisibility(View.GONE);
    }

    public void setSetupVisible(boolean visible) {
        if (visible)
            setupView.setVisibility(View.VISIBLE);
        else
            setupView.setVisibility(View.GONE);
    }

    public interface SearchTextListener {
        void onSearchTextChanged(String query);
    }

    public interface FilterClickListener {
        void onFilterClick(View view);
    }

    public interface SetupClickListener {
        void onSetupClick(View view);
    }
}
