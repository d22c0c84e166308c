/*
 * Hosts the user-information form in an action-bar layout with an up button, and gives the
 * fragment the intent's "phone_number" extra with the post-wallet flag set to false, so this
 * screen always runs the plain edit flow.
 */
package vn.evrevex.view.userinfomation;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import vn.evrevex.core.R;
import vn.evrevex.ui.activity.EvreVexActivity;

public class UserInformationActivity extends EvreVexActivity {

    private Toolbar toolbar;

    @Override
    protected void preInit() {
        super.preInit();

        setContentView(R.layout.evrevex_actionbar_activity);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.evrevex_user_info_button_text);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The fragment is added only on a fresh start, so a recreated activity keeps the restored
        // fragment and its saved data instead of swapping in a new, empty instance.
        if (savedInstanceState == null) {
            this.replaceFragment(UserInformationFragment.newInstance(getIntent().getStringExtra("phone_number"), false));
        }
    }
}
