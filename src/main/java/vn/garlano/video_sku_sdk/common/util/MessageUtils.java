/*
 * Forwards the upload screen's messages to VideoUtils.
 */
package vn.garlano.video_sku_sdk.common.util;

import android.content.Context;

import vn.garlano.video_sku_sdk.core.utils.VideoUtils;

/**
 * The upload screen's messages, shown as the SDK's toasts.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    /**
     * Plain messages go through VideoUtils.showMessage.
     */
    public static void showMessage(Context context, String text) {
        VideoUtils.showMessage(context, text);
    }

    /**
     * Success messages take a different VideoUtils call, showToast, so the two kinds of message
     * are shown by separate paths.
     */
    public static void showSuccessMessage(Context context, String text) {
        VideoUtils.showToast(context, text);
    }
}
