package com.onegravity.rteditor.api.media;

import com.onegravity.rteditor.api.format.RTFormat;

/** Stand-in for the rich-text editor's media (the editor library is not on Maven Central). */
public interface RTMedia {
    boolean exists();

    String getFilePath(RTFormat format);

    void remove();
}
