package com.garlano.seller.baseui;

import vn.garlano.video_sku_sdk.AppNavigator;

/**
 * Process-wide holder for the video SKU navigator. Its getter and field are static, so Kotlin
 * callers reach them on the class.
 */
public final class VideoSKUClientInformation {
    public static final VideoSKUClientInformation INSTANCE;
   /**
    * Static and null until set; every caller sees the most recent value.
    */
   public static AppNavigator videoSKUClient;

   private VideoSKUClientInformation() {
   }

   public static AppNavigator getVideoSKUClient() {
      return videoSKUClient;
   }

   public final void setVideoSKUClient(AppNavigator videoSKUClient) {
      VideoSKUClientInformation.videoSKUClient = videoSKUClient;
   }

   static {
      INSTANCE = new VideoSKUClientInformation();
   }

}
