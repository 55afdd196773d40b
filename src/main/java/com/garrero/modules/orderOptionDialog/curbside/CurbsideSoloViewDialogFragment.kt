/*
 * Shows a CurbsideViewContainer inside a bottom-anchored, full-width dialog. Its Restaurant and
 * OrderOptions arrive in the arguments built by getBundle. Shortly after the view exists, the
 * container is built from them and its root is placed into an empty FrameLayout. Closing the
 * container, or pressing back, pops the nav controller. An update first writes the new order
 * options to the previous back-stack entry, then pops.
 */
package com.garrero.modules.orderOptionDialog.curbside

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.garrero.R
import com.garrero.utils.navigation.BaseDialogFragment
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant

class CurbsideSoloViewDialogFragment : BaseDialogFragment<Any>() {

    companion object {
        /**
         * getBundle writes under these keys and the retrieve methods read them back, so both sides
         * must use the same constants.
         */
        const val restaurantKey = "resKey"
        const val orderOptionKey = "ooKey"

        /**
         * Both values are read back later with getSerializable under the same keys.
         */
        fun getBundle(restaurant: Restaurant, orderOptions: OrderOptions): Bundle {
            return bundleOf(
                restaurantKey to restaurant,
                orderOptionKey to orderOptions
            )
        }
    }

    override var screenName = "Checkout Change Vehicle Info"

    private lateinit var curbsideViewContainer: CurbsideViewContainer

    /**
     * The dialog has no title and sits at the bottom on a rounded-top background, spanning the
     * width with wrap-content height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.attributes?.gravity = Gravity.BOTTOM
            window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window?.setBackgroundDrawable(
                resources.getDrawable(
                    R.drawable.s_round_top_16,
                    null
                )
            )
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCancelable(true)

            // Back is handled only on ACTION_UP, where it pops the nav controller and consumes the
            // event. Other keys, and the back ACTION_DOWN, return false.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    navController?.popBackStack()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Starts as an empty placeholder; setupViews fills it later.
        return FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs 200 ms later. setupViews must come first, because setupInteractions reads
        // curbsideViewContainer, which setupViews assigns.
        handler.postDelayed({
            setupViews()
            setupInteractions()
        }, 200)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window?.apply {
                // The slide-up/down animation is set on the window each time the fragment starts.
                setWindowAnimations(R.style.dialog_animation_slideupdown)
            }
        }
    }

    override fun onDestroyView() {
        (view as? FrameLayout)?.removeAllViews()
        super.onDestroyView()
    }

    private fun retrieveCurbsideView(): CurbsideViewContainer? {
        return arguments?.getSerializable("queryKey") as? CurbsideViewContainer
    }

    private fun retrieveRestaurant(): Restaurant? {
        return arguments?.getSerializable(restaurantKey) as? Restaurant
    }

    private fun retrieveOrderOptions(): OrderOptions? {
        return arguments?.getSerializable(orderOptionKey) as? OrderOptions
    }

    private fun setupViews() {
        val res = retrieveRestaurant()
        // OrderOptions are read only when a restaurant exists. Both are required; otherwise the
        // dialog is dismissed.
        val oo = if (res != null) retrieveOrderOptions() else null
        if (res == null || oo == null) {
            dismiss()
        } else {
            // The container is given the frame's parent as root, not the frame itself.
            curbsideViewContainer = CurbsideViewContainer(
                requireContext(),
                orderOptions = oo,
                root = (view?.parent) as? ViewGroup,
                restaurant = res,
                parentName = parentName
            )
        }

        (view as? FrameLayout)?.let { frameLayout ->
            (curbsideViewContainer.binding.root.parent as? FrameLayout)?.removeAllViews()
            curbsideViewContainer.updateView()
            // The container's own back control is hidden in this dialog.
            curbsideViewContainer.binding.cvsBack.visibility = View.GONE
            frameLayout.removeAllViews()
            frameLayout.addView(curbsideViewContainer.binding.root)
        }
    }

    private fun setupInteractions() {
        // Closing the container leaves through navigation rather than dismiss().
        curbsideViewContainer.setOnDismissListener {
            navController?.popBackStack()
        }

        // Passes true, this class's simple name and the new options to updatePreviousStackEntry,
        // then pops back to that entry.
        curbsideViewContainer.setOnUpdateListener { newOrderOptions, isUpdate ->
            updatePreviousStackEntry(
                true,
                javaClass.simpleName,
                newOrderOptions
            )
            navController?.popBackStack()
        }
    }
}
