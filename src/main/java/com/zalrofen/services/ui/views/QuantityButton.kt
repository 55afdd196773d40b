/*
 * Clicks reach changeBy, which clamps the value, redraws through show and only then tells the
 * listener. setCurrentValue and setQuantityRange clamp and redraw too, but never call the
 * listener, so the listener hears only changes made by the user. The value starts at the first
 * value of the range.
 */
package com.zalrofen.services.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zalrofen.databinding.AddremoveButtonBinding

/**
 * A quantity with a subtract and an add button, kept within its range ([setQuantityRange], 1..99 by
 * default). The buttons at a bound are disabled. The listener hears the changes the user makes.
 */
class QuantityButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Passing this with attachToRoot true adds the inflated views as children of this FrameLayout.
     */
    private val binding = AddremoveButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var range = 1..99
    private var value = range.first
    private var onValueChange: ((Int) -> Unit)? = null

    val currentValue: Int get() = value

    init {
        binding.addremoveAdd.setOnClickListener { changeBy(1) }
        binding.addremoveSubtract.setOnClickListener { changeBy(-1) }
        show()
    }

    fun setQuantityRange(range: IntRange) {
        this.range = range
        // Re-clamps the kept value into the new range: with a value of 50 and a new range of 1..10
        // it becomes 10. An empty range such as 5..1 makes coerceIn throw.
        setCurrentValue(value)
    }

    fun setCurrentValue(value: Int) {
        this.value = value.coerceIn(range)
        show()
    }

    fun setOnValueChangeListener(listener: (Int) -> Unit) {
        onValueChange = listener
    }

    private fun changeBy(step: Int) {
        val next = (value + step).coerceIn(range)
        // At a bound the step is clamped away (99 + 1 stays 99), so nothing is redrawn or
        // reported.
        if (next == value) return
        value = next
        show()
        onValueChange?.invoke(value)
    }

    /**
     * With the default range and a value of 1, subtract is disabled and dimmed to 0.3, and add
     * stays enabled.
     */
    private fun show() {
        binding.addremoveValue.text = value.toString()
        binding.addremoveSubtract.isEnabled = value > range.first
        binding.addremoveSubtract.alpha = if (value > range.first) 1f else 0.3f
        binding.addremoveAdd.isEnabled = value < range.last
        binding.addremoveAdd.alpha = if (value < range.last) 1f else 0.3f
    }
}
