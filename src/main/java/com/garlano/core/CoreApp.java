/*
 * Application entry point that turns on multidex class loading when the process starts.
 */
package com.garlano.core;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public final class CoreApp extends MultiDexApplication {
   @Override
   public void onCreate() {
      super.onCreate();
      MultiDex.install(this);
   }
}
