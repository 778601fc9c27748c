/*
 * Loose helpers for book pages: count formatting, colour blending and opening the reader through
 * BookNavigator. formatCount uses Locale.ROOT, so the decimal mark is always a dot, and it rounds:
 * 10000 gives "1.0万".
 */
package lib.common.android.base.utils

import android.animation.ArgbEvaluator
import lib.common.core.util.ext.BookNavigator
import java.util.Locale

/**
 * A count for display: below 10000 as is, above in 万 with one decimal (12345 → "1.2万").
 */
fun formatCount(count: Int): String =
    if (count < 10000) count.toString()
    else String.format(Locale.ROOT, "%.1f万", count / 10000f)

/**
 * The colour at [ratio] (0..1) between [start] and [end], both ARGB.
 */
fun blendColors(ratio: Float, start: Int, end: Int): Any =
    ArgbEvaluator().evaluate(ratio, start, end)

/**
 * A tap on a book: opens the reader at [chapterId] (0: where the user stopped).
 */
fun openBookReader(bookId: Long, chapterId: Long) {
    // No name and an empty event name are passed, so no event extras ride along.
    BookNavigator.openReader(bookId, null, "", chapterId)
}
