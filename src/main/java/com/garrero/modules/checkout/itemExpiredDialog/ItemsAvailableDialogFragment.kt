/*
 * Shows, as a bottom sheet, the cart items that remain after expired ones were removed, under a
 * header row. The continue button reports success to the previous back stack entry with this
 * class's name and then closes. The other two buttons only close the sheet.
 */
package com.garrero.modules.checkout.itemExpiredDialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.R
import com.garrero.databinding.DialogFragmentItemExpiredBinding
import com.garrero.utils.navigation.BaseDialogFragment
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecyclerview
import com.zalrofen.services.ui.viewBinding.viewBinding

class ItemsAvailableDialogFragment : BaseDialogFragment<Any>() {

    companion object {
        fun getBundle(items: ArrayList<ShoppingCartItem>) = bundleOf("modelKey" to items)
    }

    override var screenName: String = "Items Available"
    private val binding: DialogFragmentItemExpiredBinding by viewBinding(DialogFragmentItemExpiredBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A full-width sheet pinned to the bottom with rounded top corners; it can be cancelled.
        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.attributes?.gravity = Gravity.BOTTOM
            window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window?.setBackgroundDrawable(resources.getDrawable(R.drawable.s_round_top_16, null))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setCancelable(true)
            // When Back is released, the navigation stack is popped and the event consumed; other
            // keys and the key press pass on.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    navController?.popBackStack()
                    true
                } else false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_fragment_item_expired, container, false)

    override fun onStart() {
        super.onStart()
        // The slide animation is set in onStart, when the dialog's window exists.
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        setupInteraction()
    }

    @Suppress("UNCHECKED_CAST")
    private fun retrieveItems() = arguments?.getSerializable("modelKey") as? ArrayList<ShoppingCartItem>

    private fun setupList() {
        val adapter = NonPaginatedAdapterRecyclerview<Any>(
            null,
            ItemExpiredHeaderAdapterDelegate(),
            ItemExpiredAdapterDelegate()
        )
        binding.itemexpiredList.layoutManager = LinearLayoutManager(context)
        binding.itemexpiredList.adapter = adapter
        // The header string comes first; with no items, only the header shows.
        adapter.updateList(listOf<Any>(getString(R.string.items_still_available)) + retrieveItems().orEmpty())
    }

    private fun setupInteraction() {
        // Continue with the items still available
        binding.itemexpiredButton1.setOnSafeClickListener {
            // The name sent matches the ItemsAvailableDialogFragment branch in
            // CheckoutFragment.updateParentFragmentWithSuccess, which redraws the view and
            // revalidates the cart.
            updatePreviousStackEntry(true, this::class.java.simpleName)
            navController?.popBackStack()
        }
        binding.itemexpiredButton2.setOnSafeClickListener { navController?.popBackStack() }
        binding.itemexpiredClose.setOnSafeClickListener { navController?.popBackStack() }
    }
}
