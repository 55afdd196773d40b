/*
 * Shows a marketing modal as a full-width dialog anchored to the bottom of the screen, with
 * rounded top corners and no title bar. Its texts come from the view model's modalData. Button
 * taps go to the view model, which answers through its state value, and the fragment turns that
 * state into navigation. Every way of closing, whether the close button, the back key or state 1,
 * pops the navigation back stack. The view is inflated in onCreateView and bound afterwards, so
 * binding is used only from onViewCreated onward.
 */
package com.garrero.modules.marketingBottomSheet

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garrero.R
import com.garrero.databinding.DialogFragmentMarketingModalBinding
import com.garrero.models.CNMarketingModalModel
import com.garrero.utils.navigation.BaseDialogFragment
import com.garrero.utils.navigation.NavigationUtils
import com.garrero.viewModels.MarketingModalViewModel
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.viewBinding.viewBinding

class MarketingModalDialogFragment : BaseDialogFragment<Any>() {

    companion object {
        /**
         * Stores the model under "modelKey", so anything reading these arguments must use the same
         * key.
         */
        fun getBundle(marketingModalModel: CNMarketingModalModel): Bundle {
            return bundleOf(
                "modelKey" to marketingModalModel,
            )
        }
    }

    private val viewModel by viewModels<MarketingModalViewModel>()
    private val binding by viewBinding(DialogFragmentMarketingModalBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.attributes?.gravity = Gravity.BOTTOM
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window?.setBackgroundDrawable(resources.getDrawable(R.drawable.s_round_top_16, null))
            window?.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            setCancelable(true)
            // Back is acted on only at ACTION_UP, so the down event returns false and the up event
            // pops the back stack. Returning true keeps that up event from reaching the dialog's
            // own back handling. If navController is null, the key is still consumed and the modal
            // stays open.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    navController?.popBackStack()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
    }

    /**
     * The binding delegate binds an existing view rather than inflating one, so this inflated view
     * is what binding reads from.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_fragment_marketing_modal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupInteractions()
    }

    private fun setupViewModel() {
        // Any state other than 0 or 1 is ignored.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                // Open login / sign-up, dropping this modal from the back stack
                0 -> {
                    navigate(
                        R.id.loginSignupDialogFragment,
                        null,
                        NavigationUtils.getNavOption(popUpTo = R.id.marketingModalDialogFragment, popUpInclusive = true),
                    )
                }

                // Close the modal
                1 -> {
                    navController?.popBackStack()
                }
            }
        }
        // A null text becomes an empty string, so a missing field clears the view instead of
        // leaving the layout's text.
        viewModel.modalData.observe(viewLifecycleOwner) {
            binding.marketingModalTitle.text = it.title ?: ""
            binding.marketingModalBody.text = it.body ?: ""
            binding.marketingModalPrimaryButton.text = it.primaryButtonText ?: ""
            // Only type 0 shows the secondary button, and any other type hides it. Its text is set
            // either way.
            binding.marketingModalSecondaryButton.visibility = if (it.type == 0) View.VISIBLE else View.GONE
            binding.marketingModalSecondaryButton.text = it.secondaryButtonText ?: ""
        }
    }

    private fun setupInteractions() {
        // The close button pops the back stack directly. The two other buttons go through the view
        // model, and their result comes back through state.
        binding.marketingModalClose.setOnSafeClickListener {
            navController?.popBackStack()
        }

        binding.marketingModalPrimaryButton.setOnSafeClickListener {
            viewModel.onPrimaryButtonClick()
        }

        binding.marketingModalSecondaryButton.setOnSafeClickListener {
            viewModel.onSecondaryButtonClick()
        }
    }

}
