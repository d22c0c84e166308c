/*
 * Wraps one LocalImageData, built either from a chat message's first image or from data passed in.
 * From a message, the uri comes from the first entry of getUris(), or else from the first path in
 * getUrls() turned into a file uri, and the size fields are zeros.
 */
package com.renrilor.model;

import android.net.Uri;

import com.garlano.seller.baseui.model.LocalImageData;

import java.io.File;

public class LocalImageHolder {
    private LocalImageData imageData;

    public LocalImageHolder(ChatMessageObject chatMessage, int totalResize) {
        // With a null message, imageData stays null and getImageData() returns null.
        if(chatMessage != null) {
            Uri uri = null;
            if(chatMessage != null && chatMessage.getUris() != null && chatMessage.getUris().size() > 0) {
                uri = chatMessage.getUris().get(0);
            } else if(chatMessage != null && chatMessage.getUrls() != null && chatMessage.getUrls().size() > 0) {
                uri = Uri.fromFile(new File(chatMessage.getUrls().get(0)));
            }
            // The last argument is the first url (null if there is none), even when the uri came from getUris().
            imageData = new LocalImageData(totalResize, "",
                    uri, 0, 0, 0, 0L, chatMessage.getUrls() != null && chatMessage.getUrls().size() > 0 ? chatMessage.getUrls().get(0) : null);
        }
    }

    public LocalImageHolder(LocalImageData imageData, int totalResize) {
        this.imageData = imageData;
    }

    public LocalImageData getImageData() {
        return imageData;
    }
}
