/*
 * Builds the application's dependency graph and starts Koin with it: a module exposing the
 * Application as a Context, followed by the module lists of each feature, all registered in one
 * startKoin call.
 */
@file:JvmName("DiKoinRunner")

package com.garlano.di

import android.app.Application
import android.content.Context
import com.garlano.livestreamseller.LiveStreamConfig
import com.garlano.module.features.di.KoinSenDoModule
import com.garlano.seller.sku.features.fragments.newdetail.makegoodtitle.DI.MakeGoodTitleModules
import com.garlano.selleroauth.modules.AppModules
import com.garlano.sellerwallet.di.getSellerWalletModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

fun initDi(application: Application) {
    val androidContextModule = module {
        // Lets any definition ask for a plain Context and receive the Application.
        single { application as Context }
    }
    val modules = ArrayList<Module>().apply {
        add(androidContextModule)
        addAll(LiveStreamConfig.getModules())
        addAll(getSellerWalletModules())
        addAll(KoinSenDoModule.modules())
        addAll(AppModules.getModules())
        addAll(MakeGoodTitleModules.modules())
    }
    startKoin {
        modules(modules)
    }
}
