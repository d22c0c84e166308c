/*
 * Shows cashback transaction history as a three-page pager (all, cash in, cash out), where each
 * page is a TransactionHistoryCashBackFragment created with a filter string. The tab strip and
 * three buttons both move the pager to the same item, and both restyle the buttons through the
 * select methods. The adapter is built when the view is created, but it is attached only once the
 * page is visible: either at the end of createView or later in setUserVisibleHint. pagerBound
 * keeps that binding from happening twice for one view.
 */
package vn.evrevex.view.transactionhistorycashback;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import vn.draririx.core.ui.Button;
import vn.draririx.core.ui.TabLayout;
import vn.draririx.core.utils.NonSwipeableViewPager;
import vn.evrevex.core.R;
import vn.evrevex.ui.fragment.EvreVexFragment;

public class TransactionHistoryCashBackContainerFragment extends EvreVexFragment {
    private TabLayout tabLayout;
    private NonSwipeableViewPager viewPager;
    private CashBackPagerAdapter pagerAdapter;
    private Button btnAllCashBack;
    private Button btnCashInCashBack;
    private Button btnCashOutCashBack;
    /**
     * True once the adapter has been attached for the current view; createView resets it so a
     * recreated view binds again.
     */
    boolean pagerBound = false;

    public static TransactionHistoryCashBackContainerFragment newInstance() {
        TransactionHistoryCashBackContainerFragment fragment = new TransactionHistoryCashBackContainerFragment();
        new Bundle();
        return fragment;
    }

    /**
     * Each select method sets all three buttons, so the final look never depends on which button
     * was highlighted before. Only the chosen button gets the selected background and white text.
     */
    private void selectAllTab() {
        btnAllCashBack.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback_select));
        btnAllCashBack.setTextColor(getResources().getColor(R.color.md_white_1000));

        btnCashInCashBack.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback));
        btnCashInCashBack.setTextColor(getResources().getColor(R.color.evrevex_text_unselect));

        btnCashOutCashBack.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback));
        btnCashOutCashBack.setTextColor(getResources().getColor(R.color.evrevex_text_unselect));
    }

    /**
     * Highlights only the cash-out button, which matches pager item 2.
     */
    private void selectCashOutTab() {
        btnAllCashBack.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback));
        btnAllCashBack.setTextColor(getResources().getColor(R.color.evrevex_text_unselect));

        btnCashInCashBack.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback));
        btnCashInCashBack.setTextColor(getResources().getColor(R.color.evrevex_text_unselect));

        btnCashOutCashBack.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback_select));
        btnCashOutCashBack.setTextColor(getResources().getColor(R.color.md_white_1000));
    }

    /**
     * Highlights only the cash-in button, which matches pager item 1.
     */
    private void selectCashInTab() {
        btnAllCashBack.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback));
        btnAllCashBack.setTextColor(getResources().getColor(R.color.evrevex_text_unselect));

        btnCashInCashBack.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback_select));
        btnCashInCashBack.setTextColor(getResources().getColor(R.color.md_white_1000));

        btnCashOutCashBack.setBackground(getResources().getDrawable(R.drawable.bg_button_cashback));
        btnCashOutCashBack.setTextColor(getResources().getColor(R.color.evrevex_text_unselect));

    }


    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.evrevex_fragment_transaction_history_cash_back_container, container, false);

        viewPager = (NonSwipeableViewPager) v.findViewById(R.id.viewPagerCashBackContainer);
        // The adapter is built here but only attached once this page is shown, so no child page is
        // created before this page is first shown.
        pagerBound = false;
        // Using the child fragment manager makes the page fragments belong to this fragment rather
        // than to the host activity.
        pagerAdapter = new CashBackPagerAdapter(getBaseActivity(), getChildFragmentManager());
        tabLayout = (TabLayout) v.findViewById(R.id.tabsCashBackContainer);


        viewPager.setOffscreenPageLimit(0);

        btnAllCashBack = (Button) v.findViewById(R.id.btnAllCashBack);
        btnCashInCashBack = (Button) v.findViewById(R.id.btnCashInCashBack);
        btnCashOutCashBack = (Button) v.findViewById(R.id.btnCashOutCashBack);

        // Tab positions 0, 1 and 2 map to the same pager items and button styles. Any other
        // position falls through the switch and changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        selectAllTab();

                        tabLayout.getTabAt(0);
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        tabLayout.getTabAt(1);
                        viewPager.setCurrentItem(1);
                        selectCashInTab();
                        break;
                    case 2:

                        tabLayout.getTabAt(2);
                        viewPager.setCurrentItem(2);
                        selectCashOutTab();

                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting repeats the selection handling, so tapping the current tab applies the
            // pager item and button styles again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                switch (tab.getPosition()) {
                    case 0:
                        selectAllTab();
                        tabLayout.getTabAt(0);
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        tabLayout.getTabAt(1);
                        viewPager.setCurrentItem(1);
                        selectCashInTab();
                        break;
                    case 2:
                        tabLayout.getTabAt(2);
                        viewPager.setCurrentItem(2);
                        selectCashOutTab();
                        break;
                }

            }
        });







        // Each button mirrors its tab. A click sends the pager to the matching item and highlights
        // that button, so the buttons and tabs stay in step.
        btnAllCashBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.getTabAt(0);
                viewPager.setCurrentItem(0);
                selectAllTab();
            }

        });

        btnCashInCashBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.getTabAt(1);
                viewPager.setCurrentItem(1);
                selectCashInTab();
            }

        });

        btnCashOutCashBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.getTabAt(2);
                viewPager.setCurrentItem(2);
                selectCashOutTab();
            }

        });

        // Starts with the first button highlighted to match pager item 0.
        selectAllTab();

        // Covers the case where the page is already visible when its view is built. A visibility
        // call that came before this point found viewPager null and did not bind.
        if (getUserVisibleHint()) {
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            pagerBound = true;
        }

        return v;
    }

    /**
     * Returns null until createView has run.
     */
    public NonSwipeableViewPager getViewPager() {
        return viewPager;
    }

    // The pager is bound only the first time this page becomes visible after its view is created.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls made before the view exists. Becoming hidden does not detach
        // the adapter, and once pagerBound is true later calls do nothing.
        if (isVisibleToUser && !pagerBound && viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            pagerBound = true;
        }
    }

    /**
     * Creates the page fragments on demand through getItem, for a fixed three pages.
     */
    private class CashBackPagerAdapter extends FragmentStatePagerAdapter {
        CashBackPagerAdapter(Activity activity, FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0, 1 or 2 picks its own title; any other position falls back to the first
            // title.
            switch (position) {
                case 0:
                    return "Tất cả";
                case 1:
                    return "Tiền vào";
                case 2:
                    return "Tiền ra";
            }
            return "Tất cả";
        }

        @Override
        public Fragment getItem(int position) {
            // The filter passed to each page is "ALL", "CASHIN" or "CASHOUT" in that order. An
            // out-of-range position falls back to "ALL".
            switch (position) {
                case 0:
                    return TransactionHistoryCashBackFragment.newInstance("ALL");
                case 1:
                    return TransactionHistoryCashBackFragment.newInstance("CASHIN");
                case 2:
                    return TransactionHistoryCashBackFragment.newInstance("CASHOUT");
            }
            return TransactionHistoryCashBackFragment.newInstance("ALL");
        }

        @Override
        public int getCount() {
            // Must stay at 3 to match the three tab cases, the three buttons and the getItem
            // cases.
            return 3;
        }
    }
}
