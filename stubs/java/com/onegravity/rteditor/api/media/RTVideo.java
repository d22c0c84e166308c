package com.onegravity.rteditor.api.media;

/** Stand-in for the rich-text editor's Video media (the editor library is not on Maven Central). */
public interface RTVideo extends RTMedia {
}
