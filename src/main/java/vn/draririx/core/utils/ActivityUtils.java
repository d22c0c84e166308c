/*
 * Static helpers for activities and views: URL-decoding text, clipboard, keyboard and focus
 * handling, input checks, clickable text spans, and intents for phone, USSD dialling, email and
 * sharing. One shared Gson instance serializes a lazily built DeviceInfo. The first call to
 * getDeviceInfo fills both the object and its JSON string, and getDeviceInfoJson calls it first
 * when the JSON is still missing, so later calls return the cached values.
 */
package vn.draririx.core.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.MetricAffectingSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Pattern;

import vn.draririx.core.model.DeviceInfo;

public class ActivityUtils {
    public static final Gson gson;

    static {
        gson = new Gson();
    }

    /**
     * Tag for every Log call in this class.
     */
    private static final String logTag = "k";

    /**
     * Filled only inside getDeviceInfo, at the same moment deviceInfo is first built.
     */
    private static String deviceInfoJson;

    /**
     * Built once per process. Later calls return it regardless of the Context they pass.
     */
    private static DeviceInfo deviceInfo;

    /**
     * Returns null for empty input or an unsupported charset. URLDecoder turns "+" into a space.
     * The replacements that follow catch escapes still left after one decoding pass, e.g. "%2521"
     * decodes to "%21" and then becomes "!". HTML entities for "&" and the double quote are then
     * unescaped, and empty-literal cleanup runs last.
     */
    public static String decodeUrl(@NonNull String encodedUrl) {
        if (TextUtils.isEmpty(encodedUrl)) {
            return null;
        }
        try {
            String result = URLDecoder.decode(encodedUrl, "UTF-8");
            result = result.replaceAll("\\%21", "!");
            result = result.replaceAll("\\%27", "'");
            result = result.replaceAll("\\%28", "(");
            result = result.replaceAll("\\%29", ")");
            result = result.replaceAll("\\%7E", "~");
            result = result.replaceAll("\\%2B", "+");
            result = result.replaceAll("&amp;", "&");
            result = result.replaceAll("&quot;", "\"");
            result = replaceEmptyWithNull(result);
            return result;
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    public static void copyToClipboard(Context context, String label, String code) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, code);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Empty or null input gives "", not null. Each "{}" or "[]", with one optional trailing space,
     * becomes the word null, e.g. "a={} b=[]" becomes "a=nullb=null".
     */
    public static String replaceEmptyWithNull(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        content = content.replaceAll("\\{\\} ?", "null");
        content = content.replaceAll("\\[\\] ?", "null");
        content = content.replaceAll("\\(\\{\\}\\) ?", "null");
        return content;
    }

    /**
     * The fraction is scaled by 100 and rounded to no decimals, e.g. 0.256 gives "26%". Locale.US
     * keeps the digits ASCII.
     */
    public static String formatPercent(double percent) {
        return String.format(Locale.US, "%.0f%%", percent * 100);
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            deviceInfo.setOs("Android");
            deviceInfo.setOsVersion(Build.VERSION.RELEASE);
            deviceInfo.setBrand(Build.BRAND);
            deviceInfo.setModel(Build.MODEL);
            // These defaults remain if the package lookup throws, giving an appVersion of "--1".
            String versionName = "";
            int versionCode = -1;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            } catch (Exception e) {
                Log.e(logTag, "getDeviceInfo", e);
            }
            deviceInfo.setAppVersionName(versionName);
            deviceInfo.setAppVersionCode(versionCode);
            // Name and code joined with a dash, e.g. "1.2.0-15".
            deviceInfo.setAppVersion(versionName + "-" + versionCode);
            deviceInfoJson = gson.toJson(deviceInfo);
        }
        return deviceInfo;
    }

    public static String getDeviceInfoJson(Context context) {
        if (deviceInfoJson == null) {
            getDeviceInfo(context);
        }
        return deviceInfoJson;
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboardAndClearFocus(activity, activity.getCurrentFocus());
    }

    /**
     * Hides the keyboard and clears focus for both the activity's focused view and the given view,
     * because they can differ. Any exception, such as a null service, is silently ignored.
     */
    public static void hideKeyboardAndClearFocus(Context context, View view) {
        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (context instanceof Activity) {
                View currentFocusView = ((Activity) context).getCurrentFocus();
                if (currentFocusView != null) {
                    manager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
                    currentFocusView.clearFocus();
                }
            }
            if (view != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                view.clearFocus();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Also returns true once a FragmentActivity's state has been saved, so UI work after
     * onSaveInstanceState is treated like work on a finished activity. isDestroyed is only checked
     * on API 17 and above.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return (activity == null
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
                || (activity instanceof FragmentActivity && ((FragmentActivity) activity).getSupportFragmentManager().isStateSaved()));
    }

    /**
     * <pre>
     * Kiểm tra xem một chuỗi có rỗng (blank) hay không?
     * isBlankAfterStrip(null)            = true
     * isBlankAfterStrip("")              = true
     * isBlankAfterStrip(" ")             = true
     * isBlankAfterStrip("bob")           = false
     * isBlankAfterStrip("  bob  ")       = false
     * </pre>
     * Chuỗi sẽ trả về TRUE nếu quá trình xóa bỏ "-", "+" và " " (khoảng trống) sau đó
     * nó trở thành chuỗi rỗng hoặc là NULL.
     */
    public static boolean isBlankAfterStrip(String str) {
        return (str == null || removeSeparators(str).length() == 0);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Null counts as empty.
     */
    public static boolean isEmpty(Collection collection) {
        return isCollectionEmpty(collection);
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Subtracting the view's screen position from the raw touch point gives coordinates relative
     * to the view. Adding left and top moves them into the parent's frame, which is where the
     * view's bounds are compared. Example: view at screen x 100, left 20, right 120, touch raw x
     * 150 gives eX 70, which is inside.
     */
    public static boolean isTouchOutside(@NonNull View view, @NonNull MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = -location[0];
        float y = - location[1];
        float dLeft = view.getLeft();
        float dTop = view.getTop();
        float dRight = view.getRight();
        float dBottom = view.getBottom();
        float eX = event.getRawX() + dLeft + x;
        float eY = event.getRawY() + dTop + y;
        if (eX < dLeft || eX > dRight || eY < dTop || eY > dBottom) {
            return true;
        }
        return false;
    }

    public static boolean isValidEmail(@NonNull String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        // The local part is either unquoted text without brackets, commas, spaces, "+" or "@"
        // (dots allowed only between segments) or any quoted text. The domain is either a
        // bracketed four-number address or dot-separated labels ending in a top-level label of two
        // or more letters.
        String emailPattern = "^(([^<>()\\[\\]\\\\.,;:+\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:+\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        return Pattern.compile(emailPattern).matcher(email).matches();
    }

    public static void callPhone(Activity activity, String phoneNumber) {
        // ACTION_VIEW with a tel: URI opens the dialer; FLAG_ACTIVITY_NEW_TASK starts it in its
        // own task.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:".concat(phoneNumber)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Strips whitespace, "-" and "+" characters used to format numbers, e.g. "090-123 45" becomes
     * "09012345". Null or empty gives "".
     */
    public static String removeSeparators(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str.replaceAll("[\\s-\\s+]+", "");
        }
        return "";
    }

    /**
     * Removes only spans that change text size or typeface metrics, such as those pasted with
     * copied text. Other spans remain.
     */
    public static void clearMetricSpans(Editable text) {
        MetricAffectingSpan[] spans = text.getSpans(0, text.length(), MetricAffectingSpan.class);
        for (int i = 0; i < spans.length; i++) {
            text.removeSpan(spans[i]);
        }
    }

    public static void sendEmail(Activity activity,
            String title,
            String targetEmail,
            String subject,
            String content) {
        // SENDTO with a mailto URI limits the chooser to email apps, and the recipient comes from
        // the URI.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", targetEmail, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(emailIntent, title));
    }

    /**
     * clickableCharacters and spans are paired by index, so spans needs at least as many entries.
     * Only the first occurrence of each phrase gets its span, and each phrase must occur in
     * content, or indexOf's -1 becomes an invalid span start.
     */
    public static void setClickableSpans(@NonNull String content, @NonNull String[] clickableCharacters, @NonNull ClickableSpan[] spans, @NonNull TextView textView) {
        textView.setText("");
        Spannable spannable = SpannableStringBuilder.valueOf(content);
        int index;
        for (int i = 0; i < clickableCharacters.length; i++) {
            index = content.indexOf(clickableCharacters[i]);
            spannable.setSpan(spans[i], index, index + clickableCharacters[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it they do not
        // respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Hidden views use GONE, so they also give up their layout space.
     */
    public static void setVisible(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void shareText(Context context, String text) {
        Intent sendIntent = new Intent();
        // NEW_TASK lets a non-Activity context start the share activity.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        // showSoftInput acts on the focused view, so focus is requested first.
        if (!editText.isFocused()) {
            editText.requestFocus();
        }
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void dialUssd(Context context, String ussd) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        // Produces "tel:*100*<ussd>%23". The "#" is encoded because a raw one would start the URI
        // fragment and be dropped from the dialled number.
        phoneIntent.setData(Uri.parse("tel:*100*" + ussd + Uri.encode("#")));
        context.startActivity(phoneIntent);
    }
}
