/*
 * Shows the detail of one transaction. launch puts a DataTransactionDetail and the
 * TransactionHistory into the intent, and on first creation initData hands both to
 * MerchantTransactionHistoryFragmentAIA. If either extra key is absent the activity finishes
 * instead.
 */
package vn.evrevex.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import vn.draririx.core.ui.Toolbar;
import vn.evrevex.core.R;
import vn.evrevex.model.payment.history.TransactionHistory;
import vn.evrevex.model.transactiondetail.DataTransactionDetail;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;

public class TransactionHistoryDetailActivityAIA extends EvreVexActionBarActivity {

    public static void launch(final Activity activity, DataTransactionDetail dataTransactionDetail, TransactionHistory transactionHistory) {
        Intent i = new Intent(activity, TransactionHistoryDetailActivityAIA.class);
        i.putExtra("dataTransactionDetail", dataTransactionDetail);
        i.putExtra("transactionHistory", transactionHistory);
        activity.startActivity(i);
    }

    @Override
    protected void preInit() {
        super.preInit();

        setContentView(R.layout.evrevex_activity_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        setTitle(R.string.evrevex_transaction_history_detail_title);
       // Only on first creation; after recreation the fragment manager restores the existing
       // fragment, so none is added again.
       if(savedInstanceState == null) {
           Intent intent = getIntent();
           if(intent.hasExtra("dataTransactionDetail") && intent.hasExtra("transactionHistory")) {
               replaceFragment(MerchantTransactionHistoryFragmentAIA.newInstance((DataTransactionDetail) getIntent().getSerializableExtra("dataTransactionDetail"), (TransactionHistory) getIntent().getSerializableExtra("transactionHistory")));
           }
           else {
               finish();
           }
        }
    }
}
