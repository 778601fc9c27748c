/*
 * Hosts the book search screen. It starts either with a search for a keyword from the intent or
 * with a recommendation request, and swaps the content container between a RecommendSearchFragment
 * and a SearchResultFragment. performSearch serves the intent paths and the search button: it
 * fills the search box, shows the results, hides the keyboard and records the keyword. The
 * keywords are kept as a JSON array in shared preferences, newest first, and the last entry is
 * dropped once the list grows past ten.
 */
package cn.dalreria.android.comic.main.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Selection
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.edit
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment

import cn.peldavex.easy.AppContext
import cn.peldavex.easy.ktx.clickWithTrigger
import cn.peldavex.easy.ktx.toast
import cn.peldavex.easy.ui.BaseVMActivity
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.search.bean.SearchHistoryItemBean

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

import kotlin.jvm.JvmField

import app.comic.model.ResIds
import app.search.ui.BackClickListener
import app.search.ui.SearchEditorActionListener
import app.search.ui.SearchFocusListener
import app.search.ui.SearchTextWatcher

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

@Route(path = "/book/search")
class SearchBookActivity : BaseVMActivity<SearchViewModel>() {
    override fun getLayoutResId(): Int =
        R.layout.ics__a_search_book

    var resultFragment: SearchResultFragment? = null

    @Autowired(name = "searchKey")
    @JvmField
    var searchKeyword: String? = null

    override fun initViews() {
        // Reads the keyword from the "searchKey" extra. A null value leads initContent to request
        // recommendations instead of searching.
        searchKeyword = intent.getStringExtra("searchKey")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent without the extra becomes an empty keyword, which performSearch rejects
        // with a toast, so the current content stays.
        val intentSearchKeyword = intent.getStringExtra("searchKey") ?: ""
        searchKeyword = intentSearchKeyword
        performSearch(intentSearchKeyword)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // A non-empty keyword goes straight to results. Otherwise recommendations are requested,
        // and the observer set up in observeError shows them later.
        when {
            !searchKeyword.isNullOrEmpty() -> {
                performSearch(searchKeyword!!)
            }
            else -> {
                viewModel.getSearchRecommend()
            }
        }
        findViewById<EditText>(ResIds.searchBox).onFocusChangeListener =
            SearchFocusListener(this)
        findViewById<EditText>(ResIds.searchBox).addTextChangedListener(SearchTextWatcher(this))
        findViewById<EditText>(ResIds.searchBox).setOnEditorActionListener(
            SearchEditorActionListener(this)
        )
        findViewById<TextView>(ResIds.search).clickWithTrigger {
            val currentSearchKeyword = findViewById<EditText>(ResIds.searchBox).text.toString()
            performSearch(currentSearchKeyword)
        }
        findViewById<ImageView>(ResIds.back).setOnClickListener(BackClickListener(this))
    }

    override fun getViewModelClass(): Class<SearchViewModel> = SearchViewModel::class.java

    override fun observeError() {
        super.observeError()
        // Each non-null recommendation result replaces the container with a new
        // RecommendSearchFragment, which carries the bean under the key it reads in onCreate. A
        // null result shows nothing, but in either case the loading layout is hidden.
        viewModel.recommendSearchData.observe(this, {
            when (it) {
                null -> {

                }
                else -> {
                    val fragment: Fragment = RecommendSearchFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("extra|model", it)
                    fragment.arguments = bundle
                    showFragment(fragment)
                }
            }
            findViewById<FrameLayout>(ResIds.loadingLayout).visibility = View.GONE
        })
        findViewById<ContentLoadingProgressBar>(ResIds.loadingProgressBar).visibility = View.INVISIBLE
    }

    fun performSearch(keyword: String) {
        when {
            // An empty keyword stops here with a prompt, before the box, the fragment or the
            // history are touched.
            keyword.isNullOrEmpty() -> {
                toast("请输入搜索词")
                return
            }
        }
        val searchBox = findViewById<EditText>(ResIds.searchBox)
        searchBox.setText(keyword)
        // Puts the cursor after the last character of the text just set.
        Selection.setSelection(searchBox.text, keyword.length)
        // A fresh result fragment is built for every search, receives the keyword as "ex|key_word"
        // and replaces whatever the container held.
        resultFragment = SearchResultFragment().apply {
            this.arguments = Bundle().apply {
                putString("ex|key_word", keyword)
            }
        }
        showFragment(resultFragment!!)

        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.run {
            window.let {
                this.showSoftInput(
                    it.decorView,
                    InputMethodManager.SHOW_FORCED
                )
                this.hideSoftInputFromWindow(it.decorView.windowToken, 0)
            }
        }
        when {
            keyword.isNotEmpty() -> {
                val historyJson = AppContext.instance.sharedPreferences("sp_comic")
                    .getString("sp|book_search_history", "")
                val savedHistory = mutableListOf<SearchHistoryItemBean>()
                // Stored JSON that cannot be parsed becomes an empty list, so the saved history is
                // then overwritten with only the new keyword.
                if (!historyJson.isNullOrEmpty()) {
                    try {
                        val parsedHistory: List<SearchHistoryItemBean> = try {
                            val list = ArrayList<SearchHistoryItemBean>()
                            val jsonElement = JsonParser().parse(historyJson)
                            for (element in jsonElement.asJsonArray) {
                                list.add(Gson().fromJson(element, SearchHistoryItemBean::class.java))
                            }
                            list
                        } catch (e: Exception) {
                            e.printStackTrace()
                            emptyList()
                        }
                        savedHistory.addAll(parsedHistory)
                    } catch (e: Exception) {
                        // unreadable history is skipped
                    }
                }
                val bean = SearchHistoryItemBean(keyword)
                // Removing an equal entry before inserting at index 0 moves a repeated keyword to
                // the front instead of duplicating it. For example, with ten saved entries a new
                // keyword makes eleven and the last one is dropped, while a keyword that is
                // already saved keeps the count at ten.
                if (savedHistory.contains(bean)) {
                    savedHistory.remove(bean)
                }
                savedHistory.add(0, bean)
                if (savedHistory.size > 10) {
                    savedHistory.removeAt(savedHistory.size - 1)
                }
                val gsonBuilder = GsonBuilder()
                gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss")
                val toJson = gsonBuilder.create().toJson(savedHistory)
                AppContext.instance.sharedPreferences("sp_comic").edit {
                    putString("sp|book_search_history", toJson)
                }
            }
        }
    }

    fun showFragment(fragment: Fragment) {
        // replace removes the previously shown fragment, so recommendations and results never
        // stack in frag_container. commit schedules the change instead of applying it at once.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frag_container, fragment).commit()
    }
}
