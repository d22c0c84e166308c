/*
 * Keeps a single fragment container and its own page stack (pageList) in step with navigation, and
 * hands out routes, back handling and chat entry points to the pages. openPage builds a page
 * through RouterPageCreator, wires the router and action bar into it, then commitFragment replaces
 * the container, picks animations and pushes or pops pageList. back and backTo read and trim
 * pageList before committing an earlier page. saveState and restoreState persist that stack as
 * PageData. setSidebar and setActionBar must be called before any page opens or back is handled,
 * because both are dereferenced without checks.
 */
package com.renrilor.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.framework.model.Notification;
import com.garlano.seller.baseui.listener.IOCurrentFragmentListener;
import com.garlano.seller.baseui.listener.IOListener;
import com.garlano.seller.baseui.router.RouterPageCreator;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.Md5;
import com.garlano.seller.baseui.util.RouteIdentifier;
import com.garlano.seller.baseui.view.common.SActionBar;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.SidebarInterface;
import com.garlano.seller.baseui.view.gallery.GalleryFragment;
import com.garlano.seller.baseui.view.webview.DefaultWebViewFragment;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.framework.enums.StoreStatusEnum;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.helper.PreferenceStore;
import com.garlano.seller.core.router.PageData;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.notification.framework.fragments.NotificationParentFragment;
import com.garlano.seller.order.features.app.OrderCreateFragment;
import com.garlano.seller.order.features.view.detail.OrderDetailFragmentJV;
import com.garlano.seller.order.features.view.listing.OrderListingFragmentJV;
import com.garlano.seller.sku.features.attribute.AttributeFragment;
import com.garlano.seller.sku.features.category.CategoryFragment;
import com.garlano.seller.sku.features.fragments.newdetail.ProductDetailFragment1;
import com.garlano.seller.sku.features.fragments.newlist.ProductListingFragment1;
import com.garlano.seller.sku.features.richeditor.RichEditorFragment;
import com.renrilor.feature.StatusShopFragment;
import com.renrilor.feature.comment.SellerCommentActivity;
import com.renrilor.feature.register.inputaddressshop.InputAddressShopFragment;
import com.renrilor.feature.shop.EditProfileFragment;
import com.renrilor.feature.updatewarehouse.UpdateAddressWarehouseFragment;
import com.renrilor.framework.activities.NoneUserActivity;
import com.renrilor.framework.fragments.ChatDetailFragment;
import com.renrilor.framework.fragments.ChatDetailSetting;
import com.renrilor.framework.fragments.ChatListingFragment;
import com.renrilor.framework.fragments.ChatSettingFragment;
import com.renrilor.framework.fragments.RegisterCreateShopFragment;
import com.renrilor.framework.fragments.ShopConfigFragment;
import com.renrilor.model.ChatMessageBotExtraDetailVoucher;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatMessageObjectItem;
import com.renrilor.model.ChatMessageTopic;
import com.renrilor.model.CreateShopModel;
import com.renrilor.util.DeepLinkRouter;
import com.renrilor.view.WebViewFragment4_0;
import com.renrilor.view.buyersection.PrivateOfferFragment;
import com.renrilor.view.dashboard.DashboardSendoClickWebViewFragment;
import com.renrilor.view.home.SellerHomeFragment;
import com.renrilor.view.home.SellerNewSkuFragment;
import com.renrilor.view.intro.QuickGuideFragment;
import com.renrilor.view.news.NewsDetailFragment;
import com.renrilor.view.news.NewsWebviewFragment;
import com.renrilor.view.profile.ShopEditEmailFragment;
import com.renrilor.view.profile.ShopEditMobileFragment;
import com.renrilor.view.register.RegisterTermConditionFragment;
import com.renrilor.view.report.ArrearsFragment;
import com.renrilor.view.evrevex.PickAccountWebViewFragment;
import com.renrilor.view.evrevex.TransferAuthWebViewFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as the PageNavigator handed to every page it creates. It also listens to FragmentManager
 * back-stack changes, but only to keep fragmentTag current for logging.
 */
public class Router implements PageNavigator, FragmentManager.OnBackStackChangedListener,IOListener.INotiParent {

