/*
 * Helpers for the registration screens: they show failure toasts on the main thread, build alert
 * dialogs whose dismissal runs an optional callback, and request an OTP for a mobile number. The
 * OTP request turns the JSON reply into either a success callback or an error callback. Every
 * method is static, and the class keeps no state between calls.
 */
package com.garlano.seller.baseui.view.register;

import android.content.Context;
import android.content.DialogInterface;

import com.garlano.seller.baseui.dataservice.CustomizedObserver;
import com.garlano.seller.baseui.dataservice.proxy.UserService;
import com.garlano.seller.baseui.util.SendoDialog;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.model.SellerResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUtil {
    public static void makeRegisterToast(final Context context, final int msg) {
        // Resolves the string resource on the calling thread, then hands off to the CharSequence
        // overload, which posts the toast to the main thread.
        makeRegisterToast(context, context.getString(msg));
    }

    public static void makeRegisterToast(final Context context, final CharSequence msg) {
        // The toast view is built inside the posted Runnable, so callers on any thread can use
        // this method.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new SToast(context).makeFailureView(msg);
            }
        });
    }

    public static SendoDialog registerAlertDialog(final Context context,
                                                  int title,
                                                  int message,
                                                  final Runnable onPositive,
                                                  final Runnable onDismiss) {
        // Both resource ids are resolved to strings here and passed to the String overload, so the
        // two overloads build the same dialog.
        return registerAlertDialog(context,
                context.getString(title),
                context.getString(message),
                onPositive,
                onDismiss);
    }

    public static SendoDialog registerAlertDialog(final Context context,
                                                  final String title,
                                                  final String message,
                                                  final Runnable onPositive,
                                                  final Runnable onDismiss) {
        // The last constructor argument is null, and the dismiss action is attached through the
        // listener below instead. The dialog is returned without being shown, so the caller must
        // show it.
        SendoDialog sendoDialog = new SendoDialog(context, title, message, onPositive, null);
        sendoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Null-checked so callers can pass null when they need no dismiss action.
                if (onDismiss != null) onDismiss.run();
            }
        });
        return sendoDialog;
    }

    public static void mobileSaveOTP(final Context context, final String mobile, final Runnable onSuccess, final Runnable doError) {
        UserService.getInstance().saveOTP()
                .setMobile(mobile)
                .execute()
                .subscribe(new CustomizedObserver<SellerResult>() {
                    @Override
                    public void onNext(SellerResult value) {
                        // The base observer receives every result before the reply body is
                        // inspected.
                        super.onNext(value);

                        try {
                            JSONObject result = new JSONObject(value.getResultJson());
                            // optInt yields 0 when "flag" is absent or not numeric, so a reply
                            // with no flag counts as success. For example, {"flag":0} runs
                            // onSuccess, while {"flag":2,"description":"x"} goes to onError with
                            // message "x".
                            int flag = result.optInt("flag");
                            String description = result.optString("description");
                            if (flag == 0) {
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                            } else {
                                onError(new Throwable(description));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON takes the same error path, carrying a Throwable with
                            // no message.
                            onError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // doError runs before the base error handling, both for failures reported
                        // by the request itself and for the non-zero flag or parse failures
                        // forwarded from onNext.
                        if (doError != null) {
                            doError.run();
                        }
                        super.onError(e);
                    }
                }.setContext(context));
    }
}
