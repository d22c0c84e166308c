/*
 * Builds the dependency graph for the video SDK. A root object, created only through factory(),
 * caches one Application, two service names, two Retrofit clients and the two API interfaces, and
 * injects the app object with a dispatcher keyed by activity class. When an activity is resolved
 * through that dispatcher, a per-activity object is created; it gives the activity its own
 * dispatcher, a session and, for AddVideoActivity, a view model factory. Each per-activity object
 * keys its fragments, dialogs and bottom sheets to per-screen objects. Those objects build a
 * repository from the shared API interfaces and the activity's session provider, and hand the
 * screen a ViewModelFactory over a map of view model providers.
 */
package vn.garlano.video_sku_sdk.di;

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

import android.app.Application;

import retrofit2.Retrofit;

import vn.garlano.video_sku_sdk.VideoSKUApp;
import vn.garlano.video_sku_sdk.AppInjectors;
import vn.garlano.video_sku_sdk.core.repository.VideoRepository;
import vn.garlano.video_sku_sdk.core.repository.VideoRepository_Factory;
import vn.garlano.video_sku_sdk.core.session.UserSession;
import vn.garlano.video_sku_sdk.core.session.UserSession_Factory;
import vn.garlano.video_sku_sdk.data.remote.VideoApi;
import vn.garlano.video_sku_sdk.data.remote.VideoUploadApi;
import vn.garlano.video_sku_sdk.di.names.ServiceNameModule;
import vn.garlano.video_sku_sdk.di.names.ProvideServiceNameFactory;
import vn.garlano.video_sku_sdk.di.names.ProvideUploadServiceNameFactory;
import vn.garlano.video_sku_sdk.ui.activity.MainActivity;
import vn.garlano.video_sku_sdk.ui.activity.MainActivityInjector;
import vn.garlano.video_sku_sdk.ui.activity.MainViewModel;
import vn.garlano.video_sku_sdk.ui.activity.MainViewModel_Factory;
import vn.garlano.video_sku_sdk.ui.activity_player.CommonPlayerActivity;
import vn.garlano.video_sku_sdk.ui.activity_seller_upload.SellerUploadActivity;
import vn.garlano.video_sku_sdk.ui.activity_seller_upload.SellerUploadActivityInjector;
import vn.garlano.video_sku_sdk.ui.add_video_activity.AddVideoActivity;
import vn.garlano.video_sku_sdk.ui.add_video_activity.AddVideoActivityInjector;
import vn.garlano.video_sku_sdk.ui.add_video_activity.AddVideoViewModel;
import vn.garlano.video_sku_sdk.ui.add_video_activity.AddVideoViewModel_Factory;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoActivityInjector;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoFragmentInjector;
import vn.garlano.video_sku_sdk.ui.base.BottomSheetInjector;
import vn.garlano.video_sku_sdk.ui.bottom_sheet.ChooseVideoBottomSheet;
import vn.garlano.video_sku_sdk.ui.bottom_sheet.ChooseVideoBottomSheetSubcomponent;
import vn.garlano.video_sku_sdk.ui.bottom_sheet_storage.StorageViewBottomSheet;
import vn.garlano.video_sku_sdk.ui.bottom_sheet_storage.StorageViewBottomSheetSubcomponent;
import vn.garlano.video_sku_sdk.ui.bottom_sheet_storage.StorageViewBottomSheetMembersInjector;
import vn.garlano.video_sku_sdk.ui.bottom_sheet_storage.StorageViewModel;
import vn.garlano.video_sku_sdk.ui.bottom_sheet_storage.StorageViewModel_Factory;
import vn.garlano.video_sku_sdk.ui.category.CategoryFragment;
import vn.garlano.video_sku_sdk.ui.category.CategoryFragmentComponent;
import vn.garlano.video_sku_sdk.ui.category.CategoryFragment_MembersInjector;
import vn.garlano.video_sku_sdk.ui.category.CategoryViewModel;
import vn.garlano.video_sku_sdk.ui.category.CategoryViewModel_Factory;
import vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.CustomAlertDialog;
import vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.CustomAlertDialogSubcomponent;
import vn.garlano.video_sku_sdk.ui.dialog.upload_dialog.ShowAlertDialog;
import vn.garlano.video_sku_sdk.ui.dialog.upload_dialog.ShowAlertDialogSubcomponent;
import vn.garlano.video_sku_sdk.ui.gallery.GalleryFragment;
import vn.garlano.video_sku_sdk.ui.gallery.GalleryFragmentSubcomponent;
import vn.garlano.video_sku_sdk.ui.gallery.GalleryFragmentInjector;
import vn.garlano.video_sku_sdk.ui.gallery.GalleryViewModel;
import vn.garlano.video_sku_sdk.ui.gallery.GalleryViewModel_Factory;
import vn.garlano.video_sku_sdk.ui.gallery_seller.gallery.GallerySellerFragment;
import vn.garlano.video_sku_sdk.ui.gallery_seller.gallery.GallerySellerFragmentSubcomponent;
import vn.garlano.video_sku_sdk.ui.gallery_seller.gallery.GallerySellerViewModel;
import vn.garlano.video_sku_sdk.ui.gallery_seller.gallery.GallerySellerViewModel_Factory;
import vn.garlano.video_sku_sdk.ui.home.HomeFragment;
import vn.garlano.video_sku_sdk.ui.home.HomeFragmentSubcomponent;
import vn.garlano.video_sku_sdk.ui.home.HomeFragment_MembersInjector;
import vn.garlano.video_sku_sdk.ui.home.HomeViewModel;
import vn.garlano.video_sku_sdk.ui.home.HomeViewModel_Factory;
import vn.garlano.video_sku_sdk.ui.list.ListVideoFragment;
import vn.garlano.video_sku_sdk.ui.list.ListVideoFragmentSubcomponent;
import vn.garlano.video_sku_sdk.ui.list.ListVideoFragmentInjector;
import vn.garlano.video_sku_sdk.ui.list.VideoListViewModel;
import vn.garlano.video_sku_sdk.ui.list.VideoListViewModelFactory;
import vn.garlano.video_sku_sdk.ui.play_video.PlayVideoFragment;
import vn.garlano.video_sku_sdk.ui.play_video.PlayVideoFragmentSubcomponent;
import vn.garlano.video_sku_sdk.ui.play_video.PlayVideoFragment_MembersInjector;
import vn.garlano.video_sku_sdk.ui.play_video.PlayVideoViewModel;
import vn.garlano.video_sku_sdk.ui.play_video.PlayVideoViewModel_Factory;
import vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerFragment;
import vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerFragmentSubcomponent;
import vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerFragment_MembersInjector;
import vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerViewModel;
import vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerViewModel_Factory;
import vn.garlano.video_sku_sdk.ui.record.RecordVideoFragment;
import vn.garlano.video_sku_sdk.ui.record.RecordVideoFragmentSubcomponent;
import vn.garlano.video_sku_sdk.ui.record.RecordVideoFragmentInjector;
import vn.garlano.video_sku_sdk.ui.upload_multi_file.MultiUploadFragment;
import vn.garlano.video_sku_sdk.ui.upload_multi_file.MultiUploadFragmentSubcomponent;
import vn.garlano.video_sku_sdk.ui.upload_multi_file.MultiUploadFragmentInjector;
import vn.garlano.video_sku_sdk.ui.upload_multi_file.MultiUploadViewModel;
import vn.garlano.video_sku_sdk.ui.upload_multi_file.MultiUploadViewModel_Factory;

/** Dagger component wiring the SDK's activities, fragments, dialogs and view models. */
public final class AppComponent implements VideoSKUAppComponent {
  /**
   * Each of these four activity-level fields holds a provider that returns a new, stateless
   * factory on every get(). They are the values of the root dispatch map. They are also copied
   * into the MainActivity, AddVideoActivity and SellerUploadActivity maps, so those activities'
   * own dispatchers can still resolve the four activity classes.
   */
  private Provider<MainActivitySubcomponent.Factory>
      mainActivitySubcomponentFactoryProvider;

  /**
   * Resolves AddVideoActivity. The object it builds owns its session, repository and a one-entry
   * view model map, independent of the MainActivity graph.
   */
  private Provider<AddVideoActivitySubcomponent.Factory>
      addVideoActivitySubcomponentFactoryProvider;

  /**
   * Resolves CommonPlayerActivity. The object it builds injects only the root dispatcher, so it
   * offers no fragment or dialog entries of its own.
   */
  private Provider<CommonPlayerActivitySubcomponent.Factory>
      commonPlayerActivitySubcomponentFactoryProvider;

  /**
   * Resolves SellerUploadActivity. Its object keys two seller fragments and two dialogs in
   * addition to the four activity classes.
   */
  private Provider<SellerUploadActivitySubcomponent.Factory>
      sellerUploadActivitySubcomponentFactoryProvider;

  /**
   * Wraps the exact app instance passed to the factory; every get() returns that same object. It
   * feeds the Application provider and both service-name providers.
   */
  private Provider<VideoSKUApp> videoSKUAppProvider;

  /**
   * Single Application for the whole graph, derived from the app by AppModule and cached. Every
   * session, repository and view model provider in every subcomponent reads this field.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Name used to build the manager Retrofit client. It is computed from the app by
   * ServiceNameModule on the first request only.
   */
  private Provider<String> provideServiceNameProvider;

  /**
   * One Retrofit client per root object for the manager service, built from the cached service
   * name.
   */
  private Provider<Retrofit> provideManagerRetrofitProvider;

