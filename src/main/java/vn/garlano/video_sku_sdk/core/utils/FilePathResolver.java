/*
 * getPath tries the cheap answers first and only falls back to copyToCache, which reads the whole
 * stream. getPathFromUri is a plain alias of getPath.
 */
package vn.garlano.video_sku_sdk.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

/**
 * Turns a picked or recorded video's Uri into a file path: a file Uri's own path, the media
 * store's DATA column, or else a copy of the content in the cache folder. Null when none works.
 */
public final class FilePathResolver {
    private FilePathResolver() {
    }

    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        // A null context or null uri gives null without touching the content resolver.
        if (context == null || uri == null) return null;
        // A Uri with no scheme, such as a bare "/storage/x.mp4", is taken as a file path and
        // returned as it is.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Video.Media.DATA};
        // The cursor is closed by try-with-resources. Any exception from the query is swallowed,
        // so the copy fallback still runs.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                // getColumnIndex gives -1 when the column is absent. Both that case and a null
                // value fall through to the copy.
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
        }
        return copyToCache(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) throws URISyntaxException {
        return getPath(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        // Only the final name part is kept, so a last segment of "a/b.mp4" is saved as "b.mp4". A
        // Uri with no last segment is saved as video.mp4.
        String name = uri.getLastPathSegment() == null ? "video.mp4" : new File(uri.getLastPathSegment()).getName();
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // If the resolver gives no stream, null is returned.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int read;
            // Copies in chunks of 8192 bytes. Only the count actually read is written, because the
            // last chunk is usually partial.
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            // Any read or write failure gives null, which getPath hands back to its caller.
            return null;
        }
    }
}
