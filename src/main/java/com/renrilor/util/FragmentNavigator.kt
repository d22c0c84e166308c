/*
 * Runs fragment transactions on a given FragmentManager: it adds into a container with
 * page-transition animations and an optional back-stack entry, or plainly replaces the container's
 * content. Each commit is asynchronous.
 */
package com.renrilor.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garlano.seller.baseui.R

object FragmentNavigator {
    fun addFragment(supportManager: FragmentManager, containerId: Int, fragment: Fragment, addToBackStack: Boolean) {
        val ft = supportManager.beginTransaction()
        ft.setCustomAnimations(R.anim.new_page_enter,
                R.anim.new_page_exit,
                R.anim.go_back_enter,
                R.anim.go_back_exit)
        ft.add(containerId, fragment)

        // The entry is named by the fragment's simple class name.
        if (addToBackStack)
            ft.addToBackStack(fragment.javaClass.simpleName)

        ft.commit()
    }

    fun replaceFragment(supportManager: FragmentManager, containerId: Int, fragment: Fragment) {
        val ft = supportManager.beginTransaction()
        ft.replace(containerId, fragment)
        ft.commit()
    }
}
