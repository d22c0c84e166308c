/*
 * Two-page pager whose tab strip is bound to it after the adapter is set. Position 1 is the
 * cashback account; any other position is the main account. The page fragments are created lazily
 * by FragmentStatePagerAdapter through getItem.
 */
package vn.evrevex.view.transactionhistorycashback;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import vn.draririx.core.ui.TabLayout;
import vn.evrevex.core.R;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.view.transactionhistory.TransactionHistoryMainContainerFragment;

/**
 * The history screen's two accounts, one tab each: the main account's transactions
 * (TransactionHistoryMainContainerFragment) and the cashback account's
 * (TransactionHistoryCashBackContainerFragment).
 */
public class TransactionContainerFragment extends EvreVexFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static TransactionContainerFragment newInstance() {
        return new TransactionContainerFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.evrevex_fragment_transaction_container, container, false);
        viewPager = v.findViewById(R.id.viewPagerTransactionContainer);
        // The pages go to the activity's fragment manager.
        viewPager.setAdapter(new AccountPagerAdapter(getBaseActivity(), getActivity().getSupportFragmentManager()));
        tabLayout = v.findViewById(R.id.tabsTransactionContainer);
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }

    private class AccountPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Kept only to resolve the tab titles from string resources.
         */
        private Activity activity;

        AccountPagerAdapter(Activity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        /**
         * FragmentStatePagerAdapter calls this only for a position it has no live or saved
         * fragment for, and each call returns a new instance.
         */
        @Override
        public Fragment getItem(int position) {
            // The cashback container binds its pages once the pager shows it (setUserVisibleHint).
            return position == 1 ? TransactionHistoryCashBackContainerFragment.newInstance()
                    : TransactionHistoryMainContainerFragment.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The same position mapping as getItem: 1 is cashback and 0 is main. The titles and
            // the pages have to change together.
            return activity.getString(position == 1 ? R.string.evrevex_cashback_account : R.string.evrevex_main_account);
        }

        @Override
        public int getCount() {
            // A fixed count of two, so only positions 0 and 1 reach getItem and getPageTitle.
            return 2;
        }
    }
}
