/*
 * Hosts a Flutter SKU screen inside a FragmentActivity and connects it to native features over
 * method channels. onCreate either reuses a FlutterFragment found by TAG or builds one with a new
 * engine, whose initial route embeds the shop config and session tokens as JSON. onAttachFragment
 * then captures that fragment's engine once and registers the sku and shopvoucher channel handlers
 * plus the generated plugins. The companion handlers dispatch Dart calls by method name to open
 * video pickers, show a FAQ page or finish the activity. Picked or uploaded videos come back
 * through onActivityResult and are pushed to Dart as addVideo, and the remaining overrides forward
 * activity callbacks to the fragment.
 */
package com.garlano.seller.sku.features.fragments.newlist

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.seller.baseui.VideoSKUClientInformation
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.sku.R
import com.garlano.seller.sku.features.fragments.WebActivity
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import vn.garlano.video_sku_sdk.data.`object`.RecordsObject

class SellerFlutterActivity : FragmentActivity() {

    companion object {
        private const val TAG = "SellerFlutterActivity"

        fun launch(route: String, context: Context) {
            val intent = Intent(context, SellerFlutterActivity::class.java)
                    .putExtra("_route", route)
            context.startActivity(intent)
        }

        /**
         * Unknown method names match no branch and are ignored.
         */
        private fun handleSkuCall(activity: SellerFlutterActivity, call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "actionShowGalleryVideoApp" -> {
                    // With no video client registered, the call returns without opening anything.
                    if (VideoSKUClientInformation.getVideoSKUClient() == null) return
                    val client = VideoSKUClientInformation.getVideoSKUClient() ?: return
                    client.openSellerUpload(
                        activity.flutterFragment,
                        1,
                        CoreApp.getInstance().sessionManager.getAccessToken()
                    )
                }
                "actionShowGalleryVideoCollection" -> {
                    if (VideoSKUClientInformation.getVideoSKUClient() == null) return
                    val client = VideoSKUClientInformation.getVideoSKUClient() ?: return
                    client.openAddVideo(
                        activity.flutterFragment,
                        0,
                        "",
                        CoreApp.getInstance().sessionManager.getAccessToken()
                    )
                }
                "actionFAQSku" -> {
                    // Expects a list whose first element is a map with a "deeplink" string. An
                    // empty list or another argument type throws, while a missing or non-string
                    // deeplink just returns.
                    val arguments = call.arguments as ArrayList<Map<*, *>>
                    val deeplink = arguments[0]["deeplink"] as? String ?: return
                    WebActivity.start(activity, activity.getString(R.string.FAQ_create_sku), deeplink)
                }
                "createSkuSuccess" -> {
                    // Both success calls show a toast and close the activity, which ends the
                    // Flutter screen with it.
                    SToast(activity).makeSuccessView("Đăng sản phẩm thành công.")
                    activity.finish()
                }
                "saveDraftSuccess" -> {
                    SToast(activity).makeSuccessView("Lưu nháp sản phẩm thành công.")
                    activity.finish()
                }
            }
        }