  /** setup pages Class<Fragment> */
  public static final Class<? extends Fragment> orderListingPage = OrderListingFragmentJV.class;
  public static final Class<? extends Fragment> orderDetailPage = OrderDetailFragmentJV.class;
  public static final Class<? extends Fragment> productListingPage =
      ProductListingFragment1.class;
  public static final Class<? extends Fragment> productDetailPage =
      ProductDetailFragment1.class;
  /**
   * categoryPage, attributePage, galleryPage and richEditorPage are also compared by exact class
   * in usesFadeTransition, so changing one of them changes which pages fade instead of slide.
   */
  public static final Class<? extends Fragment> categoryPage = CategoryFragment.class;
  public static final Class<? extends Fragment> attributePage = AttributeFragment.class;
  public static final Class<? extends Fragment> galleryPage = GalleryFragment.class;
  public static final Class<? extends Fragment> sellerHomePage = SellerHomeFragment.class;
  public static final Class<? extends Fragment> chatListingPage = ChatListingFragment.class;
  public static final Class<? extends Fragment> chatDetailPage = ChatDetailFragment.class;
  public static final Class<? extends Fragment> chatSettingPage = ChatSettingFragment.class;
  public static final Class<? extends Fragment> chatDetailSettingPage =
      ChatDetailSetting.class;
  public static final Class<? extends Fragment> editProfilePage = EditProfileFragment.class;
  public static final Class<? extends Fragment> notificationPage = NotificationParentFragment.class;
  public static final Class<? extends Fragment> registerCreateShopPage =
      RegisterCreateShopFragment.class;
  public static final Class<? extends Fragment> registerTermConditionPage =
      RegisterTermConditionFragment.class;
  public static final Class<? extends Fragment> defaultWebViewPage =
      DefaultWebViewFragment.class;
  public static final Class<? extends Fragment> pickAccountWebViewPage =
            PickAccountWebViewFragment.class;
  public static final Class<? extends Fragment> transferAuthWebViewPage =
          TransferAuthWebViewFragment.class;
  public static final Class<? extends Fragment> statusShopPage = StatusShopFragment.class;
  public static final Class<? extends Fragment> quickGuidePage = QuickGuideFragment.class;
  public static final Class<? extends Fragment> newsWebviewPage = NewsWebviewFragment.class;
  public static final Class<? extends Fragment> newsDetailPage = NewsDetailFragment.class;
  public static final Class<? extends Fragment> webView4Page = WebViewFragment4_0.class;
  public static final Class<? extends Fragment> richEditorPage = RichEditorFragment.class;
  public static final Class<? extends Fragment> shopConfigPage = ShopConfigFragment.class;
  public static final Class<? extends Fragment> arrearsPage = ArrearsFragment.class;
  public static final Class<? extends Fragment> privateOfferPage = PrivateOfferFragment.class;
  public static final Class<? extends Fragment> shopEditMobilePage =
      ShopEditMobileFragment.class;
  public static final Class<? extends Fragment> shopEditEmailPage =
      ShopEditEmailFragment.class;
  public static final Class<? extends Fragment> dashboardSendoClickWebViewPage =
          DashboardSendoClickWebViewFragment.class;

  /**
   * Used as the anchor view when hiding the soft keyboard before every commit;
   * disableFocusOnKeyBoard also disables it.
   */
  private final EditText keyboardHandler;
  @NonNull private final RouterPageCreator routerPageCreator;
  /**
   * The one view id every transaction replaces into. restoreState reads the page already restored
   * there from the same id.
   */
  private final int containerId;
  private SidebarInterface sidebar;
  /**
   * Set in commitFragment just before each commit. back gives this page the first chance to
   * consume the event.
   */
  public Fragment currentFragment;
  private final PreferenceStore preferenceManager;
  /**
   * Set whenever a page opens or back moves to an earlier page, and cleared after the transition
   * delay. While it is set, back returns true without navigating, which swallows repeated presses
   * during an animation.
   */
  private final AtomicBoolean pageChanging = new AtomicBoolean(false);
  /**
   * The router's own page stack, whose last element is the shown page. The transactions here never
   * call addToBackStack, so this list, not the FragmentManager, decides where back goes.
   */
  private List<Fragment> pageList = new ArrayList<>();
  /**
   * Mirrors the FragmentManager back-stack entry count and is read only by a log line after each
   * commit.
   */
  private AtomicInteger fragmentTag = new AtomicInteger(0);
  @NonNull private final Activity activity;
  @NonNull private final FragmentManager supportFragmentManager;
  /**
   * Marked non-null but assigned only through setActionBar.
   */
  @NonNull private SActionBar actionBar;
  /**
   * Told about each page as it becomes current, before the transaction is committed and also on
   * restore.
   */
  private IOCurrentFragmentListener ioCurrentFragmentListener;
  // ------------------------------------------------------------------------------------------
  // Constructor
  // -----------------------------------------------------------------------------------------
  public Router(@NonNull
      AppCompatActivity activity,
      @NonNull FragmentManager supportFragmentManager,
      int containerId, EditText keyboardHandler, IOCurrentFragmentListener ioCurrentFragmentListener) {
    this.activity = activity;
    this.ioCurrentFragmentListener = ioCurrentFragmentListener;
    this.supportFragmentManager = supportFragmentManager;
    this.containerId = containerId;
    this.keyboardHandler = keyboardHandler;
    this.routerPageCreator = new RouterPageCreator();
    // Registering here keeps fragmentTag equal to the back-stack entry count from the first
    // transaction on.
    this.supportFragmentManager.addOnBackStackChangedListener(this);
    preferenceManager = new PreferenceStore(activity, this);
  }

