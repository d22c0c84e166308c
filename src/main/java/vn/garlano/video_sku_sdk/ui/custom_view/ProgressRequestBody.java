/*
 * OkHttp request body that streams a file in 2048-byte chunks and reports upload progress on the
 * main thread. The constructor calls onStart at once, so the listener must be non-null. After each
 * chunk, a ProgressUpdater is posted that calls onProgress below 100 percent and onFinish at 100.
 * onError is called if the percentage cannot be computed.
 */
package vn.garlano.video_sku_sdk.ui.custom_view;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private File file;
    private ProgressListener listener;

    public ProgressRequestBody(final File file, final ProgressListener mListener) {
        this.file = file;
        this.listener = mListener;
        this.listener.onStart();
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        // A new random boundary is built on each call, so repeated calls return different values.
        return MediaType.parse("video/*; boundary=--" + UUID.randomUUID().toString());
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[2048];
        long uploaded = 0;
        // An empty file reads -1 at once, so no update is posted and neither onFinish nor onError
        // fires.
        try (FileInputStream in = new FileInputStream(file)) {
            Handler handler = new Handler(Looper.getMainLooper());
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    return;
                }
                uploaded += read;
                sink.write(buffer, 0, read);
                // One runnable is posted per chunk: a 10 MB file of 10485760 bytes queues 5120
                // updates.
                handler.post(new ProgressUpdater(uploaded, fileLength));
            }
        }
    }

    private class ProgressUpdater implements Runnable {
        private final long bytesWritten;
        private final long totalBytes;

        public ProgressUpdater(long bytesWritten, long totalBytes) {
            this.bytesWritten = bytesWritten;
            this.totalBytes = totalBytes;
        }

        @Override
        public void run() {
            try {
                // Multiplying before dividing keeps small fractions from truncating to 0: 1024 of
                // 4096 bytes gives 102400/4096 = 25. A totalBytes of 0 makes the long division
                // throw ArithmeticException, which is reported as onError.
                int percentage = (int) ((100 * this.bytesWritten) / this.totalBytes);

                // Only a chunk that brings the count to 100 triggers onFinish: 4095 of 4096 bytes
                // gives 99, which goes to onProgress.
                if (percentage == 100) {
                    listener.onFinish();
                } else {
                    listener.onProgress(percentage);
                }
            } catch (ArithmeticException e) {
                listener.onError();
                e.printStackTrace();
            }
        }
    }

    public interface ProgressListener {
        void onStart();

        void onError();

        void onProgress(int progress);

        void onFinish();
    }
}
