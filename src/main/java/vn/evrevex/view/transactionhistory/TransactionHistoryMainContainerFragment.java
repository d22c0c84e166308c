/*
 * Hosts three transaction-history pages in a NonSwipeableViewPager: all, credit shown as cash in,
 * and debit shown as cash out. Three buttons above it are styled to mark the current page. A page
 * can be chosen from the tab layout wired to the pager or from the buttons. Each path calls the
 * same select method for the position, so the highlight follows the page. Each page is a
 * TransactionHistoryFragment in transaction mode, built by a state pager adapter when needed.
 */
package vn.evrevex.view.transactionhistory;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vn.draririx.core.ui.TabLayout;
import vn.draririx.core.utils.NonSwipeableViewPager;
import vn.evrevex.core.R;
import vn.evrevex.ui.fragment.EvreVexFragment;

public class TransactionHistoryMainContainerFragment extends EvreVexFragment {

    private NonSwipeableViewPager viewPager;
    private TabLayout tabLayout;
    private TransactionHistoryPagerAdapter pagerAdapter;
    private Button allButton;
    private Button cashInButton;
    private Button cashOutButton;

    public static TransactionHistoryMainContainerFragment newInstance() {
        return new TransactionHistoryMainContainerFragment();
    }

    /**
     * Exactly one button gets the selected background and white text, and the other two get the
     * plain background and unselected color. The three select methods differ only in which button
     * is highlighted.
     */
    private void selectAllTab() {
        allButton.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback_select));
        allButton.setTextColor(getResources().getColor(R.color.md_white_1000));

        cashInButton.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback));
        cashInButton.setTextColor(getResources().getColor(R.color.evrevex_text_unselect));

        cashOutButton.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback));
        cashOutButton.setTextColor(getResources().getColor(R.color.evrevex_text_unselect));
    }
    /**
     * Highlights the cash-out button for pager position 2.
     */
    private void selectCashOutTab() {
        allButton.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback));
        allButton.setTextColor(getResources().getColor(R.color.evrevex_text_unselect));

        cashInButton.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback));
        cashInButton.setTextColor(getResources().getColor(R.color.evrevex_text_unselect));

        cashOutButton.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback_select));
        cashOutButton.setTextColor(getResources().getColor(R.color.md_white_1000));
    }
    /**
     * Highlights the cash-in button for pager position 1.
     */
    private void selectCashInTab() {
        allButton.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback));
        allButton.setTextColor(getResources().getColor(R.color.evrevex_text_unselect));

        cashInButton.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback_select));
        cashInButton.setTextColor(getResources().getColor(R.color.md_white_1000));

        cashOutButton.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback));
        cashOutButton.setTextColor(getResources().getColor(R.color.evrevex_text_unselect));
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        setHasOptionsMenu(false);
        View view = inflater.inflate(R.layout.evrevex_fragment_transaction_history_main_container, container, false);
        viewPager = (NonSwipeableViewPager) view.findViewById(R.id.viewPagerMainContainer);
        tabLayout = (TabLayout) view.findViewById(R.id.tabsMainContainer);
        allButton = (Button)view.findViewById(R.id.btnAllMain);
        cashInButton = (Button)view.findViewById(R.id.btnCashInMain);
        cashOutButton = (Button)view.findViewById(R.id.btnCashOutMain);
        // Pages are added to this fragment's child fragment manager.
        pagerAdapter = new TransactionHistoryPagerAdapter(getBaseActivity(),
                getChildFragmentManager());
        // The adapter uses the child fragment manager, so the page fragments belong to this
        // fragment and follow its lifecycle.
        viewPager.setAdapter(pagerAdapter);

        // Tabs are created from the adapter's getPageTitle, so their order follows getItem.
        tabLayout.setupWithViewPager(viewPager);
        // Maps tab positions 0, 1 and 2 to the matching button style; any other position changes
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        // Handle All tab selection
                        selectAllTab();
                        break;
                    case 1:
                        // Handle Cash In tab selection
                        selectCashInTab();
                        break;
                    case 2:
                        // Handle Cash Out tab selection
                        selectCashOutTab();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Do nothing
            }

            // Reselecting a tab reapplies the same style, which keeps the buttons in step even if
            // they were restyled elsewhere.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // This is called when a tab that is already selected is chosen again
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        selectAllTab();

                        // Handle All tab selection
                        break;
                    case 1:
                        selectCashInTab();

                        // Handle Cash In tab selection
                        break;
                    case 2:
                        // Handle Cash Out tab selection
                        selectCashOutTab();

                        break;
                }
            }
        });

        // Each button moves the pager to its position and then styles itself, so the buttons work
        // even with the tabs hidden.
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                selectAllTab();
            }
        });

        cashInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                selectCashInTab();
            }
        });

        cashOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                selectCashOutTab();
            }
        });

        // Initially select the first button
        selectAllTab();
        return view;
    }

    /**
     * Pages away from the current one may be destroyed with their state saved and rebuilt later.
     * getItem therefore returns a new fragment each time, configured only through its arguments.
     */
    private class TransactionHistoryPagerAdapter extends FragmentStatePagerAdapter {
        private Activity activity;

        /**
         * The caller here passes getBaseActivity(), which is also used to resolve page titles.
         */
        TransactionHistoryPagerAdapter(Activity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
            activity.getIntent().getBooleanExtra("useOrderLogic", true);
        }

        @Override
        public Fragment getItem(int position) {
            // Every page uses transaction mode and receives its own position as the index. Types
            // "credit" and "debit" become the history filter.
            switch (position) {
                case 1:
                    return TransactionHistoryFragment.newInstance(false, position, "credit");
                case 2:
                    return TransactionHistoryFragment.newInstance(false, position, "debit");

                case 0:
                default:
                    // Position 0 and any position outside 0 to 2 get a null type, which
                    // newInstance stores as an empty string.
                    return TransactionHistoryFragment.newInstance(false, position, null);

            }
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getItem, getPageTitle and the tab listener.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the same position order as getItem: 1 is cash in, 2 is cash out, and
            // anything else is all.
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
    }
}
