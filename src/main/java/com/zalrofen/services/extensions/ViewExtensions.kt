package com.zalrofen.services.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils

private const val SAFE_CLICK_INTERVAL = 1000L

/*
A click listener that ignores the clicks that follow a click within a second (double taps); null removes the listener
 */
fun View.setOnSafeClickListener(action: ((View) -> Unit)?) {
    if (action == null) {
        setOnClickListener(null)
        return
    }
    // Each call keeps its own time, so the first click after setting a listener always goes
    // through.
    var lastClickTime: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        // A click exactly one second later counts. Ignored clicks do not restart the interval.
        if (last == null || now - last >= SAFE_CLICK_INTERVAL) {
            lastClickTime = now
            action(view)
        }
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.goneIf(condition: Boolean) {
    visibility = if (condition) View.GONE else View.VISIBLE
}

/*
The view's animator, with the animation running on it cancelled first
 */
fun View.safeAnimate(): ViewPropertyAnimator = animate().apply { cancel() }

fun TextView.isEllipsized(): Boolean {
    // With no layout yet, before the first layout pass, the text counts as not ellipsized.
    val layout = layout ?: return false
    return (0 until layout.lineCount).any { layout.getEllipsisCount(it) > 0 }
}

fun TextView.enableUnderline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/*
Sets the spans made by spansOf on the first occurrence of each word in the text
 */
private fun TextView.setWordSpans(words: List<String>, spansOf: (Int) -> List<Any>) {
    val spannable = SpannableString(text)
    words.forEachIndexed { index, word ->
        val start = spannable.indexOf(word)
        // A word missing from the text is skipped without error.
        if (start >= 0) {
            spansOf(index).forEach { span ->
                spannable.setSpan(span, start, start + word.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    text = spannable
}

/*
Each word gets its size in pixels
 */
fun TextView.changeWordSize(vararg words: Pair<String, Int>) {
    // The index maps each word back to its own pair's size.
    setWordSpans(words.map { it.first }) { listOf(AbsoluteSizeSpan(words[it].second)) }
}

/*
Each word gets its typeface and, when given, its colour
 */
fun TextView.changeWordsFont(vararg words: Triple<String, Typeface, Int?>) {
    setWordSpans(words.map { it.first }) { index ->
        val (_, typeface, color) = words[index]
        listOfNotNull(TypefaceSpan(typeface), color?.let { ForegroundColorSpan(it) })
    }
}

/*
Puts each icon, tinted, after its word, at the size of the text
 */
fun TextView.addIconAfterWord(vararg icons: Triple<String, Drawable, Int>) {
    val builder = SpannableStringBuilder(text)
    icons.forEach { (word, drawable, tint) ->
        val start = builder.indexOf(word)
        if (start >= 0) {
            val end = start + word.length
            // mutate keeps the tint from reaching other users of the same drawable.
            val icon = drawable.mutate().apply {
                setTint(tint)
                // The icon is a square with sides equal to the text size in pixels.
                setBounds(0, 0, textSize.toInt(), textSize.toInt())
            }
            builder.insert(end, "  ")
            // The icon replaces the second of the two inserted spaces, leaving one space between
            // the word and the icon.
            builder.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BASELINE), end + 1, end + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    text = builder
}

/*
Makes the text of each link clickable, styled as the link says
 */
fun TextView.makeLinks(vararg links: TextViewLinks) {
    val spannable = SpannableString(text)
    links.forEach { link ->
        val start = spannable.indexOf(link.linkText)
        if (start >= 0) {
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    link.clickAction()
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    // Falling back to currentTextColor keeps links from taking the default link
                    // colour.
                    textPaint.color = link.color ?: currentTextColor
                    textPaint.isUnderlineText = link.isUnderlined
                    link.textSize?.let { textPaint.textSize = it.toFloat() }
                    link.typeface?.let { textPaint.typeface = it }
                }
            }
            spannable.setSpan(span, start, start + link.linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    // Without LinkMovementMethod the spans are drawn but clicks never reach them.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}

/*
When the text runs over maxLines lines, cuts it to maxLines lines ending with ellipsisText, whose link opens the rest
 */
fun TextView.setupViewMore(maxLines: Int, ellipsisText: String, link: TextViewLinks) {
    // The layout is null until the first layout pass, so the work waits for it.
    post {
        // maxLines must be at least 1, or getLineEnd is asked for line -1.
        val layout = layout ?: return@post
        if (layout.lineCount <= maxLines) {
            return@post
        }
        // Leaves room for ellipsisText on the last allowed line. For example, a line end of 120
        // and a 12-character ellipsis cut at 108.
        val end = (layout.getLineEnd(maxLines - 1) - ellipsisText.length).coerceAtLeast(0)
        text = "${text.subSequence(0, end).trimEnd()}$ellipsisText"
        // link.linkText is looked up in the shortened text. If it is not there, nothing becomes
        // clickable.
        makeLinks(link)
    }
}

fun Float.dpToPixels(context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)

/**
 * Both functions compile to dpToPixels(float, Context) in this file's class, and the JvmName keeps
 * the two signatures apart.
 */
@JvmName("convertDpToPixels")
fun dpToPixels(dp: Float, context: Context): Float = dp.dpToPixels(context)

fun spToPixels(sp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

/*
The height the view takes at the width of the screen
 */
fun getCalculatedHeight(view: View): Int {
    val widthSpec = View.MeasureSpec.makeMeasureSpec(view.resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY)
    // An UNSPECIFIED height lets the view take as much height as it wants, regardless of its
    // parent.
    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    view.measure(widthSpec, heightSpec)
    return view.measuredHeight
}

/*
The colour with the given alpha (0-255)
 */
@ColorInt
fun Resources.getColor(@ColorRes id: Int, theme: Resources.Theme?, alpha: Int): Int =
        ColorUtils.setAlphaComponent(getColor(id, theme), alpha)
