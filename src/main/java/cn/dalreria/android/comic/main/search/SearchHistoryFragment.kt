/*
 * Shows the user's past search terms in a list and keeps them saved as a JSON array in the
 * "sp_comic" shared preferences under historyKey. The view is set up in onViewCreated, which reads
 * and parses the stored JSON into historyItems and hands that list to the lazily built adapter.
 * Tapping an entry starts a search through the host activity. Deleting an entry goes through
 * removeSearchHistory, which updates the adapter and then rewrites the stored JSON from
 * historyItems.
 */
package cn.dalreria.android.comic.main.search

import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.ui.BaseFragment
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.search.bean.SearchHistoryItemBean
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import app.logging.EventLogger

class SearchHistoryFragment : BaseFragment() {

    companion object {

        /**
         * An empty term returns at once, changing neither the list nor the stored JSON. Otherwise
         * the entry is found with indexOf on a newly built bean, so the match depends on the
         * bean's equals.
         */
        fun removeSearchHistory(fragment: SearchHistoryFragment, item: String) {
            if (item.isEmpty()) return
            fragment.run {
                val index = adapter.dataList.indexOf(SearchHistoryItemBean(item))
                if (index >= 0 && index < adapter.dataList.size) {
                    adapter.dataList.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
                historyItems.update()
            }
        }
    }

    private val historyKey = "sp|book_search_history"

    private val historyItems = ArrayList<SearchHistoryItemBean>(5)

    /**
     * Built on first access, which is in onViewCreated. The first callback handles a tap on a
     * term. The second handles a delete request.
     */
    private val adapter: SearchHistoryAdapter by lazy {
        SearchHistoryAdapter(
            {
                (activity as SearchBookActivity?)?.performSearch(it)
                EventLogger.instance.log("", mapOf("query" to it))
            },
            {
                removeSearchHistory(this, it)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is attached before the adapter.
        requireView().findViewById<RecyclerView>(R.id.recycleView).run {
            layoutManager = LinearLayoutManager(this@SearchHistoryFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.recycleView).run {
            adapter = this@SearchHistoryFragment.adapter
        }
        // loadData
        AppContext.instance.getSharedPreferences("sp_comic").run {
            getString(historyKey, "")?.run {
                // An empty stored string means no history, so parsing is skipped.
                if (isEmpty()) return@run
                try {
                    // If any element fails to parse, the whole list becomes empty, so no partial
                    // history is shown.
                    val items: List<SearchHistoryItemBean> = try {
                        val list = ArrayList<SearchHistoryItemBean>()
                        for (element in JsonParser().parse(this).asJsonArray) {
                            list.add(Gson().fromJson(element, SearchHistoryItemBean::class.java))
                        }
                        list
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        emptyList()
                    }
                    // Parsed items are appended to historyItems, and that same list is given to
                    // the adapter.
                    historyItems += items
                    adapter.setData(historyItems)
                } catch (ex: Exception) {
                    // unreadable history is ignored
                }
            }
        }
    }

    /**
     * Serializes the receiver list to JSON and overwrites the stored value. The date format only
     * affects Date-typed fields.
     */
    private fun MutableList<SearchHistoryItemBean>.update() {
        val jsonString = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(this)
        // save to sp
        AppContext.instance.getSharedPreferences("sp_comic").edit {
            putString(historyKey, jsonString)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ics__f_book_search_history
    }
}
