/*
 * Hosts the wallet screens in a navigation host and checks that a session exists. onCreate builds
 * the activity's MainActivityViewModel, inflates the layout and registers a connectivity receiver.
 * It also copies the wallet id and token from the launching intent into the injected preferences.
 * onResume warns with a dialog when either value is empty. Connectivity changes reach the view
 * model as progress events, and onDestroy unregisters the receiver and closes any open dialog.
 */
package vn.garlano.sellerwallet.data.ui.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.ActivityHomeBinding;
import vn.garlano.sellerwallet.data.data.broadcast.NetworkReceiver;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.event.SingleEvent;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerActivity;

public class MainActivity extends BaseSellerActivity implements NetworkReceiver.ConnectivityListener {


  public MainActivityViewModel viewModel;

  private ActivityHomeBinding binding;

  @Inject
  public ViewModelFactory viewModelFactory;
  @Inject
  public EvrevexPreferences session;

  public NetworkReceiver networkReceiver;

  private AlertDialog loginAlert;

  @Override
  protected void onHomeClick(View v) {
    NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
    // popBackStack returns false when nothing can be popped, so on the first screen the home
    // button closes the activity.
    boolean popped = navController.popBackStack();
    if (!popped) {
      finish();
    }
  }

  @Override
  protected String getActionBarTitle() {
    return getResources().getString(R.string.wallet_home_str);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // viewModelFactory must already be injected here; the view model is scoped to this activity,
    // so the same instance survives configuration changes.
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainActivityViewModel.class);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
    binding.setLifecycleOwner(this);

    IntentFilter statusIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    // The receiver is registered only after viewModel is assigned, so onConnectivityChanged always
    // has a view model to post to.
    networkReceiver = new NetworkReceiver();
    networkReceiver.setListener(this);
    registerReceiver(networkReceiver, statusIntentFilter);

    Bundle extras = getIntent().getExtras();
    // A missing key makes getString return null, and that null is still written to the session,
    // replacing any stored value.
    if (extras != null) {
      String walletId = extras.getString("WALLET_ID");
      String tokenAth = extras.getString("TOKEN_ATH");

      session.setWalletId(walletId);
      session.setTokenAth(tokenAth);
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (networkReceiver != null) {
      unregisterReceiver(networkReceiver);
    }
    if (loginAlert != null) {
      loginAlert.dismiss();
    }

  }

  @Override
  public void onConnectivityChanged(boolean isConnected) {
    viewModel.postProgress(new SingleEvent<>(isConnected));
  }

  @Override
  protected void onResume() {
    super.onResume();
    //Login check
    if ((loginAlert == null || !loginAlert.isShowing())
        && (TextUtils.isEmpty(session.getWalletId()) || TextUtils.isEmpty(session.getTokenAth()))) {
      loginAlert = new AlertDialog.Builder(this)
          .setTitle(getResources().getString(R.string.alert_str))
          .setMessage(getResources().getString(R.string.alert_check_token_str))
          .show();
    }
  }
}
