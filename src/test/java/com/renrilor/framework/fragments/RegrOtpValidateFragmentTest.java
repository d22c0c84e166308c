package com.renrilor.framework.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.garlano.seller.baseui.framework.bases.BaseFragment;
import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.framework.fragments.ForgotPasswordFragment;
import com.garlano.seller.baseui.framework.fragments.RegisterPhoneFragment;
import com.garlano.seller.core.DefineManager;
import com.renrilor.R;
import com.renrilor.feature.register.inputpass.RegisterPasswordFragment;
import com.renrilor.feature.register.resetpass.ResetPassFragment;
import com.renrilor.framework.activities.NoneUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.SellerBackendServer;

/** The phone OTP steps: the code the seller receives by SMS opens the next page (register, forgotten password). */
@RunWith(RobolectricTestRunner.class)
public class RegrOtpValidateFragmentTest {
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
    public void stopServer() {
        System.setOut(out);
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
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

    @Test
    public void theSmsCodeOfANewPhoneLeadsToThePasswordPage() throws Exception {
        enterPhoneThenOtp(NoneUserPage.REGISTER, RegisterPhoneFragment.class, "0909999999", RegisterPasswordFragment.class);
    }

    @Test
    public void theSmsCodeOfAForgottenPasswordLeadsToTheResetPage() throws Exception {
        enterPhoneThenOtp(NoneUserPage.FORGOT_PASSWORD, ForgotPasswordFragment.class, "0901234567", ResetPassFragment.class);
    }
}
