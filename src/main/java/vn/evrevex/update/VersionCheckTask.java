/*
 * Checks in the background whether the app store lists a newer version and offers to open the
 * store listing. doInBackground fetches the store web page with jsoup and reads the version text
 * from one CSS selector into latestVersion. onPostExecute later reads latestVersion on the UI
 * thread. The JSONObject passed between the two steps is always empty; the shared field carries
 * the result. The context must be an Activity, because it is cast to one before the dialog is
 * shown.
 */
package vn.evrevex.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import vn.draririx.core.utils.FontManager;

public class VersionCheckTask extends AsyncTask<String, String, JSONObject> {
    private String latestVersion;
    private String currentVersion;
    private Context context;

    public VersionCheckTask(String currentVersion, Context context) {
        this.currentVersion = currentVersion;
        this.context = context;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {
            final Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=vn.evrevex&hl=en");
            // 30000 ms limit on the page fetch.
            connection.timeout(30000);
            connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            connection.referrer("http://www.google.com");
            // Reads the version shown on the store page
            final Element versionElement = connection.get()
                    .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first();
            // If the selector matches nothing, latestVersion stays null and no dialog is shown.
            if (versionElement != null) {
                latestVersion = versionElement.ownText();
            }
            Log.e("versionCurrent", "---" + currentVersion);
            Log.e("versionLatest", "---" + latestVersion);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        // This is a case-insensitive inequality, not an ordering. For example, 2.5.0 against 2.5.1
        // prompts either way round.
        if (latestVersion != null && !currentVersion.equalsIgnoreCase(latestVersion)) {
            // A non-Activity context throws ClassCastException here; a finishing activity gets no
            // dialog.
            if (!((Activity) context).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The later setCancelable(false) wins, so only a button closes the dialog, and the
                // null listener on the negative button just dismisses it.
                builder.setMessage("Đã có bản cập nhật mới . Bạn có muốn cập nhật ngay ?")
                        .setCancelable(true).setCancelable(false)
                        .setNegativeButton("Để sau", null)
                        .setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                openMarket();
                            }
                        });
                AlertDialog alertDialog = builder.show();
                // The font is applied after show(), once the dialog's views exist.
                FontManager.getInstance().applyFontToAppCompatDialog(alertDialog);
            }
        }
        super.onPostExecute(jsonObject);
    }

    public void openMarket() {
        try {
            // If no app handles market links, the exception is logged and nothing opens.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "vn.evrevex")));
        } catch (ActivityNotFoundException anfe) {
            Log.d("ActivityNotFoundEx", anfe.getMessage());
        }
    }
}
