/*
 * Base fragment that builds its content view once through createView and keeps it in contentView
 * across view recreation. It also wires a KeyboardVisibilityWatcher that listens only between
 * onStart and onStop. onViewCreated runs initViews, whose default clears the action bar title; if
 * initViews throws, the fragment finishes the activity or pops the back stack. Title, subtitle,
 * progress and menu helpers forward to the hosting BaseActivity when one is attached. Detaching
 * sets pendingInit, so the next onViewCreated also calls onFirstViewCreated.
 */
package vn.draririx.core.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import vn.draririx.core.R;
import vn.draririx.core.listener.KeyboardVisibilityWatcher;
import vn.draririx.core.activity.BaseActivity;

/**
 * Base fragement with many helper functions
 */
public abstract class BaseFragment extends Fragment implements KeyboardVisibilityWatcher.KeyboardListener {
    /**
     * Static, so one call to setAnimationDisabled affects every BaseFragment transition in the
     * process.
     */
    private static boolean animationDisabled;
    private KeyboardVisibilityWatcher helper;
    /**
     * Menu resource id
     */
    protected int menuResId;
    protected ViewGroup contentView;
    /**
     * Set in onDetach and cleared in onViewCreated; it starts false on a new instance, so
     * onFirstViewCreated is skipped the first time a view is created.
     */
    private boolean pendingInit;

    public static void setAnimationDisabled(boolean disabled) {
        animationDisabled = disabled;
    }

    public void closeActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The cast is unchecked: a host activity that is not a BaseActivity throws ClassCastException
     * here, and every helper that calls this method behaves the same way.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public final void setActivityTitle(CharSequence title) {
        if (getBaseActivity() != null) {
            // A null title is passed on as null rather than as the string "null".
            getBaseActivity().setActionBarTitle(title != null ? title.toString() : null);
        }
    }

    public void setActivitySubtitle(String title) {
        if (getBaseActivity() != null) {
            getBaseActivity().setActionBarSubtitle(title);
        }
    }

    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Default setup; a subclass that overrides this without calling super keeps whatever title
        // is already set.
        clearTitle();
    }

    public void showToastResource(@StringRes int resid) {
        if (resid > 0) {
            Toast.makeText(getContext(), resid, Toast.LENGTH_LONG).show();
        }
    }

    public void clearTitle() {
        setActivityTitle("");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        clearTitle();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (animationDisabled) {
            // All offsets are zero, so the transition runs without visible movement instead of
            // playing the default animation.
            return new TranslateAnimation(0, 0, 0, 0);
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Subclasses set menuResId to a positive menu resource id to have it inflated; zero keeps
        // the default behavior.
        if (menuResId > 0) {
            menuInflater.inflate(menuResId, menu);
        } else {
            super.onCreateOptionsMenu(menu, menuInflater);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is created only once per instance and later calls reuse the same ViewGroup,
        // while a new keyboard watcher is built on every call.
        if (contentView == null) {
            contentView = (ViewGroup) createView(inflater, container);
        }
        helper = new KeyboardVisibilityWatcher(getActivity(), contentView, this);
        return contentView;
    }

    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public void onDetach() {
        dismissProgress();

        super.onDetach();

        // Clear title
        FragmentManager fragmentManager = getFragmentManager();
        // Back stack fragments are looked up by the tag "fragment" plus their index, so with three
        // entries the tag searched is "fragment2", the top entry.
        Fragment lastFragment = fragmentManager.findFragmentByTag("fragment" + (fragmentManager.getBackStackEntryCount() - 1));

        if (lastFragment instanceof BaseFragment) {
            ((BaseFragment) lastFragment).clearTitle();
        }

        pendingInit = true;
    }

    /**
     * Event for home button
     *
     * @return return true to prevent default action
     */
    public boolean onHomePressed() {
        return false;
    }

    /**
     * The back button handler.
     *
     * @return return true to prevent default action
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * refresh data event handler
     */
    public void onRefresh() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            // The home item is reported as handled whatever onHomePressed returns.
            onHomePressed();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The watcher is created in onCreateView, so before a view exists there is nothing to
        // start or stop.
        if (helper != null)
            helper.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (helper != null)
            helper.stopListening();
    }

    /**
     * Called when the view is created again after the fragment was detached
     */
    protected void onFirstViewCreated() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A failure in initViews is logged and toasted, then the fragment leaves: the activity
        // finishes if the back stack holds at most this entry; otherwise the stack is popped.
        try {
            initViews(savedInstanceState);
        } catch (Exception e) {
            Log.e("BaseFragment", "onViewCreated", e);
            Toast.makeText(getContext(), R.string.core_client_bugs_error_message, Toast.LENGTH_SHORT).show();

            FragmentManager fm = getFragmentManager();
            if (fm.getBackStackEntryCount() <= 1) {
                getActivity().finish();
            } else {
                fm.popBackStack();
            }
        }

        // This check runs after initViews, even when initViews threw, so onFirstViewCreated sees
        // whatever setup this pass completed.
        if (pendingInit) {
            pendingInit = false;
            onFirstViewCreated();
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Show progress dialog
     */
    public void showProgress() {
        // The host activity shows and hides the progress indicator, so nothing happens while
        // detached; onDetach hides it before leaving.
        if (getBaseActivity() != null) {
            getBaseActivity().showProgress();
        }
    }

    @Override
    public void onKeyboardHidden() {
        // Required
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // Required
    }

    /**
     * Set title by id
     *
     * @param titleId title id
     */
    public void setTitle(@StringRes int titleId) {
        if (getBaseActivity() != null) {
            getBaseActivity().setTitle(titleId);
        }
    }

    /**
     * Show toast message
     *
     * @param text text message
     */
    public void invalidateMenu() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Null or empty text shows nothing.
     */
    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dismiss progress dialog
     */
    public void dismissProgress() {
        if (getBaseActivity() != null) {
            getBaseActivity().hideProgress();
        }
    }
}
