package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.callback.ResultCallback2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrilor.feature.splash.SplashScreenActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command's runner (stubs/start/run): Android's host here is Robolectric, so this starts
 * the stand-in back end, runs the app from its launcher as a Robolectric test (the manifest's
 * application, SApplication, comes first), follows the launcher to the screen it opens and prints
 * what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartApp {

    public static void main(String[] args) throws Exception {
        // As the pom's test runs: the plain android-all jar, instrumented here.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        SellerBackendServer server = SellerBackendServer.start(Integer.getInteger("seller.backend.port", 0));
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        System.out.println("Seller back-end stand-in at " + server.url() + "/");
        Result result = JUnitCore.runClasses(StartApp.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("seller.start.signedIn")) signIn();
        Activity launcher = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next == null) throw new AssertionError("the launcher started no screen");
        Class<? extends Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("First screen: " + screen.getClass().getName());
        System.out.println("Title: " + screen.getTitle());
        if (screen instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                System.out.println("Page: " + f.getClass().getName());
            }
        }
        System.out.println("Visible texts:");
        printTexts(screen.getWindow().getDecorView());
    }

    /** -Dseller.start.signedIn=true: signs in first with stubs/server/account.json, as the login page does. */
    private static void signIn() throws Exception {
        JsonObject account = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/account.json")))).getAsJsonObject();
        String user = account.get("username").getAsString();
        String password = account.get("password").getAsString();
        AtomicReference<String> done = new AtomicReference<>();
        NoneUserManager.getInstance().getAccessToken(user, password, new ResultCallback2<String>() {
            @Override
            public void onSucceed(String accessToken) {
                CoreApp.getInstance().getSessionManager().setSendoToken(accessToken);
                NoneUserManager.getInstance().loginV2(CoreApp.getInstance(), user, password, new ResultCallback2<ProfileData>() {
                    @Override
                    public void onSucceed(ProfileData profile) {
                        CoreApp.getInstance().getSessionManager().setDeviceId(profile.getToken());
                        done.set("");
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        done.set("sign-in failed: " + message);
                    }
                });
            }

            @Override
            public void onFailed(String code, String message) {
                done.set("sign-in failed: " + message);
            }
        });
        for (int i = 0; i < 200 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!"".equals(done.get())) throw new AssertionError(done.get());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
