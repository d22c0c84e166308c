package vn.evrevex.view.infomainwallet;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import vn.draririx.core.ui.TabLayout;
import vn.evrevex.core.R;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;
import vn.evrevex.ui.fragment.EvreVexFragment;

/**
 * Hosts the two wallet tabs in a ViewPager linked to a TabLayout. open() passes the starting tab
 * index as the "currentTab" extra, and initLayout reads it back and selects that page. The inner
 * adapter creates each tab's fragment on first request and keeps it in an activity field, so later
 * requests for the same position get the same instance. A delayed runnable later reports the
 * selected page to a local listener, which logs it.
 */
public class InfoWalletActivity extends EvreVexActionBarActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private WalletPagerAdapter pagerAdapter;
    private InfoMainWalletFragment mainWalletFragment;
    private InfoCashBackWalletFragment cashBackWalletFragment;
    /**
     * Page index from the intent: 0 is the main account tab, 1 the cashback tab.
     */
    private int currentTab = 0;

    /**
     * Starts this screen on the given tab; initLayout expects the extra written here.
     */
    public static void open(Activity activity, int currentTab) {
        Intent intent = new Intent(activity, InfoWalletActivity.class);
        intent.putExtra("currentTab", currentTab);
        activity.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.evrevex_activity_transaction_history);
        // The activity must be started with extras, as open() does, because getExtras() returns
        // null when an intent has none.
        currentTab = getIntent().getExtras().getInt("currentTab");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new WalletPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // This listener is never attached to the ViewPager; it is only called by the delayed
        // runnable below, and its onPageSelected just logs the position.
        ViewPager.OnPageChangeListener pageChangeListener =  new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected", "onPageSelected " + position);


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        } ;

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per adapter page, titled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // The adapter is already set, so the page can be selected; ViewPager clamps values outside
        // 0 to 1 into that range.
        viewPager.setCurrentItem(currentTab);
        // add delay
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
                Log.d("onPageSelected2", viewPager.getCurrentItem()+"");
            }
        }, 500);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(R.string.evrevex_info_wallet);
    }

    private class WalletPagerAdapter extends FragmentStatePagerAdapter {
        private Activity activity;
        WalletPagerAdapter(Activity context, FragmentManager fm) {
            super(fm);
            this.activity = context;
        }

        /**
         * Positions 0 and 1 return the cached main or cashback fragment, creating it on first use.
         * Any other position would get a new main fragment, but getCount limits requests to 0 and
         * 1.
         */
        @Override
        public Fragment getItem(int position) {
            EvreVexFragment fragment;
            switch (position) {
                case 0:
                    if (mainWalletFragment == null) {
                        mainWalletFragment = new InfoMainWalletFragment();
                    }
                    fragment = mainWalletFragment;
                    break;
                case 1:
                    if(cashBackWalletFragment==null){
                         cashBackWalletFragment = new InfoCashBackWalletFragment();

                    }
                     fragment = cashBackWalletFragment;
                    break;
                default:
                    fragment = new InfoMainWalletFragment();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return activity.getString(R.string.evrevex_main_account);
                case 1:
                    return activity.getString(R.string.evrevex_cashback_account);
                default:
                    return activity.getString(R.string.evrevex_main_account);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
