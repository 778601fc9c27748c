/*
 * Turns the first visible row of a LinearLayoutManager list into reading-progress callbacks. A
 * chapter change is reported when that row's page belongs to a different chapter than on the last
 * scroll. A position change is reported when the row index moves.
 */
package cn.dalreria.android.comic.reader

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reader.ui.ReadingProgressListener
import cn.dalreria.android.comic.reader.model.ImageModel

class ReaderScrollListener(val callback: ReadingProgressListener) :
    RecyclerView.OnScrollListener() {

    private var lastPosition = 0

    private var lastImage: ImageModel? = null

    private var firstVisiblePosition = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager ?: return
        if (layoutManager !is LinearLayoutManager) return
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        if (firstVisiblePosition == RecyclerView.NO_POSITION) return

        // The cast requires a ReaderAdapter; an empty list gives no image, and then no chapter
        // callback fires.
        val image: ImageModel? = (recyclerView.adapter as ReaderAdapter).run {
            if (this.itemCount <= 0) null else this.getItem(firstVisiblePosition)
        }

        image?.apply {
            if (lastImage == null) {
                // When the previous scroll had no page, including the first scroll, the chapter is
                // always reported, with -1 standing in for a null chapter id.
                callback.onChapterChanged(chapterId ?: -1)
            } else if (image.chapterId != lastImage!!.chapterId) {
                callback.onChapterChanged(chapterId ?: -1)
            }
        }

        if (lastPosition != firstVisiblePosition) {
            callback.onPositionChanged(firstVisiblePosition)
        }

        lastImage = image
        lastPosition = firstVisiblePosition
    }
}
