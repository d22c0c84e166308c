/*
 * Runs member injection for activities and fragments by handing them to a dagger.android injector.
 * A fragment uses the nearest parent fragment that offers an injector. Failing that, it uses its
 * activity if the activity offers one, and otherwise the application singleton. An activity always
 * uses the application singleton. A null target, or an injector whose androidInjector() is null,
 * fails through Preconditions with a NullPointerException.
 */
package vn.garlano.sellerwallet.data.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import dagger.internal.Preconditions;

import vn.garlano.sellerwallet.data.SellerWalletApp;

public class AndroidInjectionHelper {
	private static HasAndroidInjector findInjector(Fragment fragment) {
		Fragment parentFragment = fragment;
		// The walk starts at the first parent, so the fragment itself is never chosen, even if it
		// offers an injector.
		while ((parentFragment = parentFragment.getParentFragment()) != null) {
			if (parentFragment instanceof HasAndroidInjector) {
				return (HasAndroidInjector) parentFragment;
			}
		}

		FragmentActivity activity = fragment.getActivity();
		if (activity instanceof HasAndroidInjector) {
			return (HasAndroidInjector) activity;
		}

		return SellerWalletApp.getInstance();
	}

	public static void inject(Activity activity){
		Preconditions.checkNotNull(activity, "activity");
		injectObject(activity, SellerWalletApp.getInstance());
	}

	public static void inject(Fragment fragment) {
		Preconditions.checkNotNull(fragment, "fragment");
		HasAndroidInjector injector = findInjector(fragment);
		injectObject(fragment,injector);
	}

	private static void injectObject(Object target, HasAndroidInjector injector){
		AndroidInjector<Object> androidInjector = injector.androidInjector();
		Preconditions.checkNotNull(androidInjector, "%s.androidInjector() returned null", injector.getClass());
		androidInjector.inject(target);
	}
}
