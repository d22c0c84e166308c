// Stand-in for android-video-trimmer's TrimVideo (JitPack only, not served): the request code
// under which ActVideoTrimmer's result comes back, and the result's extra.
package com.gowtham.library.utils;

public final class TrimVideo {
    public static final int VIDEO_TRIMMER_REQ_CODE = 324;
    public static final String TRIMMED_VIDEO_PATH = "trimmed_video_path";

    private TrimVideo() {
    }
}
