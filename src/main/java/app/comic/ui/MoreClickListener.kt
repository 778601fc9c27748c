/*
 * Opens the paged book list for a store module's topic. The two subclasses add nothing, so every
 * topic module's more link behaves alike.
 */
package app.comic.ui

import android.view.View
import cn.dalreria.android.comic.main.BookListActivity
import cn.dalreria.android.comic.main.model.StoreModel

/**
 * "查看更多" of a topic module: the paged book list of the module's topic.
 */
open class MoreClickListener(private val model: StoreModel) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only topicId and title are read from the model.
        BookListActivity.launch(v.context, model.topicId, model.title)
    }
}

/** "查看更多" of the one-plus-three module; same as [MoreClickListener]. */
class TopicOneThreeMoreClickListener(model: StoreModel) : MoreClickListener(model)

/** "查看更多" of the four-book module; same as [MoreClickListener]. */
class TopicTinWordMoreClickListener(model: StoreModel) : MoreClickListener(model)
