package com.renrilor.framework.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.callback.ResultCallback2;
import com.renrilor.R;
import com.renrilor.framework.activities.NoneUserActivity;
import com.renrilor.model.AutoReplyConfig;
import com.renrilor.view.chat.XmppChat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The auto-reply settings page against the local prosody (stubs/start/prosody). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChatSettingFragmentTest {

    @After
    public void signOut() {
        XmppChat.getInstance().logout();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AutoReplyConfig storedConfig() throws InterruptedException {
        AtomicReference<AutoReplyConfig> config = new AtomicReference<>();
        XmppChat.getInstance().getAutoReplyConfig(new ResultCallback2<AutoReplyConfig>() {
            @Override
            public void onSucceed(AutoReplyConfig result) {
                config.set(result);
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
        await(() -> config.get() != null);
        return config.get();
    }

    @Test
    public void theSellerTurnsAutoReplyOnAndSavesTheDefaultText() throws Exception {
        System.setProperty(XmppChat.ADDRESS_PROPERTY, System.getProperty(XmppChat.ADDRESS_PROPERTY, "127.0.0.1:5222"));
        CoreApp.getInstance().getSessionManager().setDeviceId("device-1");
        CoreApp.getInstance().getSessionManager().setProfileJson("{\"userName\":\"seller.demo\",\"token\":\"seller-chat-token\"}");
        XmppChat.getInstance().connect(null);
        await(() -> XmppChat.getInstance().isConnected());
        boolean wasEnabled = storedConfig().isEnabled();

        NoneUserActivity screen = Robolectric.buildActivity(NoneUserActivity.class).setup().get();
        ChatSettingFragment page = new ChatSettingFragment();
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_none_user, page).commitNow();
        Switch enable = page.requireView().findViewById(R.id.sw_enable);
        View loading = page.requireView().findViewById(R.id.rlLoading);
        await(() -> page.isDataInitOK);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(wasEnabled, enable.isChecked());

        enable.performClick();
        await(() -> { try { return storedConfig().isEnabled() != wasEnabled; } catch (InterruptedException e) { return false; } });
        if (!enable.isChecked()) {
            enable.performClick();
            await(() -> { try { return storedConfig().isEnabled(); } catch (InterruptedException e) { return false; } });
        }

        String text = "Back at " + System.nanoTime() % 24 + " o'clock";
        ((EditText) page.requireView().findViewById(R.id.et_default)).setText(text);
        View save = page.requireView().findViewById(R.id.bt_save_default);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        await(() -> { try { return text.equals(storedConfig().getDefaultReplyContent()); } catch (InterruptedException e) { return false; } });
    }
}
