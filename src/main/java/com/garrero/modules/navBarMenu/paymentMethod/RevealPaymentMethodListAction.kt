package com.garrero.modules.navBarMenu.paymentMethod

import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import com.garrero.databinding.DialogFragmentPaymentMethodVariationSelectBinding

/**
 * Animate the RecyclerView into existence, and discard the skeleton.
 *
 * @property binding Views binding.
 */
internal class RevealPaymentMethodListAction(private val binding:
        DialogFragmentPaymentMethodVariationSelectBinding)
: () -> Unit
{
    // After the fade finishes and hides the skeleton, further calls return early.
    override operator fun invoke() {
        // Ignore, if the loading skeleton isn't visible.
        if (!binding.paymentMethodSelectLoading.isVisible) return

        // Reset the RecyclerView alpha to [0f, transparent]; then, bring into existence.
        binding.paymentMethodSelectRecyclerview.alpha = 0f
        binding.paymentMethodSelectRecyclerview.isVisible = true

        // Starting from full opacity, alphaBy(-1f) ends at 0 after 200 ms. The list then fades
        // from 0 to 1 over another 200 ms, so the reveal takes 400 ms in total.
        binding.paymentMethodSelectLoading?.animate()
            ?.alphaBy(-1f)
            ?.setDuration(200)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.withEndAction {
                binding.onLoadingFadedOut()
            }?.start()
    }

    /**
     * Animates the RecyclerView into existence, and discards the loading skeleton.
     */
    private fun DialogFragmentPaymentMethodVariationSelectBinding.onLoadingFadedOut() {
        paymentMethodSelectLoading.isVisible = false
        // alphaBy(1f) starts from the 0 set in invoke and ends at fully opaque.
        paymentMethodSelectRecyclerview?.animate()
            ?.alphaBy(1f)
            ?.setDuration(200)
            ?.start()
    }
}
