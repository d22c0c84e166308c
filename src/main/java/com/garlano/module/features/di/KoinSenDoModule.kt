/*
 * Registers a Koin module whose viewModel factory builds a new ShopTypeInfoViewModel, and hands
 * that module out as a one-element list through modules().
 */
package com.garlano.module.features.di

import com.garlano.module.features.shop.info.viewmodel.ShopTypeInfoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object KoinSenDoModule {

    private val viewModelModule = module {
        viewModel {
            ShopTypeInfoViewModel()
        }
    }

    @JvmStatic
    fun modules(): List<Module> = listOf(
        viewModelModule,
    )
}
