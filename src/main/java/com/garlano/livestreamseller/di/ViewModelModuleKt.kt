/*
 * Declares a Koin module that tells the dependency container how to build each screen's view
 * model. One singleton, the Android main-thread scheduler, is shared by every definition that asks
 * for one. Each view model definition fills its constructor by calling get(), which Koin resolves
 * by the parameter's type from this and other loaded modules. Nothing here runs until a screen
 * requests its view model, so a missing or ambiguous definition only shows up then, as a
 * resolution failure.
 */
package com.garlano.livestreamseller.di

import com.garlano.core.preference.DeviceId
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.ui.filter_product.FilterProductViewModel
import com.garlano.livestreamseller.ui.game.control.GameControlViewModel
import com.garlano.livestreamseller.ui.info.LiveStreamViewModel
import com.garlano.livestreamseller.ui.main.SenLiveMainViewModel
import com.garlano.livestreamseller.ui.manage.create.CreateLiveScheduleViewModel
import com.garlano.livestreamseller.ui.manage.list.ManageLiveListViewModel
import com.garlano.livestreamseller.ui.manage.list.action.ActionCreateLiveViewModel
import com.garlano.livestreamseller.ui.manage.list.action.ManageLiveActionViewModel
import com.garlano.livestreamseller.ui.manage.preview.SchedulePreviewViewModel
import com.garlano.livestreamseller.ui.preview.fragment.chat.action.ChatActionViewModel
import com.garlano.livestreamseller.ui.preview.fragment.schedule.ScheduleViewModel
import com.garlano.livestreamseller.ui.preview.fragment.voucher.VoucherPreviewViewModel
import com.garlano.livestreamseller.ui.preview.LiveStreamPreviewViewModel
import com.garlano.livestreamseller.ui.preview.sheet.PreviewSheetViewModel
import com.garlano.livestreamseller.ui.preview.sheet.ProductPreviewSheetViewModel
import com.garlano.livestreamseller.ui.preview.sheet.before.LiveStreamSetupViewModel
import com.garlano.livestreamseller.ui.preview.sheet.before.ProductSetupViewModel
import com.garlano.livestreamseller.ui.product.ProductViewModel
import com.garlano.livestreamseller.ui.product.add.ProductAddBaseViewModel
import com.garlano.livestreamseller.ui.product.add.ProductAddViewModel
import com.garlano.livestreamseller.ui.product.filter.FilterViewModel
import com.garlano.livestreamseller.ui.product.menu.MenuProductViewModel
import com.garlano.livestreamseller.ui.product.select.ProductSelectViewModel
import com.garlano.livestreamseller.ui.product.sheet.select.SelectProductViewModel
import com.garlano.livestreamseller.ui.product.sheet.selected.SelectedProductViewModel
import com.garlano.livestreamseller.ui.rule.RuleViewModel
import com.garlano.livestreamseller.ui.stream.StreamViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import rx.android.schedulers.AndroidSchedulers

val viewModelModule = module {
    // Registered with single, so one RxJava scheduler is created lazily on the first request and
    // then reused; constructor parameters of its type in the view models below can resolve to this
    // main-thread scheduler.
    single {
        AndroidSchedulers.mainThread()
    }
    // Each viewModel entry ties the instance to the requesting screen's ViewModel lifecycle, so it
    // survives configuration changes; the get() calls must match the constructor's parameters in
    // count and order.
    viewModel { SenLiveMainViewModel(get(), get()) }
    viewModel { LiveStreamViewModel(get(), get(), get()) }
    viewModel { RuleViewModel(get(), get()) }
    viewModel { ProductViewModel(get(), get()) }
    viewModel { ProductAddViewModel(get(), get()) }
    viewModel { ProductAddBaseViewModel(get(), get()) }
    viewModel { ProductSelectViewModel(get(), get(), get()) }
    viewModel { FilterProductViewModel(get(), get()) }
    viewModel { FilterViewModel(get(), get(), get()) }
    viewModel { MenuProductViewModel(get(), get(), get()) }
    viewModel { StreamViewModel(get(), get()) }
    viewModel { LiveStreamPreviewViewModel(get(), get(), get(), get()) }
    viewModel { ProductPreviewSheetViewModel(get(), get()) }
    viewModel { ProductSetupViewModel(get(), get()) }
    viewModel { PreviewSheetViewModel(get(), get()) }
    viewModel { ManageLiveListViewModel(get(), get(), get()) }
    viewModel { ManageLiveActionViewModel(get(), get(), get()) }
    viewModel { ActionCreateLiveViewModel(get(), get(), get()) }
    viewModel { CreateLiveScheduleViewModel(get(), get()) }
    viewModel { SchedulePreviewViewModel(get(), get()) }
    viewModel { LiveStreamSetupViewModel(get(), get()) }
    // Unlike the others, this entry builds a DeviceId from a resolved dependency each time it runs
    // and passes its UUID, plus the KEY_GAME string read from resources through androidContext(),
    // which fails if Koin was started without an Android context.
    viewModel { GameControlViewModel(get(), get(), DeviceId(get()).getUuid(), androidContext().getString(R.string.KEY_GAME), get()) }
    viewModel { ChatActionViewModel(get(), get()) }
    viewModel { VoucherPreviewViewModel(get(), get(), get()) }
    viewModel { ScheduleViewModel(get(), get()) }
    viewModel { SelectProductViewModel(get(), get(), get()) }
    viewModel { SelectedProductViewModel(get(), get(), get()) }
}
