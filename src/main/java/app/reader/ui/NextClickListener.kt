/*
 * Calls nextClick with the position captured when the listener was built, not one looked up at tap
 * time.
 */
package app.reader.ui

import android.view.View
import cn.dalreria.android.comic.reader.FastReadAdapter

/** The fast-read "next chapter" button. */
class NextClickListener(
    private val adapter: FastReadAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.nextClick(position)
    }
}
