package com.renrilor.framework.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.framework.adapters.IntroAdapter;
import com.garlano.seller.baseui.framework.bases.BaseFragment;
import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.framework.fragments.ForgotPasswordFragment;
import com.garlano.seller.baseui.framework.fragments.IntroFragment;
import com.garlano.seller.baseui.framework.fragments.RegisterPhoneFragment;
import com.garlano.seller.baseui.view.common.owlcarousel2.OwlCarousel2;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.sku.SkuBackend;
import com.renrilor.R;
import com.renrilor.feature.login.LoginFragment;
import com.renrilor.feature.splash.SplashScreenActivity;
import com.garlano.selleroauth.features.views.authentication.AuthenticationActivity;
import com.renrilor.framework.fragments.RegrOtpValidateFragment;
import com.renrilor.view.chat.XmppChat;
import com.renrilor.feature.register.inputpass.RegisterPasswordFragment;
import com.renrilor.feature.register.resetpass.ResetPassFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.SellerBackendServer;

/**
 * The signed-out pages of NoneUserActivity: sign in from the intro (with the login page's messages),
 * register with a phone, and the forgotten password (the phone, the code the seller receives by SMS,
 * then the password page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoneUserActivityTest {
    private SellerBackendServer server;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream sms = new ByteArrayOutputStream();
    private NoneUserActivity screen;

    @Before
    public void startServer() throws Exception {
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        System.setOut(new PrintStream(sms, true)); // the stand-in "sends" the OTP on its output
    }

    @After
    public void stopServer() throws Exception {
        System.setOut(out);
        XmppChat.getInstance().logout();
        SkuBackend.stop(server);
    }

    private Fragment awaitPage(Class<?> page) throws InterruptedException {
        Fragment current = null;
        for (int i = 0; i < 100 && !page.isInstance(current); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            current = screen.getSupportFragmentManager().findFragmentById(R.id.frame_layout_none_user);
        }
        assertTrue("on " + current, page.isInstance(current));
        return current;
    }

    /** Opens the phone page, types the phone, then the code the stand-in sent, and waits for the next page. */
    private void enterPhoneThenOtp(NoneUserPage page, Class<?> phonePage, String phone, Class<?> nextPage) throws Exception {
        screen = Robolectric.buildActivity(NoneUserActivity.class).setup().get();
        ((BaseFragment) awaitPage(BaseFragment.class)).comeToPage(page, null);

        Fragment phoneFragment = awaitPage(phonePage);
        ((EditText) phoneFragment.requireView().findViewById(R.id.edt_phone_input)).setText(phone);
        phoneFragment.requireView().findViewById(R.id.btn_create).performClick();

        Fragment otpPage = awaitPage(RegrOtpValidateFragment.class);
        Matcher sent = Pattern.compile("OTP for " + phone + ": (\\w+)").matcher(sms.toString());
        assertTrue(sent.find());
        ((EditText) otpPage.requireView().findViewById(R.id.edt_otp_code)).setText(sent.group(1));
        otpPage.requireView().findViewById(R.id.btn_create).performClick();

        awaitPage(nextPage);
    }

    /** Types the password twice on a password page (its ids: password, again, button, error line), clicks, gives the error shown. */
    private String enterPassword(View page, int[] ids, String password, String again) {
        ((EditText) page.findViewById(ids[0])).setText(password);
        ((EditText) page.findViewById(ids[1])).setText(again);
        page.findViewById(ids[2]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView error = page.findViewById(ids[3]);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    private Intent awaitStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aNewPhoneRegistersWithAPasswordAndIsSignedIn() throws Exception {
        enterPhoneThenOtp(NoneUserPage.REGISTER, RegisterPhoneFragment.class, "0909999999", RegisterPasswordFragment.class);
        View page = awaitPage(RegisterPasswordFragment.class).requireView();
        int[] ids = {R.id.edt_register_password, R.id.edt_register_confirm_password, R.id.btn_register_password, R.id.txt_register_password_error};
        assertEquals(screen.getString(R.string.password_too_short), enterPassword(page, ids, "12345", "12345"));
        assertEquals(screen.getString(R.string.password_not_match), enterPassword(page, ids, "secret1", "secret2"));
        assertEquals("", enterPassword(page, ids, "secret1", "secret1"));

        assertEquals(com.renrilor.MasterActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneSignsIn() throws Exception {
        enterPhoneThenOtp(NoneUserPage.FORGOT_PASSWORD, ForgotPasswordFragment.class, "0901234567", ResetPassFragment.class);
        View page = awaitPage(ResetPassFragment.class).requireView();
        int[] ids = {R.id.edt_reset_password, R.id.edt_reset_confirm_password, R.id.btn_reset_password, R.id.txt_reset_password_error};
        assertEquals("", enterPassword(page, ids, "NewPass1", "NewPass1"));

        View login = awaitPage(LoginFragment.class).requireView();
        assertEquals("0901234567", ((EditText) login.findViewById(R.id.edt_login_username)).getText().toString());
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("NewPass1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(com.renrilor.MasterActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    private String awaitError(View page, String before) throws InterruptedException {
        TextView error = page.findViewById(R.id.txt_login_error);
        for (int i = 0; i < 100 && (error.getVisibility() != View.VISIBLE || error.getText().toString().equals(before)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        return error.getText().toString();
    }

    private void logIn(View page, String user, String password) {
        ((EditText) page.findViewById(R.id.edt_login_username)).setText(user);
        ((EditText) page.findViewById(R.id.edt_login_password)).setText(password);
        page.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void signInStartedOutsideAnActivityOpensTheSignInScreen() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        NoneUserActivity.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), started.getComponent().getClassName());
    }

    /** A carousel of the intro's images, with one attribute the intro's own doesn't set, on the screen. */
    private OwlCarousel2 carouselOnScreen(int attr, String value) {
        screen = Robolectric.buildActivity(NoneUserActivity.class).setup().get();
        OwlCarousel2 carousel = new OwlCarousel2(screen, Robolectric.buildAttributeSet().addAttribute(attr, value).build());
        carousel.setAdapter(new IntroAdapter(screen));
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(carousel);
        shadowOf(Looper.getMainLooper()).idle();
        return carousel;
    }

    @Test
    public void aCarouselTakenOffTheScreenStopsScrollingByItself() {
        OwlCarousel2 carousel = carouselOnScreen(R.attr.autoscroll_ms, "700");
        ((ViewGroup) carousel.getParent()).removeView(carousel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()); // nothing left to run
    }

    @Test
    public void anEndlessCarouselShowsTheItemItIsSetTo() {
        OwlCarousel2 carousel = carouselOnScreen(R.attr.infinite_scroll, "true");
        carousel.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, carousel.getCurrentItem() % 5);
    }

    @Test
    public void sellerSignsInFromTheIntroAndLandsOnMasterActivity() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        screen = Robolectric.buildActivity(NoneUserActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        awaitPage(IntroFragment.class).requireView().findViewById(R.id.btn_cancel).performClick();
        View login = awaitPage(LoginFragment.class).requireView();

        logIn(login, "", "");
        assertEquals(screen.getString(R.string.login_username_empty), awaitError(login, ""));
        logIn(login, "seller.demo", "");
        assertEquals(screen.getString(R.string.login_password_empty), awaitError(login, screen.getString(R.string.login_username_empty)));
        // A wrong password: the message NoneUserManager gives for a failed sign-in.
        logIn(login, "seller.demo", "wrong-password");
        assertEquals("Có lỗi xảy ra khi đăng nhập, vui lòng thử lại", awaitError(login, screen.getString(R.string.login_password_empty)));
        assertFalse(SessionManager.getInstance().isLoggedIn());

        logIn(login, "seller.demo", "Demo@2024");
        assertEquals(com.renrilor.MasterActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // What the launcher reads to go straight to MasterActivity next time.
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void aSellerSignedInOnTheLoginPageSeesTheInStockProductsFirst() throws Exception {
        SkuBackend.forgetServices();
        screen = Robolectric.buildActivity(NoneUserActivity.class).setup().get();
        awaitPage(IntroFragment.class).requireView().findViewById(R.id.btn_cancel).performClick();
        logIn(awaitPage(LoginFragment.class).requireView(), "seller.demo", "Demo@2024");
        awaitStarted();
        SkuBackend.saveProduct(server, SkuBackend.product("Áo thun", 120000));
        // The product list opens on the in-stock products (the out-of-stock view lists none).
        RecyclerView list = SkuBackend.page(SkuBackend.openProducts()).requireView().findViewById(R.id.productListing_recyclerView_listProduct);
        SkuBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