  /**
   * VideoApi is created once from the manager client and passed to every VideoRepository factory
   * in every subcomponent.
   */
  private Provider<VideoApi> provideManagerServiceProvider;

  /**
   * Separate cached name, read from the app by ServiceNameModule. It feeds only the upload chain
   * and never the manager client.
   */
  private Provider<String> provideUploadServiceNameProvider;

  /**
   * Retrofit client for uploads, built from the upload name. It is a different cached instance
   * from the manager client.
   */
  private Provider<Retrofit> provideUploadRetrofitProvider;

  /**
   * VideoUploadApi is created once and passed, together with VideoApi, to every VideoRepository
   * factory.
   */
  private Provider<VideoUploadApi> provideUploadServiceProvider;

  /**
   * Reachable only through the nested Factory, which supplies new module instances. All wiring
   * happens in initialize before the constructor returns, so no provider field is null once the
   * object can be used.
   */
  private AppComponent(
      AppModule appModuleParam,
      ServiceNameModule serviceNameModuleParam,
      VideoSKUApp appParam) {
    initialize(appModuleParam, serviceNameModuleParam, appParam);
  }

  /**
   * Returns a new Factory on each call. No graph exists until that factory's create is called with
   * the app.
   */
  public static VideoSKUAppComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Assigns every provider field. The order matters because each cached provider is built from
   * providers assigned above it, and a reference read before its assignment would capture null.
   * The manager chain runs app, then service name, then Retrofit, then VideoApi; the upload chain
   * repeats those steps with its own name.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final AppModule appModuleParam,
      final ServiceNameModule serviceNameModuleParam,
      final VideoSKUApp appParam) {
    // These anonymous providers do nothing until get() is called, and each call returns a new
    // factory. The factories hold no state beyond their link to this root object, so creating them
    // repeatedly costs only an allocation.
    this.mainActivitySubcomponentFactoryProvider =
        new Provider<MainActivitySubcomponent.Factory>() {
          @Override
          public MainActivitySubcomponent.Factory get() {
            return new MainActivitySubcomponentFactory();
          }
        };
    this.addVideoActivitySubcomponentFactoryProvider =
        new Provider<AddVideoActivitySubcomponent.Factory>() {
          @Override
          public AddVideoActivitySubcomponent.Factory get() {
            return new AddVideoActivitySubcomponentFactory();
          }
        };
    this.commonPlayerActivitySubcomponentFactoryProvider =
        new Provider<CommonPlayerActivitySubcomponent.Factory>() {
          @Override
          public CommonPlayerActivitySubcomponent.Factory get() {
            return new CommonPlayerActivitySubcomponentFactory();
          }
        };
    this.sellerUploadActivitySubcomponentFactoryProvider =
        new Provider<SellerUploadActivitySubcomponent.Factory>() {
          @Override
          public SellerUploadActivitySubcomponent.Factory get() {
            return new SellerUploadActivitySubcomponentFactory();
          }
        };
    // InstanceFactory returns the given object unchanged. Unlike the DoubleCheck wrappers below,
    // no computation is deferred.
    this.videoSKUAppProvider = InstanceFactory.create(appParam);
    // DoubleCheck calls the wrapped module factory on the first get() only and stores the result.
    // It returns that same value on every later call, across threads too, which makes the value a
    // single instance per root object.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            ProvideApplicationFactory.create(
                appModuleParam, videoSKUAppProvider));
    // The name comes from the app through the module, not from the Application provider; both
    // start from the same app instance.
    this.provideServiceNameProvider =
        DoubleCheck.provider(
            ProvideServiceNameFactory.create(
                serviceNameModuleParam, videoSKUAppProvider));
    // Depends on provideServiceNameProvider, so it must be assigned after it. The client is built
    // lazily on its first get().
    this.provideManagerRetrofitProvider =
        DoubleCheck.provider(
            ProvideManagerRetrofitFactory.create(
                appModuleParam, provideServiceNameProvider));
    // The first get() here calls the Retrofit provider, which calls the name provider. The first
    // repository that needs VideoApi therefore builds the whole manager chain in one step.
    this.provideManagerServiceProvider =
        DoubleCheck.provider(
            ProvideManagerServiceFactory.create(
                appModuleParam, provideManagerRetrofitProvider));
    // The upload chain starts again from the app with its own name provider instead of reusing the
    // manager name.
    this.provideUploadServiceNameProvider =
        DoubleCheck.provider(
            ProvideUploadServiceNameFactory.create(
                serviceNameModuleParam, videoSKUAppProvider));
    // Keeps its own cached Retrofit, built from the upload name and separate from the manager
    // client.
    this.provideUploadRetrofitProvider =
        DoubleCheck.provider(
            ProvideUploadRetrofitFactory.create(
                appModuleParam, provideUploadServiceNameProvider));
    // Last assignment; every provider it needs is already set. Repositories in all subcomponents
    // read this field when their own initialize runs.
    this.provideUploadServiceProvider =
        DoubleCheck.provider(
            ProvideUploadServiceFactory.create(
                appModuleParam, provideUploadRetrofitProvider));
  }

  /**
   * Installs the root dispatcher on the app through AppInjectors. Through that dispatcher, only
   * the four activity classes keyed in the root map can be resolved.
   */
  @Override
  public void inject(VideoSKUApp app) {
    injectVideoSKUApp(app);
  }

  /**
   * Returns the instance it received, after the dispatcher is attached; inject ignores the return
   * value.
   */
  private VideoSKUApp injectVideoSKUApp(VideoSKUApp instance) {
    AppInjectors.setInjector(
        instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Builds a new dispatcher over a new map on each call. The empty second map means nothing is
   * keyed by class name, so lookups rely on the Class-keyed map alone.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Exactly four entries, so the builder is sized 4. The raw Provider casts let typed factory
   * providers sit in a map whose values are Provider<AndroidInjector.Factory<?>>; each key pairs
   * an activity class with the factory that accepts that class.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .put(
            AddVideoActivity.class,
            (Provider) addVideoActivitySubcomponentFactoryProvider)
        .put(
            CommonPlayerActivity.class,
            (Provider) commonPlayerActivitySubcomponentFactoryProvider)
        .put(
            SellerUploadActivity.class,
            (Provider) sellerUploadActivitySubcomponentFactoryProvider)
        .build();
  }

  /**
   * Rejects a null activity, then builds a new subcomponent. Each injected MainActivity therefore
   * gets a new set of child providers and a new session provider.
   */
  private final class MainActivitySubcomponentFactory
      implements MainActivitySubcomponent.Factory {
    @Override
    public MainActivitySubcomponent create(MainActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MainActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Per-MainActivity graph holding factory providers for eleven child screens and one session
   * provider shared by them all. The child objects are inner classes and read these fields and the
   * root's cached providers directly.
   */
  private final class MainActivitySubcomponentImpl
      implements MainActivitySubcomponent {
    /**
     * Eleven child providers are declared here. Together with the four root activity entries they
     * make up the fifteen-entry map used by this activity's dispatcher.
     */
    private Provider<HomeFragmentSubcomponent.Factory>
        homeFragmentSubcomponentFactoryProvider;

    private Provider<RecordVideoFragmentSubcomponent.Factory>
        recordVideoFragmentSubcomponentFactoryProvider;

    private Provider<ListVideoFragmentSubcomponent.Factory>
        listVideoFragmentSubcomponentFactoryProvider;

    private Provider<PlayVideoFragmentSubcomponent.Factory>
        playVideoFragmentSubcomponentFactoryProvider;

    private Provider<ChooseVideoBottomSheetSubcomponent.Factory>
        chooseVideoBottomSheetSubcomponentFactoryProvider;

    private Provider<ShowAlertDialogSubcomponent.Factory>
        showAlertDialogSubcomponentFactoryProvider;

    private Provider<CustomAlertDialogSubcomponent.Factory>
        customAlertDialogSubcomponentFactoryProvider;

    private Provider<CategoryFragmentComponent.Factory>
        categoryFragmentComponentFactoryProvider;

    private Provider<GalleryFragmentSubcomponent.Factory>
        galleryFragmentSubcomponentFactoryProvider;

    private Provider<MultiUploadFragmentSubcomponent.Factory>
        multiUploadFragmentSubcomponentFactoryProvider;

    private Provider<StorageViewBottomSheetSubcomponent.Factory>
        storageViewBottomSheetSubcomponentFactoryProvider;

    /**
     * Every child repository under this activity receives this provider. It is built on the
     * Application provider and is not wrapped in DoubleCheck, so this object adds no caching of
     * its own.
     */
    private Provider<UserSession> userSessionProvider;

    /**
     * Keeps no reference to the activity; all state lives in the provider fields set by
     * initialize.
     */
    private MainActivitySubcomponentImpl(MainActivity activity) {
      initialize(activity);
    }

    /**
     * Assigns the eleven child factory providers, then the session provider. Child graphs created
     * later read userSessionProvider from this object during their own initialize, so it must be
     * set before any child is resolved.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity activity) {
      // As at the root, each provider returns a new factory per get(). A factory only builds a
      // child graph once its create is called with a screen instance.
      this.homeFragmentSubcomponentFactoryProvider =
          new Provider<HomeFragmentSubcomponent.Factory>() {
            @Override
            public HomeFragmentSubcomponent.Factory get() {
              return new HomeFragmentSubcomponentFactory();
            }
          };
      this.recordVideoFragmentSubcomponentFactoryProvider =
          new Provider<RecordVideoFragmentSubcomponent.Factory>() {
            @Override
            public RecordVideoFragmentSubcomponent.Factory get() {
              return new RecordVideoFragmentSubcomponentFactory();
            }
          };
      this.listVideoFragmentSubcomponentFactoryProvider =
          new Provider<ListVideoFragmentSubcomponent.Factory>() {
            @Override
            public ListVideoFragmentSubcomponent.Factory get() {
              return new ListVideoFragmentSubcomponentFactory();
            }
          };
      this.playVideoFragmentSubcomponentFactoryProvider =
          new Provider<PlayVideoFragmentSubcomponent.Factory>() {
            @Override
            public PlayVideoFragmentSubcomponent.Factory get() {
              return new PlayVideoFragmentSubcomponentFactory();
            }
          };
      this.chooseVideoBottomSheetSubcomponentFactoryProvider =
          new Provider<ChooseVideoBottomSheetSubcomponent.Factory>() {
            @Override
            public ChooseVideoBottomSheetSubcomponent.Factory get() {
              return new ChooseVideoBottomSheetSubcomponentFactory();
            }
          };
      this.showAlertDialogSubcomponentFactoryProvider =
          new Provider<ShowAlertDialogSubcomponent.Factory>() {
            @Override
            public ShowAlertDialogSubcomponent.Factory get() {
              return new ShowAlertDialogSubcomponentFactory();
            }
          };
      this.customAlertDialogSubcomponentFactoryProvider =
          new Provider<CustomAlertDialogSubcomponent.Factory>() {
            @Override
            public CustomAlertDialogSubcomponent.Factory get() {
              return new CustomAlertDialogSubcomponentFactory();
            }
          };
      this.categoryFragmentComponentFactoryProvider =
          new Provider<CategoryFragmentComponent.Factory>() {
            @Override
            public CategoryFragmentComponent.Factory get() {
              return new CategoryFragmentComponentFactory();
            }
          };
      this.galleryFragmentSubcomponentFactoryProvider =
          new Provider<GalleryFragmentSubcomponent.Factory>() {
            @Override
            public GalleryFragmentSubcomponent.Factory get() {
              return new GalleryFragmentSubcomponentFactory();
            }
          };
      this.multiUploadFragmentSubcomponentFactoryProvider =
          new Provider<MultiUploadFragmentSubcomponent.Factory>() {
            @Override
            public MultiUploadFragmentSubcomponent.Factory get() {
              return new MultiUploadFragmentSubcomponentFactory();
            }
          };
      this.storageViewBottomSheetSubcomponentFactoryProvider =
          new Provider<StorageViewBottomSheetSubcomponent.Factory>() {
            @Override
            public StorageViewBottomSheetSubcomponent.Factory get() {
              return new StorageViewBottomSheetSubcomponentFactory();
            }
          };
      // Child repositories are built from this provider, while the activity itself gets a session
      // from getUserSession. Both paths start from the cached Application.
      this.userSessionProvider = UserSession_Factory.create(provideApplicationProvider);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * The activity's dispatcher is attached before the session, and the same instance is returned
     * afterwards. The dispatcher is built fresh from this object's fifteen-entry map, so fragments
     * and dialogs hosted by this activity can be resolved through it.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseVideoActivityInjector.injectActivity(
          instance, dispatchingAndroidInjectorOfObject());
      MainActivityInjector.injectSession(instance, getUserSession());
      return instance;
    }

    /**
     * Each call returns a new dispatcher over a new map. Children call it during their own
     * injection, so a fragment, sheet or dialog receives a dispatcher with the same fifteen keys
     * as the activity's.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          mapOfClassOfAndProviderOfFactoryOf(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Fifteen entries: the four root activity entries plus the eleven child screens, matching the
     * builder size of 15. Because the root entries are included, a lookup for an activity class
     * through this dispatcher reaches the root-level factory.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(15)
          .put(
              MainActivity.class,
              (Provider) mainActivitySubcomponentFactoryProvider)
          .put(
              AddVideoActivity.class,
              (Provider) addVideoActivitySubcomponentFactoryProvider)
          .put(
              CommonPlayerActivity.class,
              (Provider) commonPlayerActivitySubcomponentFactoryProvider)
          .put(
              SellerUploadActivity.class,
              (Provider) sellerUploadActivitySubcomponentFactoryProvider)
          .put(HomeFragment.class, (Provider) homeFragmentSubcomponentFactoryProvider)
          .put(
              RecordVideoFragment.class,
              (Provider) recordVideoFragmentSubcomponentFactoryProvider)
          .put(
              ListVideoFragment.class, (Provider) listVideoFragmentSubcomponentFactoryProvider)
          .put(PlayVideoFragment.class, (Provider) playVideoFragmentSubcomponentFactoryProvider)
          .put(ChooseVideoBottomSheet.class, (Provider) chooseVideoBottomSheetSubcomponentFactoryProvider)
          .put(ShowAlertDialog.class, (Provider) showAlertDialogSubcomponentFactoryProvider)
          .put(CustomAlertDialog.class, (Provider) customAlertDialogSubcomponentFactoryProvider)
          .put(CategoryFragment.class, (Provider) categoryFragmentComponentFactoryProvider)
          .put(GalleryFragment.class, (Provider) galleryFragmentSubcomponentFactoryProvider)
          .put(
              MultiUploadFragment.class, (Provider) multiUploadFragmentSubcomponentFactoryProvider)
          .put(
              StorageViewBottomSheet.class, (Provider) storageViewBottomSheetSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Builds a new UserSession directly from the cached Application on each call, without going
     * through userSessionProvider.
     */
    private UserSession getUserSession() {
      return new UserSession(provideApplicationProvider.get());
    }

    /**
     * Graph for one StorageViewBottomSheet. It builds its own repository provider and eight view
     * model providers, then gives the sheet a dispatcher and a view model factory.
     */
    private final class StorageViewBottomSheetSubcomponentImpl
        implements StorageViewBottomSheetSubcomponent {
      /**
       * Not wrapped in DoubleCheck, so every view model provider that needs a repository asks this
       * provider again; no caching is added at this level.
       */
      private Provider<VideoRepository> videoRepositoryProvider;

      private Provider<MainViewModel> mainViewModelProvider;

      private Provider<HomeViewModel> homeViewModelProvider;

      private Provider<VideoListViewModel> videoListViewModelProvider;

      private Provider<PlayVideoViewModel> playVideoViewModelProvider;

      private Provider<CategoryViewModel> categoryViewModelProvider;

      private Provider<GalleryViewModel> galleryViewModelProvider;

      private Provider<MultiUploadViewModel> multiUploadViewModelProvider;

      /**
       * These eight view model providers make up the map the ViewModelFactory reads. Only the
       * class key decides which provider a lookup gets.
       */
      private Provider<StorageViewModel> storageViewModelProvider;

      /**
       * Keeps no reference to the sheet; the argument is only forwarded to initialize.
       */
      private StorageViewBottomSheetSubcomponentImpl(StorageViewBottomSheet sheet) {
        initialize(sheet);
      }

      /**
       * Assigns the repository first, then the eight view model providers that take it; reversing
       * the order would hand them a null repository provider. The repository combines the root's
       * two cached API interfaces with the enclosing activity's session provider, reached through
       * MainActivitySubcomponentImpl.this.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final StorageViewBottomSheet sheet) {
        this.videoRepositoryProvider =
            VideoRepository_Factory.create(
                provideManagerServiceProvider,
                provideUploadServiceProvider,
                MainActivitySubcomponentImpl.this.userSessionProvider);
        // Each view model provider pairs the cached Application with this graph's repository
        // provider. A StorageViewModel obtained here therefore shares its Application with every
        // other screen, while its repository provider is owned by this sheet.
        this.mainViewModelProvider =
            MainViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.homeViewModelProvider =
            HomeViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.videoListViewModelProvider =
            VideoListViewModelFactory.create(provideApplicationProvider, videoRepositoryProvider);
        this.playVideoViewModelProvider =
            PlayVideoViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.categoryViewModelProvider =
            CategoryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.galleryViewModelProvider =
            GalleryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.multiUploadViewModelProvider =
            MultiUploadViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.storageViewModelProvider =
            StorageViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
      }

      /**
       * Attaches the enclosing activity's dispatcher before the view model factory. Objects the
       * sheet hosts resolve against the same fifteen keys as the activity.
       */
      private StorageViewBottomSheet injectStorageViewBottomSheet(
          StorageViewBottomSheet instance) {
        BottomSheetInjector.injectBottomSheet(
            instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        StorageViewBottomSheetMembersInjector.injectViewModelFactory(
            instance, viewModelFactory());
        return instance;
      }

      /**
       * Eight entries, sized 8. The keys are the same as in every other MainActivity child that
       * takes a view model factory, so this sheet's factory also holds providers for the other
       * screens' view models.
       */
      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        return MapBuilder
            .<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(8)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(HomeViewModel.class, (Provider) homeViewModelProvider)
            .put(VideoListViewModel.class, (Provider) videoListViewModelProvider)
            .put(PlayVideoViewModel.class, (Provider) playVideoViewModelProvider)
            .put(CategoryViewModel.class, (Provider) categoryViewModelProvider)
            .put(GalleryViewModel.class, (Provider) galleryViewModelProvider)
            .put(MultiUploadViewModel.class, (Provider) multiUploadViewModelProvider)
            .put(StorageViewModel.class, (Provider) storageViewModelProvider)
            .build();
      }

      /**
       * Wraps a newly built map in a new ViewModelFactory on every call, so each injection gets
       * its own factory instance.
       */
      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      /**
       * Called by the activity's dispatcher once the factory below has created this graph.
       */
      @Override
      public void inject(StorageViewBottomSheet sheet) {
        injectStorageViewBottomSheet(sheet);
      }
    }

    /**
     * Rejects a null sheet, then returns a new graph, so two sheets created one after the other
     * never share view model providers.
     */
    private final class StorageViewBottomSheetSubcomponentFactory
        implements StorageViewBottomSheetSubcomponent.Factory {
      @Override
      public StorageViewBottomSheetSubcomponent create(StorageViewBottomSheet instance) {
        Preconditions.checkNotNull(instance);
        return new StorageViewBottomSheetSubcomponentImpl(instance);
      }
    }

    /**
     * Same layout as the storage sheet graph: one repository provider feeding eight view model
     * providers. Only the injection target and the injector method used differ.
     */
    private final class MultiUploadFragmentSubcomponentImpl
        implements MultiUploadFragmentSubcomponent {
      private Provider<VideoRepository> videoRepositoryProvider;

      private Provider<MainViewModel> mainViewModelProvider;

      private Provider<HomeViewModel> homeViewModelProvider;

      private Provider<VideoListViewModel> videoListViewModelProvider;

      private Provider<PlayVideoViewModel> playVideoViewModelProvider;

      private Provider<CategoryViewModel> categoryViewModelProvider;

      private Provider<GalleryViewModel> galleryViewModelProvider;

      private Provider<MultiUploadViewModel> multiUploadViewModelProvider;

      private Provider<StorageViewModel> storageViewModelProvider;

      private MultiUploadFragmentSubcomponentImpl(MultiUploadFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final MultiUploadFragment fragment) {
        // The session provider comes from the MainActivity graph. All screens under one
        // MainActivity share that provider object, while each screen gets its own repository
        // provider.
        this.videoRepositoryProvider =
            VideoRepository_Factory.create(
                provideManagerServiceProvider,
                provideUploadServiceProvider,
                MainActivitySubcomponentImpl.this.userSessionProvider);
        this.mainViewModelProvider =
            MainViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.homeViewModelProvider =
            HomeViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.videoListViewModelProvider =
            VideoListViewModelFactory.create(provideApplicationProvider, videoRepositoryProvider);
        this.playVideoViewModelProvider =
            PlayVideoViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.categoryViewModelProvider =
            CategoryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.galleryViewModelProvider =
            GalleryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        // The MultiUploadViewModel key this fragment uses is just one of the eight; the others are
        // built with the same pair of providers.
        this.multiUploadViewModelProvider =
            MultiUploadViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.storageViewModelProvider =
            StorageViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
      }

      /**
       * Base fragment injection comes first and attaches the activity's dispatcher.
       * MultiUploadFragmentInjector.injectService then receives the view model factory built
       * below.
       */
      private MultiUploadFragment injectMultiUploadFragment(MultiUploadFragment instance) {
        BaseVideoFragmentInjector.injectFragment(
            instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        MultiUploadFragmentInjector.injectService(
            instance, viewModelFactory());
        return instance;
      }

      /**
       * The same eight keys as the other MainActivity children, rebuilt as a new map on each call.
       */
      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        return MapBuilder
            .<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(8)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(HomeViewModel.class, (Provider) homeViewModelProvider)
            .put(VideoListViewModel.class, (Provider) videoListViewModelProvider)
            .put(PlayVideoViewModel.class, (Provider) playVideoViewModelProvider)
            .put(CategoryViewModel.class, (Provider) categoryViewModelProvider)
            .put(GalleryViewModel.class, (Provider) galleryViewModelProvider)
            .put(MultiUploadViewModel.class, (Provider) multiUploadViewModelProvider)
            .put(StorageViewModel.class, (Provider) storageViewModelProvider)
            .build();
      }

      /**
       * A new factory per injection, each over its own map instance.
       */
      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      @Override
      public void inject(MultiUploadFragment fragment) {
        injectMultiUploadFragment(fragment);
      }
    }

    /**
     * Null-checks the fragment and returns a new graph for each fragment instance.
     */
    private final class MultiUploadFragmentSubcomponentFactory
        implements MultiUploadFragmentSubcomponent.Factory {
      @Override
      public MultiUploadFragmentSubcomponent create(MultiUploadFragment instance) {
        Preconditions.checkNotNull(instance);
        return new MultiUploadFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Graph for GalleryFragment. Its repository provider, built from the shared APIs and the
     * MainActivity session provider, backs eight view model providers.
     */
    private final class GalleryFragmentSubcomponentImpl
        implements GalleryFragmentSubcomponent {
      private Provider<VideoRepository> videoRepositoryProvider;

      private Provider<MainViewModel> mainViewModelProvider;

      private Provider<HomeViewModel> homeViewModelProvider;

      private Provider<VideoListViewModel> videoListViewModelProvider;

      private Provider<PlayVideoViewModel> playVideoViewModelProvider;

      private Provider<CategoryViewModel> categoryViewModelProvider;

      private Provider<GalleryViewModel> galleryViewModelProvider;

      private Provider<MultiUploadViewModel> multiUploadViewModelProvider;

      private Provider<StorageViewModel> storageViewModelProvider;

      private GalleryFragmentSubcomponentImpl(GalleryFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final GalleryFragment fragment) {
        // The two API providers are the root's cached ones, so the VideoApi and VideoUploadApi
        // behind this repository are the same as in every other screen.
        this.videoRepositoryProvider =
            VideoRepository_Factory.create(
                provideManagerServiceProvider,
                provideUploadServiceProvider,
                MainActivitySubcomponentImpl.this.userSessionProvider);
        this.mainViewModelProvider =
            MainViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.homeViewModelProvider =
            HomeViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.videoListViewModelProvider =
            VideoListViewModelFactory.create(provideApplicationProvider, videoRepositoryProvider);
        this.playVideoViewModelProvider =
            PlayVideoViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.categoryViewModelProvider =
            CategoryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.galleryViewModelProvider =
            GalleryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.multiUploadViewModelProvider =
            MultiUploadViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.storageViewModelProvider =
            StorageViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
      }

      /**
       * After the dispatcher, the factory goes to GalleryFragmentInjector from the ui.gallery
       * package, the imported class. The seller gallery under SellerUploadActivity uses a
       * different injector with the same simple name.
       */
      private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
        BaseVideoFragmentInjector.injectFragment(
            instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        GalleryFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory());
        return instance;
      }

      /**
       * A request for a class outside these eight keys finds no provider in this map; the two
       * seller view models are absent here.
       */
      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        return MapBuilder
            .<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(8)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(HomeViewModel.class, (Provider) homeViewModelProvider)
            .put(VideoListViewModel.class, (Provider) videoListViewModelProvider)
            .put(PlayVideoViewModel.class, (Provider) playVideoViewModelProvider)
            .put(CategoryViewModel.class, (Provider) categoryViewModelProvider)
            .put(GalleryViewModel.class, (Provider) galleryViewModelProvider)
            .put(MultiUploadViewModel.class, (Provider) multiUploadViewModelProvider)
            .put(StorageViewModel.class, (Provider) storageViewModelProvider)
            .build();
      }

      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      @Override
      public void inject(GalleryFragment fragment) {
        injectGalleryFragment(fragment);
      }
    }

    /**
     * Null-checks the fragment and builds a new gallery graph for it.
     */
    private final class GalleryFragmentSubcomponentFactory
        implements GalleryFragmentSubcomponent.Factory {
      @Override
      public GalleryFragmentSubcomponent create(GalleryFragment instance) {
        Preconditions.checkNotNull(instance);
        return new GalleryFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Graph for CategoryFragment. Although its type is named as a component, it is wired like the
     * other children: it lives inside the MainActivity graph and reads that graph's fields.
     */
    private final class CategoryFragmentComponentImpl
        implements CategoryFragmentComponent {
      private Provider<VideoRepository> videoRepositoryProvider;

      private Provider<MainViewModel> mainViewModelProvider;

      private Provider<HomeViewModel> homeViewModelProvider;

      private Provider<VideoListViewModel> videoListViewModelProvider;

      private Provider<PlayVideoViewModel> playVideoViewModelProvider;

      private Provider<CategoryViewModel> categoryViewModelProvider;

      private Provider<GalleryViewModel> galleryViewModelProvider;

      private Provider<MultiUploadViewModel> multiUploadViewModelProvider;

      private Provider<StorageViewModel> storageViewModelProvider;

      private CategoryFragmentComponentImpl(CategoryFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final CategoryFragment fragment) {
        // The repository provider is built per category graph from the shared APIs and the
        // activity's session provider.
        this.videoRepositoryProvider =
            VideoRepository_Factory.create(
                provideManagerServiceProvider,
                provideUploadServiceProvider,
                MainActivitySubcomponentImpl.this.userSessionProvider);
        this.mainViewModelProvider =
            MainViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.homeViewModelProvider =
            HomeViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.videoListViewModelProvider =
            VideoListViewModelFactory.create(provideApplicationProvider, videoRepositoryProvider);
        this.playVideoViewModelProvider =
            PlayVideoViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.categoryViewModelProvider =
            CategoryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.galleryViewModelProvider =
            GalleryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.multiUploadViewModelProvider =
            MultiUploadViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.storageViewModelProvider =
            StorageViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
      }

      /**
       * CategoryFragment_MembersInjector receives the factory only after base fragment injection
       * has attached the dispatcher.
       */
      private CategoryFragment injectCategoryFragment(CategoryFragment instance) {
        BaseVideoFragmentInjector.injectFragment(
            instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        CategoryFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory());
        return instance;
      }

      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        return MapBuilder
            .<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(8)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(HomeViewModel.class, (Provider) homeViewModelProvider)
            .put(VideoListViewModel.class, (Provider) videoListViewModelProvider)
            .put(PlayVideoViewModel.class, (Provider) playVideoViewModelProvider)
            .put(CategoryViewModel.class, (Provider) categoryViewModelProvider)
            .put(GalleryViewModel.class, (Provider) galleryViewModelProvider)
            .put(MultiUploadViewModel.class, (Provider) multiUploadViewModelProvider)
            .put(StorageViewModel.class, (Provider) storageViewModelProvider)
            .build();
      }

      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      @Override
      public void inject(CategoryFragment fragment) {
        injectCategoryFragment(fragment);
      }
    }

    /**
     * Null-checks the fragment, then builds a new category graph.
     */
    private final class CategoryFragmentComponentFactory
        implements CategoryFragmentComponent.Factory {
      @Override
      public CategoryFragmentComponent create(CategoryFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CategoryFragmentComponentImpl(instance);
      }
    }

    /**
     * Dialog graph with no providers of its own. It only gives the dialog a dispatcher, through
     * the dialog fragment member injector from dagger.android.support.
     */
    private final class CustomAlertDialogSubcomponentImpl
        implements CustomAlertDialogSubcomponent {
      private CustomAlertDialogSubcomponentImpl(CustomAlertDialog dialog) {}

      /**
       * The dispatcher is built from the enclosing MainActivity graph, so the dialog can resolve
       * any of the fifteen MainActivity keys for objects it hosts.
       */
      private CustomAlertDialog injectCustomAlertDialog(CustomAlertDialog instance) {
        dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
            instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }

      @Override
      public void inject(CustomAlertDialog dialog) {
        injectCustomAlertDialog(dialog);
      }
    }

    /**
     * Null-checks the dialog and returns a new graph; the dialog itself is not stored.
     */
    private final class CustomAlertDialogSubcomponentFactory
        implements CustomAlertDialogSubcomponent.Factory {
      @Override
      public CustomAlertDialogSubcomponent create(CustomAlertDialog instance) {
        Preconditions.checkNotNull(instance);
        return new CustomAlertDialogSubcomponentImpl(instance);
      }
    }

    /**
     * Same shape as the custom dialog graph. The dialog receives only a dispatcher and no view
     * model factory.
     */
    private final class ShowAlertDialogSubcomponentImpl
        implements ShowAlertDialogSubcomponent {
      private ShowAlertDialogSubcomponentImpl(ShowAlertDialog dialog) {}

      private ShowAlertDialog injectShowAlertDialog(ShowAlertDialog instance) {
        // The MainActivity dispatcher with its fifteen keys is passed here as well.
        dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
            instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }

      @Override
      public void inject(ShowAlertDialog dialog) {
        injectShowAlertDialog(dialog);
      }
    }

    /**
     * Null-checks the dialog and returns a new graph.
     */
    private final class ShowAlertDialogSubcomponentFactory
        implements ShowAlertDialogSubcomponent.Factory {
      @Override
      public ShowAlertDialogSubcomponent create(ShowAlertDialog instance) {
        Preconditions.checkNotNull(instance);
        return new ShowAlertDialogSubcomponentImpl(instance);
      }
    }

    /**
     * Unlike the storage sheet, this sheet receives only a dispatcher through BottomSheetInjector,
     * so no repository or view model providers are built for it.
     */
    private final class ChooseVideoBottomSheetSubcomponentImpl
        implements ChooseVideoBottomSheetSubcomponent {
      private ChooseVideoBottomSheetSubcomponentImpl(ChooseVideoBottomSheet sheet) {}

      private ChooseVideoBottomSheet injectChooseVideoBottomSheet(
          ChooseVideoBottomSheet instance) {
        // The dispatcher comes from the enclosing MainActivity graph and has fifteen keys.
        BottomSheetInjector.injectBottomSheet(
            instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }

      @Override
      public void inject(ChooseVideoBottomSheet sheet) {
        injectChooseVideoBottomSheet(sheet);
      }
    }

    /**
     * Null-checks the sheet, then builds a new graph.
     */
    private final class ChooseVideoBottomSheetSubcomponentFactory
        implements ChooseVideoBottomSheetSubcomponent.Factory {
      @Override
      public ChooseVideoBottomSheetSubcomponent create(ChooseVideoBottomSheet instance) {
        Preconditions.checkNotNull(instance);
        return new ChooseVideoBottomSheetSubcomponentImpl(instance);
      }
    }

    /**
     * Graph for PlayVideoFragment with one repository provider and eight view model providers.
     * PlayVideoViewModel is one of the eight and is built from the same Application and repository
     * providers as the rest.
     */
    private final class PlayVideoFragmentSubcomponentImpl
        implements PlayVideoFragmentSubcomponent {
      private Provider<VideoRepository> videoRepositoryProvider;

      private Provider<MainViewModel> mainViewModelProvider;

      private Provider<HomeViewModel> homeViewModelProvider;

      private Provider<VideoListViewModel> videoListViewModelProvider;

      private Provider<PlayVideoViewModel> playVideoViewModelProvider;

      private Provider<CategoryViewModel> categoryViewModelProvider;

      private Provider<GalleryViewModel> galleryViewModelProvider;

      private Provider<MultiUploadViewModel> multiUploadViewModelProvider;

      private Provider<StorageViewModel> storageViewModelProvider;

      private PlayVideoFragmentSubcomponentImpl(PlayVideoFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final PlayVideoFragment fragment) {
        // Each play fragment gets its own repository provider, while the API interfaces and the
        // session provider behind it are shared.
        this.videoRepositoryProvider =
            VideoRepository_Factory.create(
                provideManagerServiceProvider,
                provideUploadServiceProvider,
                MainActivitySubcomponentImpl.this.userSessionProvider);
        this.mainViewModelProvider =
            MainViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.homeViewModelProvider =
            HomeViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.videoListViewModelProvider =
            VideoListViewModelFactory.create(provideApplicationProvider, videoRepositoryProvider);
        this.playVideoViewModelProvider =
            PlayVideoViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.categoryViewModelProvider =
            CategoryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.galleryViewModelProvider =
            GalleryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.multiUploadViewModelProvider =
            MultiUploadViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.storageViewModelProvider =
            StorageViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
      }

      /**
       * Attaches the dispatcher first, then passes the factory through
       * PlayVideoFragment_MembersInjector.
       */
      private PlayVideoFragment injectPlayVideoFragment(PlayVideoFragment instance) {
        BaseVideoFragmentInjector.injectFragment(
            instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        PlayVideoFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory());
        return instance;
      }

      /**
       * The same eight keys as the other MainActivity children; the seller view models are not
       * among them.
       */
      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        return MapBuilder
            .<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(8)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(HomeViewModel.class, (Provider) homeViewModelProvider)
            .put(VideoListViewModel.class, (Provider) videoListViewModelProvider)
            .put(PlayVideoViewModel.class, (Provider) playVideoViewModelProvider)
            .put(CategoryViewModel.class, (Provider) categoryViewModelProvider)
            .put(GalleryViewModel.class, (Provider) galleryViewModelProvider)
            .put(MultiUploadViewModel.class, (Provider) multiUploadViewModelProvider)
            .put(StorageViewModel.class, (Provider) storageViewModelProvider)
            .build();
      }

      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      @Override
      public void inject(PlayVideoFragment fragment) {
        injectPlayVideoFragment(fragment);
      }
    }

    /**
     * Null-checks the fragment and builds a new graph for it.
     */
    private final class PlayVideoFragmentSubcomponentFactory
        implements PlayVideoFragmentSubcomponent.Factory {
      @Override
      public PlayVideoFragmentSubcomponent create(PlayVideoFragment instance) {
        Preconditions.checkNotNull(instance);
        return new PlayVideoFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Graph for ListVideoFragment. Its list view model is created through
     * VideoListViewModelFactory.create, with the same two arguments as the other view models.
     */
    private final class ListVideoFragmentSubcomponentImpl
        implements ListVideoFragmentSubcomponent {
      private Provider<VideoRepository> videoRepositoryProvider;

      private Provider<MainViewModel> mainViewModelProvider;

      private Provider<HomeViewModel> homeViewModelProvider;

      private Provider<VideoListViewModel> videoListViewModelProvider;

      private Provider<PlayVideoViewModel> playVideoViewModelProvider;

      private Provider<CategoryViewModel> categoryViewModelProvider;

      private Provider<GalleryViewModel> galleryViewModelProvider;

      private Provider<MultiUploadViewModel> multiUploadViewModelProvider;

      private Provider<StorageViewModel> storageViewModelProvider;

      private ListVideoFragmentSubcomponentImpl(ListVideoFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ListVideoFragment fragment) {
        // The session provider is read from the enclosing MainActivity graph at the moment this
        // graph is built.
        this.videoRepositoryProvider =
            VideoRepository_Factory.create(
                provideManagerServiceProvider,
                provideUploadServiceProvider,
                MainActivitySubcomponentImpl.this.userSessionProvider);
        this.mainViewModelProvider =
            MainViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.homeViewModelProvider =
            HomeViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.videoListViewModelProvider =
            VideoListViewModelFactory.create(provideApplicationProvider, videoRepositoryProvider);
        this.playVideoViewModelProvider =
            PlayVideoViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.categoryViewModelProvider =
            CategoryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.galleryViewModelProvider =
            GalleryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.multiUploadViewModelProvider =
            MultiUploadViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.storageViewModelProvider =
            StorageViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
      }

      /**
       * ListVideoFragmentInjector receives the view model factory after base fragment injection.
       */
      private ListVideoFragment injectListVideoFragment(ListVideoFragment instance) {
        BaseVideoFragmentInjector.injectFragment(
            instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        ListVideoFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory());
        return instance;
      }

      /**
       * Eight entries, sized 8, rebuilt on every call to viewModelFactory.
       */
      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        return MapBuilder
            .<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(8)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(HomeViewModel.class, (Provider) homeViewModelProvider)
            .put(VideoListViewModel.class, (Provider) videoListViewModelProvider)
            .put(PlayVideoViewModel.class, (Provider) playVideoViewModelProvider)
            .put(CategoryViewModel.class, (Provider) categoryViewModelProvider)
            .put(GalleryViewModel.class, (Provider) galleryViewModelProvider)
            .put(MultiUploadViewModel.class, (Provider) multiUploadViewModelProvider)
            .put(StorageViewModel.class, (Provider) storageViewModelProvider)
            .build();
      }

      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      @Override
      public void inject(ListVideoFragment fragment) {
        injectListVideoFragment(fragment);
      }
    }

    /**
     * Null-checks the fragment and returns a new list graph.
     */
    private final class ListVideoFragmentSubcomponentFactory
        implements ListVideoFragmentSubcomponent.Factory {
      @Override
      public ListVideoFragmentSubcomponent create(ListVideoFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ListVideoFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Graph for RecordVideoFragment, wired like the other MainActivity fragments: one repository
     * provider shared by eight view model providers.
     */
    private final class RecordVideoFragmentSubcomponentImpl
        implements RecordVideoFragmentSubcomponent {
      private Provider<VideoRepository> videoRepositoryProvider;

      private Provider<MainViewModel> mainViewModelProvider;

      private Provider<HomeViewModel> homeViewModelProvider;

      private Provider<VideoListViewModel> videoListViewModelProvider;

      private Provider<PlayVideoViewModel> playVideoViewModelProvider;

      private Provider<CategoryViewModel> categoryViewModelProvider;

      private Provider<GalleryViewModel> galleryViewModelProvider;

      private Provider<MultiUploadViewModel> multiUploadViewModelProvider;

      private Provider<StorageViewModel> storageViewModelProvider;

      private RecordVideoFragmentSubcomponentImpl(RecordVideoFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final RecordVideoFragment fragment) {
        // Built from the two cached API providers and the activity's session provider, like the
        // other repository providers in this activity.
        this.videoRepositoryProvider =
            VideoRepository_Factory.create(
                provideManagerServiceProvider,
                provideUploadServiceProvider,
                MainActivitySubcomponentImpl.this.userSessionProvider);
        this.mainViewModelProvider =
            MainViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.homeViewModelProvider =
            HomeViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.videoListViewModelProvider =
            VideoListViewModelFactory.create(provideApplicationProvider, videoRepositoryProvider);
        this.playVideoViewModelProvider =
            PlayVideoViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.categoryViewModelProvider =
            CategoryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.galleryViewModelProvider =
            GalleryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.multiUploadViewModelProvider =
            MultiUploadViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.storageViewModelProvider =
            StorageViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
      }

      /**
       * RecordVideoFragmentInjector.injectService receives the view model factory, as the
       * multi-upload fragment's injector does.
       */
      private RecordVideoFragment injectRecordVideoFragment(RecordVideoFragment instance) {
        BaseVideoFragmentInjector.injectFragment(
            instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        RecordVideoFragmentInjector.injectService(
            instance, viewModelFactory());
        return instance;
      }

      /**
       * The same eight-entry map; which view model the fragment gets depends only on the class it
       * requests.
       */
      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        return MapBuilder
            .<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(8)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(HomeViewModel.class, (Provider) homeViewModelProvider)
            .put(VideoListViewModel.class, (Provider) videoListViewModelProvider)
            .put(PlayVideoViewModel.class, (Provider) playVideoViewModelProvider)
            .put(CategoryViewModel.class, (Provider) categoryViewModelProvider)
            .put(GalleryViewModel.class, (Provider) galleryViewModelProvider)
            .put(MultiUploadViewModel.class, (Provider) multiUploadViewModelProvider)
            .put(StorageViewModel.class, (Provider) storageViewModelProvider)
            .build();
      }

      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      @Override
      public void inject(RecordVideoFragment fragment) {
        injectRecordVideoFragment(fragment);
      }
    }

    /**
     * Null-checks the fragment and builds a new record graph.
     */
    private final class RecordVideoFragmentSubcomponentFactory
        implements RecordVideoFragmentSubcomponent.Factory {
      @Override
      public RecordVideoFragmentSubcomponent create(RecordVideoFragment instance) {
        Preconditions.checkNotNull(instance);
        return new RecordVideoFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Traced for one HomeFragment: the MainActivity dispatcher finds HomeFragment.class among its
     * fifteen keys and calls that provider's get() for a new factory. The factory's create
     * null-checks the fragment and builds this graph. initialize wires a repository and eight view
     * models, and inject then sets the dispatcher and the view model factory.
     */
    private final class HomeFragmentSubcomponentImpl
        implements HomeFragmentSubcomponent {
      private Provider<VideoRepository> videoRepositoryProvider;

      private Provider<MainViewModel> mainViewModelProvider;

      private Provider<HomeViewModel> homeViewModelProvider;

      private Provider<VideoListViewModel> videoListViewModelProvider;

      private Provider<PlayVideoViewModel> playVideoViewModelProvider;

      private Provider<CategoryViewModel> categoryViewModelProvider;

      private Provider<GalleryViewModel> galleryViewModelProvider;

      private Provider<MultiUploadViewModel> multiUploadViewModelProvider;

      private Provider<StorageViewModel> storageViewModelProvider;

      private HomeFragmentSubcomponentImpl(HomeFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final HomeFragment fragment) {
        // The repository provider is built here, before the view model providers below that take
        // it.
        this.videoRepositoryProvider =
            VideoRepository_Factory.create(
                provideManagerServiceProvider,
                provideUploadServiceProvider,
                MainActivitySubcomponentImpl.this.userSessionProvider);
        this.mainViewModelProvider =
            MainViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.homeViewModelProvider =
            HomeViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.videoListViewModelProvider =
            VideoListViewModelFactory.create(provideApplicationProvider, videoRepositoryProvider);
        this.playVideoViewModelProvider =
            PlayVideoViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.categoryViewModelProvider =
            CategoryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.galleryViewModelProvider =
            GalleryViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.multiUploadViewModelProvider =
            MultiUploadViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
        this.storageViewModelProvider =
            StorageViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
      }

      /**
       * The dispatcher comes first, then HomeFragment_MembersInjector receives the view model
       * factory.
       */
      private HomeFragment injectHomeFragment(HomeFragment instance) {
        BaseVideoFragmentInjector.injectFragment(
            instance, MainActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        HomeFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory());
        return instance;
      }

      /**
       * Eight keys, sized 8; HomeViewModel is one of them, and all eight share this graph's
       * repository provider.
       */
      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        return MapBuilder
            .<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(8)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(HomeViewModel.class, (Provider) homeViewModelProvider)
            .put(VideoListViewModel.class, (Provider) videoListViewModelProvider)
            .put(PlayVideoViewModel.class, (Provider) playVideoViewModelProvider)
            .put(CategoryViewModel.class, (Provider) categoryViewModelProvider)
            .put(GalleryViewModel.class, (Provider) galleryViewModelProvider)
            .put(MultiUploadViewModel.class, (Provider) multiUploadViewModelProvider)
            .put(StorageViewModel.class, (Provider) storageViewModelProvider)
            .build();
      }

      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      @Override
      public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
      }
    }

    /**
     * Null-checks the fragment, then builds a new home graph.
     */
    private final class HomeFragmentSubcomponentFactory
        implements HomeFragmentSubcomponent.Factory {
      @Override
      public HomeFragmentSubcomponent create(HomeFragment instance) {
        Preconditions.checkNotNull(instance);
        return new HomeFragmentSubcomponentImpl(instance);
      }
    }
  }

  /**
   * Null-checks the activity and returns a new graph for each AddVideoActivity, each with its own
   * session and repository providers.
   */
  private final class AddVideoActivitySubcomponentFactory
      implements AddVideoActivitySubcomponent.Factory {
    @Override
    public AddVideoActivitySubcomponent create(AddVideoActivity instance) {
      Preconditions.checkNotNull(instance);
      return new AddVideoActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Per-AddVideoActivity graph with two dialog factory providers, a session provider, a repository
   * provider and one view model provider. The dialog factories used here are its own inner
   * classes, separate from the MainActivity classes of the same names.
   */
  private final class AddVideoActivitySubcomponentImpl
      implements AddVideoActivitySubcomponent {
    private Provider<ShowAlertDialogSubcomponent.Factory>
        showAlertDialogSubcomponentFactoryProvider;

    private Provider<CustomAlertDialogSubcomponent.Factory>
        customAlertDialogSubcomponentFactoryProvider;

    private Provider<UserSession> userSessionProvider;

    private Provider<VideoRepository> videoRepositoryProvider;

    private Provider<AddVideoViewModel> addVideoViewModelProvider;

    private AddVideoActivitySubcomponentImpl(AddVideoActivity activity) {
      initialize(activity);
    }

    /**
     * Assignments follow the dependencies: session before repository, repository before the view
     * model provider. The dialog providers reference only inner factories, so they can come first.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AddVideoActivity activity) {
      this.showAlertDialogSubcomponentFactoryProvider =
          new Provider<ShowAlertDialogSubcomponent.Factory>() {
            @Override
            public ShowAlertDialogSubcomponent.Factory get() {
              return new ShowAlertDialogSubcomponentFactory();
            }
          };
      this.customAlertDialogSubcomponentFactoryProvider =
          new Provider<CustomAlertDialogSubcomponent.Factory>() {
            @Override
            public CustomAlertDialogSubcomponent.Factory get() {
              return new CustomAlertDialogSubcomponentFactory();
            }
          };
      // Here the activity graph owns the session provider and uses it directly for its repository;
      // no child graph sits in between.
      this.userSessionProvider = UserSession_Factory.create(provideApplicationProvider);
      this.videoRepositoryProvider =
          VideoRepository_Factory.create(
              provideManagerServiceProvider,
              provideUploadServiceProvider,
              userSessionProvider);
      // The only view model this activity can obtain from its factory.
      this.addVideoViewModelProvider =
          AddVideoViewModel_Factory.create(provideApplicationProvider, videoRepositoryProvider);
    }

    @Override
    public void inject(AddVideoActivity activity) {
      injectAddVideoActivity(activity);
    }

    /**
     * Three steps in order: a dispatcher over six keys, then a factory whose map holds one entry,
     * then a new session built from the Application.
     */
    private AddVideoActivity injectAddVideoActivity(AddVideoActivity instance) {
      BaseVideoActivityInjector.injectActivity(
          instance, dispatchingAndroidInjectorOfObject());
      AddVideoActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      AddVideoActivityInjector.injectSession(instance, getUserSession());
      return instance;
    }

    /**
     * A new dispatcher over a new six-entry map on each call. The two dialogs here also call it
     * when they are injected.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          mapOfClassOfAndProviderOfFactoryOf(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * A single-entry immutable map; a request for any class other than AddVideoViewModel finds no
     * provider in it.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        mapOfClassOfAndProviderOfViewModel() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          AddVideoViewModel.class, (Provider) addVideoViewModelProvider);
    }

    /**
     * Six entries: the four root activity entries, read explicitly through AppComponent.this, plus
     * the two dialogs, matching the builder size of 6. No fragment classes are keyed here, so this
     * dispatcher has no factory for any fragment.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(6)
          .put(
              MainActivity.class,
              (Provider) AppComponent.this.mainActivitySubcomponentFactoryProvider)
          .put(
              AddVideoActivity.class,
              (Provider) AppComponent.this.addVideoActivitySubcomponentFactoryProvider)
          .put(
              CommonPlayerActivity.class,
              (Provider) AppComponent.this.commonPlayerActivitySubcomponentFactoryProvider)
          .put(
              SellerUploadActivity.class,
              (Provider) AppComponent.this.sellerUploadActivitySubcomponentFactoryProvider)
          .put(ShowAlertDialog.class, (Provider) showAlertDialogSubcomponentFactoryProvider)
          .put(CustomAlertDialog.class, (Provider) customAlertDialogSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Builds a new UserSession from the cached Application each time; it does not use
     * userSessionProvider.
     */
    private UserSession getUserSession() {
      return new UserSession(provideApplicationProvider.get());
    }

    /**
     * Wraps the one-entry map in a new ViewModelFactory on each call.
     */
    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * The dialog receives this activity's six-key dispatcher, not the one from MainActivity.
     */
    private final class CustomAlertDialogSubcomponentImpl
        implements CustomAlertDialogSubcomponent {
      private CustomAlertDialogSubcomponentImpl(CustomAlertDialog dialog) {}

      @Override
      public void inject(CustomAlertDialog dialog) {
        injectCustomAlertDialog(dialog);
      }

      /**
       * The dispatcher is built from the AddVideoActivity graph through its qualified this.
       */
      private CustomAlertDialog injectCustomAlertDialog(CustomAlertDialog instance) {
        dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
            instance, AddVideoActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }
    }

    /**
     * Null-checks the dialog, then returns a new graph.
     */
    private final class CustomAlertDialogSubcomponentFactory
        implements CustomAlertDialogSubcomponent.Factory {
      @Override
      public CustomAlertDialogSubcomponent create(CustomAlertDialog instance) {
        Preconditions.checkNotNull(instance);
        return new CustomAlertDialogSubcomponentImpl(instance);
      }
    }

    /**
     * Same wiring as the custom dialog above: only a dispatcher, from this activity's graph.
     */
    private final class ShowAlertDialogSubcomponentImpl
        implements ShowAlertDialogSubcomponent {
      private ShowAlertDialogSubcomponentImpl(ShowAlertDialog dialog) {}

      @Override
      public void inject(ShowAlertDialog dialog) {
        injectShowAlertDialog(dialog);
      }

      /**
       * Passes the six-key dispatcher of the AddVideoActivity graph.
       */
      private ShowAlertDialog injectShowAlertDialog(ShowAlertDialog instance) {
        dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
            instance, AddVideoActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }
    }

    /**
     * Null-checks the dialog and builds a new graph.
     */
    private final class ShowAlertDialogSubcomponentFactory
        implements ShowAlertDialogSubcomponent.Factory {
      @Override
      public ShowAlertDialogSubcomponent create(ShowAlertDialog instance) {
        Preconditions.checkNotNull(instance);
        return new ShowAlertDialogSubcomponentImpl(instance);
      }
    }
  }

  /**
   * Null-checks the activity, then returns a graph that holds no providers.
   */
  private final class CommonPlayerActivitySubcomponentFactory
      implements CommonPlayerActivitySubcomponent.Factory {
    @Override
    public CommonPlayerActivitySubcomponent create(CommonPlayerActivity instance) {
      Preconditions.checkNotNull(instance);
      return new CommonPlayerActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Holds no providers. The activity gets the root dispatcher, so only the four activity classes
   * can be resolved through it.
   */
  private final class CommonPlayerActivitySubcomponentImpl
      implements CommonPlayerActivitySubcomponent {
    private CommonPlayerActivitySubcomponentImpl(CommonPlayerActivity activity) {}

    @Override
    public void inject(CommonPlayerActivity activity) {
      injectCommonPlayerActivity(activity);
    }

    /**
     * Uses the same four-entry dispatcher as the app, built fresh by AppComponent.this.
     */
    private CommonPlayerActivity injectCommonPlayerActivity(CommonPlayerActivity instance) {
      BaseVideoActivityInjector.injectActivity(
          instance, AppComponent.this.getDispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Null-checks the activity and returns a new seller graph, each with its own session provider.
   */
  private final class SellerUploadActivitySubcomponentFactory
      implements SellerUploadActivitySubcomponent.Factory {
    @Override
    public SellerUploadActivitySubcomponent create(SellerUploadActivity instance) {
      Preconditions.checkNotNull(instance);
      return new SellerUploadActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Per-SellerUploadActivity graph: factory providers for two seller fragments and two dialogs,
   * plus a session provider read by both seller fragment graphs.
   */
  private final class SellerUploadActivitySubcomponentImpl
      implements SellerUploadActivitySubcomponent {
    private Provider<GallerySellerFragmentSubcomponent.Factory>
        gallerySellerFragmentSubcomponentFactoryProvider;

    private Provider<ShowAlertDialogSubcomponent.Factory>
        showAlertDialogSubcomponentFactoryProvider;

    private Provider<CustomAlertDialogSubcomponent.Factory>
        customAlertDialogSubcomponentFactoryProvider;

    private Provider<PlayVideoSellerFragmentSubcomponent.Factory>
        playVideoSellerFragmentSubcomponentFactoryProvider;

    /**
     * The seller fragments build their repositories from this provider. Seller screens therefore
     * never use the MainActivity session provider.
     */
    private Provider<UserSession> userSessionProvider;

    private SellerUploadActivitySubcomponentImpl(SellerUploadActivity activity) {
      initialize(activity);
    }

    /**
     * Assigns the four child providers, then the session provider. Children read the session
     * provider during their own initialize, which runs only after this method has finished.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SellerUploadActivity activity) {
      this.gallerySellerFragmentSubcomponentFactoryProvider =
          new Provider<GallerySellerFragmentSubcomponent.Factory>() {
            @Override
            public GallerySellerFragmentSubcomponent.Factory get() {
              return new GallerySellerFragmentSubcomponentFactory();
            }
          };
      this.showAlertDialogSubcomponentFactoryProvider =
          new Provider<ShowAlertDialogSubcomponent.Factory>() {
            @Override
            public ShowAlertDialogSubcomponent.Factory get() {
              return new ShowAlertDialogSubcomponentFactory();
            }
          };
      this.customAlertDialogSubcomponentFactoryProvider =
          new Provider<CustomAlertDialogSubcomponent.Factory>() {
            @Override
            public CustomAlertDialogSubcomponent.Factory get() {
              return new CustomAlertDialogSubcomponentFactory();
            }
          };
      this.playVideoSellerFragmentSubcomponentFactoryProvider =
          new Provider<PlayVideoSellerFragmentSubcomponent.Factory>() {
            @Override
            public PlayVideoSellerFragmentSubcomponent.Factory get() {
              return new PlayVideoSellerFragmentSubcomponentFactory();
            }
          };
      // Built on the cached Application; not wrapped in DoubleCheck.
      this.userSessionProvider = UserSession_Factory.create(provideApplicationProvider);
    }

    @Override
    public void inject(SellerUploadActivity activity) {
      injectSellerUploadActivity(activity);
    }

    /**
     * Attaches the eight-key dispatcher, then sets a new session built from the Application.
     */
    private SellerUploadActivity injectSellerUploadActivity(SellerUploadActivity instance) {
      BaseVideoActivityInjector.injectActivity(
          instance, dispatchingAndroidInjectorOfObject());
      SellerUploadActivityInjector.injectSession(instance, getUserSession());
      return instance;
    }

    /**
     * A new dispatcher over a new eight-entry map per call. Both seller fragments and both dialogs
     * here are injected with it.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          mapOfClassOfAndProviderOfFactoryOf(),
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Eight entries: four root activities, two seller fragments and two dialogs, so 4 + 2 + 2 = 8,
     * the builder size.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(8)
          .put(
              MainActivity.class,
              (Provider) AppComponent.this.mainActivitySubcomponentFactoryProvider)
          .put(
              AddVideoActivity.class,
              (Provider) AppComponent.this.addVideoActivitySubcomponentFactoryProvider)
          .put(
              CommonPlayerActivity.class,
              (Provider) AppComponent.this.commonPlayerActivitySubcomponentFactoryProvider)
          .put(
              SellerUploadActivity.class,
              (Provider) AppComponent.this.sellerUploadActivitySubcomponentFactoryProvider)
          .put(
              GallerySellerFragment.class,
              (Provider) gallerySellerFragmentSubcomponentFactoryProvider)
          .put(
              ShowAlertDialog.class, (Provider) showAlertDialogSubcomponentFactoryProvider)
          .put(
              CustomAlertDialog.class, (Provider) customAlertDialogSubcomponentFactoryProvider)
          .put(
              PlayVideoSellerFragment.class,
              (Provider) playVideoSellerFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Builds a new UserSession from the cached Application on every call.
     */
    private UserSession getUserSession() {
      return new UserSession(provideApplicationProvider.get());
    }

    /**
     * Graph for PlayVideoSellerFragment with one repository provider and two view model providers,
     * both for seller view models.
     */
    private final class PlayVideoSellerFragmentSubcomponentImpl
        implements PlayVideoSellerFragmentSubcomponent {
      private Provider<VideoRepository> videoRepositoryProvider;

      private Provider<GallerySellerViewModel> gallerySellerViewModelProvider;

      private Provider<PlayVideoSellerViewModel> playVideoSellerViewModelProvider;

      private PlayVideoSellerFragmentSubcomponentImpl(PlayVideoSellerFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final PlayVideoSellerFragment fragment) {
        // The session provider is the seller activity's, reached through
        // SellerUploadActivitySubcomponentImpl.this.
        this.videoRepositoryProvider =
            VideoRepository_Factory.create(
                provideManagerServiceProvider,
                provideUploadServiceProvider,
                SellerUploadActivitySubcomponentImpl.this.userSessionProvider);
        this.gallerySellerViewModelProvider =
            GallerySellerViewModel_Factory.create(
                provideApplicationProvider, videoRepositoryProvider);
        this.playVideoSellerViewModelProvider =
            PlayVideoSellerViewModel_Factory.create(
                provideApplicationProvider, videoRepositoryProvider);
      }

      /**
       * The dispatcher comes from the seller activity graph, then
       * PlayVideoSellerFragment_MembersInjector receives the factory.
       */
      private PlayVideoSellerFragment injectPlayVideoSellerFragment(
          PlayVideoSellerFragment instance) {
        BaseVideoFragmentInjector.injectFragment(
            instance, SellerUploadActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        PlayVideoSellerFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactory());
        return instance;
      }

      /**
       * Two entries, sized 2: the gallery-seller and play-seller view models. None of the eight
       * MainActivity view models can be reached from this factory.
       */
      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        return MapBuilder
            .<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2)
            .put(
                GallerySellerViewModel.class,
                (Provider) gallerySellerViewModelProvider)
            .put(
                PlayVideoSellerViewModel.class,
                (Provider) playVideoSellerViewModelProvider)
            .build();
      }

      /**
       * A new factory over a new two-entry map per injection.
       */
      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      @Override
      public void inject(PlayVideoSellerFragment fragment) {
        injectPlayVideoSellerFragment(fragment);
      }
    }

    /**
     * Null-checks the fragment and builds a new play-seller graph.
     */
    private final class PlayVideoSellerFragmentSubcomponentFactory
        implements PlayVideoSellerFragmentSubcomponent.Factory {
      @Override
      public PlayVideoSellerFragmentSubcomponent create(PlayVideoSellerFragment instance) {
        Preconditions.checkNotNull(instance);
        return new PlayVideoSellerFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Same dialog wiring as in the other activity graphs, but the dispatcher it passes comes from
     * the seller graph and has eight keys.
     */
    private final class CustomAlertDialogSubcomponentImpl
        implements CustomAlertDialogSubcomponent {
      private CustomAlertDialogSubcomponentImpl(CustomAlertDialog dialog) {}

      private CustomAlertDialog injectCustomAlertDialog(CustomAlertDialog instance) {
        dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
            instance, SellerUploadActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }

      @Override
      public void inject(CustomAlertDialog dialog) {
        injectCustomAlertDialog(dialog);
      }
    }

    /**
     * Null-checks the dialog, then returns a new graph.
     */
    private final class CustomAlertDialogSubcomponentFactory
        implements CustomAlertDialogSubcomponent.Factory {
      @Override
      public CustomAlertDialogSubcomponent create(CustomAlertDialog instance) {
        Preconditions.checkNotNull(instance);
        return new CustomAlertDialogSubcomponentImpl(instance);
      }
    }

    /**
     * Gives the dialog only the seller graph's dispatcher.
     */
    private final class ShowAlertDialogSubcomponentImpl
        implements ShowAlertDialogSubcomponent {
      private ShowAlertDialogSubcomponentImpl(ShowAlertDialog dialog) {}

      private ShowAlertDialog injectShowAlertDialog(ShowAlertDialog instance) {
        dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
            instance, SellerUploadActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        return instance;
      }

      @Override
      public void inject(ShowAlertDialog dialog) {
        injectShowAlertDialog(dialog);
      }
    }

    /**
     * Null-checks the dialog and builds a new graph.
     */
    private final class ShowAlertDialogSubcomponentFactory
        implements ShowAlertDialogSubcomponent.Factory {
      @Override
      public ShowAlertDialogSubcomponent create(ShowAlertDialog instance) {
        Preconditions.checkNotNull(instance);
        return new ShowAlertDialogSubcomponentImpl(instance);
      }
    }

    /**
     * Graph for GallerySellerFragment with the same providers as the play-seller graph, so either
     * seller fragment can obtain either seller view model.
     */
    private final class GallerySellerFragmentSubcomponentImpl
        implements GallerySellerFragmentSubcomponent {
      private Provider<VideoRepository> videoRepositoryProvider;

      private Provider<GallerySellerViewModel> gallerySellerViewModelProvider;

      private Provider<PlayVideoSellerViewModel> playVideoSellerViewModelProvider;

      private GallerySellerFragmentSubcomponentImpl(GallerySellerFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final GallerySellerFragment fragment) {
        // Each seller fragment graph builds its own repository provider over the shared APIs and
        // the seller session provider.
        this.videoRepositoryProvider =
            VideoRepository_Factory.create(
                provideManagerServiceProvider,
                provideUploadServiceProvider,
                SellerUploadActivitySubcomponentImpl.this.userSessionProvider);
        this.gallerySellerViewModelProvider =
            GallerySellerViewModel_Factory.create(
                provideApplicationProvider, videoRepositoryProvider);
        this.playVideoSellerViewModelProvider =
            PlayVideoSellerViewModel_Factory.create(
                provideApplicationProvider, videoRepositoryProvider);
      }

      /**
       * The second call writes out its full class name because the simple name
       * GalleryFragmentInjector already refers to the imported ui.gallery class; this injector is
       * from the gallery_seller.gallery package.
       */
      private GallerySellerFragment injectGallerySellerFragment(GallerySellerFragment instance) {
        BaseVideoFragmentInjector.injectFragment(
            instance, SellerUploadActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfObject());
        vn.garlano.video_sku_sdk.ui.gallery_seller.gallery.GalleryFragmentInjector.injectViewModelFactory(
            instance, viewModelFactory());
        return instance;
      }

      /**
       * The same two seller keys as in the play-seller graph, rebuilt on each call.
       */
      private Map<Class<? extends ViewModel>, Provider<ViewModel>>
          mapOfClassOfAndProviderOfViewModel() {
        return MapBuilder
            .<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2)
            .put(
                GallerySellerViewModel.class,
                (Provider) gallerySellerViewModelProvider)
            .put(
                PlayVideoSellerViewModel.class,
                (Provider) playVideoSellerViewModelProvider)
            .build();
      }

      private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      @Override
      public void inject(GallerySellerFragment fragment) {
        injectGallerySellerFragment(fragment);
      }
    }

    /**
     * Null-checks the fragment, then builds a new gallery-seller graph.
     */
    private final class GallerySellerFragmentSubcomponentFactory
        implements GallerySellerFragmentSubcomponent.Factory {
      @Override
      public GallerySellerFragmentSubcomponent create(GallerySellerFragment instance) {
        Preconditions.checkNotNull(instance);
        return new GallerySellerFragmentSubcomponentImpl(instance);
      }
    }
  }

  /**
   * The only way to build the root object. It rejects a null app with a NullPointerException from
   * Preconditions, then supplies new AppModule and ServiceNameModule instances, so callers cannot
   * pass in module instances of their own.
   */
  private static final class Factory extends VideoSKUAppComponent.Factory {
    @Override
    public VideoSKUAppComponent create(VideoSKUApp app) {
      Preconditions.checkNotNull(app);
      return new AppComponent(new AppModule(), new ServiceNameModule(), app);
    }
  }
}
