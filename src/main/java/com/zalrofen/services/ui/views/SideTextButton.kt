package com.zalrofen.services.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zalrofen.R
import com.zalrofen.databinding.SidetextButtonBinding

/**
 * A button with one text at its start (the action, app:sideTextLeft) and one at its end (such as a price
 * or a count, app:sideTextRight).
 */
class SideTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = SidetextButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SideTextButton).apply {
            binding.sidetextLeft.text = getString(R.styleable.SideTextButton_sideTextLeft)
            binding.sidetextRight.text = getString(R.styleable.SideTextButton_sideTextRight)
            recycle()
        }
    }

    fun setLeftText(text: String) {
        binding.sidetextLeft.text = text
    }

    fun setRightText(text: String) {
        binding.sidetextRight.text = text
    }
}
