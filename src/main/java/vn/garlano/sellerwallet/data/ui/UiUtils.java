package vn.garlano.sellerwallet.data.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletToast;

public class UiUtils {

    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() <= 10 && phone.startsWith("0") && TextUtils.isDigitsOnly(phone);


    }
    public static boolean isOlderThanOneWeek(long createdAt) {
        long now = System.currentTimeMillis();
        long elapsedMillis = now - createdAt;
        // 3.6e+6 ms is one hour, so the limit is 604,800,000 ms, or 7 × 24 hours. The comparison
        // is done in double.
        return elapsedMillis > 3.6e+6 * 24 * 7;
    }
    public static String stripCurrencySymbols(String str) {
        // The brackets make a character class: each listed character, including the two escaped
        // letters, is removed on its own wherever it occurs. For example, "1.000 VND" becomes
        // "1000 ".
        return str.replaceAll("[VN\u0110,VND,\u0111,$,.]", "");
    }

    public static void copyToClipboard(Context context, String text) {
        // A null context does nothing, not even the toast.
        if(context==null)return;
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        showShortToast((Activity) context,context.getResources().getString(R.string.copied_str));
    }

    /**
     * pattern is a SimpleDateFormat pattern, not a date. Output uses the default time zone and
     * locale.
     */
    public static String formatDate(long timestamp, String pattern) {
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat(pattern);
        java.util.Calendar wCalendar = null;
        wCalendar = java.util.Calendar.getInstance();
        wCalendar.setTimeInMillis(timestamp);
        return sdf.format(wCalendar.getTime()) ;
    }

    public static String formatMoneyInput(String sAmount) {
        String sFormated = "";
        try {
            sAmount = sAmount.replace(",", "");

            String intPart  = null;
            String decPart = "";
            int iDot = sAmount.indexOf(".");

            if(iDot >= 0){
                intPart = sAmount.substring(0, iDot);
                if((iDot+1) <= sAmount.length())
                    decPart = sAmount.substring(iDot+1).trim().replace(".", "").replace(",", "");
            }else{
                intPart = sAmount;
            }

            // Throws for an empty integer part such as ".5", which makes the method return "".
            long iAmountInt = Long.parseLong(intPart);

            sFormated = formatNumber(iAmountInt);

            if(decPart.length() > 0)
            {
                sFormated += "." + decPart;
            }else{
                // Keeps a lone trailing dot, so "12." stays "12." while the user types decimals.
                if(iDot >= 0)
                    sFormated += ".";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sFormated;
    }

    public static int getScreenHeightWithNavBar(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // getMetrics excludes the navigation bar, so its height is added only when the system
        // config reports one.
        if (hasNavigationBar(activity)) {
            return dm.heightPixels + getNavigationBarHeight(activity);
        }
        return dm.heightPixels;
    }
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }
    /**
     * On unparseable input it returns -1, the value the date filter uses for an unset date.
     */
    public static long parseDate(String inputDate, String parseFormat){
        Date parseDate = null;
        SimpleDateFormat simpleDateFormat = null;
        simpleDateFormat = new SimpleDateFormat(parseFormat);
        try {
            parseDate = simpleDateFormat.parse(inputDate);
        }catch (ParseException ex){
            ex.printStackTrace();
        }

        return parseDate != null ? parseDate.getTime() : -1;
    }

    /**
     * Real minus usable display height, e.g. 2340 − 2214 = 126px. Returns 0 below API 17 or when
     * the real height is not larger.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics usableMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(usableMetrics); // this excludes navigation bar


            DisplayMetrics realMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);

            if (realMetrics.heightPixels > usableMetrics.heightPixels) {
                return realMetrics.heightPixels - usableMetrics.heightPixels;
            }
        }
        return 0;
    }

    public static String formatNumber(long number) {
        NumberFormat nf = DecimalFormat.getNumberInstance(Locale.US);
        DecimalFormat formatter = (DecimalFormat) nf;
        // US grouping with commas swapped for dots, e.g. 1234567 becomes "1.234.567".
        return formatter.format(number).replace(",",".");
    }

    /**
     * Maps "m", "b" and "t" to their labels; anything else, including null or empty, gives the
     * money label.
     */
    public static String getUnitLabel(Activity activity, String unit){
        if(!TextUtils.isEmpty(unit)){
            if (unit.equals("")){
                return activity.getResources().getString(R.string.money_str);
            }else if (unit.equals("m")){
                return activity.getResources().getString(R.string.milion_str);
            }else if (unit.equals("b")){
                return activity.getResources().getString(R.string.bilion_str);
            }else if (unit.equals("t")){
                return activity.getResources().getString(R.string.thousands_of_billions_str);
            }
        }
        return activity.getResources().getString(R.string.money_str);
    }
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }



    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, View view) {
        if(activity!=null && view!=null) {
            // Acts only on a visible view. SHOW_IMPLICIT lets the system decline to show the
            // keyboard.
            if(view.getVisibility() == View.VISIBLE) {
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    public static void showKeyboardDelayed(Activity activity, EditText view,int time) {
        if(activity!=null && view!=null) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread. time is in milliseconds.
            Handler handler = new Handler();
            handler.postDelayed(()->{
                view.requestFocus();
                showKeyboard(activity,view);
            },time);
        }
    }

    public static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        if(activity!=null){
            Resources resources = activity.getResources();
            // getIdentifier returns 0 when the resource is absent, leaving the result false, as it
            // also is for a null activity.
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = resources.getBoolean(id);
            }
        }
        return hasNavigationBar;
    }

    public static void showLongToast(Activity mActivity, String content){
        WalletToast.makeText(mActivity,content, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Activity mActivity, String content){
        WalletToast.makeText(mActivity,content, Toast.LENGTH_SHORT).show();
    }

    public static void vibrate(Context context){
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            // Vibrates for 100 ms; the app needs the VIBRATE permission.
            v.vibrate(100);
        }
    }

}
