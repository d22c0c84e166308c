/*
 * Reads video metadata through MediaMetadataRetriever, checks file names, suffixes and sizes,
 * formats durations, dates and sizes as text, and shows the SDK's short and long toasts through
 * CustomToast. Every metadata read goes through extract, which opens one retriever per call and
 * releases it before returning, so no retriever outlives a call. The duration and side helpers
 * parse that text and fall back to their failure values. Many public methods only forward to one
 * implementation, so changing the target changes each alias with it.
 */
package vn.garlano.video_sku_sdk.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vn.garlano.video_sku_sdk.ui.custom_view.CustomToast;

/**
 * Video file checks (duration, size, resolution, type), formatting and the SDK's messages. A
 * duration or resolution that can't be read is -1 or 0.
 */
public final class VideoUtils {
    /** The folder that trimmed and recorded videos are written to. */
    public static final String DIR_NAME = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/VideoSku";
    /**
     * Fixed copies of DIR_NAME, computed once when the class loads.
     */
    public static final String DIR = DIR_NAME;
    public static final String DESTINATION = DIR_NAME;
    /**
     * Public and mutable, so any caller may point these elsewhere, while ensureOutputFolder still
     * creates only DIR_NAME.
     */
    public static String trimDestination = DIR_NAME;
    public static String trimVideoDestination = DIR_NAME;

    /**
     * Compared with the lower-cased text after the last dot, so "Clip.MP4" passes and "clip.mpeg"
     * does not.
     */
    private static final String[] VIDEO_SUFFIXES = {"mp4", "mov", "3gp", "mkv", "webm", "avi", "m4v"};

    private VideoUtils() {
    }

    /**
     * Returns the raw metadata text for key, or null for an empty path, a missing file or any
     * exception while reading. The retriever is released in finally on every path, and an
     * exception from release is swallowed so it cannot replace the result.
     */
    private static String extract(String path, int key) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Duration in seconds, or -1 when it can't be read. */
    public static long getVideoDuration(String path) {
        // The value is milliseconds as text: "65432" gives 65, since the division drops the
        // remainder.
        String ms = extract(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (TextUtils.isEmpty(ms)) return -1;
        try {
            return Long.parseLong(ms) / 1000L;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static long getDurationInSeconds(String path) {
        return getVideoDuration(path);
    }

    public static long getDurationSeconds(String path) {
        return getVideoDuration(path);
    }

    /** A duration given in milliseconds, in whole seconds. */
    public static long getDurationInSeconds(int durationInMs) {
        return durationInMs / 1000L;
    }

    public static long toSeconds(int durationInMs) {
        return durationInMs / 1000L;
    }

    /**
     * Parses an integer metadata value, or 0 when the file, the key or the number can't be read.
     */
    private static int dimension(String path, int key) {
        String value = extract(path, key);
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The shorter side of the picture in pixels (480 for a 480p video), or 0 when unreadable. */
    public static int getVideoShortSide(String path) {
        // If either side is unreadable it is 0, and so is the minimum; a 1920x1080 video gives
        // 1080.
        int width = dimension(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        int height = dimension(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        return Math.min(width, height);
    }

    /**
     * Both return the shorter side, not the height: a 1080x1920 portrait video also gives 1080.
     */
    public static int getVideoResolution(String path) {
        return getVideoShortSide(path);
    }

    public static int getVideoHeight(String path) {
        return getVideoShortSide(path);
    }

    /** Size in bytes, 0 for a missing file. */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) return 0;
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }

    public static boolean isVideoSuffixValid(String path) {
        // The suffix is taken after the last dot anywhere in the path, so "/a.mp4/clip" yields
        // "mp4/clip" and fails.
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0) return false;
        String suffix = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String s : VIDEO_SUFFIXES) {
            if (s.equals(suffix)) return true;
        }
        return false;
    }

    public static boolean isVideoFile(String path) {
        // The suffix check runs first, so an empty path never reaches new File.
        return isVideoSuffixValid(path) && new File(path).exists();
    }

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) return "";
        // With no slash, lastIndexOf gives -1 and the whole path is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file name without its folder and suffix. */
    public static String getVideoTitle(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name such as ".mp4" whole instead of returning an empty title.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String formatDuration(int durationInMs) {
        // Minutes are not capped and there is no hours field: 3723000 ms gives "62:03".
        long seconds = durationInMs / 1000L;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDate(long timeInMs, String pattern) {
        // A formatter is built on each call, so no formatter instance is shared between calls or
        // threads; the pattern uses the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMs));
    }

    public static String formatSize(double bytes) {
        // 1 GiB and up prints in GB, anything smaller in MB with two decimals: 524288 bytes gives
        // "0.50 MB", 1.5 GiB gives "1.50 GB".
        if (bytes >= 1024d * 1024d * 1024d) {
            return String.format(Locale.ROOT, "%.2f GB", bytes / (1024d * 1024d * 1024d));
        }
        return String.format(Locale.ROOT, "%.2f MB", bytes / (1024d * 1024d));
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    public static boolean isFolderAvailable() {
        // This creates the folder when it is missing, as ensureOutputFolder does.
        return ensureOutputFolder();
    }

    public static boolean ensureOutputFolder() {
        File folder = new File(DIR_NAME);
        // True when the folder exists or mkdirs made it along with missing parents; false if a
        // file holds that path or creation fails.
        return folder.isDirectory() || folder.mkdirs();
    }

    public static boolean hasPermission(Activity activity) {
        // Only READ_EXTERNAL_STORAGE is checked, and a null activity counts as not granted.
        return activity != null && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getScreenWidth(Activity activity) {
        if (activity == null) return 0;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        // The view takes focus first so the keyboard opens for it; SHOW_IMPLICIT lets the system
        // decline an implicit request.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showToast(Context context, String text) {
        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) return;
        CustomToast.makeToast(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Long-duration toast; showErrorMessage and showNotice forward here, while showWarningToast
     * uses the short one.
     */
    public static void showMessage(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        CustomToast.makeToast(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showErrorMessage(Context context, String text) {
        showMessage(context, text);
    }

    public static void showNotice(Context context, String text) {
        showMessage(context, text);
    }

    public static void showWarningToast(Context context, String text) {
        showToast(context, text);
    }
}
