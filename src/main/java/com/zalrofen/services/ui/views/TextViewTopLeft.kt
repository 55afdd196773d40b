package com.zalrofen.services.ui.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose start drawable (such as an info icon) sits beside the first line of a text of several
 * lines, rather than at the middle of the text's height.
 */
class TextViewTopLeft @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        compoundDrawablesRelative[0]?.let { drawable ->
            // TextView draws it centred in the text's height; move it up to the centre of the first line.
            val textHeight = height - compoundPaddingTop - compoundPaddingBottom
            val top = (lineHeight - drawable.intrinsicHeight) / 2 - (textHeight - drawable.intrinsicHeight) / 2
            drawable.setBounds(0, top, drawable.intrinsicWidth, top + drawable.intrinsicHeight)
        }
        super.onDraw(canvas)
    }
}
