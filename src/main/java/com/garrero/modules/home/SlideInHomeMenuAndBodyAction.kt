/*
 * Plays a two-stage entrance for the home screen. The menu moves down 20 pixels while its alpha
 * rises by 1, and only when that ends does the body do the same, after which the listener runs.
 * The fragment's binding is read again when the first stage ends.
 */
package com.garrero.modules.home

import android.view.animation.AccelerateInterpolator
import com.zalrofen.services.extensions.catchException
import com.zalrofen.services.extensions.safeAnimate

internal class SlideInHomeMenuAndBodyAction(
    private val fragment: HomeFragment,
    private val listener: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // Slide in the menu first, then the body, then notify the listener
        fragment.binding.homeMenu.run {
            // This starts 20 pixels above rest, so translationYBy(20f) finishes at zero offset.
            translationY = -20f
            safeAnimate()
                .setInterpolator(AccelerateInterpolator())
                .translationYBy(20f)
                .alphaBy(1f)
                .setDuration(ANIMATION_DURATION)
                .withEndAction {
                    // The body stage starts only after the menu animation ends and runs inside
                    // catchException, so the listener fires after both stages.
                    catchException {
                        fragment.binding.homeBody.run {
                            translationY = -20f
                            safeAnimate()
                                .setInterpolator(AccelerateInterpolator())
                                .translationYBy(20f)
                                .alphaBy(1f)
                                .setDuration(ANIMATION_DURATION)
                                .withEndAction { listener.invoke() }
                                .start()
                        }
                    }
                }
                .start()
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 400L
    }
}
