/*
 * Android helpers used across the app: a GPS settings prompt, Base64 and bitmap encoding, time
 * conversion and relative-time labels, distance between coordinates, keyboard control, input
 * checks and a mail intent. Apart from the static GPS prompt, the members are instance methods
 * reached through the lazily created singleton from getInstance. They keep no state between calls.
 * isJSONValid is the check the ApiClient subscribers run on responses before parsing them.
 */
package com.garlano.seller.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garlano.seller.core.callback.TextCallback;

public class AppUtils
{
    /**
     * Shows a two-button dialog. OK opens the system location settings and dismisses the dialog,
     * and Cancel only cancels it.
     */
    public static void displayPromptForEnablingGPS(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage("GPS is not opened, Do you want open GPS setting?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a context
                        // that is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        context.startActivity(intent);

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    private static AppUtils instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * A calendar in the default zone, set to local midnight on 1970-01-01, gives the negated zone
     * offset at the epoch. In UTC+7 that is -25,200,000 ms.
     */
    private long getLocalToUtcDelta() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(1970, 0, 1, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    @NonNull
    public String[] getImageDataProjection() {
        return new String[]{"_id", "orientation", "_display_name", "width", "height", "_size", "_data"};
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. The DEFAULT flag puts line
     * breaks into the Base64 text.
     */
    public String base64BitmapEncode(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncodeString = Base64.encodeToString(b, Base64.DEFAULT);
        return imageEncodeString;
    }

    /**
     * Returns null only if UTF-8 is unsupported. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    public String base64Decode(String base64CodeString) {
        byte[] b = Base64.decode(base64CodeString, Base64.DEFAULT);

        try {
            return new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public String base64Encode(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = new byte[0];
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Adds the epoch delta, so in UTC+7 a value of 25,200,000 ms becomes 0.
     */
    public long converLocalTimeToUtcTime(long time) {
        return time + getLocalToUtcDelta();
    }

    /**
     * Parses the text in the default zone. Times before the epoch and unparsable text both give
     * -1, which convertTimeStampToDateTime renders as an empty string.
     */
    public long convertDateTimeToTimestamp(String dateTime) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
            long time = new Timestamp(date.getTime()).getTime();
            if (time < 0L)
                return -1L;
            return time;
        } catch (Exception e) {
            // unparsable input
            return -1L;
        }
    }

    public String convertMilliTimeToDataTimeByAppFormat(long millis, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Builds a relative label from the gap to now. A gap of 90 seconds gives minutes 1, so the
     * label is "1 phút trước". A gap of 3600 seconds gives minutes 60, which fails the minutes
     * range and lands on "1 giờ trước". Gaps of a day or more, and future timestamps whose gap is
     * negative, fall through to getTimeFormat.
     */
    public String convertTimeStampToDateTime(long timestamp) {
        if (timestamp == -1L) {
            return "";
        }
        long now = getLocalTime();
        long seconds = (now - timestamp) / 1000L;
        long minutes = seconds / 60L;
        long hours = seconds / 3600L;
        if (seconds == 0L) {
            return "1 giây";
        }
        if ((seconds > 0L) && (seconds < 60L)) {
            return String.valueOf(seconds) + " giây trước";
        }
        if ((minutes > 0L) && (minutes < 60L)) {
            return String.valueOf(minutes) + " phút trước";
        }
        if ((hours > 0L) && (hours < 24L)) {
            return String.valueOf(hours) + " giờ trước";
        }
        return getTimeFormat().format(Long.valueOf(timestamp));
    }

    /**
     * Reads only the text before the first ':', so a non-numeric hour throws
     * NumberFormatException. "12:15" gives "12PM", "13:00" gives "1PM", and minutes never appear
     * in the result.
     */
    public String convertTimeToAMPM(String time) {
        if (!TextUtils.isEmpty(time))
        {
            String[] split = time.split(":");
            String hourStr = split[0].trim();
            int hour = Integer.parseInt(hourStr);
            // Hours 0–11 are AM and hours 12–23 are PM on a 12-hour clock. Hours 1–12 keep their
            // digits as written, so "09:30" becomes "09AM".
            if (hour >= 1 && hour < 12)
            {
                return hourStr+"AM";
            }
            if (hour == 0)
                return "12AM";
            if (hour > 12)
                return (hour - 12) + "PM";

            return hourStr+"PM";
        }
        return "";
    }

    public long convertUtcTimeToLocalTime(long time) {
        getLocalToUtcDelta();
        // fixed offset of UTC+7
        return time + 25200000L;
    }

    /**
     * Encodes as JPEG at quality 100 and returns the raw bytes, where base64BitmapEncode returns
     * Base64 text.
     */
    public byte[] getByteFromBitmap(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Uses the spherical law of cosines. The cosine is clamped to [-1, 1] so rounding cannot make
     * acos return NaN. The angle in degrees is then multiplied by 60 nautical miles per degree and
     * by 1.1515 statute miles per nautical mile, so two equator points one degree apart give
     * 69.09.
     */
    public double getDistanceTwoLocations(double lat1, double lon1, double lat2, double lon2)
    {
        double lat1Rad = deg2rad(lat1);
        double lat2Rad = deg2rad(lat2);

        double cosAngle = Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(lon1 - lon2)) + Math.sin(lat1Rad) * Math.sin(lat2Rad);
        return rad2deg(Math.acos(Math.max(-1.0D, Math.min(1.0D, cosAngle)))) * 60.0D * 1.1515D;
    }

    public long getLocalTime() {
        return System.currentTimeMillis();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when it is not
     * found.
     */
    public int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Creates a new formatter on each call, so no SimpleDateFormat instance is shared between
     * threads. hh and a give a 12-hour clock with its AM/PM marker.
     */
    public SimpleDateFormat getTimeFormat()
    {
        return new SimpleDateFormat("dd/MM, \'lúc\' hh:mm a");
    }

    public long getUtcDateTime()
    {
        return getLocalTime();
    }

    public void hideKeyBoard(EditText editText, Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts as valid when the text parses as a JSON object or, failing that, as a JSON array. The
     * parsed values are discarded.
     */
    public boolean isJSONValid(String test) {
        try {
            JSONObject jsonObject = new JSONObject(test);
        } catch (JSONException ex) {
            // a JSON array is valid as well
            try {
                JSONArray jsonArray = new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * "-12.5" passes, while "+3", ".5" and "1." fail. A null argument throws NullPointerException.
     */
    public boolean isNumber(String str) {
        if (str.matches("-?\\d+(\\.\\d+)?"))
        { // match a number with optional '-' and decimal.
            return true;
        }
        return false;
    }

    public boolean isValidEmail(String email) {
        if (email == null)
            return false;

        if (email.matches("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            return true;
        }
        return false;
    }

    /**
     * Checks only the trimmed length, 10 to 15 inclusive, and accepts any characters.
     */
    public boolean isValidPhoneNumber(String phoneNumber)
    {
        if (TextUtils.isEmpty(phoneNumber))
            return false;

        int length = phoneNumber.trim().length();

        if (length < 10 || length > 15)
            return false;
        else {
            return true;
        }
    }

    /**
     * uri becomes the data of the ACTION_SENDTO intent, and the subject and body are added as
     * extras.
     */
    public void openEmailApp(Context context, String uri, String subject, String body, TextCallback callback) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("text/plain");
        emailIntent.setData(Uri.parse(uri));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            // The callback is told only when nothing can handle the intent.
            if (callback != null)
                callback.accept("No mail app found");

        }
    }

    public void showKeyBoard(EditText editText, Context context)
    {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // This asks for the keyboard for the given field and leaves it up if already shown.
            imm.showSoftInput(editText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When nothing has focus, getCurrentFocus returns null and the resulting exception is caught,
     * so the call does nothing.
     */
    public void hideKeyBoard(Activity activity)
    {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private double deg2rad(double degrees) {
        return degrees * 3.141592653589793D / 180.0D;
    }

    private double rad2deg(double radians) {
        return radians * 180.0D / 3.141592653589793D;
    }

    public String getImageOfMap(Double latitude, Double longitude, int zoom, int width, int height)
    {
        String path="https://maps.googleapis.com/maps/api/staticmap?center=40.714728,-73.998672&zoom=12&size=400x400";

        return path;
    }
}
