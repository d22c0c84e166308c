/*
 * Holds app-wide constants in eagerly created singletons: an on/off flag, a fixed package version
 * string and a table pairing square image sizes with URL suffixes. Each value is assigned once in
 * a static initializer when the class loads and is then only read through getters; the nested
 * holder separately exposes a maximum size of 500.
 */
package com.garlano.core;

import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.List;

public final class CoreConfig  {
   /**
    * Private and never assigned in this class, so it keeps Java's default false and both getters
    * below return false.
    */
   private static boolean enabled;
   public static final CoreConfig INSTANCE;
   // Image size in pixels paired with its URL suffix
   public static final List<Pair<Integer, String>> imageSizes;
   private static final String packageVersion;

   public final boolean getEnabled() {
      return enabled;
   }

   public static boolean isEnabled() {
      return enabled;
   }

   public final String getPackageVersion() {
      return packageVersion;
   }

   public static final class MaxSizeHolder  {
      private static final int maxSize;
      public static final MaxSizeHolder INSTANCE;

      public final int getMaxSize() {
         return maxSize;
      }

      private MaxSizeHolder() {
      }

      static {
         maxSize = 500;
         INSTANCE = new MaxSizeHolder();
      }
   }
   private CoreConfig() {
   }

   static {
      INSTANCE = new CoreConfig();

      packageVersion = "com.example.buyer/v3.0";

        // Seventeen entries in ascending size order from 60 to 800, and each suffix repeats its
        // size as WxH; for example, 120 pairs with "_simg_3c46c2_120x120_maxb". Arrays.asList
        // returns a fixed-size list, so adding or removing entries throws.
        List<Pair<Integer, String>> sizes = Arrays.asList(
                new Pair<Integer,String>(60,"_simg_27f6c3_60x60_maxb"),
                new Pair<Integer,String>(100, "_simg_3a7818_100x100_maxb"),
                new Pair<Integer,String>(120, "_simg_3c46c2_120x120_maxb"),
                new Pair<Integer,String>(140, "_simg_65b58a_140x140_maxb"),
                new Pair<Integer,String>(160, "_simg_05209c_160x160_maxb"),
                new Pair<Integer,String>(180, "_simg_81f506_180x180_maxb"),
                new Pair<Integer,String>(200, "_simg_ce2f5e_200x200_maxb"),
                new Pair<Integer,String>(220, "_simg_695dbd_220x220_maxb"),
                new Pair<Integer,String>(240, "_simg_64ea7a_240x240_maxb"),
                new Pair<Integer,String>(250, "_simg_b5529c_250x250_maxb"),
                new Pair<Integer,String>(300, "_simg_e9a061_300x300_maxb"),
                new Pair<Integer,String>(308, "_simg_d055e6_308x308_maxb"),
                new Pair<Integer,String>( 360, "_simg_2ad34a_360x360_maxb"),
                new Pair<Integer,String>(500,"_simg_de2fe0_500x500_maxb"),
                new Pair<Integer,String>( 600, "_simg_6a7980_600x600_maxb"),
                new Pair<Integer,String>( 700, "_simg_70aaf2_700x700_maxb"),
                new Pair<Integer,String>(  800, "_simg_e55c46_800x800_maxb"));


        imageSizes = sizes;
   }
}
