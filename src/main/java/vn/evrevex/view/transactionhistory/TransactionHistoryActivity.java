/*
 * Three-tab transaction history screen: a ViewPager whose adapter creates a
 * TransactionHistoryFragment per page, joined to a TabLayout. Page 0 shows all entries with a null
 * filter, page 1 passes "credit" and page 2 passes "debit". Each fragment also receives its page
 * position and the useOrderLogic flag taken from the launching intent.
 */
package vn.evrevex.view.transactionhistory;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import vn.draririx.core.ui.TabLayout;
import vn.evrevex.core.R;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;

public class TransactionHistoryActivity extends EvreVexActionBarActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TransactionPagerAdapter pagerAdapter;

    @Override
    protected void preInit() {
        super.preInit();

        setContentView(R.layout.evrevex_activity_transaction_history);

        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new TransactionPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(R.string.evrevex_transaction_history_title);
    }

    /**
     * As a state pager adapter it may destroy pages that scroll out of view and keep their saved
     * state, calling getItem again to rebuild them.
     */
    private class TransactionPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Whether the pages use order logic; read from the launching intent, true by default.
         */
        private boolean useOrderLogic;

        private Activity activity;

        TransactionPagerAdapter(Activity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
            // Read once when the adapter is built; an intent without the extra gives true.
            useOrderLogic = activity.getIntent().getBooleanExtra("useOrderLogic", true);
        }

        @Override
        public Fragment getItem(int position) {
            // This mapping must stay in step with getPageTitle; for example, position 2 gets the
            // "debit" filter here and the tab_out title there. An unknown position falls back to
            // the unfiltered page.
            switch (position) {
                case 1:
                    return TransactionHistoryFragment.newInstance(useOrderLogic, position, "credit");
                case 2:
                    return TransactionHistoryFragment.newInstance(useOrderLogic, position, "debit");
                case 0:
                default:
                    return TransactionHistoryFragment.newInstance(useOrderLogic, position, null);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return activity.getString(R.string.evrevex_transaction_history_tab_in);
                case 2:
                    return activity.getString(R.string.evrevex_transaction_history_tab_out);
                case 0:
                default:
                    return activity.getString(R.string.evrevex_transaction_history_tab_all);
            }
        }

        @Override
        public int getCount() {
            // The count must match the cases above; a fourth page without its own cases would fall
            // to default and repeat the "all" page and title.
            return 3;
        }
    }

}
