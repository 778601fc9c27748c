/*
 * Subclasses supply onClick; this base only changes how the span is drawn.
 */
package m.a.a.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A tappable part of a text. Its colour comes from the span that colours the part (toColorful),
 * so it draws neither the link colour nor an underline.
 */
abstract class ClickableTextSpan : ClickableSpan() {
    /**
     * super is not called, so the paint keeps its current colour instead of taking the link
     * colour.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
