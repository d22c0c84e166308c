/*
 * Base activity that, while started, listens for a local suspend broadcast. On a force-logout
 * command it shows an alert with the broadcast message. Its confirm button logs the user out,
 * clears keys, opens the login screen and finishes the activity. The receiver is registered in
 * onStart and unregistered in onStop, so only a started activity reacts. Subscriptions from
 * subclasses and from the logout call share one composite, which is disposed in onDestroy.
 */
package vn.evrevex.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import vn.draririx.core.activity.BaseActivity;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.DialogUtils;
import vn.evrevex.crypto2.KeyManager;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.view.loginsenpay.LoginEvrevexActivity;

public class EvreVexActivity extends BaseActivity {

    /**
     * Holds the subscriptions started by this activity and its subclasses. After onDestroy
     * disposes it, RxJava's CompositeDisposable immediately disposes anything added to it.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String cmd = intent.getStringExtra("vn.evrevex.broadcast.cmd");
            String mess = intent.getStringExtra("vn.evrevex.broadcast.mess");

            // Only the force-logout command acts; any other command sent with the suspend action
            // is ignored. The message extra becomes the alert body.
            if (cmd.equals("vn.evrevex.broadcast.cmd.force_logout")) {
                AlertDialog dialog = DialogUtils.showAlert(EvreVexActivity.this, R.string.evrevex_error_title, mess, false, R.string.core_confirm_dialog_positive_button_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The request's disposable goes into the activity's composite, so it is
                        // disposed together with the activity.
                        Disposable disposable = CoreUserService.logout(new IRequestListener<Void>() {
                            @Override
                            public void onResult(boolean success, Void data, String message) {
                                final Activity activity = EvreVexActivity.this;

                                // The callback ignores the success flag and runs the same steps
                                // either way; this check only skips them when the activity is
                                // already gone.
                                if (ActivityUtils.isActivityDestroyed(activity))
                                    return;

                                KeyManager.clearKeys();

                                // The application context is used because this activity finishes
                                // right after starting the login screen.
                                LoginEvrevexActivity.start(activity.getApplicationContext());

                                final Intent i = new Intent();
                                // Returns RESULT_OK with a finish flag, so a caller that started
                                // this screen for a result can read the flag and close as well.
                                i.putExtra("finish", true);
                                activity.setResult(Activity.RESULT_OK, i);
                                activity.finish();
                            }
                        });
                        disposables.add(disposable);
                    }
                });

                DialogUtils.styleDialog(EvreVexActivity.this, dialog, R.style.EvreVexAlertDialogTitle, R.style.EvreVexAlertDialogMessage, R.drawable.evrevex_selector_alertdialog_positive_button, R.style.EvreVexAlertDialogPositiveButtonText, 0, R.style.EvreVexAlertDialogNegativeButtonText);
            }
        }
    };


    /**
     * Left empty; subclasses set their own layout, as WebViewActivity does in preInit.
     */
    @Override
    public void initLayout(int layoutResId) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with unregistration in onStop. A broadcast sent while the activity is stopped
        // therefore never shows the alert.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("vn.evrevex.broadcast.action.suspend"));
    }

    @Override
    protected void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
    }
}
