/*
 * Builds the seller wallet app's object graph on two levels and hands each Android screen its
 * dependencies. The top level, created once through builder().create(app) and applied with
 * inject(app), owns providers for the Application and a base-URL String. It also owns a Retrofit
 * instance and a WalletApi, each cached after its first get. It gives the app a dispatching
 * injector that knows only MainActivity. Each MainActivity injection creates an
 * ActivityComponentImpl with its own repository and ViewModel providers, and that component's
 * 23-entry dispatcher then injects the activity's fragments, dialogs and bottom sheets. Each
 * screen receives a new ViewModelFactory, and some also receive a new EvrevexPreferences, on every
 * injection.
 */
package vn.garlano.sellerwallet.data.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

import vn.garlano.sellerwallet.data.AppInjector;
import vn.garlano.sellerwallet.data.SellerWalletApp;
import vn.garlano.sellerwallet.data.data.remote.WalletApi;
import vn.garlano.sellerwallet.data.injection.module.ServiceNameFactory;
import vn.garlano.sellerwallet.data.injection.module.ServiceNameModule;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.repository.prefs.EvrevexPreferencesFactory;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.repository.WalletRepositoryFactory;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoFragment;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoFragmentComponent;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoFragmentInjector;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoViewModel;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoViewModel_Factory;
import vn.garlano.sellerwallet.data.ui.activity.MainActivity;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityInjector;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel_Factory;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerActivityInjector;
import vn.garlano.sellerwallet.data.ui.base.DaggerBottomSheetInjector;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragmentInjector;
import vn.garlano.sellerwallet.data.ui.change_email.ChangeEmailBottomSheet;
import vn.garlano.sellerwallet.data.ui.change_email.ChangeEmailBottomSheetInjector;
import vn.garlano.sellerwallet.data.ui.change_email.ChangeEmailBottomSheetSubcomponent;
import vn.garlano.sellerwallet.data.ui.change_email.ChangeEmailViewModel;
import vn.garlano.sellerwallet.data.ui.change_email.ChangeEmailViewModelFactory;
import vn.garlano.sellerwallet.data.ui.change_otp_phone.ChangeOtpPhoneFragment;
import vn.garlano.sellerwallet.data.ui.change_otp_phone.ChangeOtpPhoneFragmentInjector;
import vn.garlano.sellerwallet.data.ui.change_otp_phone.ChangeOtpPhoneFragmentSubcomponent;
import vn.garlano.sellerwallet.data.ui.change_otp_phone.ChangeOtpPhoneViewModel;
import vn.garlano.sellerwallet.data.ui.change_otp_phone.ChangeOtpPhoneViewModelFactory;
import vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpBottomSheet;
import vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpBottomSheetInjector;
import vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpSubcomponent;
import vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpViewModel;
import vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpViewModel_Factory;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.alert.AlertDialog;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.alert.AlertDialogInjector;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.cancel_escrows.CancelEscrowDialog;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.cancel_escrows.CancelEscrowDialogInjector;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm.ConfirmDialog;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm.ConfirmDialogInjector;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.escrows.EscrowDialog;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.escrows.EscrowDialogInjector;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogFragment;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogFragmentInjector;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogFragmentSubcomponent;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogViewModel;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogViewModelFactory;
import vn.garlano.sellerwallet.data.ui.escrow_details.EscrowsDetailFragment;
import vn.garlano.sellerwallet.data.ui.escrow_details.EscrowsDetailFragmentInjector;
import vn.garlano.sellerwallet.data.ui.escrow_details.EscrowsDetailFragmentSubcomponent;
import vn.garlano.sellerwallet.data.ui.escrow_details.EscrowsDetailViewModel;
import vn.garlano.sellerwallet.data.ui.escrow_details.EscrowsDetailViewModel_Factory;
import vn.garlano.sellerwallet.data.ui.escrows.EscrowsFragment;
import vn.garlano.sellerwallet.data.ui.escrows.EscrowsFragmentInjector;
import vn.garlano.sellerwallet.data.ui.escrows.EscrowsFragmentSubcomponent;
import vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerFragment;
import vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerInjector;
import vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerSubcomponent;
import vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerViewModel;
import vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerViewModelFactory;
import vn.garlano.sellerwallet.data.ui.escrows.packet.EscrowPacketFragment;
import vn.garlano.sellerwallet.data.ui.escrows.packet.EscrowPacketSubcomponent;
import vn.garlano.sellerwallet.data.ui.escrows.packet.EscrowPacketViewModel;
import vn.garlano.sellerwallet.data.ui.escrows.packet.EscrowPacketViewModel_Factory;
import vn.garlano.sellerwallet.data.ui.escrows.packet.PacketFragmentInjector;
import vn.garlano.sellerwallet.data.ui.filter.FilterSellerFragment;
import vn.garlano.sellerwallet.data.ui.filter.FilterSellerFragmentInjector;
import vn.garlano.sellerwallet.data.ui.filter.FilterSellerSubcomponent;
import vn.garlano.sellerwallet.data.ui.home.HomeFragment;
import vn.garlano.sellerwallet.data.ui.home.HomeFragmentSubcomponent;
import vn.garlano.sellerwallet.data.ui.home.HomeFragment_MembersInjector;
import vn.garlano.sellerwallet.data.ui.home.HomeViewModel;
import vn.garlano.sellerwallet.data.ui.home.HomeViewModel_Factory;
import vn.garlano.sellerwallet.data.ui.link_evrevex.LinkEvrevexBottomSheet;
import vn.garlano.sellerwallet.data.ui.link_evrevex.LinkEvrevexBottomSheetInjector;
import vn.garlano.sellerwallet.data.ui.link_evrevex.LinkEvrevexBottomSheetSubcomponent;
import vn.garlano.sellerwallet.data.ui.link_evrevex.LinkEvrevexViewModel;
import vn.garlano.sellerwallet.data.ui.link_evrevex.LinkEvrevexViewModel_Factory;
import vn.garlano.sellerwallet.data.ui.result.ResultFragment;
import vn.garlano.sellerwallet.data.ui.result.ResultFragmentInjector;
import vn.garlano.sellerwallet.data.ui.result.ResultFragmentSubcomponent;
import vn.garlano.sellerwallet.data.ui.topup.TopupFragment;
import vn.garlano.sellerwallet.data.ui.topup.TopupFragmentInjector;
import vn.garlano.sellerwallet.data.ui.topup.TopupFragmentSubcomponent;
import vn.garlano.sellerwallet.data.ui.topup.TopupViewModel;
import vn.garlano.sellerwallet.data.ui.topup.TopupViewModelFactory;
import vn.garlano.sellerwallet.data.ui.transaction_details.TransactionDetailsFragment;
import vn.garlano.sellerwallet.data.ui.transaction_details.TransactionDetailsFragmentSubcomponent;
import vn.garlano.sellerwallet.data.ui.transaction_history.TransactionHistoryFragment;
import vn.garlano.sellerwallet.data.ui.transaction_history.TransactionHistoryFragmentInjector;
import vn.garlano.sellerwallet.data.ui.transaction_history.TransactionHistoryFragmentSubcomponent;
import vn.garlano.sellerwallet.data.ui.transaction_history.TransactionHistoryViewModel;
import vn.garlano.sellerwallet.data.ui.transaction_history.TransactionHistoryViewModelFactory;
import vn.garlano.sellerwallet.data.ui.wallet_details.WalletDetailsFragment;
import vn.garlano.sellerwallet.data.ui.wallet_details.WalletDetailsFragmentInjector;
import vn.garlano.sellerwallet.data.ui.wallet_details.WalletDetailsFragmentSubcomponent;
import vn.garlano.sellerwallet.data.ui.webview.WebviewFragment;
import vn.garlano.sellerwallet.data.ui.webview.WebviewFragmentSubcomponent;

