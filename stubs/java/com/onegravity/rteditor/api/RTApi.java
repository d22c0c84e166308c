/*
 * Holds the context and sends dialog open and remove requests on to the proxy.
 */
package com.onegravity.rteditor.api;

import android.app.DialogFragment;
import android.content.Context;

import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;

/** Stand-in for the rich-text editor's API object (the editor library is not on Maven Central). */
public class RTApi {
    private final Context context;
    private final RTProxy proxy;
    private final RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory;

    public RTApi(Context context, RTProxy proxy, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
        this.context = context;
        this.proxy = proxy;
        this.mediaFactory = mediaFactory;
    }

    public Context getContext() {
        return context;
    }

    public void openDialogFragment(String fragmentTag, DialogFragment fragment) {
        proxy.openDialogFragment(fragmentTag, fragment);
    }

    public void removeFragment(String fragmentTag) {
        proxy.removeFragment(fragmentTag);
    }
}