  @Override
  public void onBackStackChanged() {
    fragmentTag.set(supportFragmentManager.getBackStackEntryCount());
  }

  /**
   * The flag clears after the configured transition time plus 300 ms, so a 250 ms transition keeps
   * back locked for 550 ms. The unlock is scheduled when the lock is taken, not when the commit
   * finishes.
   */
  private void unlockPageChangingAfterDelay() {
    ThreadUtils.postDelayed(new Runnable() {
          @Override
          public void run() {
            pageChanging.set(false);
          }
        },
            activity.getResources().getInteger(R.integer.default_ms_time_transition) + 300);
  }

  /**
   * Picks the first page from the session: shop-registration steps, quick guide or seller home for
   * a logged-in user. Without a login it hands off to NoneUserActivity.
   */
  @Override
  public void startDefaultRoute() {
    if (SessionManager.getInstance().isLoggedIn()) {
      ProfileData accountModel;
      // The stored profile is preferred, and the in-memory profile is used only when loading
      // returns null. A null profile skips both registration branches and falls through to the
      // guide or home choice.
      accountModel = SessionManager.getInstance().loadProfile();

      if (accountModel == null && SessionManager.getInstance().getProfile() != null)
        accountModel = SessionManager.getInstance().getProfile();

      if (accountModel != null
              && (accountModel.getStoreStatus() == StoreStatusEnum.NOSHOP.getValue()
              || accountModel.getStoreStatus() == StoreStatusEnum.STEP_3.getValue())) {

        startRoute(registerCreateShopPage);
      }
      else if (accountModel != null
              && (accountModel.getStoreStatus()) == StoreStatusEnum.STEP_4.getValue()){
        // At STEP_4 the address step is resumed with a CreateShopModel rebuilt from the profile,
        // passed under the "datashop" key.
        Bundle bundle = new Bundle();
        CreateShopModel createShopModel = new CreateShopModel();
        createShopModel.setShopName(accountModel.getName());
        // The shop URL is the text after "shop/": for a system URL ending in shop/myshop, indexOf
        // points at the s and substring(index + 5) yields myshop.
        int index = accountModel.getSystemUrl().indexOf("shop/");
        createShopModel.setShopUrl(accountModel.getSystemUrl().substring(index + 5));
        bundle.putSerializable("datashop", createShopModel);
        startRoute(InputAddressShopFragment.class, bundle);
      }
      else {
        // The guide is shown until the session records that it has been seen; after that the user
        // goes straight to seller home.
        if(!CoreApp.getInstance().getSessionManager().isPreSeenQuickShopGuide()) {
          startRoute(quickGuidePage);
        }else{
          goToSellerHome(accountModel);
        }
      }
    } else {
      // Without a login, something is launched only when the intent carries data. A matching host
      // starts the deep-link entry, any other host the plain one, and no data starts nothing.
      if(activity.getIntent() != null)
      if(activity.getIntent().getData() != null){
        if(activity.getIntent().getData().getHost() != null && activity.getIntent().getData().getHost().equals("ban.shop.example")){
          NoneUserActivity.startFromDeepLink(activity);
        }else{
          NoneUserActivity.start(activity);
        }
      }
    }
  }

  private void goToSellerHome(ProfileData accountModel){

    startRoute(sellerHomePage);
  }
  private void hideKeyboard() {
    KeyboardUtils2.hideKeyboardFromEditText(activity, keyboardHandler);
  }

  /**
   * Only SFragment pages are looked up through FragmentRouter. Other fragments, and SFragments
   * with no layout info, all map to RouteIdentifier.Default.
   */
  private RouteIdentifier routeIdentifierOf(Fragment fragment) {
    LayoutInfo layoutInfo = null;
    if(fragment instanceof SFragment) layoutInfo = FragmentRouter.Companion.getLayoutInfoForFragment(fragment);
    if (layoutInfo == null) return RouteIdentifier.Default;
    return layoutInfo.getRouteIdentifier();
  }

  /**
   * Matching is by exact class, so a subclass of one of the four fade pages still slides.
   */
  private boolean usesFadeTransition(Fragment fragment) {
    if (fragment == null) return false;
    if (fragment.getClass() == richEditorPage
            || fragment.getClass() == categoryPage
            || fragment.getClass() == attributePage
            || fragment.getClass() == galleryPage) {
      return true;
    }
    return false;
  }

  /**
   * Plain open or back, with no result key and no refresh request.
   */
  private void showFragment(Fragment openingFragment, boolean isBack) {
    commitFragment(openingFragment, isBack, null, null, false);

  }

