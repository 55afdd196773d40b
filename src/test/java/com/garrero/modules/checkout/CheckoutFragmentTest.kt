package com.garrero.modules.checkout

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.garrero.StandIn
import com.garrero.modules.main.MainActivity
import com.garrero.modules.menu.MenuFragment
import com.garrero.modules.order.confirmation.user.UserConfirmationFragment
import com.garrero.utils.api.useCases.customer.AddCreditCard
import com.garrero.utils.api.useCases.customer.GetMyProfile
import com.garrero.utils.api.useCases.customer.Signup
import com.garrero.utils.storage.MemoryStorage
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.Phone
import com.zalrofen.models.User
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CheckoutFragmentTest {

    @get:Rule
    val standIn = StandIn()

    private lateinit var main: MainActivity

    private inline fun <reified T : Fragment> shown(): T {
        var fragment: T? = null
        StandIn.waitFor("${T::class.simpleName}") {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
            fragment?.view != null
        }
        return fragment!!
    }

    private fun Fragment.click(id: Int) {
        val root = (this as? DialogFragment)?.dialog?.window?.decorView ?: requireView()
        root.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
    }

    // Signs up a user with a saved card, starts the app and puts [itemName] in the cart from the menu
    private fun startWithItemInCart(itemName: String = "Chips & Guacamole") {
        Signup.execute(User("Ana", "Diaz", "ana@example.com", "secret12", Phone("5125550100"))).blockingGet()
        AddCreditCard.execute(MemoryStorage.user!!.id!!, PaymentMethod(type = "visa", brand = "visa", expMonth = 12, expYear = 2040, lastFour = "4242")).blockingGet()
        GetMyProfile.execute().blockingGet()
        main = standIn.startApp()

        main.findViewById<View>(R.id.vrh_start_order_button).performClick()
        StandIn.settle()
        val menu = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MenuFragment>().single()
        val list = menu.requireView().findViewById<RecyclerView>(R.id.menu_list)
        StandIn.waitFor("the menu") { (list.adapter?.itemCount ?: 0) > 0 }
        val position = (list.adapter as NonPaginatedAdapterRecylerview<*>).list.indexOfFirst { (it as? MenuItemUI)?.name == itemName }
        list.scrollToPosition(position)
        StandIn.settle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shown<com.garrero.modules.menu.item.MenuItemDetailDialogFragment>().click(R.id.menuitem_add)
        menu.click(R.id.menu_revieworder)
    }

    @Test
    fun aUserPlacesTheOrderAndSeesItsConfirmation() {
        startWithItemInCart()
        val checkout = shown<CheckoutFragment>()
        StandIn.waitFor("the prices") { checkout.requireView().findViewById<TextView>(R.id.checkout_sv_total_value).text.isNotEmpty() }
        println("TOTAL " + checkout.requireView().findViewById<TextView>(R.id.checkout_sv_total_value).text)

        checkout.click(R.id.checkout_placeorder)
        val cvv = shown<com.garrero.modules.checkout.verifyCvvDialog.VerifyCvvDialogFragment>()
        cvv.dialog!!.findViewById<com.zalrofen.services.ui.views.CustomEditText>(R.id.verifycvv_cvv).editText.setText("123")
        cvv.click(R.id.verifycvv_placeorder)
        val confirmation = shown<UserConfirmationFragment>()
    }
}