/**
 * The single instance holds only providers. Nothing behind them is built until a provider's get is
 * called, so creating the component does no network or storage setup. The Application is taken
 * from the SellerWalletApp passed to the builder.
 */
public final class DaggerSellerWalletComponent implements AppComponent {
  /**
   * Wrapped in DoubleCheck, so AppModule's Application is created on the first get and the same
   * object is returned afterwards. This is read by every activity component, by every
   * EvrevexPreferences built in sessionRepository() and by all ViewModel factories.
   */
  private Provider<Application> applicationProvider;

  /**
   * An InstanceFactory, so every get returns the exact SellerWalletApp passed to Builder.create.
   * It is assigned inside the applicationProvider expression in initialize, before
   * ServiceNameFactory reads it.
   */
  private Provider<SellerWalletApp> sellerWalletAppProvider;

  /**
   * A cached String produced by ServiceNameModule from the app object. It is the only input
   * besides AppModule to the Retrofit factory, so it is computed at most once for the life of this
   * component.
   */
  private Provider<String> baseUrlProvider;

  /**
   * A cached Retrofit built from AppModule and baseUrlProvider. It is read only by the WalletApi
   * factory in initialize.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * A cached WalletApi created from Retrofit. Every activity component passes this same provider
   * into its WalletRepositoryFactory, so all activities resolve the API through one DoubleCheck.
   */
  private Provider<WalletApi> remoteServiceProvider;

  /**
   * Not cached. Each get returns a new ActivityComponentBuilder, so every MainActivity injected
   * gets its own ActivityComponentImpl. This provider is the sole value in the app-level map and
   * is reused as the MainActivity entry in each activity-level map.
   */
  private Provider<MainActivityComponent.MainActivityComponentBuilder>
      activitySubcomponentBuilderProvider;

  /**
   * Each call returns a new Builder, and nothing is constructed until its create method runs. Two
   * builders produce two graphs with separate caches.
   */
  public static AppComponent.AppComponentBuilder builder() {
    return new Builder();
  }

  /**
   * A new dispatcher is built on every call from a one-entry class map, and the second map is
   * empty, so no string keys are registered. Dagger's DispatchingAndroidInjector throws
   * IllegalArgumentException for any class it has no factory for. Any class other than
   * MainActivity must therefore be injected through an activity-level dispatcher.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
  }

  /**
   * The raw Provider cast is needed because Java generics are invariant. A Provider of
   * MainActivityComponentBuilder cannot be stored as a Provider of AndroidInjector.Factory without
   * it, so the compiler does not check the value's type here.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
    return Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>singletonMap(MainActivity.class, (Provider) activitySubcomponentBuilderProvider);
  }

  /**
   * Assignment order carries meaning. sellerWalletAppProvider is set inside the
   * applicationProvider statement, and the remoteServiceProvider statement then passes it to
   * ServiceNameFactory.create. If the two statements were swapped, that factory would capture a
   * null provider. The inner chain sets baseUrlProvider, then retrofitProvider, then the WalletApi
   * provider, each being an argument of the next.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final AppModule appModuleParam,
      final ServiceNameModule serviceNameModuleParam,
      final SellerWalletApp sellerWalletAppParam) {
    // An anonymous inner class with no caching. Because it is inner to this component, each
    // ActivityComponentBuilder it creates can read this component's providers.
    this.activitySubcomponentBuilderProvider = new Provider<MainActivityComponent.MainActivityComponentBuilder>() {
      @Override
      public MainActivityComponent.MainActivityComponentBuilder get() {
        return new ActivityComponentBuilder();
      }
    };
    // The nested assignment stores the InstanceFactory in its field and passes it to
    // ApplicationFactory in one step. DoubleCheck then makes the Application a single shared
    // object for the whole graph.
    this.applicationProvider =
        DoubleCheck.provider(ApplicationFactory.create(appModuleParam, sellerWalletAppProvider = InstanceFactory.create(sellerWalletAppParam)));
    // The first get on remoteServiceProvider triggers, in turn, the base-URL String, Retrofit and
    // WalletApi, and each is then cached by its own DoubleCheck. Later gets return the same
    // WalletApi without rebuilding anything below it. Example: three activities created one after
    // another all reach the WalletApi built on the first get.
    this.remoteServiceProvider =
        DoubleCheck.provider(
            ApiServiceFactory.create(
                appModuleParam,
                 retrofitProvider = DoubleCheck.provider((RetrofitFactory.create(
                        appModuleParam, baseUrlProvider = DoubleCheck.provider((ServiceNameFactory.create(serviceNameModuleParam, sellerWalletAppProvider))))
                ))
            )
        );
  }

  /**
   * Gives the app a newly built dispatcher whose map holds only MainActivity. The app object
   * itself is returned unchanged, and no other field of it is touched here.
   */
  private SellerWalletApp injectApplication(SellerWalletApp instance) {
    AppInjector.setInjector(instance, dispatchingAndroidInjector());
    return instance;
  }

  /**
   * This is the public entry point used after create. Until it runs, the app holds no injector
   * from this component, so no MainActivity can be injected through it.
   */
  @Override
  public void inject(SellerWalletApp application) {
    injectApplication(application);
  }

  /**
   * Private, so the only way in is Builder.create. All provider fields are set by initialize
   * before the constructor returns.
   */
  private DaggerSellerWalletComponent(
      AppModule appModuleParam, ServiceNameModule serviceNameModuleParam, SellerWalletApp sellerWalletAppParam) {

    initialize(appModuleParam, serviceNameModuleParam, sellerWalletAppParam);
  }

  /**
   * Implements the abstract builder declared by AppComponent. It holds no state of its own.
   */
  private static final class Builder extends AppComponent.AppComponentBuilder {

    @Override
    public AppComponent create(SellerWalletApp application) {
      // A null app fails here with NullPointerException, before any module object or provider
      // exists.
      Preconditions.checkNotNull(application);
      // Both modules are new on every create, so nothing cached by one component's DoubleCheck
      // wrappers is visible to another. Two calls with the same app yield two WalletApi instances,
      // one per graph.
      return new DaggerSellerWalletComponent(new AppModule(),
          new ServiceNameModule(), application);
    }
  }

  /**
   * Non-static, so each builder and the component it creates are tied to the enclosing top-level
   * component and its cached providers.
   */
  private final class ActivityComponentBuilder
      implements MainActivityComponent.MainActivityComponentBuilder {
    @Override
    public MainActivityComponent create(MainActivity activity) {
      // The DispatchingAndroidInjector calls create with the activity being injected. A null
      // activity is rejected here with NullPointerException.
      Preconditions.checkNotNull(activity);
      // A new component is created for each activity. Its initialize sets up all 22 screen builder
      // providers and the 13 ViewModel providers before it is returned.
      return new ActivityComponentImpl(activity);
    }
  }

  /**
   * Per-activity scope. Everything declared in this class is rebuilt for each MainActivity, while
   * the Application and WalletApi come from the enclosing component's cached providers.
   */
  private final class ActivityComponentImpl implements MainActivityComponent {
    /**
     * This and the next 21 fields are screen builder providers. Each is set once in initialize and
     * returns a new builder on every get, so no fragment subcomponent is ever reused.
     */
    private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

