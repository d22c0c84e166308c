/*
 * Injects dependencies into activities and fragments by finding a HasAndroidInjector and passing
 * the target to its injector. Activities always use the application-wide injector. Fragments first
 * search their enclosing fragments, then the host activity, and only then fall back to the
 * application.
 */
package vn.garlano.video_sku_sdk.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import dagger.internal.Preconditions;

import vn.garlano.video_sku_sdk.VideoSKUApp;

public class AndroidInjection {

  // Nearest parent fragment, then the activity, then the application.
  private static HasAndroidInjector findInjector(Fragment fragment) {
    Fragment parentFragment = fragment;
    // The walk starts at the parent, so the fragment itself is never chosen; the nearest ancestor
    // that implements HasAndroidInjector wins.
    while ((parentFragment = parentFragment.getParentFragment()) != null) {
      if (parentFragment instanceof HasAndroidInjector) {
        return (HasAndroidInjector) parentFragment;
      }
    }

    FragmentActivity activity = fragment.getActivity();
    if (activity instanceof HasAndroidInjector) {
      return (HasAndroidInjector) activity;

    }

    return VideoSKUApp.getInstance();
  }

  public static void injectActivity(Activity activity) {
    Preconditions.checkNotNull(activity, "activity");
    HasAndroidInjector application = VideoSKUApp.getInstance();
    injectObject(activity, application);
  }

  public static void injectFragment(Fragment fragment) {
    Preconditions.checkNotNull(fragment, "fragment");
    HasAndroidInjector candidate = findInjector(fragment);
    injectObject(fragment, candidate);
  }

  private static void injectObject(Object object, HasAndroidInjector candidate) {
    AndroidInjector<Object> injector = candidate.androidInjector();
    // If the injector is null, this throws a NullPointerException naming the candidate's class
    // before inject is attempted.
    Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", candidate.getClass());
    injector.inject(object);
  }
}
