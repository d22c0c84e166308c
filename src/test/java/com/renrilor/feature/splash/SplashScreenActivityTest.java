/*
 * Checks the first launch of a seller with no session: with SApplication as the application,
 * SplashScreenActivity starts NoneUserActivity and finishes itself. NoneUserActivity, built from
 * the intent the splash recorded, shows IntroFragment in its container once the main looper has
 * run.
 */
package com.renrilor.feature.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garlano.seller.baseui.framework.fragments.IntroFragment;
import com.renrilor.R;
import com.renrilor.SApplication;
import com.renrilor.framework.activities.NoneUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SplashScreenActivityTest {

    @Test
    public void newSellerStartsOnTheIntro() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SApplication);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // getNextStartedActivity takes the intent the splash recorded, and the test builds the
        // next screen from it just as the launch would.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NoneUserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        NoneUserActivity screen = Robolectric.buildActivity(NoneUserActivity.class, next).setup().get();
        // Idling runs the posted fragment transaction, so the container holds its first page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_layout_none_user) instanceof IntroFragment);
    }
}
