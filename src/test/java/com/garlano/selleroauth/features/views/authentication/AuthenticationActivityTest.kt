/*
 * Drives AuthenticationActivity's welcome page under Robolectric. It first checks that
 * NoneUserActivity.start launches the activity for a result with START_NEW_SIGN_IN_SIGN_UP. It
 * then rebuilds the activity from that same intent, clicks the terms span to open WebActivity, and
 * presses back to close the flow.
 */
package com.garlano.selleroauth.features.views.authentication

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.selleroauth.R
import com.garlano.selleroauth.features.views.web.WebActivity
import com.renrilor.framework.activities.NoneUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The new flow's entry: NoneUserActivity.start opens AuthenticationActivity for a result, on the
 * welcome page of its graph; the terms link opens selleroauth's WebActivity, and back on the
 * welcome page closes with REQUEST_CLOSE_APP.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AuthenticationActivityTest {

    @Test
    fun theWelcomePageOpensTheTermsAndBackClosesTheFlow() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        NoneUserActivity.start(caller)
        // Reading the next started activity for a result also yields the request code, which a
        // plain started-activity check would not.
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(AuthenticationActivity::class.java.name, started.intent.component!!.className)
        assertEquals(RequestCodeConstant.START_NEW_SIGN_IN_SIGN_UP, started.requestCode)

        // The screen is built from the captured intent, so it starts with whatever extras
        // NoneUserActivity.start put there.
        val screen = Robolectric.buildActivity(AuthenticationActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val policy = screen.findViewById<TextView>(R.id.tvContentRegularAndPolicy).text as Spanned
        val terms = screen.getString(R.string.terms_of_service)
        val start = policy.toString().indexOf(terms)
        // The span is looked up over exactly the characters of the terms string inside the policy
        // text, and its onClick is called directly, as a tap on that link would.
        policy.getSpans(start, start + terms.length, ClickableSpan::class.java).first().onClick(screen.window.decorView)
        val web = shadowOf(screen).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(terms, web.getStringExtra("titleHeader"))
        assertTrue(web.getStringExtra("url")!!.startsWith("https://"))

        // Back on the welcome page sets REQUEST_CLOSE_APP as the result code and finishes the
        // activity.
        screen.onBackPressed()
        assertEquals(RequestCodeConstant.REQUEST_CLOSE_APP, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}
