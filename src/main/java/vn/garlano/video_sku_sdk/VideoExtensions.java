/*
 * Holds nine lowercase video file extensions, written without leading dots.
 */
package vn.garlano.video_sku_sdk;

public class VideoExtensions {
    public static final String[] videoExtensions = new String[] {"mp4", "mov", "wmv", "flv", "avi", "webm", "mkv", "mpeg", "mpg"};
}
