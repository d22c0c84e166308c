/*
 * Opens a real NoneUserActivity under Robolectric, registers a network listener on it, and makes
 * connectivity report no active network. It then broadcasts CONNECTIVITY_ACTION and expects
 * exactly one "disconnected" call and no "reconnected" call.
 */
package com.garlano.seller.core.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garlano.seller.baseui.base.BaseActivity;
import com.renrilor.framework.activities.NoneUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void lostConnectionReachesTheOpenScreenAsDisconnected() {
        NoneUserActivity screen = Robolectric.buildActivity(NoneUserActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        screen.setOnBaseUiNetWorkListenner(new BaseActivity.IBaseNetWorkChanged() {
            @Override
            public void onDisconnectedDo() {
                calls.add("disconnected");
            }

            @Override
            public void onReconnectedDo() {
                calls.add("reconnected");
            }
        });

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active NetworkInfo is how the shadow reports that there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so without idling it the receiver would not
        // have run and the list would still be empty at the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("disconnected"), calls);
    }
}
