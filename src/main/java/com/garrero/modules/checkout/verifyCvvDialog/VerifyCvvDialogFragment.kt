/*
 * Asks the user to re-enter a saved card's CVV before placing an order, in a full-screen,
 * top-anchored dialog. The card arrives in the arguments under the key written by getBundle. View
 * setup and the keyboard request run 200 ms after the view is created. After that, each CVV edit
 * turns the place-order button on or off. Placing the order writes the typed CVV into the card,
 * sends the card to the previous back-stack entry under this class's simple name, and pops the
 * dialog. The text-change subscription is disposed in onDestroy.
 */
package com.garrero.modules.checkout.verifyCvvDialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import com.garrero.R
import com.garrero.databinding.DialogFragmentVerifyCvvBinding
import com.garrero.utils.navigation.BaseDialogFragment
import com.zalrofen.models.PaymentMethod
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding
import com.zalrofen.services.utils.PaymentUtils
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable

class VerifyCvvDialogFragment : BaseDialogFragment<Any>() {

    companion object {
        /**
         * The key must match the one read in retrieveCard, which reads it with getSerializable, so
         * the card must be serializable.
         */
        fun getBundle(card: PaymentMethod): Bundle = bundleOf("modelKey" to card)
    }

    private val binding by viewBinding { DialogFragmentVerifyCvvBinding.bind(it) }

    override var screenName = "Verify CVV"

    private var disposable = CompositeDisposable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This empty full-size layout is only the first content of the dialog. DialogFragment then
        // puts the view from onCreateView into the dialog.
        val layout = RelativeLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val dialog = Dialog(requireContext(), R.style.DialogTheme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(layout)
            window?.attributes?.gravity = Gravity.TOP
            window?.setDimAmount(0f)
            // The light navigation bar flag exists only from API 26, so older versions get only
            // the light status bar and stable-layout flags.
            window?.decorView?.systemUiVisibility = if (Build.VERSION.SDK_INT >= 26) {
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // With ADJUST_RESIZE the window shrinks when the keyboard opens, so the CVV field and
            // button stay above it.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setCancelable(true)
            // Back is handled on key-up by popping the navigation stack, and the event is
            // consumed. Key-down returns false.
            setOnKeyListener { _, keyCode, event -> if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                navController?.popBackStack()
                true
            } else false }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_verify_cvv, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so the slide animation is applied here and not in
        // onCreateDialog.
        dialog?.window?.setWindowAnimations(R.style.dialog_animation_slideupdown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handler.postDelayed({
            setupViews()
            setupInteraction()
            requestToShowKeyboard(binding.verifycvvCvv.editText)
        }, 200)
    }

    private fun retrieveCard(): PaymentMethod? {
        return arguments?.getSerializable("modelKey") as? PaymentMethod?
    }

    private fun setupViews() {
        val model = retrieveCard()
        // A missing or non-PaymentMethod argument closes the dialog at once and leaves the views
        // unset.
        if (model == null) navController?.popBackStack()
        else {
            // With no card type, the CVV limit uses "UNKNOWN" while the icon lookup gets an empty
            // string.
            binding.verifycvvCvv.limitCvc(model.type ?: "UNKNOWN")
            binding.verifycvvCardImage.setImageResource(PaymentUtils.getCardIcon(model.type ?: ""))
            binding.verifycvvCardInfo.text = getString(R.string.card_ending_in, model.lastFour)
        }
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    private fun setupInteraction() {
        binding.verifycvvClose.setOnSafeClickListener { navController?.popBackStack() }
        disposable.add(binding.verifycvvCvv.editText.textChanges()
            .skipInitialValue().subscribe { binding.verifycvvPlaceorder.isEnabled = binding.verifycvvCvv.isCvcValid(retrieveCard()?.type ?: "") })
        binding.verifycvvPlaceorder.setOnSafeClickListener {
            retrieveCard()?.apply {
                cvv = binding.verifycvvCvv.editText.text.toString()
                // The receiver must look up the result under the simple class name
                // "VerifyCvvDialogFragment" to get the card with its CVV.
                updatePreviousStackEntry(true, this@VerifyCvvDialogFragment.javaClass.simpleName, this)
                navController?.popBackStack()
            }
        }
    }
}
