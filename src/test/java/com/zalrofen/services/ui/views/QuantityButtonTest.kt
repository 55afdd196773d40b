/*
 * Checks that QuantityButton keeps its value inside the set range and calls its listener only on a
 * real change. It also checks that a CustomViewPager with no pages stays at item 0 when asked for
 * another.
 */
package com.zalrofen.services.ui.views

import android.app.Application
import android.view.View
import com.zalrofen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import androidx.viewpager.widget.PagerAdapter

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class QuantityButtonTest {

    @Test
    fun addingAndSubtractingStayWithinTheRange() {
        val button = QuantityButton(RuntimeEnvironment.getApplication())
        button.setQuantityRange(0..2)
        button.setCurrentValue(1)
        val changes = mutableListOf<Int>()
        button.setOnValueChangeListener { changes += it }

        // Starting from 1, the first add gives 2 and the next two are ignored; the subtracts give
        // 1 and then 0, and the third is ignored, so three changes in all.
        repeat(3) { button.findViewById<View>(R.id.addremove_add).performClick() }
        repeat(3) { button.findViewById<View>(R.id.addremove_subtract).performClick() }

        assertEquals(listOf(2, 1, 0), changes)
        assertEquals(0, button.currentValue)
    }

    @Test
    fun aPagerWithNoPagesIgnoresAPageChange() {
        val pager = CustomViewPager(RuntimeEnvironment.getApplication())
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 0
            override fun isViewFromObject(view: View, obj: Any) = view === obj
        }

        pager.setCurrentItem(1, true)
        assertEquals(0, pager.currentItem)
    }
}
