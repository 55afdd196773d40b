/*
 * Shows a short message as a view added to a given parent, sized to an anchor view's width and
 * placed at the anchor's vertical centre. Creating the object already inflates and attaches the
 * view at scale 0 and installs a touch listener on the parent. show scales the view up, then
 * schedules dismiss after duration milliseconds. dismiss fades the view out and removes it; a
 * touch on the parent also triggers it.
 */
package com.garrero.utils.ui.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.garrero.databinding.ViewToastMessageBinding

class CustomToast(
    context: Context,
    message: String,
    val anchorView: View,
    val parentView: ViewGroup,
    val duration: Long = 3000L
) {
    /**
     * Any ACTION_DOWN on the parent dismisses the toast. The event is consumed only when it lands
     * outside the toast, and later actions are not consumed.
     */
    private var touchListener: View.OnTouchListener = object : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            val x = event.rawX
            val y = event.rawY
            if (event.action == MotionEvent.ACTION_DOWN) {
                dismiss()
                return !isPointInView(binding.root, x, y)
            }
            return false
        }
    }

    private val binding: ViewToastMessageBinding =
        ViewToastMessageBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, parentView, true).apply {
            toastText.text = message
            // Both specs are 0, which means UNSPECIFIED, so the view measures its content size.
            root.measure(0, 0)

            val position = IntArray(2)
            anchorView.getLocationOnScreen(position)
            val parentPosition = IntArray(2)
            parentView.getLocationOnScreen(parentPosition)

            root.scaleY = 0f
            root.scaleX = 0f
            root.layoutParams.width = anchorView.width
            // Screen positions are subtracted to get the anchor's offset inside the parent. With
            // the anchor at y = 500, the parent at y = 100 and an anchor height of 80, y = 400 +
            // 40 = 440.
            root.x = (position[0] - parentPosition[0]).toFloat()
            root.y = (position[1] - parentPosition[1]).toFloat() + anchorView.height / 2

            parentView.setOnTouchListener(touchListener)
        }

    fun dismiss() {
        parentView.setOnTouchListener(null)
        // alphaBy(-1) takes a fully opaque view down to 0. The view is removed only after the 200
        // ms fade ends.
        binding.root.animate()
            .alphaBy(-1f)
            .setDuration(200L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction { parentView.removeViewInLayout(binding.root) }
            .start()
    }

    fun show() {
        // scaleBy(1) grows the view from the 0 scale set at construction to full size. The
        // auto-dismiss timer starts only once this animation ends.
        binding.root.animate()
            .scaleYBy(1f)
            .scaleXBy(1f)
            .setDuration(200L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction { Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, duration) }
            .start()
    }

    /*
     * Utils.
     */
    private fun isPointInView(view: View, rx: Float, ry: Float): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]

        // Compares raw screen coordinates with the view's screen bounds; points on the edges count
        // as inside.
        return !(rx < x || rx > x + view.width || ry < y || ry > y + view.height)
    }

}
