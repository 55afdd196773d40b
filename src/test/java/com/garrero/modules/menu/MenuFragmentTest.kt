package com.garrero.modules.menu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuFragmentTest {

    @get:Rule
    val standIn = StandIn()

    private fun openMenu(main: MainActivity): MenuFragment {
        main.findViewById<View>(R.id.vrh_start_order_button).performClick()
        StandIn.settle()
        val menu = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MenuFragment>().single()
        return menu
    }

    @Test
    fun theMenuListsItsCategoriesAndItems() {
        val main = standIn.startApp()
        val menu = openMenu(main)
        val list = menu.requireView().findViewById<RecyclerView>(R.id.menu_list)
        StandIn.waitFor("the menu") { (list.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.adapter as com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview<*>
        adapter.list.forEach { println("ITEM " + it) }
    }
}
