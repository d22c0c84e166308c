/*
 * Shows the screen for a seller whose shop was rejected, filled from the profile stored in the
 * session. onCreate picks one of two layouts from the profile's reason code. A CH03 reason gets a
 * formatted message and the button row. Any other reason gets a message with the bold reason
 * comment and a submit block. Submit reloads the profile and sends it through
 * ShopManager.updateShopProfile, then opens NoneUserActivity on success. The logout text, the quit
 * and out buttons and the back key all log the session out before starting NoneUserActivity, while
 * the view button and detail text open PolicyActivity with different flags.
 */
package com.renrilor.framework.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garlano.module.features.base.component.SDTextView;
import com.garlano.seller.baseui.base.BaseActivity;
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener;
import com.garlano.seller.baseui.framework.managers.ShopManager;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.model.ServerModel;
import com.renrilor.R;
import com.renrilor.framework.activities.NoneUserActivity;
import com.renrilor.view.common.PolicyActivity;

public class ShopRejectedActivity extends BaseActivity {

    /**
     * No-op override: all view setup for this screen happens in onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void isCanSlideMenu(boolean isCanSlide) {

    }

    @Override
    public void initShopWarning(String message, boolean isDisableShop, @Nullable IFragmentDestroyListener listener) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_shop_rejected);

        // The profile may be null; then the description, the visibility of the button groups and
        // the submit background keep their layout defaults, but every click listener below is
        // still attached.
        ProfileData profile = SessionManager.getInstance().loadProfile();

        TextView txtTitle = findViewById(R.id.txt_shop_rejected_title);
        TextView txtDetail = findViewById(R.id.txt_shop_rejected_detail);
        TextView txtDes = findViewById(R.id.txt_shop_rejected_des);

        CoreButton btnQuit = findViewById(R.id.btn_shop_rejected_quit);
        CoreButton btnView = findViewById(R.id.btn_shop_rejected_view);
        CoreButton btnOut = findViewById(R.id.btn_shop_rejected_out);

        LinearLayout llButton = findViewById(R.id.ln_shop_rejected_button);
        final LinearLayout llSubmit = findViewById(R.id.ll_submit_rejected_shop);
        final LinearLayout btnSubmit = findViewById(R.id.btn_submit_rejected_shop);
        // The click goes to handleOnClickSubmit, which loads the profile again at click time
        // instead of reusing the one read here.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleOnClickSubmit();
            }
        });

        SDTextView tvLogout = findViewById(R.id.tv_relogin_rejected_shop);
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout runs before NoneUserActivity starts, so the next screen sees a cleared
                // session; this same pair of calls is repeated for the quit button, the out button
                // and the back key.
                SessionManager.getInstance().logout();
                NoneUserActivity.start(true, ShopRejectedActivity.this.getBaseContext());
            }
        });

        txtTitle.setText(Html.fromHtml(getString(R.string.dialog_title_shop_rejected)));
        txtDetail.setText(Html.fromHtml(getString(R.string.dialog_detail_shop_rejected)));

        if (profile != null) {

            // CH03 shows the name-formatted text and the button row, and hides the submit block;
            // quit is hidden in both branches.
            if (profile.isReasonCodeCh03()) {
                txtDes.setText(String.format(getString(R.string.txt_des_rejected_new), profile.getName()));
                btnQuit.setVisibility(View.GONE);
                llButton.setVisibility(View.VISIBLE);
                llSubmit.setVisibility(View.GONE);
            } else {
                //nếu reason khác CH03 thì ẩn btn quit về
                SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.txt_des_request_change_information));
                // Builds "<request-change text> <name> do <reason comment>", with only the reason
                // comment in bold; for example, name "A" and comment "B" give "... A do B" with B
                // bold.
                ssb.append(" ");
                ssb.append(profile.getName());
                ssb.append(" do ");
                SpannableString spannableString = new SpannableString(profile.getReasonComment());
                // The span runs from 0 to the comment's length, so it covers exactly the text
                // given to SpannableString on the line above.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, profile.getReasonComment().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableString);
                txtDes.setText(ssb);
                btnQuit.setVisibility(View.GONE);
                llButton.setVisibility(View.GONE);
                llSubmit.setVisibility(View.VISIBLE);
            }

            // Only the background changes here; the button stays clickable, and
            // handleOnClickSubmit checks the same flag again and sends nothing when it is set.
            if (profile.isDisableApproveButton()) {
                btnSubmit.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_button_click_disable));
            } else {
                btnSubmit.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_button_click));
            }
        }

        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.getInstance().logout();
                NoneUserActivity.start(true, ShopRejectedActivity.this.getBaseContext());
            }
        });

        btnOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManager.getInstance().logout();
                NoneUserActivity.start(true, ShopRejectedActivity.this.getBaseContext());
            }
        });

        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopRejectedActivity.this, PolicyActivity.class);
                // The view button opens the policy screen with is_disable_shop false, while
                // tapping the detail text below passes true.
                intent.putExtra("is_disable_shop", false);
                startActivity(intent);
            }
        });

        txtDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopRejectedActivity.this, PolicyActivity.class);
                intent.putExtra("is_disable_shop", true);
                startActivity(intent);
            }
        });

    }

    /**
     * Sends the stored profile back to the server only when the profile exists and its approve
     * button is not disabled; otherwise the click does nothing.
     */
    private void handleOnClickSubmit() {
        final ProfileData profile = SessionManager.getInstance().loadProfile();
        if (profile != null) {
            if (profile.isDisableApproveButton() == false) {
                ShopManager.getInstance().updateShopProfile(profile, new ResultCallback2<ServerModel>() {
                    @Override
                    public void onSucceed(ServerModel data) {
                        // On success the next screen starts from this activity, while the logout
                        // paths pass the base context instead.
                        NoneUserActivity.start(true, ShopRejectedActivity.this);
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        // Any failure from the update is shown as a long toast with the server's
                        // message, and the user stays on this screen.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }

                });
            }
        }

    }

    /**
     * super is not called, so the default back handling never runs; back always logs out and goes
     * to NoneUserActivity.
     */
    @Override
    public void onBackPressed() {
        SessionManager.getInstance().logout();
        NoneUserActivity.start(true, ShopRejectedActivity.this.getBaseContext());
    }
}
