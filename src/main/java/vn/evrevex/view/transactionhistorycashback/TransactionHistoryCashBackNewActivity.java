/*
 * Hosts the transaction history screen. start launches it with a boolean "useOrderLogic" extra,
 * preInit sets its layout, and initData sets the title and adds a TransactionContainerFragment
 * under a fixed tag.
 */
package vn.evrevex.view.transactionhistorycashback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import vn.evrevex.core.R;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;

public class TransactionHistoryCashBackNewActivity extends EvreVexActionBarActivity {

    /**
     * Launched from the given activity's context, so the new screen joins that activity's task.
     */
    public static void start(Activity activity, boolean useOrderLogic) {
        Intent intent = new Intent(activity, TransactionHistoryCashBackNewActivity.class);
        intent.putExtra("useOrderLogic", useOrderLogic);

        activity.startActivity(intent);

    }
    @Override
    protected void preInit() {
        super.preInit();
        setContentView(R.layout.evrevex_activity_transaction_history_detail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(R.string.evrevex_transaction_history_title);
        addFragment(TransactionContainerFragment.newInstance(), "TransactionContainerFragment");
    }
}
