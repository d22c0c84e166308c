/*
 * Reads a text asset on a background thread and hands its contents to a callback on the main
 * thread. getInstance lazily creates one shared manager. Each getFataFromAssetFile call starts a
 * new ReadAssetFile task: doInBackground joins the file's lines, and onPostExecute sends a
 * non-empty result to onSucceed and an empty one to onFailed.
 */
package com.renrilor.framework.managers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.garlano.seller.core.callback.ResultCallback2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class FileManager {
    private static FileManager instance;

    /**
     * Synchronized so that two threads calling this first at the same moment cannot each create an
     * instance.
     */
    synchronized public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    public void getFataFromAssetFile(Context context, String path, ResultCallback2<String> callback) {
        new ReadAssetFile(context, path, callback).execute();
    }

    private static class ReadAssetFile extends AsyncTask<String, Void, String> {
        /**
         * A weak reference lets the Context be collected while the task runs; if it already has
         * been, doInBackground returns an empty string, which ends in onFailed.
         */
        private WeakReference<Context> mWeakReference;
        private String mPath;

        private ResultCallback2<String> mCallback;

        ReadAssetFile(Context context, String path, ResultCallback2<String> callback) {
            mWeakReference = new WeakReference<>(context);
            mPath = path;
            mCallback = callback;
        }

        @Override
        protected String doInBackground(String... strings) {
            StringBuilder buf = new StringBuilder("");
            BufferedReader in = null;
            try {
                Context context = mWeakReference.get();
                if (context == null)
                    return "";
                in = new BufferedReader(new InputStreamReader(context.getAssets().open(mPath)));
                String str;
                while ((str = in.readLine()) != null) {
                    // readLine strips line terminators and nothing is appended between lines, so a
                    // file holding "a", newline, "b" yields "ab".
                    buf.append(str);
                }
            } catch (IOException e) {
                // On an IOException such as a missing asset, buf keeps whatever lines were read
                // before the error; if there were none, the empty result leads to onFailed.
                e.printStackTrace();
            } finally {
                try {
                    if (in != null)
                        in.close();
                } catch (IOException e) {
                }
            }
            return buf.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            // An empty asset is reported the same way as an unreadable one, with an empty error
            // code and a fixed message.
            if (!TextUtils.isEmpty(s)) {
                if (mCallback != null)
                    mCallback.onSucceed(s);
            } else {
                if (mCallback != null)
                    mCallback.onFailed("", "Không đọc được dữ liệu");
            }
        }
    }
}
