/*
 * Sizes and places the OkHttp disk cache: a directory under the app cache dir, and a size taken as
 * a percentage of that volume's capacity.
 */
package com.garlano.seller.core.network;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StatFs;

import androidx.annotation.NonNull;

import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.utils.Logger;

import java.io.File;

public class CacheUtils {
    @TargetApi(18)
    public static long calculateCacheSize(File dir, int percent) {
        // Bounds are 200 MiB and 10 MiB; optimalSize starts at the upper bound, so a failed StatFs
        // query yields 200 MiB.
        long maxSize = 209715200L;
        long minSize = 10485760L;
        long optimalSize = maxSize;

        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // totalBytes holds a block count; multiplying by the block size gives the volume's
            // capacity in bytes.
            long totalBytes = Build.VERSION.SDK_INT < 18 ? statFs.getBlockCount() : statFs.getBlockCountLong();
            long blockSize = Build.VERSION.SDK_INT < 18 ? statFs.getBlockSize() : statFs.getBlockSizeLong();
            long total = totalBytes * blockSize;
            optimalSize = total * percent / 100L;
            Logger.info("size of disk: " + optimalSize + " --> dir: " + dir.getAbsolutePath());
        } catch (Exception e) {
        }

        // 1% of a 64 GiB volume (about 655 MiB) is clamped down to 200 MiB, while 1% of 512 MiB
        // (about 5 MiB) is raised to 10 MiB.
        long cacheSize = Math.max(Math.min(optimalSize, maxSize), minSize);
        return cacheSize;
    }

    public static File getCacheDir2(@NonNull String directoryName) {
        File dest = new File(CoreApp.getInstance().getCacheDir(), directoryName);
        if (!dest.exists()) {
            dest.mkdirs();
        }

        return dest;
    }
}
