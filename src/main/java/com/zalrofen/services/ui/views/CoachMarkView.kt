/*
 * Shows a text bubble in a PopupWindow under an anchor view, styled through setters that each
 * return the instance so calls chain. The bubble's GradientDrawable gives both the rounded corners
 * and the fill colour. Tapping the bubble closes the popup.
 */
package com.zalrofen.services.ui.views

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A one-time hint: a message bubble shown under [anchorView] until it is tapped or dismissed. Built
 * step by step: `CoachMarkView(context, anchor).setMessage(...).setTextColor(...).show()`.
 */
class CoachMarkView(context: Context, private val anchorView: View) {

    /** The message bubble. */
    class CoachMarkMessage(context: Context) : FrameLayout(context) {
        val textView = TextView(context)
        /**
         * The 8 dp radius and 12 dp padding are converted to pixels by screen density: at density
         * 2 the radius is 16 px and the padding 24 px.
         */
        internal val bubble = GradientDrawable().apply { cornerRadius = 8 * resources.displayMetrics.density }

        init {
            val padding = (12 * resources.displayMetrics.density).toInt()
            textView.setPadding(padding, padding, padding, padding)
            textView.background = bubble
            addView(textView)
        }
    }

    val coachMarkMessage = CoachMarkMessage(context)

    /**
     * Not focusable, so the screen under the hint keeps focus while it shows.
     */
    private val popup = PopupWindow(coachMarkMessage, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, false).apply { isOutsideTouchable = true }

    init {
        // Set once here, so each shown hint closes when its bubble is tapped.
        coachMarkMessage.setOnClickListener { dismiss() }
    }

    fun setMessageBackgroundColor(color: Int): CoachMarkView = apply { coachMarkMessage.bubble.setColor(color) }

    fun setMessage(message: String): CoachMarkView = apply { coachMarkMessage.textView.text = message }

    /** [size] in sp. */
    fun setMessageTextSize(size: Int): CoachMarkView = apply {
        // Using sp lets the text follow the user's font scale.
        coachMarkMessage.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }

    fun setTextColor(color: Int): CoachMarkView = apply { coachMarkMessage.textView.setTextColor(color) }

    fun setMessageTypeface(typeface: Typeface): CoachMarkView = apply { coachMarkMessage.textView.typeface = typeface }

    fun show() {
        // showAsDropDown needs the anchor's window; before the anchor is attached nothing is shown
        // and no error is raised, so show has to be called again later.
        if (anchorView.isAttachedToWindow) popup.showAsDropDown(anchorView)
    }

    fun dismiss() {
        popup.dismiss()
    }
}