  /**
   * The single place that changes the container. It updates currentFragment and pageList, chooses
   * the animation, delivers back results to SFragment pages, then commits. Callers set up the
   * action bar beforehand.
   */
  private void commitFragment(Fragment openingFragment, boolean isBack, String key, Bundle value, boolean shouldCallOnFragmentLoadingForRefreshing) {
    // The keyboard is hidden before the switch so it does not stay open over the next page.
    hideKeyboard();
    Log.i("DEV8","Open fragment: "+openingFragment.getClass().getSimpleName());
    Logger.error("before Load fragment");
    // When the activity is finishing, nothing changes: no transaction, no currentFragment update
    // and no pageList change.
    if (!activity.isFinishing()) {
     Logger.error("loading fragment");
      FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

      // The listener hears about the new page before the commit, so it may run while the old page
      // is still attached.
      this.currentFragment = openingFragment;
      ioCurrentFragmentListener.currentFragmentListener(openingFragment);

      // Animations are set only if a page is already on the stack, so the very first page appears
      // without one.
      if (pageList.size() >= 1) {
        if (usesFadeTransition(openingFragment)) {
          fragmentTransaction.setCustomAnimations(R.anim.fade_enter, R.anim.fade_exit);
        } else {
          fragmentTransaction.setCustomAnimations(R.anim.new_page_enter, R.anim.new_page_exit);
        }
      }

      // For back, this call replaces the forward animation chosen above. It fades when the page
      // being left, which is still last in pageList here, is one of the fade pages.
      if (isBack) {
        if (pageList.size() >= 1 && usesFadeTransition(pageList.get(pageList.size() - 1))) {
          fragmentTransaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
        } else {
          fragmentTransaction.setCustomAnimations(
              R.anim.go_back_enter, R.anim.go_back_exit);
        }

        fragmentTransaction.replace(containerId, openingFragment);
        Logger.error(containerId + " replaced " +openingFragment.toString());

        // The top page is popped, and the opening page is appended only if it is not already in
        // the list. From back, with [A, B, C], C is removed and B is already present, leaving [A,
        // B]. From backTo with a class not in the list, the top is swapped for the new page and
        // the size stays the same.
        Fragment removedFragment = pageList.size() >= 1 ? pageList.remove(pageList.size() - 1) : null;
        if (!pageList.contains(openingFragment)) {
          Logger.error("not contained");
          pageList.add(openingFragment);
        }
        // The popped page is told it left the stack unless it is the very page being reopened.
        if(removedFragment instanceof SFragment && removedFragment != openingFragment){
          ((SFragment) removedFragment).onRemoveFromStack();
        }
      } else {
        // Before a forward push, earlier instances of the same class are dropped, so each class
        // appears once. Then only pages with the opening page's route identifier are kept.
        // SellerHomeFragment is exempt from both, so it never prunes the stack.
        if(!(openingFragment instanceof SellerHomeFragment)) {
          removeSameClassPages(openingFragment);
          removeSameRoutePages(openingFragment);
        }
        fragmentTransaction.replace(containerId, openingFragment);
        pageList.add(openingFragment);
      }
      // Every SFragment sends tracking on each commit, forward or back. That includes re-showing a
      // page already on the stack.
      if(openingFragment instanceof SFragment) {
        ((SFragment)openingFragment).invokeSendTrackingInformation();
        // A back with a key delivers that key and the value, which may be null. Forward opens and
        // keyless backs get an empty key and null, so pages always receive exactly one
        // invokeBackWithResult call.
        if(isBack && value != null && key != null){
          ((SFragment)openingFragment).invokeBackWithResult(key, value);
        }else if(isBack && value == null && key != null){
          ((SFragment)openingFragment).invokeBackWithResult(key, null);
        }else{
          ((SFragment)openingFragment).invokeBackWithResult("", null);
        }
        // Only backTo can request a refresh; showFragment and back always pass false.
        if(shouldCallOnFragmentLoadingForRefreshing){
          ((SFragment)openingFragment).refreshData();
        }
      }
      Logger.verbose("pageList: " + pageList);
      // commitAllowingStateLoss does not throw if the activity has already saved its state. A
      // commit in that window may then be lost on restore.
      fragmentTransaction.commitAllowingStateLoss();
      Logger.verbose("add fragment: " + openingFragment + " id: fragment_" + fragmentTag.get());
    }
  }

  /**
   * Keeps only pages whose route identifier equals the opening page's. When every page is Default
   * nothing is removed, while opening a page with another identifier clears all pages before it.
   * Unlike removeSameClassPages, removed pages are not sent onRemoveFromStack.
   */
  private void removeSameRoutePages(Fragment fragment) {
    RouteIdentifier routeIdentifier = routeIdentifierOf(fragment);
    List<Fragment> copyPageList = new ArrayList<>();
    for (Fragment oldFragment : pageList) {
      if (routeIdentifierOf(oldFragment) != routeIdentifier) {
        copyPageList.add(oldFragment);
      }
    }
    pageList.removeAll(copyPageList);
  }