    private Provider<WalletDetailsFragmentSubcomponent.Builder>
        walletDetailsFragmentSubcomponentBuilderProvider;

    private Provider<AccountInfoFragmentComponent.Builder> accountInfoFragmentComponentBuilderProvider;

    private Provider<ChangeOtpPhoneFragmentSubcomponent.Builder>
        changeOtpPhoneFragmentSubcomponentBuilderProvider;

    private Provider<OtpDialogFragmentSubcomponent.Builder> otpDialogFragmentSubcomponentBuilderProvider;

    /**
     * Typed as a Factory rather than a Builder, unlike most of its neighbours. The object it
     * returns is still a ResultFragmentSubcomponentBuilder.
     */
    private Provider<ResultFragmentSubcomponent.Factory> resultFragmentSubcomponentBuilderProvider;

    private Provider<TopupFragmentSubcomponent.Builder> topupFragmentSubcomponentBuilderProvider;

    /**
     * The four dialog providers, this one and the three that follow, are typed by the dialogs'
     * Injector.Factory interfaces. Their subcomponents set only the dispatching injector.
     */
    private Provider<AlertDialogInjector.Factory> alertDialogFactoryProvider;

    private Provider<ConfirmDialogInjector.Factory> confirmDialogFactoryProvider;

    private Provider<EscrowDialogInjector.Factory> escrowDialogFactoryProvider;

    private Provider<EscrowsFragmentSubcomponent.Builder> escrowsFragmentSubcomponentBuilderProvider;

    private Provider<EscrowPacketSubcomponent.Builder> escrowPacketSubcomponentBuilderProvider;

    private Provider<EscrowsDetailFragmentSubcomponent.Builder>
        escrowsDetailFragmentSubcomponentBuilderProvider;

    private Provider<EscrowManagerSubcomponent.Builder> escrowManagerSubcomponentBuilderProvider;

    private Provider<CancelEscrowDialogInjector.Factory> cancelEscrowDialogFactoryProvider;

    private Provider<PhoneOtpSubcomponent.Builder> phoneOtpSubcomponentBuilderProvider;

    private Provider<TransactionDetailsFragmentSubcomponent.Builder>
        transactionDetailsFragmentSubcomponentBuilderProvider;

    private Provider<FilterSellerSubcomponent.Builder>
        filterSellerFragmentSubcomponentBuilderProvider;

    private Provider<TransactionHistoryFragmentSubcomponent.Builder>
        transactionHistoryFragmentSubcomponentBuilderProvider;

    private Provider<WebviewFragmentSubcomponent.Builder> webviewFragmentSubcomponentBuilderProvider;

    private Provider<ChangeEmailBottomSheetSubcomponent.Builder> changeEmailBottomSheetSubcomponentBuilderProvider;

    private Provider<LinkEvrevexBottomSheetSubcomponent.Builder> linkEvrevexBottomSheetSubcomponentBuilderProvider;

    /**
     * Read only by walletRepositoryProvider in initialize. sessionRepository() builds its
     * instances directly and never calls this provider.
     */
    private Provider<EvrevexPreferences> evrevexPreferencesProvider;

    /**
     * Passed as the second argument to all 13 ViewModel factories. They therefore all resolve the
     * repository through this one provider of this activity component.
     */
    private Provider<WalletRepository> walletRepositoryProvider;

    /**
     * Each ViewModel provider here has exactly one key in viewModelMap(). Whether a get returns a
     * new ViewModel depends on its factory, since none of them is wrapped in DoubleCheck.
     */
    private Provider<MainActivityViewModel> mainActivityViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<AccountInfoViewModel> accountInfoViewModelProvider;

    private Provider<ChangeOtpPhoneViewModel> changeOtpPhoneViewModelProvider;

    private Provider<OtpDialogViewModel> otpDialogViewModelProvider;

    private Provider<TopupViewModel> topupViewModelProvider;

    private Provider<EscrowPacketViewModel> escrowPacketViewModelProvider;

    private Provider<EscrowsDetailViewModel> escrowsDetailViewModelProvider;

    private Provider<EscrowManagerViewModel> escrowManagerViewModelProvider;

    private Provider<PhoneOtpViewModel> phoneOtpViewModelProvider;

    private Provider<TransactionHistoryViewModel> transactionHistoryViewModelProvider;

    private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;

    private Provider<LinkEvrevexViewModel> linkEvrevexViewModelProvider;

    /**
     * Private, so only ActivityComponentBuilder.create can build it. The activity argument is
     * handed to initialize, which does not store or use it.
     */
    private ActivityComponentImpl(MainActivity activityParam) {

      initialize(activityParam);
    }

    /**
     * A new dispatcher is built on every call, so each screen injected below holds its own
     * dispatcher object. Every such dispatcher wraps the same provider fields, so builders created
     * through any of them come from this component.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(),
          Collections.emptyMap());
    }

    /**
     * Sized for 23 entries: the outer MainActivity provider plus this component's 22 screen
     * providers. A screen class not listed here cannot be injected through this dispatcher, and
     * the raw casts bypass the compiler's check of each value type.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(23)
          .put(MainActivity.class, ((Provider) DaggerSellerWalletComponent.this.activitySubcomponentBuilderProvider))
          .put(HomeFragment.class, ((Provider) homeFragmentSubcomponentBuilderProvider))
          .put(WalletDetailsFragment.class, ((Provider) walletDetailsFragmentSubcomponentBuilderProvider))
          .put(AccountInfoFragment.class, ((Provider) accountInfoFragmentComponentBuilderProvider))
          .put(ChangeOtpPhoneFragment.class, ((Provider) changeOtpPhoneFragmentSubcomponentBuilderProvider))
          .put(OtpDialogFragment.class, ((Provider) otpDialogFragmentSubcomponentBuilderProvider))
          .put(ResultFragment.class, ((Provider) resultFragmentSubcomponentBuilderProvider))
          .put(TopupFragment.class, ((Provider) topupFragmentSubcomponentBuilderProvider))
          .put(AlertDialog.class, ((Provider) alertDialogFactoryProvider))
          .put(ConfirmDialog.class, ((Provider) confirmDialogFactoryProvider))
          .put(EscrowDialog.class, ((Provider) escrowDialogFactoryProvider))
          .put(EscrowsFragment.class, ((Provider) escrowsFragmentSubcomponentBuilderProvider))
          .put(EscrowPacketFragment.class, ((Provider) escrowPacketSubcomponentBuilderProvider))
          .put(EscrowsDetailFragment.class, ((Provider) escrowsDetailFragmentSubcomponentBuilderProvider))
          .put(EscrowManagerFragment.class, ((Provider) escrowManagerSubcomponentBuilderProvider))
          .put(CancelEscrowDialog.class, ((Provider) cancelEscrowDialogFactoryProvider))
          .put(PhoneOtpBottomSheet.class, ((Provider) phoneOtpSubcomponentBuilderProvider))
          .put(TransactionDetailsFragment.class, ((Provider) transactionDetailsFragmentSubcomponentBuilderProvider))
          .put(FilterSellerFragment.class, ((Provider) filterSellerFragmentSubcomponentBuilderProvider))
          .put(TransactionHistoryFragment.class, ((Provider) transactionHistoryFragmentSubcomponentBuilderProvider))
          .put(WebviewFragment.class, ((Provider) webviewFragmentSubcomponentBuilderProvider))
          .put(ChangeEmailBottomSheet.class, ((Provider) changeEmailBottomSheetSubcomponentBuilderProvider))
          .put(LinkEvrevexBottomSheet.class, ((Provider) linkEvrevexBottomSheetSubcomponentBuilderProvider))
          .build();
    }

    /**
     * Keyed by ViewModel class. Each value is one of the 13 providers set in initialize, with raw
     * casts for the same invariance reason as the injector map. The map is rebuilt on each call,
     * while the providers inside it are shared.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(13)
          .put(MainActivityViewModel.class, ((Provider) mainActivityViewModelProvider))
          .put(HomeViewModel.class, ((Provider) homeViewModelProvider))
          .put(AccountInfoViewModel.class, ((Provider) accountInfoViewModelProvider))
          .put(ChangeOtpPhoneViewModel.class, ((Provider) changeOtpPhoneViewModelProvider))
          .put(OtpDialogViewModel.class, ((Provider) otpDialogViewModelProvider))
          .put(TopupViewModel.class, ((Provider) topupViewModelProvider))
          .put(EscrowPacketViewModel.class, ((Provider) escrowPacketViewModelProvider))
          .put(EscrowsDetailViewModel.class, ((Provider) escrowsDetailViewModelProvider))
          .put(EscrowManagerViewModel.class, ((Provider) escrowManagerViewModelProvider))
          .put(PhoneOtpViewModel.class, ((Provider) phoneOtpViewModelProvider))
          .put(TransactionHistoryViewModel.class, ((Provider) transactionHistoryViewModelProvider))
          .put(ChangeEmailViewModel.class, ((Provider) changeEmailViewModelProvider))
          .put(LinkEvrevexViewModel.class, ((Provider) linkEvrevexViewModelProvider))
          .build();
    }

    /**
     * Every call builds a new EvrevexPreferences, and nothing here caches it. Each screen injected
     * below receives its own instance. That instance is never the one WalletRepository was built
     * with, because this path does not go through evrevexPreferencesProvider. Only the Application
     * passed in is shared, since applicationProvider caches it.
     */
    @SuppressWarnings("unchecked")
    private EvrevexPreferences sessionRepository() {
      return new EvrevexPreferences(DaggerSellerWalletComponent.this.applicationProvider.get());
    }
    
