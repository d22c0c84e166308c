/*
 * Hosts CategoryFragment in a plain FragmentActivity with a "category_path" argument and a
 * PageNavigator proxy as its router, against a SellerBackendServer whose address is set in the
 * backend URL system property before each test and cleared after. One test walks three category
 * levels from an empty path and checks that the router's two-argument back call carries the chosen
 * ids; the other starts from a saved path and checks that the first list still takes another pick.
 * Rows are found by their text after a forced layout, and taps repeat until the expected list
 * shows.
 */
package com.garlano.seller.sku.features.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.garlano.seller.baseui.model.CategoryPath;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.sku.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;

/**
 * The category picker (CategoryFragment), hosted as the router creates it (until MasterActivity
 * builds: in a plain FragmentActivity with its "category_path" argument), on the stand-in's
 * catalogue: the seller goes down the three levels and the chosen path goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CategoryFragmentTest {
    /**
     * A new server for each test, started in start and stopped in stop.
     */
    private SellerBackendServer server;

    @Before
    public void start() throws Exception {
        server = SellerBackendServer.start(0);
        // The address goes into the system property named by DefineManager.BACKEND_URL_PROPERTY
        // before any page is built in the test.
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
    }

    @After
    public void stop() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 400 times, each round advancing the main looper by 100 ms and sleeping 50 ms for
     * background work, so a condition gets at most 40 s of looper time and about 20 s of real
     * time; the final assert fails the test if it still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The list's row whose text (or one of its children's) is the name, laid out to be tapped. */
    private static View row(ViewGroup list, String name) {
        // Measures and lays the list out at 1080 by 1920 so the ListView creates its row views;
        // without a layout it has no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the name, ignoring case, so the
        // first match found is used.
        list.findViewsWithText((ArrayList<View>) found, name, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) return null;
        View view = found.get(0);
        while (view.getParent() != list && !view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /**
     * Taps the row until the condition holds: the page drops a tap while its own first load (the
     * default path) still runs.
     */
    private static void tapUntil(ViewGroup list, String name, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before tapping, so a row is not tapped again once the next
        // level has loaded, and again after the tap to end the wait.
        waitFor(() -> {
            View view = condition.getAsBoolean() ? null : row(list, name);
            if (view != null) view.performClick();
            return condition.getAsBoolean();
        });
    }

    @Test
    public void goesDownTheThreeLevelsAndReturnsThePath() throws Exception {
        List<Object[]> backs = new ArrayList<>();
        // The proxy records each two-argument back call and answers every call with false for
        // boolean methods and null for the rest.
        PageNavigator router = (PageNavigator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PageNavigator.class}, (proxy, method, args) -> {
                    if (method.getName().equals("back") && args != null && args.length == 2) backs.add(args);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryFragment page = new CategoryFragment();
        page.setRouter(router);
        Bundle args = new Bundle();
        args.putSerializable("category_path", new CategoryPath());
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        ListView level1 = page.requireView().findViewById(R.id.lv_categoy_lv1);
        ListView level2 = page.requireView().findViewById(R.id.lv_category_lv2);
        // The root level of the server's catalogue has two entries; waiting for them avoids
        // tapping before the first load ends.
        waitFor(() -> level1.getAdapter() != null && level1.getAdapter().getCount() == 2);
        tapUntil(level1, "Thời trang nam", () -> row(level2, "Áo nam") != null);
        assertTrue(row(level2, "Quần nam") != null);

        // The third level appears in the same level2 list after a second-level pick, so the wait
        // looks for a third-level name there.
        tapUntil(level2, "Áo nam", () -> row(level2, "Áo thun nam") != null);
        // Picking a leaf ends the flow with a back call to the router.
        tapUntil(level2, "Áo thun nam", () -> !backs.isEmpty());

        // The back call's first argument is the event key and the second a Bundle holding the
        // chosen CategoryPath, whose ids 10, 101 and 1011 are the three levels picked.
        assertEquals("select_category_event", backs.get(0)[0]);
        CategoryPath path = (CategoryPath) ((Bundle) backs.get(0)[1]).getSerializable("category_path");
        assertEquals(10, path.getCategoryIdLv2());
        assertEquals(101, path.getCategoryIdLv3());
        assertEquals(1011, path.getCategoryIdLv4());
    }

    @Test
    public void aRestoredPathLeavesTheFirstListOpenToAnotherPick() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryFragment page = new CategoryFragment();
        page.setRouter((PageNavigator) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PageNavigator.class},
                (proxy, method, params) -> method.getReturnType() == boolean.class ? false : null));
        Bundle args = new Bundle();
        // The saved path has the same three ids the first test ends with.
        args.putSerializable("category_path", new CategoryPath(10, 101, 1011));
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        ListView level1 = page.requireView().findViewById(R.id.lv_categoy_lv1);
        ListView level2 = page.requireView().findViewById(R.id.lv_category_lv2);
        // the saved path is restored down to its tags
        waitFor(() -> level1.getAdapter() != null && level1.getAdapter().getCount() == 2 && row(level2, "Áo thun nam") != null);
        // After the restore, picking another top entry must replace the second list with that
        // entry's children.
        tapUntil(level1, "Điện thoại & Máy tính bảng", () -> row(level2, "Phụ kiện điện thoại") != null);
    }
}
