/*
 * Binds one chapter to its row's listener, so every tap passes that same chapter, fixed at
 * construction, to the adapter's itemClick.
 */
package app.reader.ui

import android.view.View
import cn.dalreria.android.comic.reader.ChapterListAdapter
import cn.dalreria.android.comic.reader.model.Chapter

/** A tap on a chapter row hands that chapter to the adapter's click handler. */
class ChapterClickListener(
    private val adapter: ChapterListAdapter,
    private val chapter: Chapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.itemClick(chapter)
    }
}
