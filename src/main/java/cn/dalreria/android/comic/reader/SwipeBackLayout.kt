/*
 * Lets the user drag a child view downward and finishes the host activity once that view has slid
 * its full height. ViewDragHelper runs the gesture through the callback, and onInterceptTouchEvent
 * only starts a drag while condition.canSwipeBack() returns true. computeScroll keeps the settle
 * animation moving one frame at a time. The activity and contentView fields must be set before the
 * first drag, because the callback dereferences both with !!.
 */
package cn.dalreria.android.comic.reader

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

class SwipeBackLayout(context: Context, private val condition: SwipeCondition) : FrameLayout(context) {
    var activity: Activity? = null
    var contentView: View? = null

    init {
        setBackgroundColor(Color.parseColor("#80000000"))
    }

    private val dragCallback = object : ViewDragHelper.Callback() {
        // The child can't move above its starting top. The horizontal clamp isn't overridden, so
        // the default clamp keeps the child from moving sideways.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return top.coerceAtLeast(0)
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return contentView!!.height
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            // The top reaches contentView's height when the child is fully pushed off the bottom,
            // which is where onViewReleased settles it on a long enough drag.
            if (top >= contentView!!.height) {
                activity!!.finish()
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Release velocity is ignored. A release past one seventh of this layout's height
            // slides the child away; for a 1400 px layout that is any top beyond 200 px. Otherwise
            // the child springs back to 0.
            if (releasedChild.top > height / 7) {
                dragHelper.settleCapturedViewAt(0, contentView!!.height)
            } else {
                dragHelper.settleCapturedViewAt(0, 0)
            }
            invalidate()
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return true
        }
    }

    /**
     * This property is declared after dragCallback, so the callback is already set when create
     * receives it.
     */
    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, dragCallback)

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        return if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel()
            false
        } else if (condition.canSwipeBack()) {
            dragHelper.shouldInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The result of processTouchEvent is discarded, so this layout always consumes the event.
        return dragHelper.processTouchEvent(event).let { true }
    }

    interface SwipeCondition {
        fun canSwipeBack(): Boolean
    }
}
