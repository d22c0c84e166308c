/*
 * Hosts the full transaction history screen. launch packs a month label, start and end times in
 * milliseconds and a deep-link flag into the intent, and preInit reads them back, with 0 or false
 * when missing, and passes them to TransactionHistoryFragmentAIA.
 */
package vn.evrevex.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import vn.draririx.core.ui.Toolbar;
import vn.evrevex.core.R;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;

public class MerchantTransactionHistoryActivity extends EvreVexActionBarActivity {
    private String dateFilter;
    private long startFilter;
    private long toFilter;
    private boolean isDeepLink;
    /**
     * The extra keys here must match the ones read in preInit.
     */
    public static void launch(final Activity activity, final String date, final long fromDate, long toDate, boolean isDeepLink) {
        Intent i = new Intent(activity, MerchantTransactionHistoryActivity.class);
        i.putExtra("dateFilter", date);
        i.putExtra("startFilter", fromDate);
        i.putExtra("toFilter", toDate);
        i.putExtra("isDeepLink", isDeepLink);
        activity.startActivity(i);
    }

    @Override
    protected void preInit() {
        super.preInit();

        setContentView(R.layout.evrevex_activity_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Intent intent = getIntent();
        dateFilter = intent.getStringExtra("dateFilter");
        startFilter = intent.getLongExtra("startFilter", 0);
        toFilter = intent.getLongExtra("toFilter", 0);
        isDeepLink = intent.getBooleanExtra("isDeepLink", false);
        replaceFragment(TransactionHistoryFragmentAIA.newInstance(dateFilter, startFilter, toFilter, isDeepLink));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        setTitle(R.string.evrevex_transaction_history_title);
    }
}
