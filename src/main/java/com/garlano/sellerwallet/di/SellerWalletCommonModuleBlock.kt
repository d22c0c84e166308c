/*
 * Binds WalletNavigator to ActivityNavigatorImpl and StringProvider to StringResourceProvider as
 * lazily created singles in the caller's Koin module, so every consumer of either type shares one
 * instance.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.WalletNavigator
import com.garlano.sellerwallet.common.StringProvider
import org.koin.core.module.Module

// Shared single instances used across the seller wallet screens.
internal object SellerWalletCommonModuleBlock : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.single<WalletNavigator>(createdAtStart = false, override = false, definition = WalletNavigatorDefinition)
        module.single<StringProvider>(createdAtStart = false, override = false, definition = StringProviderDefinition)
    }
}
