/*
 * Supplies a FragmentPagerAdapter with pages and titles held in two parallel lists, where index i
 * in each belongs to the same page.
 */
package com.garlano.sellerwallet.features.view.history.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TransactionHistoryPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()

    /**
     * A null fragment is ignored along with its title, keeping both lists the same length.
     */
    fun addFragment(fragment: Fragment?, title: String) {
        fragment?.let {
            fragments.add(it)
            titles.add(title)
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
