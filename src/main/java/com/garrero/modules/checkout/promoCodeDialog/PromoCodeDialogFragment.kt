/*
 * Presents a bottom-anchored dialog where the user types a promo code for the shopping cart passed
 * in its arguments, then has OrderViewModel validate that cart. getBundle stores the cart under
 * the same key that retrieveShoppingCart reads back. All wiring waits 200 ms after the view is
 * created: the view-model observer, the button and text listeners, then the keyboard request. Each
 * cart emitted by the view model goes to validatePromo, which either shows an error and keeps the
 * dialog open or hands off to proceedWithPromo, which reports success to the previous back stack
 * entry and closes the dialog.
 */
package com.garrero.modules.checkout.promoCodeDialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garrero.R
import com.garrero.databinding.DialogFragmentPromoBinding
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.viewModels.OrderViewModel
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable

class PromoCodeDialogFragment : BaseDialogFragment<Any>() {

    companion object {
        /**
         * The "modelKey" key must match the one read in retrieveShoppingCart, or the dialog finds
         * no cart and the button does nothing.
         */
        fun getBundle(shoppingCart: ShoppingCart) = bundleOf("modelKey" to shoppingCart)
    }

    private lateinit var orderViewModel: OrderViewModel
    private var viewModelProvider: ViewModelProvider? = null
    override var screenName: String = "Promo Code Modal"
    private val viewModelFactory = ViewModelProvider.NewInstanceFactory()
    /**
     * Holds the text-change subscription created in setupInteraction.
     */
    private val disposable = CompositeDisposable()
    private val binding: DialogFragmentPromoBinding by viewBinding(DialogFragmentPromoBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.attributes?.gravity = Gravity.BOTTOM
            window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window?.setBackgroundDrawable(resources.getDrawable(R.drawable.s_round_top_16, null))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setCancelable(true)
            // Reacts only on ACTION_UP and returns true, so the back press pops the navigation
            // back stack instead of only dismissing the dialog. ACTION_DOWN returns false.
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
    ) = inflater.inflate(R.layout.dialog_fragment_promo, container, false)

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model, the listeners and the keyboard request run together inside this delayed
        // block, so the button cannot call applyPromoCode before orderViewModel has been assigned.
        handler.postDelayed({
            setupViewModel()
            setupInteraction()
            requestToShowKeyboard(binding.promocodeEdittext)
        }, 200)
    }

    //LOADING DATA
    //------------------------------------------------------------------------------------------------------------------------------

    private fun retrieveShoppingCart() = arguments?.getSerializable("modelKey") as? ShoppingCart

    private fun setupInteraction() {
        binding.promocodeButton.setOnSafeClickListener {
            applyPromoCode()
        }
        // RxBinding's textChanges emits the current text when subscribed, so the button starts
        // disabled for an empty field and is enabled only while the text is non-empty.
        disposable.add(binding.promocodeEdittext.textChanges().subscribe {
            binding.promocodeButton.isEnabled = it.isNotEmpty()
        })
    }

    private fun setupViewModel() {
        viewModelProvider = ViewModelProvider(this, viewModelFactory)
        orderViewModel = viewModelProvider!![OrderViewModel::class.java]

        orderViewModel.shoppingCart.observe(
            viewLifecycleOwner,
            Observer { shoppingCart: ShoppingCart ->
                binding.promoLoading.visibility = View.GONE
                // The loading indicator is hidden on every emission, whether the result is an
                // error or a success.
                validatePromo(shoppingCart)
            })
    }

    //PROMO POLICES
    //------------------------------------------------------------------------------------------------------------------------------

    private fun applyPromoCode() {
        // If the argument is missing or is not a ShoppingCart, the tap does nothing. Otherwise the
        // spinner stays visible until the observer receives a result.
        retrieveShoppingCart()?.let { shoppingCart ->
            if (binding.promocodeEdittext.text.isNotEmpty()) {
                shoppingCart.promoCode = binding.promocodeEdittext.text.toString()
                binding.promoLoading.visibility = View.VISIBLE
                orderViewModel.validateOrder(shoppingCart)
            }
        }
    }

    private fun validatePromo(shoppingCart: ShoppingCart) {
        // Only codes 35001 and 35002 are handled here. A null error list, or one holding only
        // other codes, falls through to proceedWithPromo. For example, errors [35002] show the
        // better-promo message and keep the dialog open.
        shoppingCart.errors?.find { it.code == "35001" || it.code == "35002" }?.let { error ->
            binding.apply {
                when (error.code) {
                    "35001" -> {
                        promocodeError.text = String.format(
                            getString(R.string.promo_invalid),
                            shoppingCart.promoCode ?: binding.promocodeEdittext.text.toString()
                        )
                        // Clears the code on the argument cart so a rejected code is not kept
                        // there.
                        retrieveShoppingCart()?.promoCode = null
                        promocodeError.visibility = View.VISIBLE
                    }
                    "35002" -> {
                        promocodeError.text = getString(R.string.better_promo_applied)
                        promocodeError.visibility = View.VISIBLE
                        retrieveShoppingCart()?.promoCode = null
                    }
                }
            }
        } ?: proceedWithPromo(shoppingCart)
    }

    private fun proceedWithPromo(shoppingCart: ShoppingCart) {
        binding.promocodeError.visibility = View.GONE
        // Copies the code from the returned cart onto the argument cart before leaving the dialog.
        retrieveShoppingCart()?.promoCode = shoppingCart.promoCode
        // Reports true under this class's simple name to the previous entry before the dialog pops
        // itself.
        updatePreviousStackEntry(true, this::class.java.simpleName)
        navController?.popBackStack()
    }
}