        private fun handleShopVoucherCall(activity: SellerFlutterActivity, call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "actionCloseScreen" -> {
                    // The navigate channel is told to clear its back stack first, while the engine
                    // is still reachable, and only then is the activity finished.
                    activity.clearFlutterBackStack()
                    activity.finish()
                }
            }
        }
    }

    /**
     * Stays null until onAttachFragment captures the fragment's engine. Every channel use goes
     * through ?., so calls made before then do nothing.
     */
    private var flutterEngine: FlutterEngine? = null
    private var flutterFragment: FlutterFragment? = null
    private var engineAttached = false

    private fun clearFlutterBackStack() {
        flutterEngine?.dartExecutor?.let { executor ->
            MethodChannel(executor, "vn.garlano.flutter/navigate")
                .invokeMethod("clearBackStack", null)
        }
    }

    /**
     * Builds the route as the prefix "sku_4.0/" followed by a JSON object with two keys.
     * config_info holds the environment name, and shop_config holds the stored shop JSON with the
     * two session tokens appended. For example, a stored {"id":5} becomes
     * "shop_config":{"id":5,...} with tokenJWT and the other token field added after id.
     */
    private fun buildInitialRoute(): String {
        val shopConfig = CoreApp.getInstance().sessionManager.getStoreModel()
        val tokenJWT = CoreApp.getInstance().sessionManager.getAccessToken()
        val tokenSendoId = CoreApp.getInstance().sessionManager.getSendoToken()

        val gson = JsonObject()
        val configInfo = JsonObject()
        configInfo.addProperty("environment", DefineManager.getEnvironmentName())
        gson.add("config_info", configInfo)

        val jsonObject = JsonParser().parse(shopConfig)
        // asJsonObject throws if the stored shop config does not parse to a JSON object, so that
        // config must be an object.
        jsonObject.asJsonObject.addProperty("tokenSendoId", tokenSendoId)
        jsonObject.asJsonObject.addProperty("tokenJWT", tokenJWT)
        gson.add("shop_config", jsonObject)

        return "sku_4.0/$gson"
    }

    private fun registerSkuChannel() {
        // Both register methods need flutterEngine to be set already, which is why
        // onAttachFragment assigns it before calling them.
        flutterEngine?.dartExecutor?.let { executor ->
            MethodChannel(executor, "com.garlano.flutter.io/channel/sku")
                .setMethodCallHandler { call, result ->
                    handleSkuCall(this@SellerFlutterActivity, call, result)
                }
        }
    }

    private fun registerShopVoucherChannel() {
        flutterEngine?.dartExecutor?.let { executor ->
            MethodChannel(executor, "com.garlano.flutter.io/channel/shopvoucher")
                .setMethodCallHandler { call, result ->
                    handleShopVoucherCall(this@SellerFlutterActivity, call, result)
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment receives every result first, and the code below only adds addVideo messages
        // to Dart.
        flutterFragment?.onActivityResult(requestCode, resultCode, data)

        // A video picked from the collection is passed on to the Flutter SKU screen
        if (data != null && resultCode == 0) {
            val extras = data.extras
            if (extras != null) {
                // The as? cast makes a missing or differently typed extra yield null, so the map
                // is still built from null fields instead of throwing.
                val rawObject = extras.getSerializable("VIDEO_OBJECT") as? RecordsObject
                val thumbnailUrl = rawObject?.thumbnailUrl
                val sellerVideoId = rawObject?.sellerVideoId
                flutterEngine?.let { engine ->
                    val map = mutableMapOf<String, String>()
                    map["thumbnailUrl"] = thumbnailUrl.valueOrEmpty()
                    map["sellerVideoId"] = sellerVideoId.valueOrEmpty()
                    MethodChannel(engine.dartExecutor, "com.garlano.flutter.io/channel/sku")
                        .invokeMethod("addVideo", map)
                }
            }
        }

        // A freshly uploaded video only carries its id
        if (data != null && resultCode == 1) {
            val extras = data.extras
            if (extras != null) {
                val videoId = extras.getString("VIDEO_ID_UPLOADED")
                flutterEngine?.let { engine ->
                    val map = mutableMapOf<String, String>()
                    map["thumbnailUrl"] = ""
                    map["sellerVideoId"] = videoId.valueOrEmpty()
                    MethodChannel(engine.dartExecutor, "com.garlano.flutter.io/channel/sku")
                        .invokeMethod("addVideo", map)
                }
            }
        }
    }

    /**
     * Runs for every attached fragment, and the flag makes engine capture, channel and plugin
     * registration happen once. flutterFragment is set in onCreate before the add, or here from the
     * restored fragment.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (engineAttached) {
            return
        }
        engineAttached = true
        (fragment as? FlutterFragment ?: flutterFragment)?.let { fragment ->
            flutterFragment = fragment
            flutterEngine = fragment.flutterEngine
            registerShopVoucherChannel()
            registerSkuChannel()

            flutterEngine?.let { engine ->
                GeneratedPluginRegistrant.registerWith(engine)
            }
        }
    }

    override fun onBackPressed() {
        // super is not called, so the system back press never finishes the activity directly. The
        // press goes to the fragment, and closing is left to it or to Dart calls such as
        // actionCloseScreen.
        flutterFragment?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_flutter)
        // Translucent status is cleared from API 19, and the coloured status bar is set from API
        // 21, where statusBarColor exists.
        if (Build.VERSION.SDK_INT >= 19) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.color_red_500)
        }

        (supportFragmentManager.findFragmentByTag(TAG) as? FlutterFragment)?.let {
            flutterFragment = it
            return
        }

        val initialRoute = buildInitialRoute()
        // Creates a fresh engine for the fragment, rendered as a texture. It starts at the JSON
        // route from buildInitialRoute through the Dart main entrypoint and is attached to this
        // activity.
        flutterFragment = FlutterFragment.withNewEngine()
                .renderMode(RenderMode.texture)
                .initialRoute(initialRoute)
                .dartEntrypoint("main")
                .shouldAttachEngineToActivity(true)
                .build()

        supportFragmentManager
                .beginTransaction()
                .add(R.id.flutter_fragment, flutterFragment!!, TAG)
                .commitAllowingStateLoss()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // This override and the ones below forward activity-only callbacks to the fragment,
            // which does not receive them through its own lifecycle.
            flutterFragment?.onNewIntent(intent)
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        flutterFragment?.onPostResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        flutterFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        flutterFragment?.onTrimMemory(level)
    }

    override fun onUserLeaveHint() {
        flutterFragment?.onUserLeaveHint()
    }
}
