/*
 * Checks the store tab of MainActivity and the lists it leads to, using the StubServer's data. It
 * covers the channel tabs and their pages, what each channel module shows and which activity a
 * click on it starts, topic and category book lists, ranks and categories, and the ChannelAdapter
 * on its own. Counts such as two channels, three rows in the second channel, six topic books or
 * eight ranked books come from the server data that backend() sets up. started() fails on the
 * wrong target class, and row() scrolls to a row and waits until it is bound.
 */
package cn.dalreria.android.comic.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.comic.model.ResIds
import app.res.ViewIds
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.category.CategoryActivity
import cn.dalreria.android.comic.main.category.CategoryFragment
import cn.dalreria.android.comic.main.model.ChannelModelType
import cn.dalreria.android.comic.main.model.StoreItemModel
import cn.dalreria.android.comic.main.model.StoreModel
import cn.dalreria.android.comic.main.rank.RankActivity
import cn.dalreria.android.comic.main.search.bean.BookWithRecord
import cn.dalreria.android.comic.main.shelf.ReadHistoryActivity
import cn.dalreria.android.comic.reader.FastReadActivity
import cn.dalreria.android.comic.reader.PrepareReaderActivity
import cn.dalreria.android.comic.reader.repository.BookRepository
import cn.peldavex.easy.ui.widget.tablayout.SlidingTabLayout
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Takes the next started intent, fails unless its component is cls, and returns the intent for
     * further checks on its extras.
     */
    private fun started(cls: Class<*>): Intent = nextStarted().also { assertEquals(cls.name, it.component!!.className) }

    /**
     * Every list screen here keeps its RecyclerView under the shared recyclerView id. Returns null
     * when the view is null.
     */
    private fun list(view: View?) = view?.findViewById<RecyclerView>(ViewIds.recyclerView)

    /**
     * Returns the view's y position within its window, used to compare a row with the tab bar.
     */
    private fun View.windowY() = IntArray(2).also { getLocationInWindow(it) }[1]

    @Test
    fun theStoreHasOneTabPerChannelEachAChannelPage() {
        backend()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val store = main.supportFragmentManager.fragments.filterIsInstance<ChannelTabFragment>().single()
        val tabs = main.findViewById<SlidingTabLayout>(ViewIds.tabLayout)
        // Channels load from the server, so wait until the sliding tab layout holds one tab per
        // channel, which is two here.
        waitUntil("the channels") { tabs.tabContainer.childCount == 2 }
        // Both channel tabs use dark text, and the title background starts fully opaque at alpha
        // 1.
        assertEquals(listOf(true, true), store.tabDarkTextArray.toList())
        assertEquals(1f, store.requireView().findViewById<View>(R.id.titleBg).alpha)
        // the tab bar lies over the pages: each channel's first module shows whole below it
        val bar = store.requireView().findViewById<View>(R.id.topBar)
        fun firstModuleBelowTheBar() {
            val rows = list((store.currentFragment() as ChannelFragment).view)!!
            // Placeholder rows pad the top of a page, so the first module is the first row whose
            // type is not PLACEHOLDER.
            val first = (rows.adapter as ChannelAdapter).dataList.indexOfFirst { ChannelModelType.fromName(it.type) != ChannelModelType.PLACEHOLDER }
            // Its top must sit at or below the bar's bottom edge, so the bar covers none of it.
            assertTrue(rows.row(first).windowY() >= bar.windowY() + bar.height)
        }
        // The current fragment may not be a ChannelFragment yet, or may still have no rows, so the
        // safe casts fall back to a count of 0.
        waitUntil("the first channel") { (list((store.currentFragment() as? ChannelFragment)?.view)?.adapter?.itemCount ?: 0) > 0 }
        firstModuleBelowTheBar()

        tabs.tabContainer.getChildAt(1).performClick()
        // The test waits on both the tab position and the second channel's three rows, which
        // ensures the new page has loaded, not just been selected.
        waitUntil("the second channel") { store.currentTabPos == 1 && list((store.currentFragment() as ChannelFragment).view)?.adapter?.itemCount == 3 }
        firstModuleBelowTheBar()
        // updateTabTint(0f) must bring the title background alpha to 0, the opposite end from the
        // starting 1.
        store.updateTabTint(0f)
        assertEquals(0f, store.requireView().findViewById<View>(R.id.titleBg).alpha)
    }

    @Test
    fun channelModulesShowTheirDataAndLeadWhereTheirClickSays() {
        backend()
        // A read record for book 2 at chapter 2001 gives the latest-read module something to show.
        call { BookRepository.addRecord(2, 2001, 0) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // More than four rows means the first channel's modules have arrived. Looking the list up
        // under the main pager finds that channel's list.
        waitUntil("the first channel") { (list(main.findViewById(R.id.mainPager))?.adapter?.itemCount ?: 0) > 4 }
        val rows = list(main.findViewById(R.id.mainPager))!!
        val modules = (rows.adapter as ChannelAdapter).dataList
        // Finds the first module of the given type in the adapter's data and returns its laid-out
        // row.
        fun row(type: ChannelModelType) = rows.row(modules.indexOfFirst { ChannelModelType.fromName(it.type) == type })

        val banner = row(ChannelModelType.BANNER).findViewById<BannerViewPager<*, *>>(ResIds.loopPager)
        // The banner holds two items, and clicking the first page must open the details of book 1.
        assertEquals(2, banner.adapter.itemCount)
        // BannerViewPager wraps a ViewPager2, whose first child is the RecyclerView holding the
        // pages.
        val pages = (banner.getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView
        waitUntil("the banner pages") { pages.childCount > 0 }
        pages.getChildAt(0).performClick()
        assertEquals(1L, started(BookDetailsActivity::class.java).getLongExtra("bookID", 0))

        // The four-icon row's children are the icons themselves. The first opens RankActivity, and
        // the fourth opens a BookListActivity.
        val icons = row(ChannelModelType.FOUR_ICON) as ViewGroup
        assertEquals("排行", icons.getChildAt(0).findViewById<TextView>(R.id.name).text.toString())
        icons.getChildAt(0).performClick()
        started(RankActivity::class.java)
        assertEquals("完结", icons.getChildAt(3).findViewById<TextView>(R.id.name).text.toString())
        icons.getChildAt(3).performClick()
        // The list activity is built from the started intent, so its title 完结佳作 comes from the
        // extras the icon set.
        val finished = Robolectric.buildActivity(BookListActivity::class.java, started(BookListActivity::class.java)).setup().get()
        assertEquals("完结佳作", finished.findViewById<TextView>(ViewIds.titleView).text.toString())

        val latest = row(ChannelModelType.LATEST_READ_BOOK)
        // The chapter text shows the recorded chapter as 第1话.
        assertEquals("上次阅读至第1话", latest.findViewById<TextView>(R.id.lastChapter).text.toString())
        latest.findViewById<View>(R.id.readHistory).performClick()
        started(ReadHistoryActivity::class.java)
        // The history link opens ReadHistoryActivity. A click on the row itself resumes at the
        // recorded chapter 2001 through PrepareReaderActivity.
        latest.performClick()
        assertEquals(2001L, started(PrepareReaderActivity::class.java).getLongExtra("chapterID", 0))

        val six = row(ChannelModelType.TOPIC_SIX_BOOK)
        assertEquals("查看更多", six.findViewById<TextView>(R.id.more).text.toString())
        six.findViewById<View>(R.id.more).performClick()
        // Each more link passes its module's topic id: 1 for the six-book module here and 2 for
        // the one-three module below.
        assertEquals(1L, started(BookListActivity::class.java).getLongExtra("topicID", 0))
        val first = modules.first { it.type == "TOPIC_SIX_BOOK" }.customerBookList!![0]
        six.findViewById<RecyclerView>(R.id.bookGrid).row(0).performClick()
        // A grid book opens PrepareReaderActivity when it has a reading record and
        // FastReadActivity otherwise. The expected class therefore follows the first book's
        // onRecord.
        started(if (first.customerBook?.onRecord == true) PrepareReaderActivity::class.java else FastReadActivity::class.java)

        val oneThree = row(ChannelModelType.TOPIC_ONE_THREE)
        assertEquals("雨夜书店", oneThree.findViewById<TextView>(R.id.bookName).text.toString())
        oneThree.findViewById<View>(R.id.more).performClick()
        assertEquals(2L, started(BookListActivity::class.java).getLongExtra("topicID", 0))
    }

    @Test
    fun topicAndCategoryBookListsLoadByPages() {
        val server = backend()
        // Builds a BookListActivity from the given extras. Long values go in as longs and
        // everything else as strings, matching how the activity reads them back.
        fun open(vararg extras: Pair<String, Any>) = Robolectric.buildActivity(BookListActivity::class.java,
            Intent(app, BookListActivity::class.java).apply { extras.forEach { (k, v) -> if (v is Long) putExtra(k, v) else putExtra(k, v as String) } }
        ).setup().get()

        val topic = open("topicID" to 1L, "name" to "本周热门")
        // Topic 1 has six books, and its first row must show 猫咪侦探社 and open book 3's details.
        waitUntil("the topic's books") { list(topic.window.decorView)?.adapter?.itemCount == 6 }
        assertEquals("本周热门", topic.findViewById<TextView>(ViewIds.titleView).text.toString())
        val row = list(topic.window.decorView)!!.row(0)
        assertEquals("猫咪侦探社", row.findViewById<TextView>(R.id.bookName).text.toString())
        row.performClick()
        assertEquals(3L, started(BookDetailsActivity::class.java).getLongExtra("bookID", 0))

        // Type CATEGORY makes the list load from category/books. The first request for category 11
        // must ask for page 0, so pages count from zero.
        val category = open("topicID" to 11L, "name" to "冒险", "type" to "CATEGORY")
        waitUntil("the category's books") { list(category.window.decorView)?.adapter?.itemCount == 3 }
        assertEquals(listOf("0"), server.requests().filter { it["path"] == "category/books" && it["categoryId"] == "11" }.map { it["page"] }.take(1))
    }

    @Test
    fun rankTabsAndCategoriesListTheirBooks() {
        backend()
        val rank = Robolectric.buildActivity(RankActivity::class.java).setup().get()
        // The whole rank has eight books, and the rank3 tab switches the list to five; a row opens
        // book details.
        waitUntil("the whole rank") { list(rank.window.decorView)?.adapter?.itemCount == 8 }
        rank.findViewById<View>(ResIds.rank3).performClick()
        waitUntil("the female rank") { list(rank.window.decorView)?.adapter?.itemCount == 5 }
        list(rank.window.decorView)!!.row(0).performClick()
        started(BookDetailsActivity::class.java)

        val categories = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        // There are two categories, and opening the first must pass type CATEGORY to the book
        // list.
        waitUntil("the categories") { list(categories.window.decorView)?.adapter?.itemCount == 2 }
        list(categories.window.decorView)!!.row(0).performClick()
        val books = started(BookListActivity::class.java)
        assertEquals("CATEGORY", books.getStringExtra("type"))
    }

    @Test
    fun aCategoryWithoutChildrenOpensAnEmptyPage() {
        // A null category array must produce an empty adapter rather than an error.
        val fragment = CategoryFragment().apply { arguments = Bundle().apply { putParcelableArray("ex|category_list", null) } }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(0, list(fragment.view)!!.adapter!!.itemCount)
    }

    @Test
    fun channelRowsTakeFewerIconsThanSlotsAndShowALatestReadBookThatComesLater() {
        backend()
        val book = call { BookRepository.getBookDetails(2) }.book
        // Only two icons fill a four-slot row, and the second child must still show its name.
        val icon = StoreItemModel(102, null, null, "排行", null)
        // The latest-read module starts with no book, so its row must be GONE.
        val latest = StoreModel(103, null, 0, "LATEST_READ_BOOK", null, 0, 0, null, null, null)
        val adapter = ChannelAdapter().apply { replaceData(listOf(StoreModel(102, null, 0, "FOUR_ICON", null, 0, 0, null, listOf(icon, icon), null), latest)) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val rows = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(rows)
        assertEquals("排行", (rows.row(0) as ViewGroup).getChildAt(1).findViewById<TextView>(R.id.name).text.toString())
        assertEquals(View.GONE, rows.row(1).visibility)

        // Setting a book afterwards and notifying the adapter must rebind the row as visible with
        // the book's name filled in.
        latest.latestReadBook = BookWithRecord(book, null)
        adapter.notifyDataSetChanged()
        waitUntil("the latest-read book") { rows.row(1).findViewById<TextView>(R.id.bookName).text.isNotEmpty() }
        assertEquals(View.VISIBLE, rows.row(1).visibility)
    }
}
