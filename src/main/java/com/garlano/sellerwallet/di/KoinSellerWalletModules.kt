/*
 * Groups the seller wallet's Koin definitions into four modules and returns them together. Three
 * modules delegate to block functions. The data module lists the repository and bank API
 * definitions as single and the mappers as factory.
 */
@file:JvmName("KoinSellerWalletModules")

package com.garlano.sellerwallet.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * SellerWalletCommonModuleBlock adds its definitions to this module. The domain and view-model
 * modules below are built the same way.
 */
private val sellerWalletCommonModule = module { SellerWalletCommonModuleBlock(this) }
/**
 * A single runs its definition lazily on first request and reuses the result; a factory runs on
 * every request, so no mapper instance is shared between consumers.
 */
private val dataModule = module {
    single(definition = WalletRepositoryImplDefinition)
    factory(definition = WalletBalanceInformationMapperDefinition)
    factory(definition = WalletLinksMapperDefinition)
    factory(definition = TransactionHistoryMapperDefinition)
    single(definition = OtpRepositoryImplDefinition)
    single(definition = TransactionHistoryRepositoryDefinition)
    single(definition = CashLimitRepositoryImplDefinition)
    single(definition = WithDrawRepositoryDefinition)
    single(definition = BankApiDefinition)
    factory(definition = WithDrawRequestMapperDefinition)
    factory(definition = WithDrawResponseMapperDefinition)
    factory(definition = TopUpRequestMapperDefinition)
    factory(definition = TopUpResponseMapperDefinition)
    factory(definition = CashLimitMapperDefinition)
    factory(definition = ConfirmOTPResponseMapperDefinition)
    factory(definition = RequestOTPResponseMapperDefinition)
    factory(definition = TopUpConfirmOTPResponseMapperDefinition)
    factory(definition = WithDrawOTPRequestMapperDefinition)
    factory(definition = WithDrawOTPRequestResponseMapperDefinition)
    single(definition = VerificationAccountRepositoryDefinition)
    factory(definition = VerificationAccountRequestMapperDefinition)
    factory(definition = VerificationAccountResultMapperDefinition)
}
private val domainModule = module { DomainModuleBlock(this) }
private val viewModelModule = module { KoinSellerWalletModulesViewModelModule1(this) }

/**
 * Load all four modules into one Koin container, because scope.get() only finds definitions loaded
 * there, and definitions in one module may need types from another.
 */
fun getSellerWalletModules(): List<Module> = listOf(sellerWalletCommonModule, dataModule, domainModule, viewModelModule)
