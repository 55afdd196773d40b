/*
 * Robolectric tests of the item detail dialog opened from a menu row. openItem scrolls the menu
 * list to the named item, taps it and waits until the newest MenuItemDetailDialogFragment has rows
 * in its section list. option searches the bound section cells for a radio button or checkbox with
 * the given label and scrolls 300 pixels per round while none is found. The tests pick a size,
 * modifiers, quantity and instructions and read the cart from MemoryStorage, check that a missing
 * required choice keeps the cart empty and the dialog open, and check a section header's colour
 * when its holder is bound again.
 */
package com.garrero.modules.menu

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.main.MainActivity
import com.garrero.modules.menu.item.MenuItemDetailDialogFragment
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.MenuItemUI
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import androidx.cardview.widget.CardView
import com.zalrofen.models.MenuModifierCategory
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterWithSectionRecyclerview

@RunWith(RobolectricTestRunner::class)
class MenuItemDetailDialogFragmentTest {

    @get:Rule
    val standIn = StandIn()

    private lateinit var main: MainActivity
    private lateinit var item: MenuItemDetailDialogFragment
    /**
     * Views are looked up through the dialog window's decor view because the dialog's content
     * lives in its own window, not the activity's.
     */
    private val itemView get() = item.dialog!!.window!!.decorView

    // Starts the app, goes to the menu and opens [name]
    private fun openItem(name: String) {
        main = standIn.startApp()
        main.findViewById<View>(R.id.vrh_start_order_button).performClick()
        StandIn.settle()
        val list = main.findViewById<RecyclerView>(R.id.menu_list)
        val rows = { (list.adapter as NonPaginatedAdapterRecyclerview<*>).list }
        StandIn.waitFor("the menu") { rows().any { it is MenuItemUI } }
        // indexOfFirst gives -1 when no row has the name, so the item must be on the selected
        // restaurant's menu.
        val position = rows().indexOfFirst { (it as? MenuItemUI)?.name == name }
        // Scrolling first makes the list bind the row, so findViewHolderForAdapterPosition returns
        // a holder rather than null.
        list.scrollToPosition(position)
        StandIn.settle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        StandIn.waitFor("the item $name") {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            // return@waitFor false ends the round early while the fragment is not yet added.
            item = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
                .filterIsInstance<MenuItemDetailDialogFragment>().lastOrNull() ?: return@waitFor false
            // The wait is for the adapter to have rows, not just for the fragment, because the
            // sections fill in after the dialog shows.
            item.dialog?.findViewById<RecyclerView>(R.id.menuitem_list)?.adapter?.itemCount ?: 0 > 0
        }
    }

    // The option [name] of the item's sections
    private fun option(name: String): CompoundButton {
        val list = itemView.findViewById<RecyclerView>(R.id.menuitem_list)
        var found: CompoundButton? = null
        StandIn.waitFor("the option $name") {
            // Looks in each bound row's imi_cells_frame cells for a radio button or else a
            // checkbox whose label matches exactly.
            found = list.children.mapNotNull { it.findViewById<ViewGroup>(R.id.imi_cells_frame) }.flatMap { it.children }
                .mapNotNull { it.findViewById<CompoundButton>(R.id.imidr_radibutton) ?: it.findViewById(R.id.imidc_checkbox) }
                .firstOrNull { it.text == name }
            // Only bound rows are searched, so an option lower down needs the list scrolled before
            // the next round.
            if (found == null) list.scrollBy(0, 300)
            found != null
        }
        return found!!
    }

    private fun click(id: Int) {
        itemView.findViewById<View>(id).performClick()
        // 300 ms let the work that the click posts run before the test reads the result.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
    }

    /**
     * The price is the right-hand text inside the add button's own layout.
     */
    private fun price() = itemView.findViewById<View>(R.id.menuitem_add).findViewById<TextView>(com.zalrofen.R.id.sidetext_right).text.toString()

    @Test
    fun theSizeModifiersQuantityAndInstructionsChosenGoToTheCart() {
        openItem("Al Pastor Tacos")
        option("Three tacos").performClick()
        option("Salsa roja").performClick()
        option("Guacamole").performClick()
        // One tap of add raises the quantity to 2, which the cart entry must carry below.
        itemView.findViewById<View>(R.id.menuitem_quantity).findViewById<View>(com.zalrofen.R.id.addremove_add).performClick()
        StandIn.settle()
        assertEquals("$24.00", price())

        // The instructions field is bound only when the list is scrolled to its last row.
        itemView.findViewById<RecyclerView>(R.id.menuitem_list).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        StandIn.settle()
        itemView.findViewById<View>(R.id.imidf_edittext).performClick()
        // Tapping the field opens a separate dialog to type into, and getLatestDialog returns that
        // dialog.
        val instructions = ShadowDialog.getLatestDialog()
        instructions.findViewById<EditText>(R.id.mem_edittext).setText("No onion")
        instructions.findViewById<View>(R.id.mem_button).performClick()
        click(R.id.menuitem_add)

        val added = MemoryStorage.shoppingCart!!.items.single()
        // The cart entry takes the id of the chosen size.
        assertEquals("size-al-pastor-three", added.id)
        assertEquals(2, added.quantity)
        // Modifiers are grouped by category id, one list of modifier ids per category.
        assertEquals(mapOf("modcat-salsa" to listOf("mod-salsa-roja"), "modcat-extras" to listOf("mod-guacamole")),
            added.modifierCategories.associate { it.id to it.modifiers })
        assertEquals("No onion", added.specialInstructions)
    }

    @Test
    fun aRequiredChoiceLeftOutBlocksAdding() {
        openItem("Baja Fish Taco")
        // Add is tapped before the required salsa is picked.
        click(R.id.menuitem_add)

        assertTrue(MemoryStorage.shoppingCart!!.items.isEmpty())
        assertTrue(item.dialog!!.isShowing)

        option("Habanero salsa").performClick()
        StandIn.settle()
        assertEquals("$5.75", price())
        click(R.id.menuitem_add)
        // Once the required choice is made, the same add goes through and the cart holds that one
        // item.
        assertEquals(listOf("item-baja-fish"), MemoryStorage.shoppingCart!!.items.map { it.id })
    }

    @Test
    fun aHeaderThatShowedTheRequiredErrorIsPlainWhenItShowsAnotherSection() {
        openItem("Al Pastor Tacos")
        click(R.id.menuitem_add) // the salsa, required, is left out: its header shows the error
        StandIn.settle()
        val list = itemView.findViewById<RecyclerView>(R.id.menuitem_list)
        val adapter = list.adapter as NonPaginatedAdapterWithSectionRecyclerview<*>
        // Section rows in the adapter's list are pairs whose first element is the
        // MenuModifierCategory, so this finds a section's position by its id, or -1.
        fun position(id: String) = adapter.list.indexOfFirst { ((it as? Pair<*, *>)?.first as? MenuModifierCategory)?.id == id }
        val holder = list.findViewHolderForAdapterPosition(position("modcat-salsa"))!!
        val frame = holder.itemView.findViewById<CardView>(R.id.imi_required_frame)
        // RE2 is the header frame's colour while it shows the required error for the salsa.
        assertEquals(standIn.context.getColor(R.color.RE2), frame.cardBackgroundColor.defaultColor)

        adapter.bindViewHolder(holder, position("modcat-extras")) // the holder shows the extras, as when recycled
        // Bound to the extras section, which showed no error, the same frame must be back to PE1.
        assertEquals(standIn.context.getColor(R.color.PE1), frame.cardBackgroundColor.defaultColor)
    }
}
