package com.zalrofen.services.extensions

import android.graphics.Typeface
import androidx.annotation.ColorInt

/*
A clickable part of a TextView's text (see makeLinks and setupViewMore); a null colour keeps the text's colour
 */
data class TextViewLinks(
        val linkText: String,
        @ColorInt val color: Int? = null,
        val isUnderlined: Boolean = false,
        val textSize: Int? = null,
        val typeface: Typeface? = null,
        val clickAction: () -> Unit
)
