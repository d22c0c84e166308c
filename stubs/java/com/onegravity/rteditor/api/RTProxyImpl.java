package com.onegravity.rteditor.api;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Stand-in for the rich-text editor's host proxy (the editor library is not on Maven Central):
 * shows and removes the editor's dialogs in the host activity.
 */
public class RTProxyImpl implements RTProxy {
    private final Activity activity;

    public RTProxyImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openDialogFragment(String fragmentTag, DialogFragment fragment) {
        FragmentManager manager = activity.getFragmentManager();
        Fragment old = manager.findFragmentByTag(fragmentTag);
        if (old != null) manager.beginTransaction().remove(old).commitAllowingStateLoss();
        fragment.show(manager, fragmentTag);
    }

    @Override
    public void removeFragment(String fragmentTag) {
        FragmentManager manager = activity.getFragmentManager();
        Fragment fragment = manager.findFragmentByTag(fragmentTag);
        if (fragment != null) manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
