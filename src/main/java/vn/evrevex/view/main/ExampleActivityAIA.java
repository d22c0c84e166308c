/*
 * Hosts the transaction list screen: it sets a layout, puts an ExampleFragmentAIA into it with no
 * transaction data, and sets the screen title.
 */
package vn.evrevex.view.main;

import android.os.Bundle;

import vn.draririx.core.ui.Toolbar;
import vn.evrevex.core.R;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;

public class ExampleActivityAIA extends EvreVexActionBarActivity {


    @Override
    protected void preInit() {
        super.preInit();
        // Set before any view lookup so that findViewById can find the toolbar.
        setContentView(R.layout.evrevex_activity_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        replaceFragment(ExampleFragmentAIA.newInstance(null));
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitle(R.string.evrevex_transaction_history_title);
    }
}
