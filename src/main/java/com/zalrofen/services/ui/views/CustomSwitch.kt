package com.zalrofen.services.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.zalrofen.R

/**
 * A segmented toggle: one option of several is selected. Each option shows a label and stands for a key.
 * A tap on an enabled option selects it and tells the listener its key; [checkToggle] selects one
 * without telling it.
 */
class CustomSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Called only for taps, never for checkToggle.
     */
    private var onToggleChange: ((String) -> Unit)? = null

    /** The key of the selected option. */
    val currentSelection: String?
        get() = children.firstOrNull { it.isSelected }?.tag as? String

    init {
        orientation = HORIZONTAL
    }

    /** One option per entry, label to key, in order. */
    fun addToggles(toggles: LinkedHashMap<String, String>) {
        // Replaces the options shown before, and none is selected afterwards.
        removeAllViews()
        toggles.forEach { (label, key) ->
            addView(TextView(context).apply {
                text = label
                // The key is kept in the tag, which is where currentSelection reads it.
                tag = key
                gravity = Gravity.CENTER
                val padding = resources.getDimensionPixelSize(R.dimen.custom_switch_padding)
                setPadding(padding, padding, padding, padding)
                setTextColor(ContextCompat.getColorStateList(context, R.color.custom_switch_text))
                setBackgroundResource(R.drawable.custom_switch_toggle)
                setOnClickListener { toggle ->
                    if (!toggle.isSelected) {
                        select(indexOfChild(toggle))
                        onToggleChange?.invoke(key)
                    }
                }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** Makes the option at [index] unselectable; [configure] restyles its label. */
    fun disableToggle(index: Int, configure: (TextView) -> Unit) {
        (getChildAt(index) as? TextView)?.let {
            it.isEnabled = false
            configure(it)
        }
    }

    fun checkToggle(index: Int) {
        select(index)
    }

    fun setOnToggleChangeListener(listener: (String) -> Unit) {
        onToggleChange = listener
    }

    private fun select(index: Int) {
        // An index out of range leaves no option selected.
        children.forEachIndexed { i, toggle -> toggle.isSelected = i == index }
    }
}
