/*
 * Hosts sign-in-free pages: initView inflates a layout with a title bar, back image and title, and
 * onCreate builds a NoneUserPresenterImpl from this activity (as context and view) and the support
 * fragment manager. Lifecycle, the back image, the system back press and the back key are all
 * forwarded to the presenter. The presenter drives the screen through the INoneUserView callbacks,
 * which set the title, show or hide the title bar, or finish the activity. The static start
 * helpers open either the splash screen or the authentication screen.
 */
package com.renrilor.framework.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlano.module.features.common.RequestCodeConstant;
import com.garlano.seller.baseui.base.BaseActivity;
import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener;
import com.garlano.seller.baseui.framework.mvp.presenters.INoneUserPresenter;
import com.garlano.seller.baseui.framework.mvp.views.INoneUserView;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.sku.R;
import com.garlano.selleroauth.features.views.authentication.AuthenticationActivity;
import com.renrilor.feature.splash.SplashScreenActivity;
import com.renrilor.framework.mvp.presenterimpl.NoneUserPresenterImpl;

public class NoneUserActivity extends BaseActivity implements INoneUserView
{
    private NoneUserPage cPage;
    private RelativeLayout layoutTitleBar;
    private ImageView imgBack;
    private STextView txtTitle;

    private INoneUserPresenter presenter;


    /**
     * Passes false, so an Activity context opens the authentication screen for a result and any
     * other context opens it in a new task.
     */
    public static void start(@NonNull Context context) {
        start(false, context);
    }

    /**
     * Always opens the splash screen in a cleared new task, so every activity already in the task
     * is dropped.
     */
    public static void startFromDeepLink(@NonNull Context context) {
        Intent i = new Intent(context, SplashScreenActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    /**
     * When googleCallback is true, the splash screen starts in a cleared new task. When it is
     * false, the authentication screen starts for a result if context is an Activity. Any other
     * context gets startActivity in a new task, so no result comes back.
     */
    public static void start(boolean googleCallback, @NonNull Context context) {
        Intent i = new Intent(context, googleCallback ? SplashScreenActivity.class : AuthenticationActivity.class);
        if (googleCallback) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (!googleCallback && context instanceof Activity) {
            ((Activity) context).startActivityForResult(i, RequestCodeConstant.Companion.getSTART_NEW_SIGN_IN_SIGN_UP());
        } else {
            // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; when
            // googleCallback is true the flag is already set, so adding it again changes nothing.
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
             context.startActivity(i);
        }
    }

    /**
     * Left empty, so this screen ignores shop warnings and the slide-menu switch asked for by
     * BaseActivity.
     */
    @Override
    public void initShopWarning(String message, boolean show, IFragmentDestroyListener listener) {

    }

    @Override
    public void isCanSlideMenu(boolean isCanSlideMenu) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter gets this activity twice, once as Context and once as the view it calls
        // back, plus the fragment manager it places pages with.
        presenter = new NoneUserPresenterImpl(this, this, getSupportFragmentManager());
        presenter.onCreate();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned in onCreate, so this call relies on onCreate having completed.
        presenter.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_none_user_master);

        layoutTitleBar = findViewById(com.renrilor.R.id.none_user_title_bar);
        imgBack = findViewById(com.renrilor.R.id.img_none_user_back);
        txtTitle = findViewById(com.renrilor.R.id.txt_none_user_title);

        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener can fire whenever the view exists, so it checks that the presenter
                // has been assigned before forwarding.
                if (presenter != null) {
                    presenter.onButtonBackEvent();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        Logger.error("onBackPressed Called");
        // super.onBackPressed is never called, so the activity only closes when the presenter
        // calls onFinishedActivity.
        if (null != presenter) {
            presenter.onKeyBackEvent();
        }

    }

    /**
     * Build.VERSION.SDK is the API level as a string and is parsed to an int. Only the first press
     * of the back key, with repeat count 0, is sent to onBackPressed and consumed; held-key
     * repeats and all other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check Android version
        if (Integer.parseInt(Build.VERSION.SDK) > 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Logger.error("onKeyDown Called");
            onBackPressed();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTitleChanged(String title) {
        // txtTitle is found in initView, so the presenter must not call this before initView has
        // run.
        txtTitle.setText(title);

    }

    @Override
    public void onFinishedActivity() {
        finish();

    }

    @Override
    public void onHideTitleBar() {
        // layoutTitleBar comes from initView, as in onShowTitleBar below; GONE also frees the
        // bar's space in the layout.
        layoutTitleBar.setVisibility(View.GONE);

    }

    @Override
    public void onShowTitleBar() {
        layoutTitleBar.setVisibility(View.VISIBLE);

    }

}