  /**
   * Matches by exact class. Each SFragment match is notified through onRemoveFromStack before all
   * matches are removed together, which avoids changing the list while iterating it.
   */
  private void removeSameClassPages(Fragment fragment) {
    List<Fragment> copyPageList = new ArrayList<>();
    for (Fragment oldFragment : pageList) {
      if (oldFragment.getClass() == fragment.getClass()) {
        copyPageList.add(oldFragment);
          if(oldFragment instanceof  SFragment) {
              ((SFragment)oldFragment).onRemoveFromStack();
          }
      }
    }
    pageList.removeAll(copyPageList);
  }

  /**
   * The action bar always gets an adapter: an empty anonymous one stands in when the page supplies
   * none. Layout info is looked up by the page's class, and the adapter receives this router.
   */
  private void bindActionBar(@NonNull SFragment fragment) {
    Class<?> fragmentClass = fragment.getClass();
    SActionBarAdapter adapter = fragment.getSActionBarAdapter();
    if (adapter == null) {
      adapter = new SActionBarAdapter() {};
    }
    adapter.setRouter(this);
    actionBar.setAdapter(adapter, FragmentRouter.Companion.getLayoutInfoForClass(fragment.getClass()));
  }

  /**
   * Does nothing once the activity is finishing. The lock is taken and its release scheduled
   * before the page is even built. Opening is not blocked by the lock; only back checks it.
   */
  public void openPage(Class<? extends Fragment> targetPage, Bundle bundle, boolean isBack) {

    if (activity == null || activity.isFinishing()) return;
    pageChanging.set(true);
    unlockPageChangingAfterDelay();

    Runnable runnable =
        new Runnable() {
          @Override
          public void run() {
            PageData pageData = new PageData(targetPage, bundle);
            Fragment openingFragment = routerPageCreator.createPage(pageData, activity);

            // An SFragment gets the router and action-bar binding. SellerHomeFragment is checked
            // only if the page is not an SFragment, and gets the router and activity instead. Any
            // other page leaves the action bar with no adapter.
            if (openingFragment instanceof SFragment) {
              SFragment sFragment = (SFragment) openingFragment;
              sFragment.setRouter(Router.this, Router.this);
              bindActionBar(sFragment);
            } else if (openingFragment instanceof SellerHomeFragment) {
              SellerHomeFragment sellerHomeFragment = (SellerHomeFragment) openingFragment;
              sellerHomeFragment.setRouter(Router.this);
              sellerHomeFragment.attachActivity(activity);
            } else {
              actionBar.removeAdapter();
            }

            showFragment(openingFragment, isBack);
          }
        };

    // Runs inline on the main thread; otherwise it is posted there, because fragment transactions
    // and views must be touched on the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
    else ThreadUtils.runOnMainThread(runnable);
  }

  /**
   * Back without a result to deliver to the earlier page.
   */
  @Override
  public boolean back() {
    return back(null, null);
  }

  @Override
  public boolean back(String key, Bundle value) {
    // An open sidebar consumes back first: it is closed and no page changes.
    if (sidebar.isShowing()) {
      sidebar.hide();
      return true;
    }
    Logger.verbose(key + " " + value);

    // The current page can consume back by returning true from backEventCalled, which also stops
    // the navigation.
    boolean handledByOpeningFragment =
            currentFragment instanceof SFragment && ((SFragment) currentFragment).backEventCalled();

    if (handledByOpeningFragment) return true;
    // With two or more pages, back targets the second-to-last. The top page is popped inside
    // commitFragment, not here.
    if (pageList.size() > 1) {
      // Returning true during a transition reports the press as handled, so the caller does not
      // treat it as an exit.
      if (pageChanging.get()) return true;
      pageChanging.set(true);
      unlockPageChangingAfterDelay();
      Fragment backingFragment = pageList.get(pageList.size() - 2);

      // The action bar is configured for the earlier page before the commit. It is hidden for the
      // two seller home pages and emptied for anything else.
      if (backingFragment != null && backingFragment instanceof SFragment) {
        bindActionBar((SFragment) backingFragment);
      } else if (backingFragment instanceof SellerHomeFragment ||backingFragment instanceof SellerNewSkuFragment) {
        actionBar.hide();
      } else {
        actionBar.removeAdapter();
      }
      commitFragment(backingFragment, true,  key, value, false);
      return true;
    } else {
      // With a single page, its layout info can name a fallback. That fallback opens as a back,
      // which swaps it in place of the current page, so the stack stays at one page.
      if (currentFragment != null) {
        LayoutInfo layoutInfo = null;
        if(currentFragment instanceof SFragment) layoutInfo = ((SFragment)currentFragment).layoutInfo;
        if (layoutInfo != null && layoutInfo.isBackSellerHomeFlutter()) {
          actionBar.hide();
          openPage(SellerHomeFragment.class, null, true);
          return true;
        } else if (layoutInfo != null && layoutInfo.getBackFragment() != Fragment.class) {
          openPage(layoutInfo.getBackFragment(), null, true);
          return true;
        }
      }
    }

    // False tells the caller nothing was done: there was no earlier page and no fallback target.
    return false;
  }

