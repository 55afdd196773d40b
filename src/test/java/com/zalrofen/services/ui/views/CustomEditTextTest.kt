/*
 * Checks two parts of CustomEditText. setError shows or hides the ce_underline_error text and
 * switches the underline between the error color and the plain color. The card checks accept an
 * expiry typed as MMYY only for a real month that is not past, and accept a CVC only of the length
 * the card type needs.
 */
package com.zalrofen.services.ui.views

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalrofen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.YearMonth

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class CustomEditTextTest {

    @Test
    fun anErrorShowsItsTextAndRedUnderlineUntilCleared() {
        val context = RuntimeEnvironment.getApplication()
        val field = CustomEditText(context)
        val errorText = field.findViewById<TextView>(R.id.ce_underline_error)
        // A function, so each assertion reads the underline's color at that moment rather than at
        // the start.
        val underlineColor = { (field.findViewById<View>(R.id.ce_underline).background as ColorDrawable).color }

        field.setError("Letters only", true)
        assertEquals(View.VISIBLE to "Letters only", errorText.visibility to errorText.text.toString())
        assertEquals(ContextCompat.getColor(context, R.color.custom_edittext_error), underlineColor())

        field.setError(null, false)
        assertEquals(View.GONE, errorText.visibility)
        assertEquals(ContextCompat.getColor(context, R.color.custom_edittext_underline), underlineColor())
    }

    @Test
    fun aCardsExpiryMustBeAMonthNotPastAndItsCvcAsLongAsItsTypeNeeds() {
        val field = CustomEditText(RuntimeEnvironment.getApplication())
        field.setupCreditCardExpirationDate { }
        // Types a two-digit month and a two-digit year: month 3 of a year ending in 07 gives
        // "0307".
        val expiry = { month: YearMonth -> field.editText.setText("%02d%02d".format(month.monthValue, month.year % 100)) }

        expiry(YearMonth.now())
        assertTrue(field.isCreditCardExpDateValid())
        expiry(YearMonth.now().minusMonths(1))
        assertFalse(field.isCreditCardExpDateValid())
        // Month 13 does not exist, so this fails whatever the year.
        field.editText.setText("1330")
        assertFalse(field.isCreditCardExpDateValid())

        val cvc = CustomEditText(RuntimeEnvironment.getApplication())
        cvc.editText.setText("123")
        assertTrue(cvc.isCvcValid("Visa"))
        // Three digits pass for Visa but not for American Express, whose code has four.
        assertFalse(cvc.isCvcValid("American Express"))
    }
}
