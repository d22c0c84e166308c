/*
 * Helpers on an activity's support fragment manager: addFragment adds a tagged fragment once and
 * otherwise returns the one already under that tag, while replaceFragment always swaps the
 * container's content. Both commit normally before state is saved, with state loss after it only
 * when allowed, and otherwise drop the transaction.
 */
package com.garlano.livestreamseller.util.extension

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun <T : Fragment> AppCompatActivity.addFragment(
    fragment: T,
    tag: String,
    allowStateLoss: Boolean = false,
    @IdRes containerId: Int,
    @AnimRes enterAnim: Int = 0,
    @AnimRes exitAnim: Int = 0,
    @AnimRes popEnterAnim: Int = 0,
    @AnimRes popExitAnim: Int = 0
): T {
    // The tag is the identity check, so a repeat call returns the registered fragment cast
    // unchecked to T and ignores the passed instance.
    return if (!isFragmentAdded(tag)) {
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        ft.add(containerId, fragment, tag)

        // With state saved and allowStateLoss false, nothing is committed, yet the new fragment is
        // still returned.
        if (!supportFragmentManager.isStateSaved) {
            ft.commit()
        } else if (allowStateLoss) {
            ft.commitAllowingStateLoss()
        }
        fragment

    } else {
        findFragment(tag) as T
    }
}

fun AppCompatActivity.isFragmentAdded(tag: String): Boolean {
    return supportFragmentManager.findFragmentByTag(tag) != null
}

fun AppCompatActivity.findFragment(tag: String): Fragment? {
    return supportFragmentManager.findFragmentByTag(tag)
}

fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    tag: String,
    allowStateLoss: Boolean = false,
    @IdRes containerId: Int,
    @AnimRes enterAnim: Int = 0,
    @AnimRes exitAnim: Int = 0,
    @AnimRes popEnterAnim: Int = 0,
    @AnimRes popExitAnim: Int = 0
) {
    val ft = supportFragmentManager
        .beginTransaction()
        .setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        .replace(containerId, fragment, tag)
    if (!supportFragmentManager.isStateSaved) {
        ft.commit()
    } else if (allowStateLoss) {
        ft.commitAllowingStateLoss()
    }
}
