/*
 * A process-wide singleton that init builds: it sets up endpoints for the environment, starts a
 * fresh EvreVexAIAData session and creates a MerchantApi from a Retrofit client on
 * EnvironmentConfig.dgUrl. It then registers itself for activity lifecycle callbacks, all of which
 * are empty. getInstance returns null until init runs. linkAccount and openSellerProfile look up
 * wallet user info asynchronously through MerchantUserService, then open a screen from the
 * callback.
 */
package vn.evrevex.aia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.LocalIpTask;
import vn.evrevex.EnvironmentConfig;
import vn.evrevex.EvreVexCore;
import vn.evrevex.listener.ActivityCallback;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.UserInfo;
import vn.evrevex.model.merchant.UserInformationData;
import vn.evrevex.model.twowallet.DataTwoWallet;
import vn.evrevex.service.MerchantUserService;
import vn.evrevex.service.retrofit.AiaRetrofitClient;
import vn.evrevex.service.retrofit.MerchantApi;
import vn.evrevex.view.linkaccount.LinkAccountActivity;
import vn.evrevex.view.profile.ProfileActivity;
import vn.evrevex.view.profile.ProfileSellerActivity;

public class EvreVexAIA implements Application.ActivityLifecycleCallbacks {

  private static final String logTag = EvreVexAIA.class.getSimpleName();

  private static EvreVexAIA instance;

  /**
   * Has no default value: openProfile calls it whenever no SenDo token is stored, so setListener
   * must run before that path is reached.
   */
  ActivityCallback listener;
  EvreVexAIAData data;

  private MerchantApi api;

  public static EvreVexAIA getInstance() {
    return instance;
  }

  private EvreVexAIA(Application application, String environment) {

    AIAConfig.configureEndpoints(environment);

    setData(new EvreVexAIAData());

    AiaRetrofitClient retrofitClient;
    retrofitClient = new AiaRetrofitClient(application, EnvironmentConfig.dgUrl);

    api = retrofitClient.build().create(MerchantApi.class);
  }

  // region Init

  public static void init(Application application, String environment) {

    // Security.addProvider does nothing if a provider with the same name is already installed, so
    // calling init again does not stack BouncyCastle providers.
    Security.addProvider(new BouncyCastleProvider());

    instance = new EvreVexAIA(application, environment);

    // get IP Address.
    new LocalIpTask(application) {
      @Override
      protected void onPostExecute(String ipAddress) {
        super.onPostExecute(ipAddress);
        // Runs after the lookup completes and writes to whatever data object the instance holds at
        // that moment. Until then the IP address is null, and after a reset() it goes into the new
        // data.
        instance.getData().setIpAddress(ipAddress);
      }
    }.execute();

    // Each init call registers the new instance, and an instance registered by an earlier call
    // stays registered.
    application.registerActivityLifecycleCallbacks(instance);
  }

  /**
   * Replaces the whole session object rather than clearing its fields, so code still holding the
   * old EvreVexAIAData keeps its old tokens.
   */
  public void reset() {
    setData(new EvreVexAIAData());
    EvreVexCore.getInstance().clearCaches();
  }

  // endregion

  public MerchantApi getApi() {
    return api;
  }

  public EvreVexAIAData getData() {
    return data;
  }

  // region Listener

  public ActivityCallback getListener() {
    return listener;
  }

  public void setListener(ActivityCallback listener) {
    this.listener = listener;
  }

  // endregion


  public void setData(EvreVexAIAData data) {
    this.data = data;
  }

  public void openProfile(@NonNull final Activity activity, final DataTwoWallet dataTwoWallet) {
    // @NonNull is not enforced at run time, so this check still guards against null callers.
    if (activity == null) {
      Log.e(logTag, "activity is null.");
      return;
    }
    // Without a stored SenDo token the listener dismisses the activity instead of opening the
    // profile.
    if (!getData().hasSenDoToken()) {
      getListener().dismiss(activity);
      return;
    }

    ProfileActivity.start(activity, dataTwoWallet);
  }

  public void linkAccount(@NonNull final Activity currentActivity,
                          @NonNull String senDoToken,
                          @NonNull UserInfo userInfo,
                          @NonNull String walletId, @NonNull String authorization, @NonNull String correlationId) {

    // Returns before storing anything, so a destroyed activity leaves the previous token, wallet
    // id and headers in place.
    if (ActivityUtils.isActivityDestroyed(currentActivity)) return;

    // The stored value always has the "EvreVex " prefix, so it is non-empty even for an empty
    // senDoToken. For example, "" becomes "EvreVex ", and hasSenDoToken() is then true.
    getInstance().getData().setTokenSenDo("EvreVex " + senDoToken);
    getInstance().getData().setWalletId(walletId);
    getInstance().getData().setAuthorizationSeller(authorization);
    getInstance().getData().setCorrelationId(correlationId);

    // onResult runs later and uses the captured activity without checking it again.
    MerchantUserService.getWalletUserInfo(walletId, new IRequestListener<UserInformationData>() {
      @Override
      public void onResult(boolean success, UserInformationData data, String message) {

        if (success) {
          String status = data.getWalletStatus();

          // Any casing of "UNLINK" matches. Every other status opens the seller profile with the
          // fetched data.
          if (status.toUpperCase().equalsIgnoreCase("UNLINK")) {
            Context context = currentActivity.getApplicationContext();

            Intent intent = new Intent(context, LinkAccountActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("showProfile", true);

            context.startActivity(intent);
          } else {
            ProfileSellerActivity.start(currentActivity, data);
          }
        } else {
          Toast.makeText(currentActivity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }

      }
    });
  }

  public void openSellerProfile(@NonNull final Activity currentActivity, final String walletId) {
    if (ActivityUtils.isActivityDestroyed(currentActivity)) return;

    MerchantUserService.getWalletUserInfo(walletId, new IRequestListener<UserInformationData>() {
      @Override
      public void onResult(boolean success, UserInformationData data, String message) {

        // A failed lookup does nothing here: no toast and no listener call.
        if (success) {
          ProfileSellerActivity.start(currentActivity, data);
        }

      }
    });
  }

  // region ActivityLifecycleCallbacks

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityResumed(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  // endregion
}
