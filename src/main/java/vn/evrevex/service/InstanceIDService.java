/*
 * Keeps one Firebase instance-ID token for the app, and can wipe the app's local files and start
 * over. The constructor starts an asynchronous fetch. Its success or failure listener stores the
 * token, then wakes any thread blocked in getInstanceId through notifyAll on a shared lock object.
 * Wiping data ends in reset, which empties the stored token and, on a worker thread, deletes the
 * Firebase instance ID before fetching again. getInstance returns null until initialize has been
 * called.
 */
package vn.evrevex.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.File;
import java.io.IOException;

public class InstanceIDService {
    private final String TAG = "InstanceIDService";
    private static InstanceIDService instance;
    private PreferenceService preference;
    /**
     * An empty string means no token is known yet, and getInstanceId waits whenever it finds it
     * empty.
     */
    private String instanceId = "";
    /**
     * Used only for wait/notify between the fetch listeners and getInstanceId. It is separate from
     * the object's own monitor, which the synchronized methods use.
     */
    private final Object lock = new Object();

    public static InstanceIDService getInstance() {
        return instance;
    }

    public static void initialize(Context context) {
        instance = new InstanceIDService(context);
    }

    private InstanceIDService(Context context) {
        Log.d(TAG, "fetchInstanceId - 1");
        fetchInstanceId();
    }

    /**
     * The flag defaults to true, so the first call on a preference file without it wipes app data
     * and then stores false, which makes later calls skip the wipe. The return value tells whether
     * the wipe ran.
     */
    private boolean checkAndCleanKeysIfNeed(Context context) {
        Log.d(TAG, "checkAndCleanKeysIfNeed");
        SharedPreferences prefs = context.getSharedPreferences("vn.evrevex.temp", Context.MODE_PRIVATE);
        boolean shouldCleanUp = prefs.getBoolean("vn.evrevex.forceCleanUp", true);
        Log.d(TAG, "=====> shouldCleanUp = " + shouldCleanUp);
        if (shouldCleanUp) {
            this.clearApplicationData(context);
            prefs.edit().putBoolean("vn.evrevex.forceCleanUp", false).apply();
        }
        return shouldCleanUp;
    }

    public void clearApplicationData(Context context) {
        Log.d(TAG, "clearApplicationData");
        File cacheDir = context.getCacheDir();
        // The cache directory's parent is the app's data directory, and every entry there except
        // "lib" is passed to deleteFile.
        File appDir = new File(cacheDir.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteFile(new File(appDir, s));
                }
            }
        }
        // After the files are gone, reset clears the stored token and starts a fresh fetch on a
        // worker thread.
        this.reset();
    }

    /**
     * Walks directories recursively and deletes only the files inside them, so directory entries
     * themselves stay. Returns false if any single file delete failed.
     */
    private boolean deleteFile(File file) {
        boolean deletedAll = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    // The recursive call sits left of && so every child is still tried after a
                    // failure. With children a (delete fails) and b (deleted) the result is false
                    // && true = false.
                    deletedAll = deleteFile(new File(file, children[i])) && deletedAll;
                }
            } else {
                deletedAll = file.delete();
            }
        }

        return deletedAll;
    }

    private void fetchInstanceId() {
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    // A null token leaves the previous value in place, so woken waiters may still
                    // read "".
                    if (instanceIdResult.getToken() != null) {
                        instanceId = instanceIdResult.getToken();
                        Log.d(TAG, "instance_id = " + instanceId);
                    }
                    Log.d(TAG, "fetched instance_id then notify to all waiting threads");
                    // Both listeners notify, so a waiter is released whether the fetch succeeds or
                    // fails.
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "fetch instance_id failed then notify to all waiting threads");
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            });
        } catch (Throwable error) {
            error.printStackTrace();
        }

    }

    /**
     * When no token is stored yet, this waits for the next fetch result and returns whatever
     * is stored then, which may still be "" after a failure, a null token or an interrupt. The method is
     * synchronized, so concurrent callers queue behind one waiter.
     */
    public synchronized String getInstanceId() {
        if (TextUtils.isEmpty(instanceId)) {
            // blocking call
            Log.d(TAG, "instance_id is empty, it may be in processing, we'd better to wait for it");
            synchronized (lock) {
                try {
                    // Checked again under the lock, so a token stored between the first check and
                    // this point skips the wait.
                    if (TextUtils.isEmpty(instanceId)) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "instance_id has been fetched, just return it now");
                return instanceId;
            }
        } else {
            Log.d(TAG, "found an instance_id, just return it");
            return instanceId;
        }
    }

    /**
     * Uses the same object monitor as getInstanceId, so it blocks while a caller of that method is
     * waiting for a token.
     */
    public synchronized void reset() {
        Log.d(TAG, "reset");
        instanceId = "";

        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // deleteInstanceId blocks and can throw IOException, so it runs on the worker
                    // thread. A new fetch follows whether the delete succeeds or fails.
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    Log.d(TAG, "fetchInstanceId - 2");
                    fetchInstanceId();
                } catch (IOException error) {
                    error.printStackTrace();
                    fetchInstanceId();
                }

            }
        };
        Thread worker = new Thread(task);
        worker.start();
    }

}
