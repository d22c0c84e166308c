/*
 * Receives broadcasts with the "vn.evrevex.aia" action and turns the "cmd" extra into a call on
 * StatusListener, using the same command strings AIABroadcaster sends. Extras such as the profile
 * or merchant info are read only for logging. The listener gets only the type and message values,
 * and only for the commands that carry them.
 */
package vn.evrevex.aia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import vn.evrevex.listener.StatusListener;
import vn.evrevex.model.account.User;
import vn.evrevex.model.merchant.MerchantUserInfo;

/**
 * Handles broadcasts with the "vn.evrevex.aia" action and passes each cmd to the receiving context,
 * but only when that context implements StatusListener. Otherwise the broadcast is only logged.
 */
public class AIAReceiver extends BroadcastReceiver {

  private static final String logTag = AIAReceiver.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent) {

    String action = intent.getAction();

    Log.d(logTag, "action: " + action);

    // A switch on a String needs a non-null value, so an intent with no action throws
    // NullPointerException here. Any other action matches no case and is ignored.
    switch (action) {
      case "vn.evrevex.aia":

        String cmd = intent.getStringExtra("cmd");
        Log.d(logTag, String.format("cmd: %s", cmd));

        if (context instanceof StatusListener) {

          // The cmd extra must also be non-null for this switch. A cmd that matches no case is
          // logged above and then dropped.
          switch (cmd) {
            case "MerchantSignedIn":
              String merchantToken = intent.getStringExtra("merchantToken");
              MerchantUserInfo merchantUserInfo = (MerchantUserInfo) intent.getSerializableExtra("merchantUserInfo");

              // The token itself is masked so it does not end up in the log.
              Log.d(logTag, String.format("cmd: %s, merchantToken: %s, merchantUserInfo: %s", cmd,
                  merchantToken == null ? null : "***", merchantUserInfo));

              ((StatusListener) context).onMerchantUserSignedIn();
              break;

            case "MerchantSignedOut":
              ((StatusListener) context).onMerchantUserSignedOut();
              break;

            case "EvreVexLinkedProfile":
              User profile = (User) intent.getSerializableExtra("profile");

              Log.d(logTag, String.format("cmd: %s, profile: %s", cmd, profile));

              ((StatusListener) context).onLinked();
              break;

            case "EvreVexNotLinked":
              ((StatusListener) context).onNotLinked();
              break;

            case "EvreVexProblemProfile":
              // A missing "type" extra reads as 0, so the listener cannot tell an absent type from
              // type 0.
              int type = intent.getIntExtra("type", 0);
              String message = intent.getStringExtra("message");

              Log.d(logTag, String.format("cmd: %s, type: %s, message: %s", cmd, type, message));

              ((StatusListener) context).onProblemProfile(type, message);
              break;

            case "Error":
              String errorMessage = intent.getStringExtra("message");

              Log.d(logTag, String.format("cmd: %s, message: %s", cmd, errorMessage));

              ((StatusListener) context).onError(errorMessage);
              break;
          }
        }

        break;
    }
  }
}
