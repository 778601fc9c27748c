/*
 * Two store handlers. The latest-read row opens the reader at its record's saved chapter, and the
 * read-history link starts ReadHistoryActivity.
 */
package app.comic.ui

import android.view.View
import cn.dalreria.android.comic.main.search.bean.BookWithRecord
import cn.dalreria.android.comic.main.shelf.ReadHistoryActivity
import cn.peldavex.easy.ktx.start
import lib.common.core.util.ext.BookNavigator

/**
 * The store's "latest read" row: continues reading at the chapter the user stopped at.
 */
class LatestReadClickListener(private val record: BookWithRecord) : View.OnClickListener {
    override fun onClick(v: View) {
        // No customer record, or a record without a chapter, passes 0.
        BookNavigator.openReader(record.book.id, record.book.name, "", record.customerBook?.curChapterId ?: 0L)
    }
}

/**
 * The "read history" link of the latest-read row.
 */
object ReadHistoryClickListener : View.OnClickListener {
    /**
     * Holds no state, so one shared object serves every click.
     */
    override fun onClick(v: View) {
        v.context.start<ReadHistoryActivity>()
    }
}
