/*
 * Shows the seller's daily dashboard: products in stock, today's orders and sales, and the sales
 * change against yesterday and last month. The lifecycle onCreate installs the shared layout info.
 * The no-argument onCreate binds views, sends the two summary tiles to the product and order
 * listing routes, starts the counter request and sets the tracking screen. The counters arrive as
 * JSON in the observer's onNext, which fills in the texts, colours and trend icons. That is why
 * views are bound before the request starts.
 */
package com.renrilor.view.dashboard;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.seller.baseui.dataservice.CustomizedObserver;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.SImageView;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.helper.NumberFormatter;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.core.model.SellerResult;
import com.garlano.seller.sku.R;
import com.renrilor.network.client.ApiClientFactory;
import com.renrilor.router.Router;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends SFragment {
    /**
     * One LayoutInfo shared by every instance; getLayoutInfo rewrites its title and layout id on
     * each call and returns that same object.
     */
    private static LayoutInfo defaultLayoutInfo;
    private STextView inStockCountText, todayOrdersText, todaySalesText,
            yesterdayComparisonText, lastMonthComparisonText;
    private SImageView yesterdayComparisonIcon, lastMonthComparisonIcon;
    private View inStockWrapper, todayOrdersWrapper;

    static {
        defaultLayoutInfo = new LayoutInfo();
    }

    /**
     * Requests the dashboard counters and renders them in onNext; request errors go to the base
     * observer's onError unchanged.
     */
    private void loadDashboardStats() {
        ApiClientFactory.getInstance()
                .newDashboardCounterBuilder()
                .execute()
                .subscribe(new CustomizedObserver<SellerResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SellerResult sellerResult) {
                        super.onNext(sellerResult);
                        try {
                            // optInt and optLong give 0 for missing keys, so absent fields show as
                            // zero; only a body that is not a JSON object reaches the catch.
                            JSONObject json = new JSONObject(sellerResult.getResultJson());
                            long yesterdayComparison = json.optLong("totalOrderAmountRate_D");
                            long monthComparison = json.optLong("totalOrderAmountRate_M");
                            inStockCountText.setText(String.valueOf(json.optInt("totalProductAvailable")));
                            todayOrdersText.setText(String.valueOf(json.optInt("totalOrder")));
                            todaySalesText.setText(NumberFormatter.formatLong(json.optLong("totalOrderAmount")) + " đ");

                            // values at +/-100000 mean the rate is out of range and only a sign is shown
                            if (yesterdayComparison > -100000 && yesterdayComparison < 100000) {
                                yesterdayComparisonText.setText(NumberFormatter.formatLong(yesterdayComparison) + " %");
                            } else {
                                // Out of the normal band, exactly 100000 shows "+", and every
                                // other out-of-band value shows "-"; for example -100000 or 250000
                                // both give "-".
                                if (yesterdayComparison == 100000) {
                                    yesterdayComparisonText.setText("+");
                                } else {
                                    yesterdayComparisonText.setText("-");
                                }
                            }

                            // Same banding for the monthly rate; for example 12 is shown as the
                            // formatted number followed by " %", and 100000 as "+".
                            if (monthComparison > -100000 && monthComparison < 100000) {
                                lastMonthComparisonText.setText(NumberFormatter.formatLong(monthComparison) + " %");
                            } else {
                                if (monthComparison == 100000) {
                                    lastMonthComparisonText.setText("+");
                                } else {
                                    lastMonthComparisonText.setText("-");
                                }
                            }

                            // The colour depends on sign alone: zero and positive values,
                            // including the 100000 marker, use the green text colour, and
                            // negatives use red.
                            yesterdayComparisonText.setTextColor((yesterdayComparison >= 0) ? DashboardFragment.this.getResources().getColor(R.color.greenText)
                                    : DashboardFragment.this.getResources().getColor(com.garlano.selleroauth.R.color.red));

                            // The trend icon changes only for in-band, non-zero rates, with one
                            // drawable for positive and the other for negative. Zero or an
                            // out-of-band marker leaves the icon as it was.
                            if (yesterdayComparison > -100000 && yesterdayComparison < 100000 && yesterdayComparison != 0)
                                yesterdayComparisonIcon.setImageResource((yesterdayComparison > 0) ? 2131231261 : 2131231262);

                            lastMonthComparisonText.setTextColor((monthComparison >= 0) ? DashboardFragment.this.getResources().getColor(R.color.greenText)
                                    : DashboardFragment.this.getResources().getColor(com.garlano.selleroauth.R.color.red));

                            if (monthComparison > -100000 && monthComparison < 100000 && monthComparison != 0)
                                lastMonthComparisonIcon.setImageResource((monthComparison > 0) ? 2131231261 : 2131231262);
                        } catch (JSONException e) {
                            // A parse failure goes to this observer's own onError with a new
                            // Throwable, which passes it to the base error handling like a request
                            // failure.
                            onError(new Throwable());
                        }
                    }
                }.setContext(getContext()));
    }

    /**
     * Static, so the layout description is available without an instance; it mutates and returns
     * the shared defaultLayoutInfo.
     */
    public static LayoutInfo getLayoutInfo() {
        defaultLayoutInfo.setTitle(2131954032);
        defaultLayoutInfo.setLayoutId(2131558751);
        return defaultLayoutInfo;
    }

    /**
     * Binds the counter views by id and makes the stock tile open product listing and the orders
     * tile open order listing through the fragment's router.
     */
    private void initViews() {
        inStockCountText = (STextView) findViewById(com.renrilor.R.id.txt_instock_products);
        todayOrdersText = (STextView) findViewById(com.renrilor.R.id.txt_today_orders);
        todaySalesText = (STextView) findViewById(com.renrilor.R.id.txt_today_sales);
        yesterdayComparisonText = (STextView) findViewById(com.renrilor.R.id.txt_yesterday_comparision);
        lastMonthComparisonText = (STextView) findViewById(com.renrilor.R.id.txt_lastmonth_comparision);
        yesterdayComparisonIcon = (SImageView) findViewById(com.renrilor.R.id.img_yesterday_comparision);
        lastMonthComparisonIcon = (SImageView) findViewById(com.renrilor.R.id.img_lastmonth_comparision);
        inStockWrapper = findViewById(com.renrilor.R.id.instock_product_wrapper);
        todayOrdersWrapper = findViewById(com.renrilor.R.id.today_orders_wrapper);

        inStockWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                router.startRoute(Router.productListingPage);
            }
        });

        todayOrdersWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                router.startRoute(Router.orderListingPage);
            }
        });
    }

    /**
     * Sends the screen to both analytics trackers only when an activity is attached and a stored
     * profile exists; the screen name joins the profile name and the store id.
     */
    @Override
    public void invokeSendTrackingInformation() {
        if (getNewActivity() != null) {
            ProfileData data = SessionManager.getInstance().loadProfile();
            if (data != null) {
                GoogleAnalyticsTracker.getInstance().sendScreen("Dashboard - " + data.getName() + " - " + SessionManager.getInstance().getStoreIdString());
                FirebaseTracker.getInstance().logScreenWithShop("dashboard", data.getName(), SessionManager.getInstance().getStoreIdString());
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points layoutInfo at the shared static instance, so every dashboard fragment uses the
        // same object.
        layoutInfo = getLayoutInfo();
    }

    @Override
    protected void onCreate() {
        // Views must exist before the request starts, since the asynchronous response writes
        // straight into them.
        initViews();
        loadDashboardStats();

        setTrackingScreen(TrackingTool.ScreenNames.dashboardMain, DashboardFragment.class.getName());
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }
}
