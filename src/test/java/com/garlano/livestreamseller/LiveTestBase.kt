package com.garlano.livestreamseller

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import com.garlano.chatlt.xmpp.MucChat
import com.garlano.seller.baseui.framework.managers.NoneUserManager
import com.garlano.seller.baseui.view.common.SActionBar
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.ProfileData
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.callback.ResultCallback2
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.SellerBackendServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

/**
 * What the live-selling tests share: a signed-in seller with the stand-in back end, and the shell's
 * live button (SActionBar), whose click opens LSRouter. LSRouter is one instance for the process and
 * keeps the API Koin gave it first, so each test starts the back end afresh on the same port.
 */
abstract class LiveTestBase {
    companion object {
        private var port = 0
    }

    protected lateinit var server: SellerBackendServer

    @Before
    fun signIn() {
        server = SellerBackendServer.start(port)
        port = server.port()
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url())
        // the local prosody for live chat, which going on air joins (as the chat tests set it)
        System.setProperty(MucChat.ADDRESS_PROPERTY, System.getProperty(MucChat.ADDRESS_PROPERTY, "127.0.0.1:5222"))
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f1c2a9b7d3e4c60") // as a device has
        val result = AtomicReference<Any?>()
        val callback = object : ResultCallback2<Any> {
            override fun onSucceed(value: Any?) = result.set(value)
            override fun onFailed(code: String?, message: String?) = result.set("failed")
        }
        @Suppress("UNCHECKED_CAST")
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", callback as ResultCallback2<String>)
        CoreApp.getInstance().sessionManager.setSendoToken(await { result.getAndSet(null) } as String)
        @Suppress("UNCHECKED_CAST")
        NoneUserManager.getInstance().loginV2(app, "seller.demo", "Demo@2024", callback as ResultCallback2<ProfileData>)
        SessionManager.getInstance().saveProfile(await { result.getAndSet(null) } as ProfileData)
    }

    @After
    fun stop() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY)
        server.stop()
    }

    protected fun <T> await(what: () -> T?): T {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("not shown in time")
    }

    /** The shell's action bar on a plain screen: its live button's click, as a tap gives it. */
    protected fun clickLive(): Activity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val bar = SActionBar(host)
        // what inflating the bar from a layout does (the shell declares it in activity_master)
        SActionBar::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(bar)
        bar.findViewById<View>(com.garlano.seller.baseui.R.id.btn_live_stream_seller).performClick()
        val screen = next(host)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // LSRouter takes taps again
        return screen
    }

    /** Opens the screen that [from] started, once it has started one. */
    protected fun next(from: Activity): Activity {
        val intent: Intent = await { shadowOf(from).nextStartedActivity }
        val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    protected fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Sets the back end up as earlier sessions left it (the seller's own requests). */
    protected fun post(path: String, form: String): String {
        val http = URL(server.url() + "/" + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        http.outputStream.use { it.write(form.toByteArray()) }
        return http.inputStream.bufferedReader().readText()
    }

    protected fun get(path: String) = URL(server.url() + "/" + path).readText()

    /** A picture in the app's files, as the picker hands one over. */
    protected fun pictureOnDevice(name: String): Uri {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        val bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLUE)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Builds the screen that [intent] names. */
    protected fun open(intent: Intent): Activity = Robolectric.buildActivity(
        Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /**
     * A picture picked and cropped for [host], after [tap] asked for one: the permission check (its
     * own screen, when it starts one), the chooser and the crop screen, each result handed back.
     */
    protected fun pickPicture(host: Activity, tap: () -> Unit, picture: Uri) {
        tap()
        var chooser: Intent? = null
        await {
            val started = shadowOf(host).nextStartedActivity
            if (started?.action == Intent.ACTION_CHOOSER) chooser = started else if (started != null) open(started)
            chooser
        }
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picture))
        val cropIntent = await { shadowOf(host).nextStartedActivity }
        val crop = open(cropIntent)
        shadowOf(host).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }
}
