/*
 * Splits touches between the clickable spans of the text and the view's own click handling.
 * onTouchEvent asks spanAt which span, if any, is under the finger; such touches are consumed, and
 * other touches go to the checked text view.
 */
package cn.peldavex.easy.ui.fixspan

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatCheckedTextView

/**
 * A checkable text whose clickable parts (the agreement links) can be tapped: a tap on such a part
 * runs that part; a tap elsewhere is the view's own click (which toggles the check).
 */
class QMUISpanTouchFixCheckedTextView(context: Context, attrs: AttributeSet?) :
    AppCompatCheckedTextView(context, attrs) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val span = spanAt(event)
        if (span != null) {
            // Every event over a span is consumed, so the view never sees a click and the check
            // state stays as it is. The span runs once, on the lift.
            if (event.action == MotionEvent.ACTION_UP) span.onClick(this)
            return true
        }
        return super.onTouchEvent(event)
    }

    private fun spanAt(event: MotionEvent): ClickableSpan? {
        val spanned = text as? Spanned ?: return null
        val layout = layout ?: return null
        val x = event.x.toInt() - totalPaddingLeft + scrollX
        val y = event.y.toInt() - totalPaddingTop + scrollY
        val line = layout.getLineForVertical(y)
        // getOffsetForHorizontal clamps to the nearest character, so without this check a tap past
        // the end of a line would hit a span at the line's end.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return spanned.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
