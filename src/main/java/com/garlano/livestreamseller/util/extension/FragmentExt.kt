package com.garlano.livestreamseller.util.extension

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

fun <T : Fragment> Fragment.addChildFragmentSafely(
        fragment: T,
        tag: String,
        allowStateLoss: Boolean = false,
        @IdRes containerId: Int,
        @AnimRes enterAnim: Int = 0,
        @AnimRes exitAnim: Int = 0,
        @AnimRes popEnterAnim: Int = 0,
        @AnimRes popExitAnim: Int = 0
): T {
    // When the parent isn't added or the tag already exists, whatever is registered under tag is
    // returned instead of adding, or the given fragment if nothing is registered.
    return if (isAdded && !isChildFragmentAdded(tag)) {
        val ft = childFragmentManager.beginTransaction()
        ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        ft.add(containerId, fragment, tag)

        // Committing after state is saved throws; without allowStateLoss the transaction is
        // dropped but the fragment is still returned.
        if (!childFragmentManager.isStateSaved) {
            ft.commit()
        } else if (allowStateLoss) {
            ft.commitAllowingStateLoss()
        }

        fragment
    } else {
        (findChildFragment(tag) ?: fragment) as T
    }
}

fun Fragment.isChildFragmentAdded(tag: String): Boolean {
    return childFragmentManager.findFragmentByTag(tag) != null
}

fun Fragment.findChildFragment(tag: String): Fragment? {
    return childFragmentManager.findFragmentByTag(tag)
}
