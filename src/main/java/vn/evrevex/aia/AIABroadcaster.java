package vn.evrevex.aia;

import android.content.Intent;

import vn.evrevex.EvreVexCore;
import vn.evrevex.model.account.User;

/**
 * Builds broadcasts with the "vn.evrevex.aia" action and a "cmd" extra, using the same strings
 * AIAReceiver switches on.
 */
public class AIABroadcaster {

  private static Intent createIntent() {
    return new Intent("vn.evrevex.aia");
  }

  private static void send(Intent intent) {
    // Limiting delivery to the app's own package keeps these broadcasts inside the app. EvreVexCore
    // must already hold the application.
    intent.setPackage(EvreVexCore.getInstance().getApplication().getPackageName());
    EvreVexCore.getInstance().getApplication().sendBroadcast(intent);
  }

  // MerchantSignedOut
  public static void sendMerchantSignedOut(String merchantToken) {
    Intent intent = createIntent();
    intent.putExtra("cmd", "MerchantSignedOut");
    // AIAReceiver's MerchantSignedOut branch does not read this extra.
    intent.putExtra("merchantToken", merchantToken);
    send(intent);
  }

  // EvreVexLinkedProfile
  public static void sendLinkedProfile(User profile) {
    Intent intent = createIntent();
    intent.putExtra("cmd", "EvreVexLinkedProfile");
    // The receiver reads this with getSerializableExtra and casts the result to User.
    intent.putExtra("profile", profile);
    send(intent);
  }

  // EvreVexNotLinked
  public static void sendNotLinked() {
    Intent intent = createIntent();
    intent.putExtra("cmd", "EvreVexNotLinked");
    send(intent);
  }

  // EvreVexProblemProfile
  public static void sendProblemProfile(int type, String message) {
    Intent intent = createIntent();
    intent.putExtra("cmd", "EvreVexProblemProfile");
    intent.putExtra("type", type);
    intent.putExtra("message", message);
    send(intent);
  }

  // Error
  public static void sendError(String message) {
    Intent intent = createIntent();
    intent.putExtra("cmd", "Error");
    intent.putExtra("message", message);
    send(intent);
  }

}
