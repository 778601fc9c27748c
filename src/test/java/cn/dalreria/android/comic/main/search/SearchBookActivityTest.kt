/*
 * Drives SearchBookActivity against the stub backend and checks which fragment frag_container
 * shows in each state. With no keyword it shows recommendations, while the search box has focus it
 * shows history, after a search it shows results, and an unknown keyword gives the no-result page.
 * The helpers open the activity with an optional "searchKey" extra and run the main looper while
 * polling. They also read the search history, which the app keeps as a JSON array of {"name": ...}
 * objects under "sp|book_search_history" in the "sp_comic" preferences. Expected words, books and
 * ids come from the stub server's data.
 */
package cn.dalreria.android.comic.main.search

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.BookDetailsActivity
import cn.dalreria.android.comic.main.backend
import cn.peldavex.easy.AppContext
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SearchBookActivityTest {

    /**
     * Each pass first drains the main looper so posted UI work runs, then tests the condition. It
     * sleeps 10 ms between passes so background threads can deliver responses, and after 10
     * seconds check throws IllegalStateException naming what was awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun open(searchKey: String? = null): ActivityController<SearchBookActivity> {
        // The stub backend is started before the activity is built, so the activity's first
        // requests already reach it.
        backend()
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchBookActivity::class.java)
        if (searchKey != null) intent.putExtra("searchKey", searchKey)
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // its fragments and first loads begin before this returns.
        return Robolectric.buildActivity(SearchBookActivity::class.java, intent).setup()
    }

    private fun SearchBookActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.frag_container)

    /** The item views a list shows, once laid out. */
    private fun rows(list: RecyclerView): List<View> {
        // Child views exist only after layout, so the wait needs an adapter, at least one item and
        // at least one laid-out child. Only the attached children are returned, not every adapter
        // item.
        waitUntil("the rows") { list.adapter != null && list.adapter!!.itemCount > 0 && list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * When nothing is stored the default "[]" is returned, so JSONArray parses it as an empty
     * list.
     */
    private fun history() = AppContext.instance.getSharedPreferences("sp_comic").getString("sp|book_search_history", "[]")

    @Test
    fun withoutKeywordTheRankedHotWordsAndSixHotBooksShow() {
        val page = open().get()
        waitUntil("the recommendations") { page.shown() is RecommendSearchFragment }
        val words = rows(page.findViewById(R.id.hotSearch))
        // The first hot-word row shows rank "1" and the stub's top word.
        assertEquals(listOf("1", "猫咪"), listOf(words[0].text(R.id.rank), words[0].text(R.id.name)))
        // Reads the default colour of the background tint on a row's rank badge; the !! fails if
        // no tint was set.
        val tint = { row: View -> ViewCompat.getBackgroundTintList(row.findViewById(R.id.rank))!!.defaultColor }
        // Ranks 1 and 3 get colours of their own, and the fourth row falls back to the default
        // rank colour.
        assertEquals(ContextCompat.getColor(page, R.color.bg_color_rank_1), tint(words[0]))
        assertEquals(ContextCompat.getColor(page, R.color.bg_color_rank_3), tint(words[2]))
        assertEquals(ContextCompat.getColor(page, R.color.bg_color_rank_default), tint(words[3]))
        // The hot-book grid must hold exactly six items.
        assertEquals(6, page.findViewById<RecyclerView>(R.id.bookGrid).adapter!!.itemCount)
    }

    @Test
    fun focusShowsTheHistoryWhereATapSearchesAndRemovalIsKept() {
        // commit() writes synchronously, so the two history entries are stored before the activity
        // opens and reads them.
        AppContext.instance.getSharedPreferences("sp_comic").edit()
            .putString("sp|book_search_history", "[{\"name\":\"猫咪\"},{\"name\":\"武侠\"}]").commit()
        val page = open().get()
        waitUntil("the recommendations") { page.shown() is RecommendSearchFragment }
        // Focusing the search box swaps the recommendations for the history fragment.
        page.findViewById<EditText>(R.id.searchBox).requestFocus()
        waitUntil("the history") { page.shown() is SearchHistoryFragment }
        val list = page.findViewById<RecyclerView>(R.id.recycleView)
        assertEquals(listOf("猫咪", "武侠"), rows(list).map { it.text(R.id.name) })

        // The close icon on the first row removes that entry from the list and from the stored
        // history.
        rows(list)[0].findViewById<View>(R.id.close).performClick()
        waitUntil("the removal") { list.adapter!!.itemCount == 1 }
        // The history is parsed again for each index; after the removal only 武侠 is stored.
        assertEquals(listOf("武侠"), (0 until JSONArray(history()).length()).map { JSONArray(history()).getJSONObject(it).getString("name") })

        // After the removal row 0 is 武侠, so tapping it runs that search and writes the word into
        // the box.
        rows(list)[0].performClick()
        waitUntil("the results") { page.shown() is SearchResultFragment }
        assertEquals("武侠", page.findViewById<EditText>(R.id.searchBox).text.toString())
    }

    @Test
    fun aSearchFillsTheBoxSavesItShowsHighlightedResultsAndATapOpensTheBook() {
        val controller = open()
        val page = controller.get()
        waitUntil("the recommendations") { page.shown() is RecommendSearchFragment }
        page.findViewById<EditText>(R.id.searchBox).setText("猫咪")
        page.findViewById<View>(R.id.search).performClick()
        waitUntil("the results") { page.shown() is SearchResultFragment }
        val result = rows(page.shown()!!.requireView().findViewById(R.id.recyclerView)).single()
        // The name is a Spanned because the matched keyword is coloured.
        val name = result.findViewById<TextView>(R.id.bookName).text as Spanned
        assertEquals("猫咪侦探社", name.toString())
        // Exactly one ForegroundColorSpan must exist, and it must start at 0, where 猫咪 begins in
        // 猫咪侦探社.
        assertEquals(0, name.getSpanStart(name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()))
        // The newest search is stored at index 0.
        assertEquals("猫咪", JSONArray(history()).getJSONObject(0).getString("name"))

        result.performClick()
        var started: Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue, so it is kept in
        // started as soon as it appears.
        waitUntil("the book page") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
        assertEquals(BookDetailsActivity::class.java.name, started!!.component!!.className)
        // Book id 3 is the stub data's id for the tapped result.
        assertEquals(3L, started!!.getLongExtra("bookID", 0))

        // Delivers a new intent to the same running activity, so the search runs through the
        // new-intent path rather than a fresh create.
        controller.newIntent(Intent().putExtra("searchKey", "武侠"))
        waitUntil("the new search") { (page.shown() as? SearchResultFragment)?.keyWord == "武侠" }
        assertEquals("武侠", page.findViewById<EditText>(R.id.searchBox).text.toString())
        assertEquals("武侠", JSONArray(history()).getJSONObject(0).getString("name"))
        // found by its tag: the name lacks the keyword
        val found = rows(page.shown()!!.requireView().findViewById(R.id.recyclerView)).map { it.text(R.id.bookName) }
        assertTrue(found.toString(), "剑与茶馆" in found)
    }

    @Test
    fun historyKeepsTheTenNewestSearchesWithoutRepeats() {
        val page = open().get()
        // Twelve searches w0 to w11 followed by w5 again. After w11 the list is w11 back to w2,
        // with w1 and w0 dropped past ten. The repeated w5 is moved to the front instead of being
        // added twice, so the list still holds ten.
        for (i in 0..11) page.performSearch("w$i")
        page.performSearch("w5")
        val names = JSONArray(history()).let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("name") } }
        assertEquals(listOf("w5", "w11", "w10", "w9", "w8", "w7", "w6", "w4", "w3", "w2"), names)
    }

    @Test
    fun noResultsShowTheMaybeLikeBooks() {
        // Opening with a keyword goes straight to a search, skipping the recommendations.
        val page = open("没有这本书").get()
        waitUntil("the no-result page") { page.shown() is SearchNoResultFragment && page.findViewById<RecyclerView>(R.id.bookGrid)?.adapter != null }
        assertEquals("猜你喜欢", page.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(page.findViewById<RecyclerView>(R.id.bookGrid).adapter!!.itemCount > 0)
    }

    @Test
    fun aFailedRecommendationLeavesThePageUpAndBackClosesIt() {
        // The next stub response becomes an HTML body, so the recommendation request fails to
        // parse.
        StubServer.shared().breakNext("<html>502</html>")
        val page = open().get()
        // Nothing visible marks the failure, so a fixed pause lets the failed response arrive
        // before the looper is drained.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // The failure must leave the activity open; only the back button then finishes it.
        assertFalse(page.isFinishing)
        page.findViewById<View>(R.id.back).performClick()
        assertTrue(page.isFinishing)
    }
}