  // ------------------------------------------------------------------------------------------
  // PageNavigator methods
  // ------------------------------------------------------------------------------------------
  @Override
  public void startRoute(Class<? extends Fragment> targePage) {

    openPage(targePage, null, false);
  }

  @Override
  public void startRoute(Class<? extends Fragment> targetPage, Bundle bundle) {

    openPage(targetPage, bundle, false);
  }

  /**
   * The name is resolved through FragmentRouter. An unknown name opens nothing and gives no
   * signal.
   */
  @Override
  public void startRoute(String targetPageName, Bundle bundle, boolean isBack) {
    Class<? extends Fragment> targetPageClass =
        FragmentRouter.Companion.findFragmentClass(targetPageName);
    if (targetPageClass != null) {
      openPage(targetPageClass, bundle, isBack);
    }

  }

  /**
   * Unwinds pageList to the first page of exactly targetPage's class, or replaces the stack with a
   * new one if none is found.
   */
  @Override
  public void backTo(Class<? extends Fragment> targetPage,Boolean shouldCallOnFragmentLoadingForRefreshing) {
    int index = 0;
    Fragment backingFragment = null;
    boolean isRequiredFragmentInPageList = false;

    // The index stops at the first match, so the earliest instance of the class wins when there
    // are duplicates.
    for (Fragment item : pageList) {
      if(item.getClass() == targetPage) {
        isRequiredFragmentInPageList = true;
        backingFragment = item;
        break;
      } else {
        index++;
      }
    }

    if(isRequiredFragmentInPageList) {
      Fragment fragment = backingFragment;

      // Removes the pages between the target and the top, keeping the top so commitFragment can
      // pop it. For [A, B, C, D] with target B at index 1, only C is removed, and the commit then
      // pops D, leaving [A, B].
      for (int i = pageList.size() - 2; i > index; --i) {
        pageList.remove(i);
      }
      // The cast requires that a target found in the list is an SFragment.
      bindActionBar((SFragment) fragment);
      commitFragment(fragment, true, null, null, shouldCallOnFragmentLoadingForRefreshing);

    } else {
      // When the target is absent, every page except the top is removed. The back-style open then
      // swaps the top for the new page, leaving a one-page stack.
      for (int i = pageList.size() - 2; i >= 0; --i) {
        pageList.remove(i);
      }

      openPage(targetPage,null, true);
    }
  }

  /**
   * Only pageList changes; the container is not touched. Non-SFragment pages of the class are left
   * in the list.
   */
  @Override
  public void removeFragmentByClass(Class<? extends Fragment> className){
    List<Fragment> copyPageList = new ArrayList<>();

    for (Fragment item : pageList) {
      if(item.getClass() == className && item instanceof SFragment) {
        copyPageList.add(item);
        ((SFragment)item).onRemoveFromStack();
      }
    }
    pageList.removeAll(copyPageList);
  }

  /**
   * Only two exact names map to classes; any other string removes nothing.
   */
  @Override
  public void removeFragmentByClassName(String className){
       Class<? extends Fragment> fragment = null;

       if(className.equals("OrderCreateFragment.class")){
           fragment = OrderCreateFragment.class;
       }
       if(className.equals("UpdateAddressWarehouseFragment.class")){
           fragment = UpdateAddressWarehouseFragment.class;
       }
       if(fragment != null)
        removeFragmentByClass(fragment);
  }

  /**
   * After this the keyboard anchor stays disabled; nothing in this class enables it again.
   */
  @Override
  public void disableFocusOnKeyBoard() {
    hideKeyboard();
    keyboardHandler.setEnabled(false);
  }

  public void setSidebar(@NonNull SidebarInterface sidebar) {
    this.sidebar = sidebar;
  }

  public void setActionBar(@NonNull SActionBar actionBar) {
    this.actionBar = actionBar;
  }

  public void refreshCurrentActionBar() {
    if (currentFragment instanceof SFragment) {
      SFragment currentFragmentTemp = (SFragment) currentFragment;
      currentFragmentTemp.invokeSendTrackingInformation();
      bindActionBar(currentFragmentTemp);
    }
  }

  /**
   * Only SFragment pages are saved, in stack order, as class plus arguments. Other pages are lost
   * across a restore.
   */
  public void saveState(Bundle outState) {
    ArrayList<PageData> pageDataList = new ArrayList<>();
    for (Fragment fragment : pageList) {
      if (fragment instanceof SFragment) {
        // The bundle passed to onSaveInstanceState is not kept; only the class and arguments reach
        // outState.
        fragment.onSaveInstanceState(new Bundle());
        pageDataList.add(new PageData(fragment.getClass(), fragment.getArguments()));
      }
    }
    outState.putParcelableArrayList("pageDataList", pageDataList);
  }

