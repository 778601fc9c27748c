/*
 * Forwards clicks on a search history item to the adapter's callbacks with the item's name: type 0
 * goes to viewClickCallback and type 1 to closeClickCallback. Any other type throws
 * NullPointerException.
 */
package unnamed

import android.view.View
import cn.dalreria.android.comic.main.search.SearchHistoryAdapter
import cn.dalreria.android.comic.main.search.bean.SearchHistoryItemBean

class SearchHistoryClickListener(
    val type: Int,
    val adapter: Any,
    val itemData: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (adapter as SearchHistoryAdapter).viewClickCallback.invoke((itemData as SearchHistoryItemBean).name)
            1 -> (adapter as SearchHistoryAdapter).closeClickCallback.invoke((itemData as SearchHistoryItemBean).name)
            else -> throw NullPointerException()
        }
    }
}
