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

import com.garlano.seller.core.DefineManager;
import com.renrilor.feature.splash.SplashScreenActivity;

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
