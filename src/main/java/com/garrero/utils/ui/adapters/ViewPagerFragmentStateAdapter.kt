/*
 * ViewPager2 adapter over a list of fragment instances that the caller supplies. updateList swaps
 * in the whole list and notifies the pager. createFragment and getItem return the stored instance
 * at a position instead of building a new one.
 */
package com.garrero.utils.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garrero.utils.navigation.BaseFragment

class ViewPagerFragmentStateAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    var fragmentList: List<BaseFragment> = emptyList()
        private set

    fun updateList(list: ArrayList<BaseFragment>) {
        // Stores the caller's list object itself, so later changes to that ArrayList change what
        // the adapter returns without any notification.
        fragmentList = list
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getItemCount() = fragmentList.size

    override fun createFragment(position: Int): Fragment = fragmentList[position]
}
