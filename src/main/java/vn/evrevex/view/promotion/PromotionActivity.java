/*
 * Hosts the promotion list screen. It sets the layout, installs the toolbar as the action bar with
 * an up arrow and the list title, and places a PromotionListFragment on first creation; start
 * launches it from another activity.
 */
package vn.evrevex.view.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import vn.evrevex.core.R;
import vn.evrevex.ui.activity.EvreVexActivity;

public class PromotionActivity extends EvreVexActivity {

    Toolbar toolbar;

    public static void start(Activity activity) {
        activity.startActivity(
                new Intent(activity, PromotionActivity.class)
        );
    }

    @Override
    protected void preInit() {
        super.preInit();

        setContentView(R.layout.evrevex_activity_promotion);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed first so that getSupportActionBar below returns a bar
        // backed by it.
        setSupportActionBar(toolbar);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.evrevex_promotion_list_title);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // A null state means first creation; on recreation the fragment manager restores the
        // existing fragment, so adding again would stack a second list.
        if (savedInstanceState == null) {
            replaceFragmentAnimated(PromotionListFragment.newInstance(), false);
        }
    }
}
