/*
 * Shows a one-shot reorder coach mark anchored to the first row of the past orders section once
 * the order history list has laid out. It listens to global layout passes on the list and waits
 * until there is enough content. Then it unregisters itself and checks that the past orders header
 * is completely on screen. If so, it builds, styles and shows a CoachMarkView, keeps a reference
 * to it on the fragment, and saves a boolean flag in SpStorage.
 */
package com.garrero.modules.navBarMenu.orderHistory

import android.graphics.Color
import android.view.ViewTreeObserver
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.R
import com.garrero.databinding.FragmentOrderHistoryBinding
import com.zalrofen.services.extensions.changeWordsFont
import com.zalrofen.services.storage.SpStorage
import com.zalrofen.services.ui.views.CoachMarkView
import timber.log.Timber

/**
 * Minimum items required for the show the coach mark in the list
 */
private const val MINIMUM_ITEM_COUNT_FOR_COACH_MARK = 1

/**
 * This Listener is used for notifying about the coach mark to be shown to user
 *
 * @property fragment parent fragment
 * @property binding viewBinding for the order history screen
 */
class ReorderCoachMarkLayoutListener(
    private val fragment: OrderHistoryFragment,
    private val binding: FragmentOrderHistoryBinding
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * This method will be called once views are rendered for the Order History List,
     * based on this we are providing the observer
     */
    override fun onGlobalLayout() {

        // Runs on every layout pass; while more pages can still load and the adapter holds at most
        // one item, it returns and keeps listening. For example, a single item with isLastPage
        // false waits for the next page.
        if (fragment.adapter.paginationParams.isLastPage.not()
            && fragment.adapter.itemCount <= MINIMUM_ITEM_COUNT_FOR_COACH_MARK
        ) {
            return
        }
        // If the fragment view is not attached, the listener stays registered and the check
        // repeats on the next layout pass.
        if (fragment.view?.isAttachedToWindow == true) {
            // Removed before any visibility test, so the coach mark gets only this one chance,
            // whether or not it ends up shown.
            binding.orderhistoryList.viewTreeObserver.removeOnGlobalLayoutListener(this)
            Timber.e("Removed Global Layout Listener")

            // Without a past orders range there is no header to anchor to, and nothing is shown.
            fragment.pastOrdersPos?.first?.let { index ->
                val firstVisiblePos =
                    (binding.orderhistoryList.layoutManager as? LinearLayoutManager)
                        ?.findFirstCompletelyVisibleItemPosition()
                val lastVisiblePos =
                    (binding.orderhistoryList.layoutManager as? LinearLayoutManager)
                        ?.findLastCompletelyVisibleItemPosition()

                // Both positions are null when the layout manager is not a LinearLayoutManager,
                // and then nothing is shown.
                firstVisiblePos?.let { fVPos ->
                    lastVisiblePos?.let { lVPos ->
                        val range = IntRange(fVPos, lVPos)
                        // The header must be completely visible; e.g. with visible positions 2 to
                        // 8 and the past orders header at 5, the check passes.
                        if (range.contains(index)) {
                            // index + 1 is the first row below the past orders header, position 6
                            // in that example; if that row has no view holder yet, nothing is
                            // shown.
                            binding.orderhistoryList.findViewHolderForAdapterPosition(index + 1)
                                ?.let {
                                    // The view is stored on the fragment before it is shown, which
                                    // gives the fragment a handle to it.
                                    CoachMarkView(
                                        context = fragment.requireContext(),
                                        anchorView = it.itemView
                                    )
                                        .setMessageBackgroundColor(
                                            fragment.resources.getColor(
                                                R.color.BA5,
                                                null
                                            )
                                        )
                                        .setMessage(fragment.getString(R.string.coachmark_reorder))
                                        .setMessageTextSize(14)
                                        .setTextColor(
                                            Color.WHITE
                                        ).also { coachMarkView ->
                                            fragment.coachMarkView = coachMarkView
                                            // A font that fails to load is skipped, leaving the
                                            // default message typeface.
                                            ResourcesCompat.getFont(
                                                fragment.requireContext(),
                                                R.font.lato_regular
                                            )?.let { coachMarkView.setMessageTypeface(it) }

                                            // Applied after the regular face, so any "NEW!" words
                                            // in the message end up bold while the rest stays
                                            // regular.
                                            ResourcesCompat.getFont(
                                                fragment.requireContext(),
                                                R.font.lato_bold
                                            )?.let { typeface ->
                                                coachMarkView.coachMarkMessage?.textView?.changeWordsFont(
                                                    Triple("NEW!", typeface, null)
                                                )
                                            }
                                            // The flag below is written only on this path, after
                                            // the coach mark has actually been built and shown.
                                            coachMarkView.show()
                                            // Stores true under the key "coachKey" in the
                                            // fragment's context storage.
                                            SpStorage.saveBooleanKey(
                                                fragment.requireContext(),
                                                "coachKey",
                                                true
                                            )
                                        }
                                }
                        }
                    }
                }
            }
        }
    }
}
