package com.garrero.modules.order.receipt

import android.view.View
import com.garrero.databinding.FragmentReceiptBinding

/** Creates the receipt fragment's binding class from its root view. */
internal object ReceiptFragmentBindingFactory : (View) -> FragmentReceiptBinding {
    /**
     * bind only attaches to an existing view and inflates nothing.
     */
    override fun invoke(view: View): FragmentReceiptBinding = FragmentReceiptBinding.bind(view)
}