  /**
   * Must run after the FragmentManager has restored the container, because the current page is
   * read back from it. That page seeds pageList and the earlier pages are rebuilt around it.
   */
  public void restoreState(Bundle bundle) {
    currentFragment = supportFragmentManager.findFragmentById(containerId);
    if (supportFragmentManager.findFragmentById(containerId) != null) {
      ioCurrentFragmentListener.currentFragmentListener(supportFragmentManager.findFragmentById(containerId));
    }
    Fragment previousPage = currentFragment;
    if (previousPage != null) {
      if (previousPage instanceof SFragment) {
        ((SFragment) previousPage).setRouter(this, this);
      }
      pageList.add(previousPage);
    }

    // The last saved page is the one already restored into the container, so it is skipped.
    ArrayList<PageData> pageDataList = bundle.getParcelableArrayList("pageDataList");
    if (pageDataList != null) {
      // Walking backward and inserting at index 0 keeps the saved order. With saved [A, B, C] and
      // C in the container, the list grows from [C] to [B, C] to [A, B, C].
      for (int i = pageDataList.size() - 2; i >= 0; i--) {
        PageData pageData = pageDataList.get(i);
        Fragment fragment = new RouterPageCreator().createPage(pageData, activity);
        if (fragment != null && fragment instanceof SFragment) {
          ((SFragment) fragment).setRouter(this, this);
        }
        pageList.add(0, fragment);
      }
    }
  }

  /**
   * Delegates to DeepLinkRouter using the notification's URL and extras, so notification must be
   * non-null. The flag argument plays no part.
   */
  @Override
  public void parseAndGoToPage(Activity context, PageNavigator pageNavigator, String flag, boolean isHomePushCase, Bundle notiBundle, Notification notification) {
    final DeepLinkRouter deepLinkRouter = new DeepLinkRouter(context, pageNavigator);

    String url = notification.getUrl();
    deepLinkRouter.handleUrlWithExtras(url, isHomePushCase, notiBundle, notification);
  }

  /**
   * The link is handled with home-push set to false and no bundle or notification.
   */
  @Override
  public void parseAndGoToPageFromOrderModule(@NonNull Activity context, @NonNull PageNavigator pageNavigator, @NonNull String url, boolean isHomePushCase) {
    final DeepLinkRouter deepLinkRouter = new DeepLinkRouter(context, pageNavigator);

    deepLinkRouter.handleUrlWithExtras(url, false, null, null);
  }

  /**
   * Uses the same enter and exit animations as a forward page change inside the container.
   */
  @Override
  public void startSellerCommentActivity(Activity context) {
     Intent intent = new Intent(context, SellerCommentActivity.class);
    context.startActivity(intent);
    context.overridePendingTransition(R.anim.new_page_enter, R.anim.new_page_exit);
  }

  /**
   * Builds an order-topic chat for one product and opens ChatDetailFragment with it. The caller's
   * bundle is written into, so it must be non-null.
   */
  @Override
  public void startChatDetail(
      String userId,
      String userName,
      String shopUserName,
      Bundle bundle,
      String imgUrl,
      Boolean isOffer, String price, String variantId, String productName, String productImg) {
    // Both ids get the same chat-domain suffix. The chat id is the MD5 checksum of the partner id
    // followed by the shop's own id, so the same pair always yields the same id.
    String userIdStr = userId + "@chat.shop.example";
    String shopUserIdStr = SessionManager.getInstance().getSendoId() + "@chat.shop.example";
    String key = userIdStr + shopUserIdStr;
    // Swapping the order of the two ids would produce a different chat id.
    String chatId = Md5.getChecksum(key);
    Logger.info("ChatId Decode Order -> $userIdStr$shopUserIdStr");

    final ChatMessageListing chatMessageListing = new ChatMessageListing();
    chatMessageListing.setChatId(chatId);
    chatMessageListing.setPartnerId(userIdStr);
    chatMessageListing.setPartnerAvatar(shopUserName);
    chatMessageListing.setPartnerFullname(userName);
    final ChatMessageTopic chatMessageTopic = new ChatMessageTopic();
    chatMessageTopic.setType("order");
    chatMessageTopic.setTimestamp(String.valueOf(System.currentTimeMillis()));
    ChatMessageObjectItem chatMessageObjectItem = new ChatMessageObjectItem();

    if (price != null) {
      chatMessageObjectItem.setFinalPrice(price);
    }
    if (variantId != null) {
      chatMessageListing.setProductId(variantId);
    }
    if (productName != null) {
      chatMessageObjectItem.setName(productName);
    }
    if (productImg != null) {
      chatMessageObjectItem.setImageUrl(productImg);
      chatMessageListing.setProductImage(productImg);
    }
    chatMessageObjectItem.setId(imgUrl);
    chatMessageObjectItem.setUrl("https://www.shop.example/sales/order/view/order_nr/" + imgUrl);
  List<ChatMessageObjectItem> chatMessageObjectItems = new ArrayList();
    chatMessageObjectItems.add(chatMessageObjectItem);

    chatMessageTopic.setItems(chatMessageObjectItems);
    chatMessageListing.setChatMessageTopic(chatMessageTopic);
    // The detail page reads these two keys; the topic is also reachable through the listing
    // object.
    bundle.putSerializable("messageListing", chatMessageListing);
    bundle.putSerializable("messageTopic", chatMessageTopic);

    // Routed by name through FragmentRouter, so nothing opens if that name is not registered.
    startRoute("ChatDetailFragment.class", bundle, false);
  }

