/*
 * Hosts one of two shop-related fragments in a single container and sets the title to match. The
 * boolean intent extra "is_disable_shop" decides which fragment and which title are used. onCreate
 * inflates the layout, looks up the title and back views, installs the chosen fragment and wires
 * the back button to the normal back handling.
 */
package com.renrilor.view.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renrilor.R;
import com.renrilor.framework.fragments.ShopPolicyFragment;
import com.renrilor.framework.fragments.ShopRecoverFragment;

public class PolicyActivity extends AppCompatActivity {
    TextView titleText;
    ImageView backButton;

    /**
     * Swaps whatever sits in the policy container for the given fragment. commitNow runs the
     * transaction synchronously, so the fragment is attached before onCreate returns.
     */
    private void replaceFragment(Fragment fragmentReplace) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(R.id.policy_frameLayout_container, fragmentReplace);
        ft.commitNow();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131559137);

        backButton = findViewById(R.id.policy_imageView_back);
        titleText = findViewById(R.id.policy_textView_title);

        // A missing extra reads as false, so the recover fragment with the resource-based title is
        // the default branch; only an explicit true shows the policy fragment with the literal
        // title.
        if (getIntent().getBooleanExtra("is_disable_shop", false)) {
            titleText.setText("Chính sách");
            replaceFragment(new ShopPolicyFragment());
        } else {
            titleText.setText(getString(2131952973));
            replaceFragment(new ShopRecoverFragment());
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
