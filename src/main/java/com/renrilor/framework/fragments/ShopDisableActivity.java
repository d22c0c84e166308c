/*
 * Shown when a shop is disabled. It displays a reason taken from the saved profile, links to a
 * policy screen, and logs out on exit. Back and the quit button both log out and start
 * NoneUserActivity, but through different start overloads.
 */
package com.renrilor.framework.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.base.BaseActivity;
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.renrilor.R;
import com.renrilor.framework.activities.NoneUserActivity;
import com.renrilor.view.common.PolicyActivity;

public class ShopDisableActivity extends BaseActivity{
    @Override
    public void onBackPressed() {
        // super is not called, so back does not simply close this screen; the session is ended and
        // the non-user screen is started.
        SessionManager.getInstance().logout();
        NoneUserActivity.start(ShopDisableActivity.this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_disable);
        ProfileData profileData = SessionManager.getInstance().loadProfile();
        CoreButton btnQuit = findViewById(R.id.btn_shop_disable_quit);
        TextView txtDescription = findViewById(R.id.txt_shop_disable_des),
                txtDetail = findViewById(R.id.txt_shop_disable_detail);
        txtDetail.setText(Html.fromHtml(getResources().getString(R.string.help_doc)));
        txtDetail.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopDisableActivity.this, PolicyActivity.class);
                // The policy screen is opened with the is_disable_shop extra set.
                intent.putExtra("is_disable_shop", true);
                startActivity(intent);
            }
        });
        btnQuit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SessionManager.getInstance().logout();
                // Uses the overload that takes a flag and the base context, unlike onBackPressed.
                NoneUserActivity.start(true,getBaseContext());
            }
        });

        // With no profile or an empty reason code, the description keeps its layout text. Code
        // "C00" always shows the standard text. Any other code shows the reason comment, or the
        // standard text when the comment is empty.
        if(profileData!=null&&!TextUtils.isEmpty(profileData.getReasonCode())){
            if(profileData.getReasonCode().equals("C00")){
                txtDescription.setText(getResources().getString(R.string.doc_disable_shop));
                return;
            }
            if(!TextUtils.isEmpty(profileData.getReasonComment())){
                txtDescription.setText(profileData.getReasonComment());
            }
            else{
                txtDescription.setText(getResources().getString(R.string.doc_disable_shop));
            }
        }

    }

    /**
     * These base hooks are left empty.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void isCanSlideMenu(boolean canSlideMenu) {

    }

    @Override
    public void initShopWarning(String name, boolean isWarning,IFragmentDestroyListener listener) {

    }
}
