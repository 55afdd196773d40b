package com.zalrofen.services.ui.views

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.zalrofen.R
import com.zalrofen.databinding.CustomEdittextBinding
import com.zalrofen.services.utils.CardUtils
import com.zalrofen.services.utils.PhoneUtils
import com.zalrofen.services.utils.RegexLibrary
import org.threeten.bp.YearMonth

private const val AMERICAN_EXPRESS = "American Express"

/**
 * A text field with a floating label (android:hint: shown in the field while it is empty and unfocused,
 * above it otherwise), an optional secondary label at its end (app:ceSecondaryLabel, clickable), an
 * underline that marks focus and errors, and an error text under it. It can also format and check card
 * numbers, expiry dates, CVCs and Canadian postal codes.
 */
class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding = CustomEdittextBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The android:hint text. It is shown either as the field's own hint or as the floating label,
     * never both.
     */
    private val label: CharSequence?
    private var isError = false
    private var lengthLimit: Int? = null

    val editText: EditText get() = binding.ceEdittext

    /** The most characters the field takes, if limited. */
    val maxLength: Int? get() = lengthLimit

    /** The digits of the card number, in card mode. */
    var creditCardNumber: String? = null
        private set

    /** The expiry date typed as MMYY, in expiry mode, if it is a month. */
    val creditCardExpDate: YearMonth?
        get() {
            // Expiry mode shows "12/40". The slash is dropped here, so "1240" gives December 2040;
            // a month of 00 or 13 gives null.
            val digits = editText.text.filter { it.isDigit() }
            if (digits.length != 4) return null
            val month = digits.substring(0, 2).toInt()
            return if (month in 1..12) YearMonth.of(2000 + digits.substring(2).toInt(), month) else null
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CustomEditText).apply {
            label = getText(R.styleable.CustomEditText_android_hint)
            if (hasValue(R.styleable.CustomEditText_android_inputType)) {
                // Set on the inner EditText: the attributes are read for this view, not passed on
                // to it.
                editText.inputType = getInt(R.styleable.CustomEditText_android_inputType, 0)
            }
            if (hasValue(R.styleable.CustomEditText_android_maxLength)) {
                // Goes through limitLength so that maxLength reports the limit.
                limitLength(getInt(R.styleable.CustomEditText_android_maxLength, 0))
            }
            getText(R.styleable.CustomEditText_ceSecondaryLabel)?.let {
                binding.ceSecondaryLabel.text = it
                binding.ceSecondaryLabel.visibility = View.VISIBLE
            }
            recycle()
        }
        binding.ceFloatingLabel.text = label
        // Focus and text both move the label and recolor the underline.
        editText.setOnFocusChangeListener { _, _ -> refresh() }
        editText.doAfterTextChanged { refresh() }
        refresh()
    }

    /** Marks the field in error or not; [errorText], if given, is shown under the underline. */
    fun setError(errorText: String? = null, isError: Boolean) {
        this.isError = isError
        binding.ceUnderlineError.text = errorText
        // The text shows only while in error and not empty.
        binding.ceUnderlineError.visibility = if (isError && !errorText.isNullOrEmpty()) View.VISIBLE else View.GONE
        refresh()
    }

    fun setOnSecondaryLabelClickListener(listener: (View) -> Unit) {
        binding.ceSecondaryLabel.setOnClickListener(listener)
    }

    fun isValidEmail(): Boolean = RegexLibrary.emailValidation.matches(editText.text)

    fun isValidPassword(): Boolean = RegexLibrary.passwordValidation.matches(editText.text)

    /** Phone mode: shows a whole number as (555) 555-5555 and reports its digits as they change. */
    fun setupPhone(onChange: (String) -> Unit) {
        // A partial number stays as typed; only a whole one is reformatted.
        reformat { PhoneUtils.getFormattedPhoneNumber(it.toString()) }
        editText.doAfterTextChanged { onChange(PhoneUtils.getPhoneNumber(it.toString())) }
    }

    fun isValidPhone(): Boolean = PhoneUtils.isValidPhoneNumber(editText.text.toString())

    /** Card number mode: groups the digits as the card type does and reports digits and type as they change. */
    fun setupCreditCard(onChange: (cardNumber: String, cardType: String) -> Unit) {
        // Only the digits count, at most 15 for American Express and 16 otherwise. Groups are
        // 4-6-5 or 4-4-4-4, and empty ones are dropped so no space trails: "4242424" becomes "4242
        // 424", and "378282246310005" becomes "3782 822463 10005".
        reformat { text ->
            val allDigits = text.filter { it.isDigit() }.toString()
            val type = CardUtils.getCardType(allDigits)
            val digits = allDigits.take(if (type == AMERICAN_EXPRESS) 15 else 16)
            creditCardNumber = digits
            val groups = if (type == AMERICAN_EXPRESS) listOf(4, 6, 5) else listOf(4, 4, 4, 4)
            var start = 0
            groups.mapNotNull { size ->
                digits.drop(start).take(size).ifEmpty { null }.also { start += size }
            }.joinToString(" ")
        }
        // Added after the formatter, so it reads creditCardNumber as the formatter set it.
        editText.doAfterTextChanged {
            val digits = creditCardNumber.orEmpty()
            onChange(digits, CardUtils.getCardType(digits))
        }
    }

    fun isCreditCardValid(): Boolean = CardUtils.isCreditCardReal(creditCardNumber.orEmpty())

    /**
     * Null while fewer than four digits are typed.
     */
    fun getLastFour(): String? = creditCardNumber?.takeIf { it.length >= 4 }?.takeLast(4)

    /** Expiry date mode: shows MM/YY and reports the digits typed (MMYY). */
    fun setupCreditCardExpirationDate(onChange: (String) -> Unit) {
        reformat { text ->
            val digits = text.filter { it.isDigit() }.take(4)
            // The slash appears from the third digit on, so "124" becomes "12/4".
            if (digits.length > 2) "${digits.take(2)}/${digits.drop(2)}" else digits.toString()
        }
        editText.doAfterTextChanged { onChange(it.toString().filter { c -> c.isDigit() }) }
    }

    /**
     * The current month still counts as valid.
     */
    fun isCreditCardExpDateValid(): Boolean = creditCardExpDate?.let { !it.isBefore(YearMonth.now()) } ?: false

    /** Limits the field to the CVC length of [cardType]. */
    fun limitCvc(cardType: String) {
        limitLength(cvcLength(cardType))
    }

    fun isCvcValid(cardType: String): Boolean =
        editText.text.length == cvcLength(cardType) && editText.text.all { it.isDigit() }

    /** Postal code mode: upper case, as A1A 1A1. */
    fun setupCanadianPostalCode() {
        // Six letters or digits plus the space: "k1a0b1" becomes "K1A 0B1".
        limitLength(7)
        reformat { text ->
            val code = text.filter { it.isLetterOrDigit() }.take(6).toString().uppercase()
            if (code.length > 3) "${code.take(3)} ${code.drop(3)}" else code
        }
    }

    fun showShakeError() {
        setError(isError = true)
        // The swing shrinks from 16 to 6 pixels and ends back at rest.
        ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 16f, -16f, 12f, -12f, 6f, -6f, 0f)
            .setDuration(400)
            .start()
    }

    fun resetShakeError() {
        setError(isError = false)
    }

    private fun cvcLength(cardType: String) = if (cardType == AMERICAN_EXPRESS) 4 else 3

    private fun limitLength(length: Int) {
        lengthLimit = length
        // Replaces any filter set before, including an earlier limit.
        editText.filters = arrayOf(InputFilter.LengthFilter(length))
        // A new filter only applies to later edits, so text already longer is cut here.
        if (editText.text.length > length) editText.setText(editText.text.take(length))
    }

    /** Rewrites the text with [format] after each change. */
    private fun reformat(format: (CharSequence) -> String) {
        editText.addTextChangedListener(object : TextWatcher {
            private var isFormatting = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // replace fires the watchers again, this one included, and the flag stops the
                // nested call.
                if (isFormatting) return
                val formatted = format(s)
                // Rewrites only when the text changes, so text already formatted starts no nested
                // change.
                if (formatted != s.toString()) {
                    isFormatting = true
                    s.replace(0, s.length, formatted)
                    isFormatting = false
                }
            }
        })
    }

    private fun refresh() {
        val isFloating = editText.hasFocus() || editText.text.isNotEmpty()
        binding.ceFloatingLabel.visibility = if (isFloating) View.VISIBLE else View.INVISIBLE
        // The hint is cleared while the label floats, so the label is not shown twice.
        editText.hint = if (isFloating) null else label
        val labelColor = if (isError) R.color.custom_edittext_error else R.color.custom_edittext_label
        binding.ceFloatingLabel.setTextColor(ContextCompat.getColor(context, labelColor))
        // An error wins over focus.
        binding.ceUnderline.setBackgroundColor(ContextCompat.getColor(context, when {
            isError -> R.color.custom_edittext_error
            editText.hasFocus() -> R.color.custom_edittext_underline_focused
            else -> R.color.custom_edittext_underline
        }))
    }
}
