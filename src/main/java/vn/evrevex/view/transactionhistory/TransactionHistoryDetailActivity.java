/*
 * Shows the details of one history entry, which arrives as either an OrderHistory or a
 * TransactionHistory intent extra. Each start method puts one extra. initData picks the matching
 * fragment factory, checking OrderHistory first, and finishes the activity if neither extra is
 * present.
 */
package vn.evrevex.view.transactionhistory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import vn.evrevex.core.R;
import vn.evrevex.model.payment.history.OrderHistory;
import vn.evrevex.model.payment.history.TransactionHistory;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;

public class TransactionHistoryDetailActivity extends EvreVexActionBarActivity {

    public static void startWithOrderHistory(Activity activity, OrderHistory orderHistory) {
        Intent intent = new Intent(activity, TransactionHistoryDetailActivity.class);
        // The key must match the one initData checks, where the value is read back with
        // getSerializableExtra.
        intent.putExtra("OrderHistory", orderHistory);
        activity.startActivity(intent);
    }

    public static void startWithTransactionHistory(Activity activity, TransactionHistory transactionHistory) {
        Intent intent = new Intent(activity, TransactionHistoryDetailActivity.class);
        intent.putExtra("TransactionHistory", transactionHistory);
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
        setTitle(R.string.evrevex_transaction_history_detail_title);

        // On recreation the fragment manager restores the detail fragment, so only the first
        // creation adds one.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent.hasExtra("OrderHistory")) {
                OrderHistory orderHistory = (OrderHistory) getIntent().getSerializableExtra("OrderHistory");
                replaceFragment(TransactionHistoryDetailFragment.newInstanceFromOrderHistory(orderHistory));
            } else if (intent.hasExtra("TransactionHistory")) {
                TransactionHistory transactionHistory = (TransactionHistory) getIntent().getSerializableExtra("TransactionHistory");
                replaceFragment(TransactionHistoryDetailFragment.newInstanceFromTransactionHistory(transactionHistory));
            } else {
                // With neither extra there is nothing to show, so the screen closes at once.
                finish();
            }
        }


    }
}
