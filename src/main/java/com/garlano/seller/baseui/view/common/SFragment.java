/*
 * Base fragment for pages handed a PageNavigator router. It keeps its own Activity reference,
 * which getContext also returns, and inflates the layout named by layoutInfo only once, reusing it
 * after that. After the first onResume it calls the subclass's no-argument onCreate, delayed 100
 * ms beyond the page transition speed, and results sent back through invokeBackWithResult reach
 * backWithResult after the same delay. Every onStart and onResume re-enables the slide menu when
 * the host is a BaseActivity, and most other hooks are empty defaults.
 */
package com.garlano.seller.baseui.view.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garlano.core.tracking.TrackingUtils;
import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.base.BaseActivity;
import com.garlano.seller.baseui.listener.IOListener;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.core.utils.Logger;

public abstract class SFragment extends Fragment {
    /**
     * Kept across view recreation, so onCreateView returns the same tree instead of inflating it
     * again.
     */
    protected ViewGroup rootView;
    /**
     * Set by onAttach, onActivityCreated or setActivity; getContext returns it, so it is null
     * until one of them runs.
     */
    private Activity mActivity;
    public SFragment() {
        super();

    }

    /**
     * Cleared after the first onResume, so the delayed onCreate is scheduled only once per
     * instance.
     */
    protected boolean firstOnResume = true;
    /**
     * Reset to false on each resume and handed to onNewDestroy.
     */
    private boolean mFromAnotherAction;
    protected PageNavigator router;
    public IOListener.INotiParent notiListener;
    public LayoutInfo layoutInfo = new LayoutInfo();
    protected View shopWarning;

    public boolean backEventCalled() {
        return false;
    }

    public void updateNote(String note) {
    }

    /**
     * Shared by every SFragment and cached on first use; 0 means it has not been read yet.
     */
    private static int onCreateDelay;

    private int getOnCreateDelay() {
        if (onCreateDelay == 0) {
            // A 300 ms transition gives a 400 ms delay.
            // The router hands a page its result before the page is attached, so the app's resources
            // are read when the page has no context yet.
            onCreateDelay = (getContext() != null ? getContext() : com.garlano.seller.core.CoreApp.getInstance())
                    .getResources().getInteger(R.integer.page_transition_speed) + 100;
        }
        return onCreateDelay;
    }

    protected Fragment findFragmentById(int id) {
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction();
        return fm.findFragmentById(id);
    }

    protected View findViewById(int id) {
        // Works only after onCreateView has set rootView.
        return rootView.findViewById(id);
    }

    protected abstract void onCreate();

    public void onRemoveFromStack() {
    }

    protected void setTrackingScreen(String replaceString, String screenName) {
        TrackingUtils.Companion.getInstance(getContext())
                .trackScreen(replaceString,
                        screenName);
    }

    public void onNewDestroy(boolean fromAnotherAction){
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        onNewDestroy(mFromAnotherAction);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public Context getContext() {
        // Returns the stored activity rather than the framework's host context, so it is null
        // before attach and after setActivity(null).
        return mActivity;
    }

    public Activity getNewActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).isCanSlideMenu(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).isCanSlideMenu(true);
        }
        mFromAnotherAction = false;

        // Setup is held back until after the transition animation on the first resume, and later
        // resumes skip it.
        if (firstOnResume) {
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    onCreate();
                }
            }, getOnCreateDelay());
        }
        firstOnResume = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.verbose("onCreateView " + this.getClass().getName());
        // A rootView kept from an earlier onCreateView is returned as is, with no new inflation.
        if (rootView == null) {
            try {
                rootView = (ViewGroup) inflater.inflate(layoutInfo.getLayoutId(), container, false);
                // The warning view is inflated into its own field and not attached here; if only
                // this inflation throws, the error is logged and the page still shows.
                shopWarning = inflater.inflate(R.layout.shop_punishment_view, container, false);
            } catch (Throwable e) {
                Logger.error(e.getMessage());
                // Only a failed main layout is fatal.
                if (rootView == null) {
                    throw new RuntimeException(e);
                }
            }
            if (layoutInfo.getHideOnStart()) {
                rootView.setVisibility(View.GONE);
            }

        }
        return rootView;
    }

    public abstract SActionBarAdapter getSActionBarAdapter();


    public boolean showBackBtnOverride() {
        return layoutInfo.getShowBackBtn();
    }

    public void setRouter(PageNavigator router, IOListener.INotiParent notiListener) {
        this.router = router;
        this.notiListener = notiListener;
    }

    public void setRouter(PageNavigator router) {
        this.router = router;
    }

    /**
     * Nothing is delivered unless both event and bundle are non-null, and delivery waits the same
     * delay as onCreate.
     */
    public void invokeBackWithResult(final String event, final Bundle bundle) {

        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {

                if (event != null && bundle != null) {
                    backWithResult(event, bundle);
                }
            }
        }, getOnCreateDelay());
    }

    public void backWithResult(String event, Bundle bundle) {

    }

    public void invokeSendTrackingInformation(){

    }

    public void refreshData() {

    }

    public void chooseCarrier(String carrierCode) {

    }

    public boolean onShowEvrevexWarning() {
        return false;
    }

}
