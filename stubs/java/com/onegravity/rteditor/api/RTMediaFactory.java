package com.onegravity.rteditor.api;

import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;

/** Stand-in for the rich-text editor's media factory (the editor library is not on Maven Central). */
public interface RTMediaFactory<I extends RTImage, A extends RTAudio, V extends RTVideo> {
}
