/*
 * Hosts the seller home screen as a Flutter fragment, feeding it the shop session and answering
 * its native requests. provideFlutterEngine picks an engine, shared with other screens through
 * FlutterEngineCache under "cacheEngine", and gives it an initial route with environment and shop
 * data as JSON. It then registers three method channels through which Dart asks for navigation,
 * logout, floating-button visibility and tracking. The unread count from CoreApp items goes to the
 * launcher badge and to Dart on activity creation, on resume and on each "update_chat_unread"
 * local broadcast. At start a policy notice is fetched and, if flagged, shown in a dialog whose
 * confirmation posts the agreement.
 */
package com.renrilor.view.home

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garlano.core.tracking.TrackingFirebase
import com.garlano.core.tracking.TrackingTool
import com.garlano.core.tracking.TrackingUtils
import com.garlano.seller.baseui.dataservice.model.Decree13
import com.garlano.seller.baseui.dataservice.remote.UserServices
import me.leolin.shortcutbadger.ShortcutBadger
import com.garlano.seller.baseui.view.dialog.DialogPolicy
import com.garlano.seller.baseui.view.dialog.DialogPolicyDecree
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.network.HttpEngine
import com.garlano.seller.core.router.PageNavigator
import com.garlano.selleroauth.common.convert.booleanOrFalse
import com.renrilor.MasterActivity
import com.renrilor.util.DeepLinkRouter
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SellerHomeFragment : FlutterFragment() {

    /**
     * Navigation target for the channel handlers; every use is a safe call, so routing requests
     * arriving while it is null are dropped.
     */
    var router: PageNavigator? = null

    /**
     * Holds the engine taken out of the cache at logout so that it is destroyed in onDetach rather
     * than inside the channel callback; null at all other times.
     */
    private var engineToDestroy: FlutterEngine? = null

    init {
        // Flutter fragment arguments: texture rendering, engine not attached through arguments
        val bundle = Bundle()
        bundle.putString("flutterview_render_mode", RenderMode.texture.name)
        bundle.putBoolean("should_attach_engine_to_activity", false)
        arguments = bundle
    }

    private fun setupAccountChannel(flutterEngine: FlutterEngine) {
        // Account channel; Dart calls arrive on this engine's executor and are matched by method
        // name.
        MethodChannel(
            flutterEngine.dartExecutor,
            "com.garlano.flutter.io/channel/account"
        )
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    "actionAccountLogOut" -> {
                        // Logout is acted on only when the host is MasterActivity; under any other
                        // host the call does nothing.
                        activity?.let { ac ->
                            if (ac is MasterActivity) {
                                ShortcutBadger.removeCount(requireContext())
                                // The cached engine is read before it is removed so the reference
                                // survives for onDetach to destroy.
                                engineToDestroy = FlutterEngineCache.getInstance().get("cacheEngine")
                                FlutterEngineCache.getInstance().remove("cacheEngine")
                                ac.logout()
                            }
                        }
                    }
                    "actionAccountShowGalleryImage" -> {
                        activity
                    }
                }
            }
    }

    private fun setupSellerMainChannel(flutterEngine: FlutterEngine) {
        MethodChannel(
            flutterEngine.dartExecutor,
            "com.garlano.flutter.io/seller/main"
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "actionShowDeepLink" -> {
                    // The arguments must be a list whose first element is a map; any other shape
                    // throws a cast or index exception here.
                    val arg = call.arguments as ArrayList<*>
                    val deeplink = ((arg[0]) as Map<*, *>)["deeplink"] as? String
                    if (deeplink != null) {
                        // Substring checks run in order and the first match wins, so a link
                        // containing both "san-pham" and "chat" opens the product listing.
                        if (deeplink.contains("san-pham")) {
                            val fragment = "ProductListingFragment1.class"
                            router?.startRoute(
                                fragment,
                                null,
                                false
                            )
                        } else if (deeplink.contains("chat")) {
                            router?.startRoute(
                                "ChatListingFragment.class",
                                null,
                                false
                            )
                        } else {
                            // Links matching neither substring go to DeepLinkRouter, with no
                            // extras and the false flag passed through.
                            val deepLinkRouter =
                                DeepLinkRouter(activity, router)
                            deepLinkRouter.handleUrlWithExtras(
                                deeplink,
                                false,
                                null,
                                null
                            )
                        }
                    }
                }
                "actionWebView" -> {
                    val arg = call.arguments as ArrayList<*>
                    val url = ((arg[0]) as Map<*, *>)["url"] as? String

                    if (url != null) {
                        // The URL reaches the news web view under the "seller_news" key.
                        val args = Bundle()
                        args.putString(
                            "seller_news",
                            url
                        )
                        router?.startRoute(
                            "NewsWebviewFragment.class",
                            args,
                            false
                        )
                    }
                }

                "actionVisibilityFloatingButton" -> {
                    activity?.let { ac ->
                        if (ac is MasterActivity) {
                            val arg = call.arguments as ArrayList<*>
                            val isShow = ((arg[0]) as Map<*, *>)["isShow"] as? Boolean
                            // The Dart flag means visible while the activity method takes a hidden
                            // flag, hence the negation.
                            ac.setMovableFabHidden(!isShow.booleanOrFalse())
                        }
                    }

                }
            }
        }
    }

    private fun setupTrackingChannel(flutterEngine: FlutterEngine) {
        MethodChannel(
            flutterEngine.dartExecutor,
            "com.garlano.flutter.io/seller/tracking"
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "actionTrackingEvent" -> {
                    val eventProperties = TrackingTool.EventProperties()
                    // Safe casts here, unlike the main channel: a missing list or map leaves the
                    // name null and the params default, and the event is still sent to the
                    // Firebase tracker.
                    val listResul = call.arguments as? ArrayList<*>
                    val eventName = (listResul?.get(0) as Map<*, *>?)?.get("eventName") as? String
                    val params = (listResul?.get(0) as Map<*, *>?)?.get("params") as? MutableMap<String, Any>
                    eventProperties.name = eventName
                    params?.let {
                        eventProperties.params = it
                    }
                    TrackingUtils.getInstance(requireContext())
                        ?.trackEventTo(eventProperties, TrackingFirebase.getInstance(requireContext()))
                }
                "actionTrackingScreen" -> {
                    val listResul = call.arguments as? ArrayList<*>
                    // The screen is recorded with this fragment's class name as the screen class;
                    // nothing is tracked when screenName is absent.
                    val screenName = (listResul?.get(0) as Map<*, *>?)?.get("screenName") as? String
                    screenName?.let {
                        TrackingUtils.getInstance(requireContext())?.trackScreen(
                            it,
                            this::class.java.name
                        )
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registration here is paired with unregistration in onDestroyView.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            updateReceiver,
            IntentFilter(
                "update_chat_unread"
            )
        )
        // Pushes the current unread count at once instead of waiting for the first broadcast.
        CoreApp.getInstance()?.items?.let {
            updateBadgeCount(it.size)
        }
        flutterEngine?.dartExecutor?.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )
        // The policy check runs each time the fragment's activity is created.
        fetchAndShowPolicyDialog()
    }

    override fun onFlutterUiDisplayed() {
        // The cast requires a MasterActivity host; any other host throws here.
        super.onFlutterUiDisplayed()
        (activity as MasterActivity).hideFlutterBackground()
    }

    override fun onResume() {
        super.onResume()
        context
        // Refreshes the badge on return, since broadcasts sent while the view was gone were not
        // received.
        CoreApp.getInstance()?.items?.let {
            updateBadgeCount(it.size)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateReceiver)
    }

    override fun onDetach() {
        super.onDetach()
        // Destroys only the engine set aside at logout; otherwise the field is null and this does
        // nothing.
        engineToDestroy?.destroy()
        engineToDestroy = null
    }

    /**
     * Ignores the intent's contents and re-reads CoreApp items, so each broadcast recounts them.
     */
    val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            CoreApp.getInstance()?.items?.let {
                updateBadgeCount(it.size)
            }
        }
    }

    /**
     * An engine from the superclass is used as is, without a new route. Otherwise a cache miss
     * creates an engine, sets the route, runs the entrypoint and caches it, and a hit reuses the
     * cached engine with the new route. Channels are set on whichever engine is returned,
     * replacing earlier handlers with the same names on that engine.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        // Check if engine has been created
        var flutterEngine = super.provideFlutterEngine(context)
        val initialRoute = buildInitialRoute()

        if (flutterEngine == null) {
            if (FlutterEngineCache.getInstance().contains("cacheEngine").not()) {
                //Create new flutterEngine
                flutterEngine = io.flutter.embedding.engine.FlutterEngine(context)
                // The initial route has to be set before the Dart entrypoint runs, or Dart starts
                // on its default route.
                flutterEngine.navigationChannel.setInitialRoute(initialRoute)
                flutterEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
                FlutterEngineCache.getInstance().put("cacheEngine", flutterEngine)
            } else {
                flutterEngine = FlutterEngineCache.getInstance().get("cacheEngine")
                flutterEngine?.let {
                    it.navigationChannel.setInitialRoute(initialRoute)
                    it.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
                }
            }
        }
        //Flutter channel setup
        flutterEngine?.let {
            setupSellerMainChannel(it)
            setupAccountChannel(it)
            setupTrackingChannel(it)
        }
        return flutterEngine
    }

    override fun shouldAttachEngineToActivity(): Boolean {
        // Returning true overrides the "should_attach_engine_to_activity" false argument set in
        // init, which FlutterFragment would otherwise read.
        return true
    }

    // Intentionally does nothing
    fun attachActivity(activity: Activity?) {}

    /**
     * CREATE INIT ROUTER
     */
    private fun buildInitialRoute(): String {
        // The stored shop model must be a JSON object string; otherwise the asJsonObject calls
        // below throw.
        val shopConfiguration = CoreApp.getInstance().sessionManager.getStoreModel()
        val jwt = CoreApp.getInstance().sessionManager.getAccessToken()
        val sendoId = CoreApp.getInstance().sessionManager.getSendoToken()

        //Environment
        val environ = JsonObject()
        environ.addProperty("environment", DefineManager.getProductionKey())
        val environVariable = JsonObject()
        environVariable.add("config_info", environ)

        //Shop configuration
        val shopConfig = JsonParser().parse(shopConfiguration)
        shopConfig.asJsonObject.addProperty("tokenSendoId", sendoId)
        shopConfig.asJsonObject.addProperty("tokenJWT", jwt)
        environVariable.add("shop_config", shopConfig)
        // The result has the form
        // master-page/{"config_info":{"environment":…},"shop_config":{…shop
        // fields…,"tokenSendoId":…,"tokenJWT":…}}, with Gson's compact JSON appended after the
        // slash.
        return "master-page/$environVariable"
    }

    private fun fetchAndShowPolicyDialog() {
        val baseUrl = DefineManager.getSellerApiMobileUrl()
        // Runs on a new thread and delivers on the main thread; an empty onError means a failed
        // request shows no dialog.
        HttpEngine.createRetrofit(baseUrl = baseUrl)!!.create(UserServices::class.java)
            .dataDecree13
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Decree13>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {}
                override fun onNext(res: Decree13?) {
                    // The response can come after the fragment is detached, and requireContext
                    // below would then throw.
                    if (!isAdded) return
                    val data = res?.data
                    if (data != null && data.isShow) {
                        // Null text fields become empty strings; the two false flags are passed
                        // through unchanged.
                        DialogPolicyDecree(
                            requireContext(),
                            data.title ?: "",
                            data.content ?: "",
                            false,
                            data.tcId ?: "",
                            data.checkBoxText ?: "",
                            false
                        ).apply {
                            setIOnClick(object : DialogPolicy.IOnClick {
                                override fun okClick() {
                                    // Agreement is posted only when the notice carries a tcId;
                                    // cancelling posts nothing.
                                    data.tcId?.let { submitAgreePolicy2(it) }
                                }
                                override fun cancelClick() {}
                            })
                        }.show()
                    }
                }
            })
    }

    private fun submitAgreePolicy2(id: String) {
        // The request body is a single entry, e.g. {"tc_id": "42"} for id "42".
        val params = HashMap<String, Any>().apply { put("tc_id", id) }
        val baseUrl = DefineManager.getSellerApiMobileUrl()
        HttpEngine.createRetrofit(baseUrl = baseUrl)!!.create(UserServices::class.java)
            .submitAgreePolicy(params)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubmitPolicyObserver())
    }

    /**
     * Only logs the outcome of the agreement request; nothing on screen changes.
     */
    private class SubmitPolicyObserver : Subscriber<String>() {
        override fun onCompleted() { Log.i("submitAgreePolicy13", "onCompleted") }
        override fun onError(e: Throwable?) { Log.i("submitAgreePolicy13", e?.message.toString()) }
        override fun onNext(s: String?) { Log.i("submitAgreePolicy13", s.toString()) }
    }

    fun updateBadgeCount(count: Int) {
        // The launcher badge takes the current size of CoreApp items directly, while Dart receives
        // count; each call in this file passes that same size.
        ShortcutBadger.applyCount(requireContext(), CoreApp.getInstance().items.size)
        flutterEngine?.let {
            // A new channel object is made for each call; when no engine is attached, Dart is not
            // told.
            val channel = MethodChannel(it.dartExecutor, "vn.garlano.flutter/notification")
            channel.invokeMethod(
                "updateNumberBadge",
                mapOf("notification_badge" to count)
            )
        }
    }
}
