package vn.evrevex.ui.activity;

import androidx.appcompat.app.ActionBar;

import vn.evrevex.core.R;

/**
 * An EvreVex screen with a toolbar as its action bar (with the back arrow) above the fragment
 * container. A screen that sets a layout of its own in preInit replaces this one.
 */
public class EvreVexActionBarActivity extends EvreVexActivity {

    @Override
    protected void preInit() {
        super.preInit();

        setContentView(R.layout.evrevex_activity_actionbar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.evrevex_ic_back);
        }
    }
}
