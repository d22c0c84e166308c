/*
 * Hosts the SKU screen as a Flutter fragment attached to its activity. provideFlutterEngine uses
 * the superclass engine if one exists; otherwise it creates or reuses the engine under the
 * "cacheEngine" key, the same key the home fragment uses. Before the Dart entrypoint runs it sets
 * a route built from a fixed environment JSON. Once the first Flutter frame appears, the host
 * activity's Flutter background is hidden.
 */
package com.renrilor.view.home

import android.content.Context
import android.os.Bundle
import com.google.gson.JsonObject
import com.renrilor.MasterActivity
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor

class SellerNewSkuFragment : FlutterFragment()  {

    override fun shouldAttachEngineToActivity(): Boolean {
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs the default Dart entrypoint on whichever engine the fragment holds once its
        // activity is created.
        flutterEngine?.dartExecutor?.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )
    }

    override fun onFlutterUiDisplayed() {
        // The cast requires a MasterActivity host; any other host throws.
        super.onFlutterUiDisplayed()
        (activity as MasterActivity).hideFlutterBackground()
    }

    private fun buildSkuRoute(): String {
        //Environment
        val environ = JsonObject()
        val environVariable = JsonObject()
        environ.addProperty("environment", "production")
        environVariable.add("config_info", environ)
        // Always yields sku_4.0/{"config_info":{"environment":"production"}}.
        return "sku_4.0/$environVariable"
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        // Check if engine has been created
        var flutterEngine = super.provideFlutterEngine(context)
        val initialRoute = buildSkuRoute()
        if (flutterEngine == null) {
            // A cache miss creates and caches a new engine, and a hit reuses the cached one; in
            // both cases the route is set before the entrypoint runs.
            if (FlutterEngineCache.getInstance().contains("cacheEngine").not()) {
                //Create new flutterEngine
                flutterEngine =
                    FlutterEngine(context)
                val hashMap = HashMap<String, String>()
                hashMap["route"] = initialRoute
                flutterEngine.navigationChannel.setInitialRoute(initialRoute)
                flutterEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
                FlutterEngineCache.getInstance().put("cacheEngine", flutterEngine)
            } else {
                // The cached engine may be the one the home fragment created, so its route is
                // replaced with the SKU route.
                flutterEngine =
                    FlutterEngineCache.getInstance().get("cacheEngine")

                if (flutterEngine != null) {
                    val hashMap = HashMap<String, String>()
                    hashMap["route"] = initialRoute

                    flutterEngine.navigationChannel.setInitialRoute(initialRoute)
                    flutterEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
                }
            }
        }
        return flutterEngine
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
