/*
 * Static helpers that forward to the util2 string singleton, replacing null arguments with empty
 * strings before counting; also parses booleans.
 */
package com.garlano.core.util;

public final class StringUtils2  {

   public static final int indexOfText(String source, CharSequence target) {
       String source_str = "";
       CharSequence target_str = "";
       if(source != null) {
           source_str = source;
       }
       if(target != null) {
           target_str = target;
       }
      return com.garlano.core.util2.StringUtils2.INSTANCE.countOccurrences(source_str, target_str);
   }

   public static boolean isEmpty(String value) {
      return com.garlano.core.util2.StringUtils2.INSTANCE.isEmpty(value);
   }

   /**
    * Boolean.valueOf gives true only for "true" in any letter case; null and any other string give
    * false.
    */
   public static final Boolean parseBoolean(String value) {
      return Boolean.valueOf(value);

   }
}
