/*
 * Holds the endpoint URLs and app-wide objects for the live stream feature, and supplies its Koin
 * modules. initialize must run first: it picks the environment, which sets the chat session and
 * the three URLs, then fills the lateinit context and image loader that other code reads. The URL
 * getters pass the stored value through DefineManager.local on every call, so they reflect the
 * latest switchEnvironment.
 */
package com.garlano.livestreamseller

import android.content.Context
import com.garlano.chatlt.xmpp.MucChat
import com.garlano.core.preference.PrefsManager
import com.garlano.seller.core.DefineManager
import com.garlano.livestreamseller.di.getApiModule
import com.garlano.livestreamseller.di.dataSourceModule
import com.garlano.livestreamseller.di.networkModule
import com.garlano.livestreamseller.di.getRepositoryModule
import com.garlano.livestreamseller.di.getUseCaseModule
import com.garlano.livestreamseller.di.viewModelModule
import com.garlano.livestreamseller.settings.AppSettings
import com.garlano.livestreamseller.util.ClassChecker
import com.garlano.livestreamseller.util.image.AvatarLoader

object LiveStreamConfig {
    lateinit var appContext: Context
    /**
     * These defaults equal the values set for env 1, so the URLs stay at that set until
     * switchEnvironment picks another.
     */
    private var baseUrl = "https://api.shop.example/"
    private var apiUrl = "https://api.shop.example/"
    private var chatUrl = "https://chatltapi.shop.example/"

    lateinit var imageHelper: AvatarLoader


    @JvmStatic
    fun getModules() = listOf(
        getApiModule(),
        dataSourceModule,
        networkModule,
        getRepositoryModule,
        getUseCaseModule,
        viewModelModule
    )

    /**
     * Switches the chat session and the endpoint URLs.
     * @param env 1 production, 0 pilot, 3 staging; 2 switches only the chat session.
     */
    @JvmStatic
    fun switchEnvironment(env: Int) {
        // Any env outside 0 to 3 matches no branch and changes nothing; env 2 keeps whatever URLs
        // were set before.
        when (env) {
            1 -> {
                MucChat.session.switchEnvironment(MucChat.session.envProd)
                baseUrl = "https://api.shop.example/"
                apiUrl = "https://api.shop.example/"

                chatUrl = "https://chatltapi.shop.example/"
            }

            0 -> {
                MucChat.session.switchEnvironment(MucChat.session.envPilot)
                baseUrl = "https://api-pilot.shop.example/"
                apiUrl = "https://api-pilot.shop.example/"

                chatUrl = "https://chatltapi-pilot.shop.example/"
            }

            3 -> {
                MucChat.session.switchEnvironment(MucChat.session.envStg)
                baseUrl = "https://api-stg.shop.example/"
                apiUrl = "https://api-stg.shop.example/"

                chatUrl = "https://chatltapi-stg.shop.example/"
            }

            2 -> {
                MucChat.session.switchEnvironment(MucChat.session.envTest)
            }
        }
    }

    fun getBaseUrl(): String = DefineManager.local(baseUrl)

    fun getChatUrl(): String = DefineManager.local(chatUrl)

    fun getApiUrl() = DefineManager.local(apiUrl)

    fun initialize(context: Context, env: Int) {
        // Enables AppSettings only when the demo app class can be found on the classpath.
        AppSettings.setEnabled(ClassChecker.isClassPresent("com.garlano.livestreamseller.integratedemo.IntegrateDemoApp"))
        switchEnvironment(env)
        // appContext and imageHelper are lateinit, so reading them before this point throws.
        appContext = context
        PrefsManager.init(context)
        imageHelper = AvatarLoader(context)
    }
}
