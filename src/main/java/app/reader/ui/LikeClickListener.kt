/*
 * Forwards a tap to the adapter with the negation of the toggle's checked state, read at tap time:
 * unchecked sends true, checked sends false, and the view itself is left unchanged.
 */
package app.reader.ui

import android.view.View
import android.widget.CheckedTextView
import cn.dalreria.android.comic.reader.FastReadAdapter
import cn.dalreria.android.comic.reader.model.ImageModel

/** The fast-read like row: asks for the opposite of the shown state (true = add to the shelf). */
class LikeClickListener(
    private val like: CheckedTextView,
    private val adapter: FastReadAdapter,
    private val imageModel: ImageModel
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.likeClick(!like.isChecked)
    }
}
