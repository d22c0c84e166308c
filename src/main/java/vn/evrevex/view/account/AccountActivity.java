/*
 * Hosts the account screens and routes between them. On first creation it sets a cancelled result.
 * It then either opens the function named by the integer extra "requestFunctionCode" or shows the
 * function menu, and it removes that extra afterwards. AccountFunctionsFragment passes the clicked
 * view id to onFunctionSelected, which maps each id to a fragment, a web view or a sign-out
 * confirmation. Sign-out sets RESULT_OK with a "finish" extra and then ends the activity.
 */
package vn.evrevex.view.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.disposables.Disposable;

import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.DialogUtils;
import vn.evrevex.core.R;
import vn.evrevex.crypto2.KeyManager;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;
import vn.evrevex.ui.fragment.WebViewFragment;
import vn.evrevex.view.loginsenpay.LoginEvrevexActivity;

public class AccountActivity extends EvreVexActionBarActivity {

    /**
     * Started for a result under request code 1008, so the caller receives the result set here
     * under that code.
     */
    public static void start(Activity activity) {
        final Intent intent = new Intent(activity, AccountActivity.class);
        activity.startActivityForResult(intent, 1008);
    }

    @Override
    protected void preInit() {
        super.preInit();
        setContentView(R.layout.evrevex_activity_account);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The default result and the initial screen are set only on first creation, not after
        // recreation.
        if (savedInstanceState == null) {
            // Default result, so leaving without signing out reports cancellation.
            setResult(Activity.RESULT_CANCELED);

            Intent intent = getIntent();

            // -1 is the fallback when the extra is absent. Any value of 0 or more is treated as a
            // view id and handled as if that menu item had been clicked.
            int requestFunctionCode = intent.getIntExtra("requestFunctionCode", -1);
            if (requestFunctionCode > -1) {
                onFunctionSelected(requestFunctionCode);
            } else {
                replaceFragment(AccountFunctionsFragment.newInstance());
            }
            // Removed so later reads of this intent no longer see the request.
            intent.removeExtra("requestFunctionCode");
        }
    }

    /**
     * Compares the view id against the menu item ids. Each id other than sign-out opens a screen
     * with replaceFragmentAnimated(..., true). The security and help-center items open
     * WebViewFragment with a title string and a URL argument; for security that argument is
     * CoreUserService.getFormattedUser(). An id matching no branch does nothing.
     */
    public void onFunctionSelected(int id) {
        // Sign-out first asks for confirmation. The negative button gets a null listener, so only
        // the positive button starts the logout request.
        if (id == R.id.item_sign_out) {
            //  Sign out
            DialogUtils.styleDialog(this,
                    DialogUtils.showConfirmDialog(
                            this,
                            R.string.evrevex_menu_item_sign_out,
                            R.string.evrevex_sign_out_confirm_message,
                            true,
                            R.string.core_confirm_dialog_positive_button_text,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The success flag and message are not checked: keys are
                                    // cleared and login is opened whatever the server answered.
                                    Disposable disposable = CoreUserService.logout(new IRequestListener<Void>() {
                                        @Override
                                        public void onResult(boolean success, Void data, String message) {
                                            // Keys are cleared before the destroyed check, so they
                                            // are removed even if the activity is already gone.
                                            KeyManager.clearKeys();
                                            final Activity activity = AccountActivity.this;
                                            if (ActivityUtils.isActivityDestroyed(activity)) return;

                                            // Login is started from the application context; this
                                            // activity then returns RESULT_OK with finish=true to
                                            // the caller that started it through start().
                                            LoginEvrevexActivity.start(activity.getApplicationContext());
                                            final Intent intent = new Intent();
                                            intent.putExtra("finish", true);
                                            activity.setResult(RESULT_OK, intent);
                                            activity.finish();
                                        }
                                    });
                                    // Kept with the activity's other request disposables.
                                    disposables.add(disposable);
                                }
                            },
                            R.string.core_confirm_dialog_negative_button_text,
                            null
                    )
                    , R.style.EvreVexAlertDialogTitle
                    , R.style.EvreVexAlertDialogMessage
                    , R.drawable.evrevex_selector_alertdialog_positive_button
                    , R.style.EvreVexAlertDialogPositiveButtonText
                    , 0
                    , R.style.EvreVexAlertDialogNegativeButtonText
            );
        } else if (id == R.id.item_linked) {
            //  Linked accounts
            replaceFragmentAnimated(AccountLinkedFragment.newInstance(), true);
        } else if (id == R.id.item_activities) {
            //  Recent activities
            replaceFragmentAnimated(AccountActivitiesFragment.newInstance(), true);
        } else if (id == R.id.item_devices) {
            //  Registered devices
            replaceFragmentAnimated(AccountDevicesFragment.newInstance(), true);
        } else if (id == R.id.item_information) {
            //  Personal information
            replaceFragmentAnimated(AccountInformationFragment.newInstance(), true);
        } else if (id == R.id.item_security) {
            //  Security
            replaceFragmentAnimated(
                    WebViewFragment.newInstanceWithUrl(
                            getString(R.string.evrevex_account_function_item_security),
                            CoreUserService.getFormattedUser()
                    ),
                    true
            );
        } else if (id == R.id.item_help_center) {
            //  Support center
            replaceFragmentAnimated(
                    WebViewFragment.newInstanceWithUrl(
                            getString(R.string.evrevex_menu_item_support_center),
                            "https://help-center.example/contact?webview=1"
                    ),
                    true
            );
        }
    }
}
