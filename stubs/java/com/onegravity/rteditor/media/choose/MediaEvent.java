package com.onegravity.rteditor.media.choose;

import com.onegravity.rteditor.api.media.RTMedia;

/** Stand-in for the editor's "media picked" event (the editor library is not on Maven Central). */
public class MediaEvent {
    private final RTMedia media;

    public MediaEvent(RTMedia media) {
        this.media = media;
    }

    public RTMedia getMedia() {
        return media;
    }
}
