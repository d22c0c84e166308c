// Stand-in for Android Upload Service's (net.gotev:uploadservice 3.x, not served by Maven Central)
// upload listener: the chat's image upload (ChatDetailPresenterImpl) implements it.
package net.gotev.uploadservice;

import android.content.Context;

public interface UploadStatusDelegate {
    void onProgress(Context context, UploadInfo uploadInfo);

    void onError(Context context, UploadInfo uploadInfo, Exception exception);

    void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse);

    void onCancelled(Context context, UploadInfo uploadInfo);
}
