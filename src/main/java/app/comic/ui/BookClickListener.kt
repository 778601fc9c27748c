/*
 * Handles a click on one book in a store module. It reads the entry at its fixed position in the
 * model's customerBookList, then opens the reader or the fast-read screen. Both routes pass the
 * model's moduleId and topicId along. The list and the entry's book must be non-null, and the
 * position must still be in range at click time, or the !! operators throw.
 */
package app.comic.ui

import android.view.View
import cn.peldavex.easy.ui.BaseViewHolder
import cn.dalreria.android.comic.main.model.StoreModel
import cn.dalreria.android.comic.main.search.bean.BookWithRecord
import cn.dalreria.android.comic.reader.BookManager
import lib.common.core.util.ext.BookNavigator

class BookClickListener(
    private val position: Int,
    holder: BaseViewHolder,
    private val model: StoreModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        model.customerBookList!![position].customerBook?.run {
            // A customer record marked onRecord goes straight to the reader and skips the
            // read-flag check.
            if (onRecord) {
                BookNavigator.openReader(
                    model.customerBookList!![position].book!!.id,
                    model.customerBookList!![position].book!!.name,
                    "",
                    0L,
                    "moduleId" to model.moduleId,
                    "topicId" to model.topicId
                )
                return
            }
        }
        // A null or false read flag both lead to fast-read, which receives the book together with
        // its customer record, possibly null.
        if (BookManager.getReadFlag(model.customerBookList!![position].book!!.id) == true) {
            BookNavigator.openReader(
                model.customerBookList!![position].book!!.id,
                model.customerBookList!![position].book!!.name,
                "",
                0L,
                "moduleId" to model.moduleId,
                "topicId" to model.topicId
            )
        } else {
            BookNavigator.openFastRead(
                BookWithRecord(
                    model.customerBookList!![position].book!!,
                    model.customerBookList!![position].customerBook
                ),
                "",
                "moduleId" to model.moduleId,
                "topicId" to model.topicId
            )
        }
    }
}
