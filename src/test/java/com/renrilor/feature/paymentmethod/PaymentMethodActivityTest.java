/*
 * Drives the payment-method screen under Robolectric against a SellerBackendServer started for
 * each test. signIn fetches an access token and then runs loginV2 for the demo seller before any
 * activity is built, and stopServer clears the backend URL property and stops the server. Each
 * test first waits for the view model's COD state or loading flag. It then advances the main
 * looper two seconds so the throttled toggle takes a click, and confirms through the
 * PaymentMethodDialog found by its class-name tag. await polls a condition by idling the looper
 * and sleeping, and fails the test when the condition is still false after its last round.
 */
package com.renrilor.feature.paymentmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.callback.ResultCallback2;
import com.renrilor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;

/** Shop settings, payment methods: the signed-in seller turns COD on and off again. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PaymentMethodActivityTest {
    /**
     * Created anew in every signIn and stopped in stopServer, so no test reuses another's server.
     */
    private SellerBackendServer server;

    @Before
    public void signIn() throws Exception {
        server = SellerBackendServer.start(0);
        // The backend address comes from the server just started, so the property is set before
        // the sign-in calls below; stopServer clears it again.
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        // One holder serves both sign-in steps. onSucceed stores the answer and onFailed stores a
        // "failed ..." string, so each await ends on a failure as well as on a success.
        AtomicReference<Object> result = new AtomicReference<>();
        ResultCallback2<Object> callback = new ResultCallback2<Object>() {
            public void onSucceed(Object value) { result.set(value); }
            public void onFailed(String code, String message) { result.set("failed " + message); }
        };
        // The raw ResultCallback2 cast lets the single Object-typed callback be handed to both
        // getAccessToken and loginV2.
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", (ResultCallback2) callback);
        await(() -> result.get() != null);
        // getAndSet(null) reads the token and empties the holder in one step, so the next await
        // waits for loginV2's own answer rather than seeing the token again.
        CoreApp.getInstance().getSessionManager().setSendoToken((String) result.getAndSet(null));
        NoneUserManager.getInstance().loginV2(RuntimeEnvironment.getApplication(), "seller.demo", "Demo@2024", (ResultCallback2) callback);
        // Only a ProfileData ends this wait. A failure leaves a String in the holder, so the loop
        // runs out and await's assertTrue fails.
        await(() -> result.get() instanceof ProfileData);
    }

    @After
    public void stopServer() {
        // Cleared first, so nothing later in the run reads the address of a server that is being
        // stopped.
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 100 rounds, each running 100 ms of main-looper time and then sleeping 50 ms of
     * real time. That is about 10 s of looper time and 5 s of wall time before the final
     * assertTrue fails. Idling runs posted main-thread work, and the sleep gives background
     * network threads time to answer.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits for the dialog to be added under its class-name tag, then clicks its positive button.
     * requireView needs the dialog's view to exist already.
     */
    private static void confirm(PaymentMethodActivity activity) throws InterruptedException {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(PaymentMethodDialog.class.getName()) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(PaymentMethodDialog.class.getName());
        dialog.requireView().findViewById(R.id.btnPositive).performClick();
    }

    @Test
    public void codIsTurnedOnAndOffThroughTheConfirmDialog() throws Exception {
        // setup() takes the activity through create, start and resume, which begins the first
        // load.
        PaymentMethodActivity activity = Robolectric.buildActivity(PaymentMethodActivity.class).setup().get();
        View cod = activity.findViewById(R.id.imvToggleCOD);
        View progress = activity.findViewById(R.id.progressBarPaymentMethod);
        PaymentMethodViewModel model = new androidx.lifecycle.ViewModelProvider(activity).get(PaymentMethodViewModel.class);
        // A non-null COD state means the first load has answered, and the toggle then starts off
        // for this seller.
        await(() -> model.getCodStateLive().getValue() != null);
        assertFalse(cod.isSelected());

        // ThrottledClickListener takes a click only a while after the previous one (or the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cod.performClick();
        confirm(activity);
        // The toggle is selected only after the confirmed change has gone through, so the test
        // waits for it rather than checking at once.
        await(cod::isSelected);

        // The second click needs its own two-second gap after the first one, or the throttled
        // listener drops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cod.performClick();
        confirm(activity);
        await(() -> !cod.isSelected());
        // After the second save answers, the progress bar is hidden again.
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void aCodChangeThatCannotBeSavedShowsAnError() throws Exception {
        PaymentMethodActivity activity = Robolectric.buildActivity(PaymentMethodActivity.class).setup().get();
        View cod = activity.findViewById(R.id.imvToggleCOD);
        PaymentMethodViewModel model = new androidx.lifecycle.ViewModelProvider(activity).get(PaymentMethodViewModel.class);
        await(() -> model.getCodStateLive().getValue() != null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cod.performClick();
        // Stopping the server between the click and the confirmation makes the save request fail
        // while the dialog is still open.
        server.stop();
        confirm(activity);
        String error = activity.getString(R.string.common_error_content);
        // The failure shows the common error text as a toast, and the toggle stays unselected.
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cod.isSelected());
    }

    @Test
    public void theConfirmDialogStillTurnsCodOnAfterTheScreenIsRecreated() throws Exception {
        // The controller is kept, not just the activity, so the test can recreate the screen
        // later.
        org.robolectric.android.controller.ActivityController<PaymentMethodActivity> controller = Robolectric.buildActivity(PaymentMethodActivity.class).setup();
        // The model is taken from the first activity and read again after recreate, which relies
        // on the ViewModel being kept across the recreation.
        PaymentMethodViewModel model = new androidx.lifecycle.ViewModelProvider(controller.get()).get(PaymentMethodViewModel.class);
        await(() -> Boolean.FALSE.equals(model.getLoading().getValue())); // both requests of the first load answered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.get().findViewById(R.id.imvToggleCOD).performClick();
        await(() -> controller.get().getSupportFragmentManager().findFragmentByTag(PaymentMethodDialog.class.getName()) != null);

        // recreate destroys the activity and builds a new one; the fragment manager restores the
        // dialog that was open.
        controller.recreate();
        PaymentMethodActivity activity = controller.get();
        await(() -> Boolean.FALSE.equals(model.getLoading().getValue()));
        String apply = activity.getString(R.string.dialog_payment_method_btn_positive_apply_cod);
        // Each confirm dialog the screen holds, the one kept over the recreation first, still asks to turn COD on.
        java.util.List<androidx.fragment.app.Fragment> dialogs = new java.util.ArrayList<>(activity.getSupportFragmentManager().getFragments());
        // Keeps only PaymentMethodDialog instances, then requires at least one of them.
        dialogs.removeIf(fragment -> !(fragment instanceof PaymentMethodDialog));
        assertFalse(dialogs.isEmpty());
        for (androidx.fragment.app.Fragment dialog : dialogs) {
            android.widget.TextView positive = dialog.requireView().findViewById(R.id.btnPositive);
            assertEquals(apply, positive.getText().toString());
        }
        // The first in the list is clicked, and its positive action must still turn COD on in the
        // new activity.
        dialogs.get(0).requireView().findViewById(R.id.btnPositive).performClick();
        await(() -> activity.findViewById(R.id.imvToggleCOD).isSelected());
    }
}
