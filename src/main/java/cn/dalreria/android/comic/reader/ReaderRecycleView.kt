/*
 * RecyclerView that reports taps and drags on top of normal scrolling. ACTION_DOWN records the
 * touch point, and ACTION_MOVE calls onDragStart once the finger has moved past the touch slop.
 * ACTION_UP on an idle list, with movement under the slop, calls the top, center or bottom tap
 * callback according to which third of the screen height the down point lies in. Every event still
 * goes on to RecyclerView's own handling.
 */
package cn.dalreria.android.comic.reader

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import cn.peldavex.easy.AppContext
import kotlin.math.abs

class ReaderRecycleView : RecyclerView {

    interface ReaderClickListener {
        fun onCenterTap()
        fun onBottomTap()
        fun onTopTap()
        fun onDragStart()
    }

    var clickListener: ReaderClickListener? = null


    private var touchSlop = 0

    /**
     * This is the only constructor declared, the one used for XML inflation, and it reads the
     * platform touch slop in pixels.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    /**
     * Both down coordinates stay at -1 until the first ACTION_DOWN.
     */
    private var downX: Float = -1f
    private var downY: Float = -1f

    fun setReaderClickListener(listener: ReaderClickListener?) {
        clickListener = listener
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
            }
            MotionEvent.ACTION_UP -> {
                clickListener?.apply {
                    // A tap needs an idle list and movement under the touch slop, in any direction.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                        abs(e.x - downX) < touchSlop && abs(e.y - downY) < touchSlop
                    ) {
                        // The screen is split into thirds: top, center and bottom tap areas
                        val thirdHeight = AppContext.displayMetrics.heightPixels / 3
                        // On a 1920 px tall display, thirdHeight is 640: downY below 640 is a top
                        // tap, above 1280 is a bottom tap, and 640 to 1280 is a center tap.
                        if (downY < thirdHeight) {
                            onTopTap()
                        } else if (downY > thirdHeight * 2) {
                            onBottomTap()
                        } else {
                            onCenterTap()
                        }
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // This fires on every move event past the slop, so one gesture can call
                // onDragStart many times.
                if (abs(e.x - downX) > touchSlop || abs(e.y - downY) > touchSlop) {
                    clickListener?.apply {
                        onDragStart()
                    }
                }
            }
        }
        return super.onTouchEvent(e)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
    }
}