    /**
     * Same as startChatDetail, but for several products. The first element of each list fills the
     * single topic item, and every product becomes a voucher entry.
     */
    @Override
    public void startChatDetail2(String userId,
                                   String userName,
                                   String shopUserName,
                                   Bundle bundle,
                                   String imgUrl,
                                   String itemId,
                                   Boolean isOffer, List<Float> prices, List<String> productIds ,List<String> productName , List<String> productImg ) {

      String userIdStr = userId + "@chat.shop.example";
      String shopUserIdStr = SessionManager.getInstance().getSendoId() + "@chat.shop.example";
      String key = userIdStr + shopUserIdStr;
      String chatId = Md5.getChecksum(key);
      Logger.info("ChatId Decode Order -> $userIdStr$shopUserIdStr");

      final ChatMessageListing chatMessageListing = new ChatMessageListing();
      chatMessageListing.setChatId(chatId);
      chatMessageListing.setChatId(chatId);
      chatMessageListing.setPartnerId(userIdStr);
      chatMessageListing.setPartnerAvatar(shopUserName);
      chatMessageListing.setPartnerFullname(userName);
      final ChatMessageTopic chatMessageTopic = new ChatMessageTopic();
      chatMessageTopic.setType("order");
      chatMessageTopic.setTimestamp(String.valueOf(System.currentTimeMillis()));
      ChatMessageObjectItem chatMessageObjectItem = new ChatMessageObjectItem();

      // Each list is optional; a null or empty list leaves the matching field unset.
      if (prices != null && prices.size() > 0) {
        chatMessageObjectItem.setFinalPrice(prices.get(0).toString());
      }
      if (productIds != null && productIds.size() > 0) {
        chatMessageListing.setProductId(productIds.get(0));
      }
      if (productName != null && productName.size() > 0) {
        chatMessageObjectItem.setName(productName.get(0));
      }
      if (productImg != null && productImg.size() > 0) {
        chatMessageObjectItem.setImageUrl(productImg.get(0));
        chatMessageListing.setProductImage(productImg.get(0));
        // The whole image list is kept alongside the first image used as the main one.
        chatMessageObjectItem.setImageUrls(productImg);
      }
      chatMessageObjectItem.setId(imgUrl);
      chatMessageObjectItem.setExternalId(itemId);
      chatMessageObjectItem.setUrl("https://www.shop.example/sales/order/view/order_nr/" + imgUrl);
      List<ChatMessageObjectItem> chatMessageObjectItems = new ArrayList();
      chatMessageObjectItems.add(chatMessageObjectItem);

      chatMessageTopic.setItems(chatMessageObjectItems);
      chatMessageListing.setChatMessageTopic(chatMessageTopic);
      // If productIds is null, or productImg or productName is shorter than it, the exception is
      // caught and the item keeps no product list. For example, three ids with two names fail at
      // index 2.
      try {
        ArrayList<ChatMessageBotExtraDetailVoucher> listp = new ArrayList<>();
        // Entries are paired by index, so the three lists must line up element for element.
        for (int i = 0; i < productIds.size(); i++) {
          ChatMessageBotExtraDetailVoucher chatMessageBotExtraDetailVoucher = new ChatMessageBotExtraDetailVoucher();
          chatMessageBotExtraDetailVoucher.setImageUrl(productImg.get(i));
          chatMessageBotExtraDetailVoucher.setName(productName.get(i));
          chatMessageBotExtraDetailVoucher.setProductId(productIds.get(i));
          listp.add(chatMessageBotExtraDetailVoucher);
        }
        chatMessageObjectItem.setProducts(listp);
      } catch (Exception e) {

      }
      bundle.putSerializable("messageListing", chatMessageListing);
      bundle.putSerializable("messageTopic", chatMessageTopic);

      startRoute("ChatDetailFragment.class", bundle, false);
    }
}
