/*
 * Starts BookListActivity for the tapped category, passing the category id under the topicID key,
 * its name, and the name of the CATEGORY list type.
 */
package app.comic.shared.module.feature.category

import android.view.View
import cn.dalreria.android.comic.main.BookListActivity
import cn.dalreria.android.comic.main.BookListType
import cn.dalreria.android.comic.main.category.CategoryModel
import cn.peldavex.easy.ktx.start

/**
 * A tap on a category: the paged book list of that category (BookListActivity.launch cannot set
 * the list type, so the extras are put here).
 */
class CategoryClickListener(private val model: CategoryModel) : View.OnClickListener {
    override fun onClick(v: View) {
        // A null category name becomes an empty string, so the name extra is never null.
        v.context.start<BookListActivity>(
            "topicID" to model.id,
            "name" to (model.name ?: ""),
            "type" to BookListType.CATEGORY.name
        )
    }
}
