/*
 * Turns a String into Spanned text by finding the first occurrence of a given part and layering
 * size, color, bold, strikethrough or click spans over that range. Empty receivers always give an
 * empty SpannableString. Colors go through Color.parseColor, which accepts forms such as "#RRGGBB"
 * and throws IllegalArgumentException for strings it cannot parse. Two further helpers strip HTML
 * labels or parse numbers, falling back to a default.
 */
package cn.peldavex.easy.ktx

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan

import m.a.a.ui.span.ClickableTextSpan

fun String.removeHtmlLabels(): String {
    // Drops tags non-greedily and named entities without decoding them; "<b>a</b>&amp;b" becomes
    // "ab".
    return if (isEmpty()) "" else replace("(<.*?>)|(&[0-9a-zA-Z]+;)".toRegex(), "")
}

fun String.toBold(boldPart: String, boldColor: String?, boldFontSize: Int): Spanned {
    if (isEmpty()) {
        return SpannableString("")
    } else if (boldPart.isEmpty()) {
        return SpannableString(this)
    }
    // Only the first occurrence is styled: in "a-b-a" with boldPart "a", keyStart is 0 and keyEnd
    // is 1.
    val keyStart = this.indexOf(boldPart)
    val keyEnd = keyStart + boldPart.length
    val spanString: Spannable = SpannableString(this)
    // The true argument makes the size dp-based; a size of zero or less leaves the text size
    // untouched.
    if (boldFontSize > 0) {
        spanString.setSpan(
            AbsoluteSizeSpan(
                boldFontSize,
                true
            ), keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // EXCLUSIVE_INCLUSIVE lets text typed right after the part pick up the color, while size and
    // bold stop at the part's end.
    if (!TextUtils.isEmpty(boldColor)) {
        spanString.setSpan(
            ForegroundColorSpan(
                Color.parseColor(
                    boldColor
                )
            ), keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
    spanString.setSpan(StyleSpan(Typeface.BOLD), keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spanString;
}

@JvmOverloads
fun String.toColorful(
    colorfulPart: String,
    color: String?,
    fontSize: Int,
    span: ClickableTextSpan? = null
): Spanned {
    if (isEmpty()) {
        return SpannableString("")
    } else if (colorfulPart.isEmpty() || !contains(colorfulPart)) {
        return SpannableString(this)
    }

    val keyStart = this.indexOf(colorfulPart)
    val keyEnd = keyStart + colorfulPart.length
    val spanString: Spannable = SpannableString(this)
    if (fontSize > 0) {
        spanString.setSpan(
            AbsoluteSizeSpan(
                fontSize,
                true
            ), keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    if (!color.isNullOrEmpty()) {
        spanString.setSpan(
            ForegroundColorSpan(
                Color.parseColor(
                    color
                )
            ), keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }

    // The click span covers the same range as the size and color spans.
    if (span != null) {
        spanString.setSpan(span, keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spanString;
}

fun String.toColorful(
    colorfulParts: Array<String>,
    color: String?,
    fontSize: Int,
    spans: Array<ClickableTextSpan?>?
): Spanned {
    if (isEmpty()) {
        return SpannableString("")
    }

    // Each part is searched from the start of the string, so a part listed twice maps to its first
    // occurrence both times, e.g. "x" in "x y x" is 0 to 1 twice.
    var keyStart = 0
    var keyEnd = 0
    val spanString: Spannable = SpannableString(this)
    colorfulParts.indices.forEach { index ->
        keyStart = this.indexOf(colorfulParts[index])
        keyEnd = keyStart + colorfulParts[index].length
        if (fontSize > 0) {
            spanString.setSpan(
                AbsoluteSizeSpan(
                    fontSize,
                    true
                ), keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (!color.isNullOrEmpty()) {
            spanString.setSpan(
                ForegroundColorSpan(
                    Color.parseColor(
                        color
                    )
                ), keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

        // spans is read with the same index as colorfulParts, so it must be at least as long.
        if (spans != null) {
            spanString.setSpan(spans[index], keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return spanString;
}

fun String.toStrikethrough(
    strikethroughPart: String,
    strikethroughColor: String?,
    strikethroughFontSize: Int
): Spanned {
    if (isEmpty()) {
        return SpannableString("")
    } else if (TextUtils.isEmpty(strikethroughPart)) {
        return SpannableString(this)
    }
    val keyStart = this.indexOf(strikethroughPart)
    val keyEnd = keyStart + strikethroughPart.length
    val spanString: Spannable = SpannableString(this)
    if (strikethroughFontSize > 0) {
        spanString.setSpan(
            AbsoluteSizeSpan(
                strikethroughFontSize,
                true
            ), keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    if (!strikethroughColor.isNullOrEmpty()) {
        spanString.setSpan(
            ForegroundColorSpan(
                Color.parseColor(
                    strikethroughColor
                )
            ), keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
    // The strikethrough is applied whatever the size and color arguments are.
    spanString.setSpan(
        StrikethroughSpan(),
        keyStart,
        keyEnd,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spanString
}

/**
 * Null and unparseable input both give default: "1.5" gives 1.5, while "abc" gives 0.0 when no
 * default is passed.
 */
fun String?.toDoubleSafety(default: Double = 0.0): Double {
    return try {
        this?.toDouble() ?:default
    }catch (e: NumberFormatException){
        default
    }
}

fun String?.toIntSafety(default: Int = 0): Int {
    return try {
        this?.toInt() ?:default
    }catch (e: NumberFormatException){
        default
    }
}
