package com.garlano.module.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.module.R;
import com.garlano.module.features.account.AccountActivity;
import com.garlano.module.features.account.signup.SignUpPagerFragment;
import com.garlano.module.features.intro.activity.IntroActivity;
import com.garlano.module.features.shop.create.CreateShopActivityV2;
import com.garlano.module.features.user.manager.SDUserManager;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;

/** The old sign-in host (AccountActivity, the intro) and creating a shop, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShopSetUpTest {
    private SellerBackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The text field of one SDS input layout. */
    private static EditText field(Activity activity, int layoutId) {
        return activity.findViewById(layoutId).findViewById(R.id.etInputLayout);
    }

    @Test
    public void theOldHostSignsInOnlyWithTheRightPassword() throws Exception {
        SDUserManager.Companion.setIntroShowed(true);
        AccountActivity host = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();

        field(host, R.id.layoutEmailOrNumberPhoneSignIn).setText("seller.demo");
        field(host, R.id.layoutPasswordSignIn).setText("Wrong@2024");
        host.findViewById(R.id.btnSignIn).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.isFinishing());
        assertFalse(CoreApp.getInstance().isLoggedIn());

        field(host, R.id.layoutPasswordSignIn).setText("Demo@2024");
        host.findViewById(R.id.btnSignIn).performClick();
        await(host::isFinishing);
        assertTrue(CoreApp.getInstance().isLoggedIn());
        assertEquals("seller.demo", server.tokens.get(CoreApp.getInstance().getSessionManager().getAccessToken()));
    }

    @Test
    public void aFirstRunShowsTheIntroThenTheSignUpPage() throws Exception {
        SDUserManager.Companion.setIntroShowed(false);
        AccountActivity host = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        Intent intro = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity pages = Robolectric.buildActivity(IntroActivity.class, intro).setup().visible().get();
        RecyclerView list = pages.findViewById(R.id.verticalViewPager);
        assertEquals(8, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSkipPageOne).performClick();
        assertTrue(pages.isFinishing());
        assertTrue(SDUserManager.Companion.isIntroShowed());

        shadowOf(host).receiveResult(intro, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.flRootView) instanceof SignUpPagerFragment);
    }

    @Test
    public void aSenDoShopIsCreatedOnlyFromAValidForm() throws Exception {
        server.account.remove("shop");
        CoreApp.getInstance().getSessionManager().setToken(server.issueToken("seller.demo"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateShopActivityV2.class).putExtra("SHOP_TYPE_KEY", 1);
        CreateShopActivityV2 form = Robolectric.buildActivity(CreateShopActivityV2.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A bad e-mail stops the form before any call.
        field(form, R.id.layoutEmailCreateShopSendo).setText("not-an-email");
        field(form, R.id.layoutNameCreateShopSendo).setText("Shop Bé Xinh");
        assertEquals("Shop-Be-Xinh", field(form, R.id.layoutLinkCreateShopSendo).getText().toString().replaceFirst(".*/", ""));
        form.findViewById(R.id.btnCreateShopSendo).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.account.get("shop"));
        assertFalse(form.isFinishing());

        field(form, R.id.layoutEmailCreateShopSendo).setText("be.xinh@market.example");
        form.findViewById(R.id.btnCreateShopSendo).performClick();
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Shop Bé Xinh", server.account.getAsJsonObject("shop").get("name").getAsString());
        assertEquals("Shop-Be-Xinh", server.account.getAsJsonObject("shop").get("urlShop").getAsString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.flRootViewShopInfo).getVisibility());
    }
}