    /**
     * A new ViewModelFactory over a new map on each call. Two screens injected one after another
     * therefore hold different factory objects, which still reach a given ViewModel class through
     * the same provider.
     */
    @SuppressWarnings("unchecked")
	private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(viewModelMap());
    }

    /**
     * The 22 builder providers depend on nothing, so their order is free. The last block must stay
     * in order: preferences before repository, and repository before the view models. Each create
     * call captures the field's current value, so a view model line moved above the
     * walletRepositoryProvider line would pass null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity activityParam) {
      // Each of these anonymous providers is an inner class of this component. The builders it
      // returns, and the subcomponents they create, can call this component's
      // dispatchingAndroidInjector(), sessionRepository() and viewModelFactory().
      this.homeFragmentSubcomponentBuilderProvider = new Provider<HomeFragmentSubcomponent.Builder>() {
        @Override
        public HomeFragmentSubcomponent.Builder get() {
          return new HomeFragmentSubcomponentBuilder();
        }
      };
      this.walletDetailsFragmentSubcomponentBuilderProvider = new Provider<WalletDetailsFragmentSubcomponent.Builder>() {
        @Override
        public WalletDetailsFragmentSubcomponent.Builder get() {
          return new WalletDetailsFragmentSubcomponentBuilder();
        }
      };
      this.accountInfoFragmentComponentBuilderProvider = new Provider<AccountInfoFragmentComponent.Builder>() {
        @Override
        public AccountInfoFragmentComponent.Builder get() {
          return new AccountInfoFragmentSubcomponentBuilder();
        }
      };
      this.changeOtpPhoneFragmentSubcomponentBuilderProvider = new Provider<ChangeOtpPhoneFragmentSubcomponent.Builder>() {
        @Override
        public ChangeOtpPhoneFragmentSubcomponent.Builder get() {
          return new ChangeOtpPhoneFragmentSubcomponentBuilder();
        }
      };
      this.otpDialogFragmentSubcomponentBuilderProvider = new Provider<OtpDialogFragmentSubcomponent.Builder>() {
        @Override
        public OtpDialogFragmentSubcomponent.Builder get() {
          return new OtpDialogFragmentSubcomponentBuilder();
        }
      };
      // Returns a ResultFragmentSubcomponentBuilder, which implements
      // ResultFragmentSubcomponent.Factory and has the same create shape as the Builder types
      // around it.
      this.resultFragmentSubcomponentBuilderProvider = new Provider<ResultFragmentSubcomponent.Factory>() {
        @Override
        public ResultFragmentSubcomponent.Factory get() {
          return new ResultFragmentSubcomponentBuilder();
        }
      };
      this.topupFragmentSubcomponentBuilderProvider = new Provider<TopupFragmentSubcomponent.Builder>() {
        @Override
        public TopupFragmentSubcomponent.Builder get() {
          return new TopupFragmentSubcomponentBuilder();
        }
      };
      // This provider and the three other dialog providers return builders whose subcomponents
      // pass only the dispatcher to DaggerAppCompatDialogFragment_MembersInjector.
      this.alertDialogFactoryProvider = new Provider<AlertDialogInjector.Factory>() {
        @Override
        public AlertDialogInjector.Factory get() {
          return new AlertDialogSubcomponentBuilder();
        }
      };
      this.confirmDialogFactoryProvider = new Provider<ConfirmDialogInjector.Factory>() {
        @Override
        public ConfirmDialogInjector.Factory get() {
          return new ConfirmDialogSubcomponentBuilder();
        }
      };
      this.escrowDialogFactoryProvider = new Provider<EscrowDialogInjector.Factory>() {
        @Override
        public EscrowDialogInjector.Factory get() {
          return new EscrowDialogSubcomponentBuilder();
        }
      };
      this.escrowsFragmentSubcomponentBuilderProvider = new Provider<EscrowsFragmentSubcomponent.Builder>() {
        @Override
        public EscrowsFragmentSubcomponent.Builder get() {
          return new EscrowsFragmentSubcomponentBuilder();
        }
      };
      this.escrowPacketSubcomponentBuilderProvider = new Provider<EscrowPacketSubcomponent.Builder>() {
        @Override
        public EscrowPacketSubcomponent.Builder get() {
          return new EscrowPacketFragmentSubcomponentBuilder();
        }
      };
      this.escrowsDetailFragmentSubcomponentBuilderProvider = new Provider<EscrowsDetailFragmentSubcomponent.Builder>() {
        @Override
        public EscrowsDetailFragmentSubcomponent.Builder get() {
          return new EscrowsDetailFragmentSubcomponentBuilder();
        }
      };
      this.escrowManagerSubcomponentBuilderProvider = new Provider<EscrowManagerSubcomponent.Builder>() {
        @Override
        public EscrowManagerSubcomponent.Builder get() {
          return new EscrowManagerFragmentSubcomponentBuilder();
        }
      };
      this.cancelEscrowDialogFactoryProvider = new Provider<CancelEscrowDialogInjector.Factory>() {
        @Override
        public CancelEscrowDialogInjector.Factory get() {
          return new CancelEscrowDialogSubcomponentBuilder();
        }
      };
      this.phoneOtpSubcomponentBuilderProvider = new Provider<PhoneOtpSubcomponent.Builder>() {
        @Override
        public PhoneOtpSubcomponent.Builder get() {
          return new PhoneOtpBottomSheetSubcomponentBuilder();
        }
      };
      this.transactionDetailsFragmentSubcomponentBuilderProvider = new Provider<TransactionDetailsFragmentSubcomponent.Builder>() {
        @Override
        public TransactionDetailsFragmentSubcomponent.Builder get() {
          return new TransactionDetailsFragmentSubcomponentBuilder();
        }
      };
      this.filterSellerFragmentSubcomponentBuilderProvider = new Provider<FilterSellerSubcomponent.Builder>() {
        @Override
        public FilterSellerSubcomponent.Builder get() {
          return new FilterSellerFragmentSubcomponentBuilder();
        }
      };
      this.transactionHistoryFragmentSubcomponentBuilderProvider = new Provider<TransactionHistoryFragmentSubcomponent.Builder>() {
        @Override
        public TransactionHistoryFragmentSubcomponent.Builder get() {
          return new TransactionHistoryFragmentSubcomponentBuilder();
        }
      };
      this.webviewFragmentSubcomponentBuilderProvider = new Provider<WebviewFragmentSubcomponent.Builder>() {
        @Override
        public WebviewFragmentSubcomponent.Builder get() {
          return new WebviewFragmentSubcomponentBuilder();
        }
      };
      this.changeEmailBottomSheetSubcomponentBuilderProvider = new Provider<ChangeEmailBottomSheetSubcomponent.Builder>() {
        @Override
        public ChangeEmailBottomSheetSubcomponent.Builder get() {
          return new ChangeEmailBottomSheetSubcomponentBuilder();
        }
      };
      this.linkEvrevexBottomSheetSubcomponentBuilderProvider = new Provider<LinkEvrevexBottomSheetSubcomponent.Builder>() {
        @Override
        public LinkEvrevexBottomSheetSubcomponent.Builder get() {
          return new LinkEvrevexBottomSheetSubcomponentBuilder();
        }
      };
      // Neither evrevexPreferencesProvider nor walletRepositoryProvider is wrapped in DoubleCheck
      // here, so any reuse of their instances is up to those factories. Both belong to this
      // activity component, so a second MainActivity gets a separate pair of providers.
      this.evrevexPreferencesProvider = EvrevexPreferencesFactory.create(DaggerSellerWalletComponent.this.applicationProvider);
      // Combines the top-level cached WalletApi provider with this component's preferences
      // provider. Every activity component's repository therefore draws on the one WalletApi held
      // by the top-level graph.
      this.walletRepositoryProvider = WalletRepositoryFactory.create(DaggerSellerWalletComponent.this.remoteServiceProvider, evrevexPreferencesProvider);
      // Each ViewModel factory from here to the end receives the same two providers: the shared
      // Application from the outer component and this component's WalletRepository provider.
      this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
      this.homeViewModelProvider = HomeViewModel_Factory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
      this.accountInfoViewModelProvider = AccountInfoViewModel_Factory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
      this.changeOtpPhoneViewModelProvider = ChangeOtpPhoneViewModelFactory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
      this.otpDialogViewModelProvider = OtpDialogViewModelFactory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
      this.topupViewModelProvider = TopupViewModelFactory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
      this.escrowPacketViewModelProvider = EscrowPacketViewModel_Factory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
      this.escrowsDetailViewModelProvider = EscrowsDetailViewModel_Factory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
      this.escrowManagerViewModelProvider = EscrowManagerViewModelFactory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
      this.phoneOtpViewModelProvider = PhoneOtpViewModel_Factory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
      this.transactionHistoryViewModelProvider = TransactionHistoryViewModelFactory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
      this.changeEmailViewModelProvider = ChangeEmailViewModelFactory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
      // This is the last assignment. After it, every field that injectorMap() and viewModelMap()
      // read has been set, which is why inject must not run before initialize finishes.
      this.linkEvrevexViewModelProvider = LinkEvrevexViewModel_Factory.create(DaggerSellerWalletComponent.this.applicationProvider, walletRepositoryProvider);
    }

    /**
     * Three things are set on the activity: a new dispatching injector over this activity's map, a
     * new EvrevexPreferences, and a new ViewModelFactory. No object is reused from an earlier
     * injection of another activity.
     */
    @SuppressWarnings("unchecked")
    private MainActivity injectActivity(MainActivity instance) {
      // Sets the activity's injector to this component's 23-entry dispatcher. Fragments and
      // dialogs attached to this activity can then be resolved by class, whereas the app-level
      // dispatcher knows only MainActivity.
      BaseSellerActivityInjector.setInjector(instance, dispatchingAndroidInjector());
      MainActivityInjector.injectSession(instance, sessionRepository());
      MainActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * The DispatchingAndroidInjector calls create on ActivityComponentBuilder with the activity
     * and then calls this method on the returned component. Each activity instance is injected by
     * its own ActivityComponentImpl.
     */
    @Override
    public void inject(MainActivity activity) {
      injectActivity(activity);
    }

    /**
     * Inner to ActivityComponentImpl, so the subcomponent it creates reads this activity's
     * providers rather than any other activity's.
     */
    private final class HomeFragmentSubcomponentBuilder implements HomeFragmentSubcomponent.Builder {
      @Override
      public HomeFragmentSubcomponent create(HomeFragment fragment) {
        // Every screen builder in this component checks its argument the same way. A null screen
        // fails with NullPointerException before any subcomponent is created.
        Preconditions.checkNotNull(fragment);
        return new HomeFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Holds no fields, and its constructor ignores the fragment. All state it hands out comes from
     * the enclosing activity component at inject time.
     */
    private final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
      private HomeFragmentSubcomponentImpl(HomeFragment fragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private HomeFragment injectHomeFragment(HomeFragment instance) {
        // HomeFragment receives only the dispatcher and a ViewModelFactory, and no
        // EvrevexPreferences.
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        // HomeFragment_MembersInjector is the only helper with that naming style here. The other
        // fragments go through classes named with an Injector suffix.
        HomeFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      /**
       * Called by the activity's dispatcher after create. The fragment's fields are written only
       * through the two static helper calls above.
       */
      @Override
      public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
      }
    }

    /**
     * Same shape as the Home builder. The WalletDetailsFragment it receives is checked for null
     * and otherwise only passed to the subcomponent constructor.
     */
    private final class WalletDetailsFragmentSubcomponentBuilder implements WalletDetailsFragmentSubcomponent.Builder {
      @Override
      public WalletDetailsFragmentSubcomponent create(WalletDetailsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new WalletDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class WalletDetailsFragmentSubcomponentImpl implements WalletDetailsFragmentSubcomponent {
      private WalletDetailsFragmentSubcomponentImpl(WalletDetailsFragment fragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private WalletDetailsFragment injectWalletDetailsFragment(WalletDetailsFragment instance) {
        // Sets the fragment's dispatcher through the shared fragment helper, so any child screen
        // it injects resolves through this activity's map.
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        // A new ViewModelFactory is built for this fragment and not shared with any screen
        // injected earlier.
        WalletDetailsFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(WalletDetailsFragment fragment) {
        injectWalletDetailsFragment(fragment);
      }
    }

    /**
     * Implements AccountInfoFragmentComponent.Builder and creates an
     * AccountInfoFragmentSubcomponentImpl. The Component and Subcomponent names refer to the same
     * screen.
     */
    private final class AccountInfoFragmentSubcomponentBuilder implements AccountInfoFragmentComponent.Builder {
      @Override
      public AccountInfoFragmentComponent create(AccountInfoFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountInfoFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AccountInfoFragmentSubcomponentImpl implements AccountInfoFragmentComponent {
      private AccountInfoFragmentSubcomponentImpl(AccountInfoFragment fragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private AccountInfoFragment injectAccountInfoFragment(AccountInfoFragment instance) {
        // AccountInfoFragment uses the same base fragment helper as Home and WalletDetails.
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        // The method named injectViewModelFactory receives the ViewModelFactory.
        // AccountInfoFragment gets no EvrevexPreferences from here.
        AccountInfoFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(AccountInfoFragment fragment) {
        injectAccountInfoFragment(fragment);
      }
    }

    /**
     * Builds the subcomponent for ChangeOtpPhoneFragment and rejects a null fragment.
     */
    private final class ChangeOtpPhoneFragmentSubcomponentBuilder implements ChangeOtpPhoneFragmentSubcomponent.Builder {
      @Override
      public ChangeOtpPhoneFragmentSubcomponent create(ChangeOtpPhoneFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ChangeOtpPhoneFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ChangeOtpPhoneFragmentSubcomponentImpl implements ChangeOtpPhoneFragmentSubcomponent {
      private ChangeOtpPhoneFragmentSubcomponentImpl(ChangeOtpPhoneFragment fragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private ChangeOtpPhoneFragment injectChangeOtpPhoneFragment(ChangeOtpPhoneFragment instance) {
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        // ChangeOtpPhoneFragment receives its own new EvrevexPreferences through setStorage, apart
        // from the one any other screen holds.
        ChangeOtpPhoneFragmentInjector.setStorage(instance, sessionRepository());
        // Uses a setter named setViewModelFactory rather than injectViewModelFactory. It still
        // receives a new ViewModelFactory built on this call.
        ChangeOtpPhoneFragmentInjector.setViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(ChangeOtpPhoneFragment fragment) {
        injectChangeOtpPhoneFragment(fragment);
      }
    }

    /**
     * OtpDialogFragment is handled like the other bottom sheets below, through
     * DaggerBottomSheetInjector rather than the base fragment helper.
     */
    private final class OtpDialogFragmentSubcomponentBuilder implements OtpDialogFragmentSubcomponent.Builder {
      @Override
      public OtpDialogFragmentSubcomponent create(OtpDialogFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new OtpDialogFragmentSubcomponentImpl(fragment);
      }
    }

    private final class OtpDialogFragmentSubcomponentImpl implements OtpDialogFragmentSubcomponent {
      private OtpDialogFragmentSubcomponentImpl(OtpDialogFragment fragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private OtpDialogFragment injectOtpDialogFragment(OtpDialogFragment instance) {
        // Goes through the bottom-sheet helper. PhoneOtpBottomSheet, ChangeEmailBottomSheet and
        // LinkEvrevexBottomSheet are set up the same way.
        DaggerBottomSheetInjector.setInjector(instance, dispatchingAndroidInjector());
        // The method named injectWalletSettings receives a fresh EvrevexPreferences instance.
        OtpDialogFragmentInjector.injectWalletSettings(instance, sessionRepository());
        // The ViewModelFactory is set after the preferences, and both are new objects built during
        // this call.
        OtpDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(OtpDialogFragment fragment) {
        injectOtpDialogFragment(fragment);
      }
    }

    /**
     * Despite its name, this class implements the Factory interface rather than a Builder. It is
     * reached through resultFragmentSubcomponentBuilderProvider.
     */
    private final class ResultFragmentSubcomponentBuilder implements ResultFragmentSubcomponent.Factory {
      @Override
      public ResultFragmentSubcomponent create(ResultFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ResultFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ResultFragmentSubcomponentImpl implements ResultFragmentSubcomponent {
      private ResultFragmentSubcomponentImpl(ResultFragment fragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private ResultFragment injectResultFragment(ResultFragment instance) {
        // ResultFragment receives only the dispatcher and a ViewModelFactory, with no
        // EvrevexPreferences.
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        ResultFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(ResultFragment fragment) {
        injectResultFragment(fragment);
      }
    }

    /**
     * Builds the TopupFragment subcomponent and rejects a null fragment with NullPointerException.
     */
    private final class TopupFragmentSubcomponentBuilder implements TopupFragmentSubcomponent.Builder {
      @Override
      public TopupFragmentSubcomponent create(TopupFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new TopupFragmentSubcomponentImpl(fragment);
      }
    }

    private final class TopupFragmentSubcomponentImpl implements TopupFragmentSubcomponent {
      private TopupFragmentSubcomponentImpl(TopupFragment fragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private TopupFragment injectTopupFragment(TopupFragment instance) {
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        // The method named injectPreferences receives a EvrevexPreferences from
        // sessionRepository(), not the WalletRepository held by walletRepositoryProvider.
        TopupFragmentInjector.injectPreferences(instance, sessionRepository());
        // The ViewModelFactory handed to TopupFragment includes the TopupViewModel provider built
        // from this activity's repository provider.
        TopupFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(TopupFragment fragment) {
        injectTopupFragment(fragment);
      }
    }

    /**
     * Implements AlertDialogInjector.Factory and returns an AlertDialogSubcomponentImpl, which
     * implements AlertDialogInjector.
     */
    private final class AlertDialogSubcomponentBuilder implements AlertDialogInjector.Factory {
      @Override
      public AlertDialogInjector create(AlertDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new AlertDialogSubcomponentImpl(dialog);
      }
    }

    private final class AlertDialogSubcomponentImpl implements AlertDialogInjector {
      private AlertDialogSubcomponentImpl(AlertDialog dialogParam) {
      }

      /**
       * Nothing but this activity's dispatching injector is passed on for this dialog. It gets no
       * EvrevexPreferences or ViewModelFactory from here, and the same holds for the confirm,
       * escrow and cancel-escrow dialogs.
       */
      @SuppressWarnings("unchecked")
      private AlertDialog injectAlertDialog(AlertDialog instance) {
        // DaggerAppCompatDialogFragment_MembersInjector belongs to dagger.android.support and
        // writes the dialog's AndroidInjector field directly, with no helper from this app.
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        return instance;
      }

      @Override
      public void inject(AlertDialog alertDialog) {
        injectAlertDialog(alertDialog);
      }
    }

    /**
     * The confirm dialog builder follows the alert dialog pattern exactly: it checks for null and
     * returns a stateless subcomponent.
     */
    private final class ConfirmDialogSubcomponentBuilder implements ConfirmDialogInjector.Factory {
      @Override
      public ConfirmDialogInjector create(ConfirmDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new ConfirmDialogSubcomponentImpl(dialog);
      }
    }

    private final class ConfirmDialogSubcomponentImpl implements ConfirmDialogInjector {
      private ConfirmDialogSubcomponentImpl(ConfirmDialog dialogParam) {
      }

      @SuppressWarnings("unchecked")
      private ConfirmDialog injectConfirmDialog(ConfirmDialog instance) {
        // The dialog's injector is a new dispatcher over this activity's 23-entry map.
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        return instance;
      }

      @Override
      public void inject(ConfirmDialog confirmDialog) {
        injectConfirmDialog(confirmDialog);
      }
    }

    /**
     * Builds the escrow dialog subcomponent, whose only effect is to set the dialog's injector.
     */
    private final class EscrowDialogSubcomponentBuilder implements EscrowDialogInjector.Factory {
      @Override
      public EscrowDialogInjector create(EscrowDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new EscrowDialogSubcomponentImpl(dialog);
      }
    }

    private final class EscrowDialogSubcomponentImpl implements EscrowDialogInjector {
      private EscrowDialogSubcomponentImpl(EscrowDialog dialogParam) {
      }

      @SuppressWarnings("unchecked")
      private EscrowDialog injectEscrowDialog(EscrowDialog instance) {
        // As with the other three dialogs, the only dependency written is the dispatcher.
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        return instance;
      }

      @Override
      public void inject(EscrowDialog escrowDialog) {
        injectEscrowDialog(escrowDialog);
      }
    }

    /**
     * Builds the EscrowsFragment subcomponent and rejects a null fragment.
     */
    private final class EscrowsFragmentSubcomponentBuilder implements EscrowsFragmentSubcomponent.Builder {
      @Override
      public EscrowsFragmentSubcomponent create(EscrowsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new EscrowsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class EscrowsFragmentSubcomponentImpl implements EscrowsFragmentSubcomponent {
      private EscrowsFragmentSubcomponentImpl(EscrowsFragment fragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private EscrowsFragment injectEscrowsFragment(EscrowsFragment instance) {
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        // The method named injectEscrowStore receives a fresh EvrevexPreferences instance.
        EscrowsFragmentInjector.injectEscrowStore(instance, sessionRepository());
        // EscrowsFragment receives both a preferences instance and a ViewModelFactory, each new on
        // this call.
        EscrowsFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(EscrowsFragment fragment) {
        injectEscrowsFragment(fragment);
      }
    }

    /**
     * The class is named EscrowPacketFragmentSubcomponentBuilder and implements
     * EscrowPacketSubcomponent.Builder.
     */
    private final class EscrowPacketFragmentSubcomponentBuilder implements EscrowPacketSubcomponent.Builder {
      @Override
      public EscrowPacketSubcomponent create(EscrowPacketFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new EscrowPacketFragmentSubcomponentImpl(fragment);
      }
    }

    private final class EscrowPacketFragmentSubcomponentImpl implements EscrowPacketSubcomponent {
      private EscrowPacketFragmentSubcomponentImpl(EscrowPacketFragment fragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private EscrowPacketFragment injectEscrowPacketFragment(EscrowPacketFragment instance) {
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        // The helper for this fragment is PacketFragmentInjector, not an EscrowPacket-named class,
        // and it receives only the ViewModelFactory.
        PacketFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(EscrowPacketFragment fragment) {
        injectEscrowPacketFragment(fragment);
      }
    }

    /**
     * Builds the EscrowsDetailFragment subcomponent and rejects a null fragment.
     */
    private final class EscrowsDetailFragmentSubcomponentBuilder implements EscrowsDetailFragmentSubcomponent.Builder {
      @Override
      public EscrowsDetailFragmentSubcomponent create(EscrowsDetailFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new EscrowsDetailFragmentSubcomponentImpl(fragment);
      }
    }

    private final class EscrowsDetailFragmentSubcomponentImpl implements EscrowsDetailFragmentSubcomponent {
      private EscrowsDetailFragmentSubcomponentImpl(EscrowsDetailFragment fragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private EscrowsDetailFragment injectEscrowsDetailFragment(EscrowsDetailFragment instance) {
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        // EscrowsDetailFragment receives no EvrevexPreferences, only the dispatcher and a
        // ViewModelFactory.
        EscrowsDetailFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(EscrowsDetailFragment fragment) {
        injectEscrowsDetailFragment(fragment);
      }
    }

    /**
     * Builds the EscrowManagerFragment subcomponent and rejects a null fragment.
     */
    private final class EscrowManagerFragmentSubcomponentBuilder implements EscrowManagerSubcomponent.Builder {
      @Override
      public EscrowManagerSubcomponent create(EscrowManagerFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new EscrowManagerFragmentSubcomponentImpl(fragment);
      }
    }

    private final class EscrowManagerFragmentSubcomponentImpl implements EscrowManagerSubcomponent {
      private EscrowManagerFragmentSubcomponentImpl(EscrowManagerFragment fragmentParam) {

      }

      /**
       * The method named injectRepository receives a EvrevexPreferences, and the one named
       * injectService receives the ViewModelFactory. Nothing from walletRepositoryProvider reaches
       * this fragment directly.
       */
      @SuppressWarnings("unchecked")
      private EscrowManagerFragment injectEscrowManagerFragment(EscrowManagerFragment instance) {
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        // The EvrevexPreferences comes from sessionRepository(), so it is separate from the one
        // built for this activity and from any other screen's.
        EscrowManagerInjector.injectRepository(instance, sessionRepository());
        // The call used here is injectViewModelFactory, and it receives a new ViewModelFactory
        // over this activity's 13 ViewModel providers.
        EscrowManagerInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(EscrowManagerFragment fragment) {
        injectEscrowManagerFragment(fragment);
      }
    }

    /**
     * The cancel-escrow dialog builder follows the alert dialog pattern.
     */
    private final class CancelEscrowDialogSubcomponentBuilder implements CancelEscrowDialogInjector.Factory {
      @Override
      public CancelEscrowDialogInjector create(CancelEscrowDialog dialog) {
        Preconditions.checkNotNull(dialog);
        return new CancelEscrowDialogSubcomponentImpl(dialog);
      }
    }

    private final class CancelEscrowDialogSubcomponentImpl implements CancelEscrowDialogInjector {
      private CancelEscrowDialogSubcomponentImpl(CancelEscrowDialog dialogParam) {
      }

      @SuppressWarnings("unchecked")
      private CancelEscrowDialog injectCancelEscrowDialog(CancelEscrowDialog instance) {
        // Only the dispatcher is written, matching the alert, confirm and escrow dialogs.
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        return instance;
      }

      @Override
      public void inject(CancelEscrowDialog cancelEscrowDialog) {
        injectCancelEscrowDialog(cancelEscrowDialog);
      }
    }

    /**
     * Builds the PhoneOtpBottomSheet subcomponent. The parameter is named sheetFragment, and a
     * null value fails with NullPointerException.
     */
    private final class PhoneOtpBottomSheetSubcomponentBuilder implements PhoneOtpSubcomponent.Builder {
      @Override
      public PhoneOtpSubcomponent create(PhoneOtpBottomSheet sheetFragment) {
        Preconditions.checkNotNull(sheetFragment);
        return new PhoneOtpBottomSheetSubcomponentImpl(sheetFragment);
      }
    }

    private final class PhoneOtpBottomSheetSubcomponentImpl implements PhoneOtpSubcomponent {
      private PhoneOtpBottomSheetSubcomponentImpl(PhoneOtpBottomSheet sheetFragmentParam) {

      }

      /**
       * The method named injectKeyboardStore receives a EvrevexPreferences, and the one named
       * injectViewModelFactory receives the ViewModelFactory.
       */
      @SuppressWarnings("unchecked")
      private PhoneOtpBottomSheet injectPhoneOtpBottomSheet(PhoneOtpBottomSheet instance) {
        DaggerBottomSheetInjector.setInjector(instance, dispatchingAndroidInjector());
        // The preferences object is new for this bottom sheet and is not shared with
        // OtpDialogFragment or ChangeOtpPhoneFragment.
        PhoneOtpBottomSheetInjector.injectKeyboardStore(instance, sessionRepository());
        PhoneOtpBottomSheetInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(PhoneOtpBottomSheet sheetFragment) {
        injectPhoneOtpBottomSheet(sheetFragment);
      }
    }

    /**
     * Builds the TransactionDetailsFragment subcomponent and rejects a null fragment.
     */
    private final class TransactionDetailsFragmentSubcomponentBuilder implements TransactionDetailsFragmentSubcomponent.Builder {
      @Override
      public TransactionDetailsFragmentSubcomponent create(TransactionDetailsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new TransactionDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class TransactionDetailsFragmentSubcomponentImpl implements TransactionDetailsFragmentSubcomponent {
      private TransactionDetailsFragmentSubcomponentImpl(TransactionDetailsFragment fragmentParam) {

      }

      /**
       * Only the injector is set. TransactionDetailsFragment gets no EvrevexPreferences or
       * ViewModelFactory from this component.
       */
      @SuppressWarnings("unchecked")
      private TransactionDetailsFragment injectTransactionDetailsFragment(TransactionDetailsFragment instance) {
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        return instance;
      }

      @Override
      public void inject(TransactionDetailsFragment fragment) {
        injectTransactionDetailsFragment(fragment);
      }
    }

    /**
     * Builds the TransactionHistoryFragment subcomponent and rejects a null fragment.
     */
    private final class TransactionHistoryFragmentSubcomponentBuilder implements TransactionHistoryFragmentSubcomponent.Builder {
      @Override
      public TransactionHistoryFragmentSubcomponent create(TransactionHistoryFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new TransactionHistoryFragmentSubcomponentImpl(fragment);
      }
    }

    private final class TransactionHistoryFragmentSubcomponentImpl implements TransactionHistoryFragmentSubcomponent {
      private TransactionHistoryFragmentSubcomponentImpl(TransactionHistoryFragment fragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private TransactionHistoryFragment injectTransactionHistoryFragment(TransactionHistoryFragment instance) {
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        // The method named injectFilterPreferences receives a fresh EvrevexPreferences. This is not
        // the same object FilterSellerFragment receives, because each call to sessionRepository()
        // builds a new one.
        TransactionHistoryFragmentInjector.injectFilterPreferences(instance, sessionRepository());
        // The ViewModelFactory is new for this fragment, but its TransactionHistoryViewModel
        // provider is the one shared across this activity.
        TransactionHistoryFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(TransactionHistoryFragment fragment) {
        injectTransactionHistoryFragment(fragment);
      }
    }

    /**
     * Builds the FilterSellerFragment subcomponent. It is registered under
     * FilterSellerFragment.class in the injector map.
     */
    private final class FilterSellerFragmentSubcomponentBuilder implements FilterSellerSubcomponent.Builder {
      @Override
      public FilterSellerSubcomponent create(FilterSellerFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new FilterSellerFragmentSubcomponentImpl(fragment);
      }
    }

    private final class FilterSellerFragmentSubcomponentImpl implements FilterSellerSubcomponent {
      private FilterSellerFragmentSubcomponentImpl(FilterSellerFragment fragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private FilterSellerFragment injectFilterSellerFragment(FilterSellerFragment instance) {
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        // The method named injectFilterStore receives a EvrevexPreferences distinct from the one
        // TransactionHistoryFragment holds.
        FilterSellerFragmentInjector.injectFilterStore(instance, sessionRepository());
        // FilterSellerFragment receives a ViewModelFactory over the same 13 providers as every
        // other screen in this activity.
        FilterSellerFragmentInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(FilterSellerFragment fragment) {
        injectFilterSellerFragment(fragment);
      }
    }

    /**
     * Builds the WebviewFragment subcomponent and rejects a null fragment.
     */
    private final class WebviewFragmentSubcomponentBuilder implements WebviewFragmentSubcomponent.Builder {
      @Override
      public WebviewFragmentSubcomponent create(WebviewFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new WebviewFragmentSubcomponentImpl(fragment);
      }
    }

    private final class WebviewFragmentSubcomponentImpl implements WebviewFragmentSubcomponent {
      private WebviewFragmentSubcomponentImpl(WebviewFragment fragmentParam) {

      }

      /**
       * Only the injector is set. WebviewFragment gets no EvrevexPreferences or ViewModelFactory
       * from this component.
       */
      @SuppressWarnings("unchecked")
      private WebviewFragment injectWebviewFragment(WebviewFragment instance) {
        BaseSellerFragmentInjector.setInjector(instance, dispatchingAndroidInjector());
        return instance;
      }

      @Override
      public void inject(WebviewFragment fragment) {
        injectWebviewFragment(fragment);
      }
    }

    /**
     * Builds the ChangeEmailBottomSheet subcomponent and rejects a null sheet.
     */
    private final class ChangeEmailBottomSheetSubcomponentBuilder implements ChangeEmailBottomSheetSubcomponent.Builder {
      @Override
      public ChangeEmailBottomSheetSubcomponent create(ChangeEmailBottomSheet sheetFragment) {
        Preconditions.checkNotNull(sheetFragment);
        return new ChangeEmailBottomSheetSubcomponentImpl(sheetFragment);
      }
    }

    private final class ChangeEmailBottomSheetSubcomponentImpl implements ChangeEmailBottomSheetSubcomponent {
      private ChangeEmailBottomSheetSubcomponentImpl(ChangeEmailBottomSheet sheetFragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private ChangeEmailBottomSheet injectChangeEmailBottomSheet(ChangeEmailBottomSheet instance) {
        DaggerBottomSheetInjector.setInjector(instance, dispatchingAndroidInjector());
        // Uses a setter named setStorage, like ChangeOtpPhoneFragment, and passes a new
        // EvrevexPreferences built from the shared Application.
        ChangeEmailBottomSheetInjector.setStorage(instance, sessionRepository());
        // The ViewModelFactory is set last, and the ChangeEmailViewModel it reaches is built with
        // this activity's repository provider.
        ChangeEmailBottomSheetInjector.setViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(ChangeEmailBottomSheet sheetFragment) {
        injectChangeEmailBottomSheet(sheetFragment);
      }
    }

    /**
     * Builds the LinkEvrevexBottomSheet subcomponent and rejects a null sheet.
     */
    private final class LinkEvrevexBottomSheetSubcomponentBuilder implements LinkEvrevexBottomSheetSubcomponent.Builder {
      @Override
      public LinkEvrevexBottomSheetSubcomponent create(LinkEvrevexBottomSheet sheetFragment) {
        Preconditions.checkNotNull(sheetFragment);
        return new LinkEvrevexBottomSheetSubcomponentImpl(sheetFragment);
      }
    }

    private final class LinkEvrevexBottomSheetSubcomponentImpl implements LinkEvrevexBottomSheetSubcomponent {
      private LinkEvrevexBottomSheetSubcomponentImpl(LinkEvrevexBottomSheet sheetFragmentParam) {

      }

      @SuppressWarnings("unchecked")
      private LinkEvrevexBottomSheet injectLinkEvrevexBottomSheet(LinkEvrevexBottomSheet instance) {
        DaggerBottomSheetInjector.setInjector(instance, dispatchingAndroidInjector());
        // The method named injectKeyboardHelper receives a EvrevexPreferences from
        // sessionRepository(), not a WalletRepository.
        LinkEvrevexBottomSheetInjector.injectKeyboardHelper(instance, sessionRepository());
        // A new ViewModelFactory is built here, and its LinkEvrevexViewModel provider uses the
        // same repository provider as every other ViewModel in this activity.
        LinkEvrevexBottomSheetInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(LinkEvrevexBottomSheet sheetFragment) {
        injectLinkEvrevexBottomSheet(sheetFragment);
      }
    }
  }
}
