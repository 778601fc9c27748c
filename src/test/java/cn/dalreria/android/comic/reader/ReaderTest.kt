/*
 * Robolectric tests that drive the comic reader against the server that backend() returns, opening
 * books the way the app routes them and then checking both the views and the calls the server
 * recorded. The normal path is PrepareReaderActivity, which loads a ReadingBook and starts
 * ReaderActivity; the store's path is FastReadActivity. Robolectric does not launch started
 * activities on its own, so each test takes the started intent and builds the next activity from
 * it. Loading and timers run off the test's own steps, so every check polls through waitFor, which
 * keeps running the main looper until its condition holds.
 */
package cn.dalreria.android.comic.reader

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.comic.ui.todayUnlockCount
import app.util.DeviceIdentifier
import app.vip.ui.VipState
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.backend
import cn.dalreria.android.comic.main.search.bean.BookWithRecord
import cn.dalreria.android.comic.reader.model.ImageModel
import cn.dalreria.android.comic.reader.model.ReadingBook
import cn.dalreria.android.comic.reader.repository.BookRepository
import cn.dalreria.android.comic.recharge.RechargeActivity
import cn.peldavex.easy.AppContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    /**
     * Replaced before every test by setUp. The tests read recorded calls through requests() and
     * make the next answer fail through breakNext.
     */
    private lateinit var server: StubServer
    /**
     * A getter rather than a stored value, so each use asks Robolectric for the application of the
     * test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = backend()
    }

    /**
     * Checks the condition first, so a condition that already holds returns without running the
     * looper. Otherwise it alternates running the main looper with a short real sleep, which lets
     * background threads deliver their results. After 15 seconds of wall time, check throws an
     * IllegalStateException whose message names what.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // idleFor moves the paused looper's clock ahead by 20 ms for every 10 ms of real
            // sleep, so delayed posts such as the unlock countdown fire sooner than they would in
            // real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /**
     * Each poll pops started intents off the application's queue until one names cls or the queue
     * is empty. Intents for other activities popped on the way are dropped, while intents behind
     * the match stay queued for a later call.
     */
    private fun nextStarted(cls: Class<*>): Intent {
        var found: Intent? = null
        waitFor("start of ${cls.simpleName}") {
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == cls.name }?.also { found = it } != null
        }
        // found is set inside the condition just before the condition turns true, so it is never
        // null here.
        return found!!
    }

    /** Opens a book as the route does: PrepareReaderActivity, then the ReaderActivity it starts. */
    private fun openReader(bookId: Long, chapterId: Long = 0L, guideSeen: Boolean? = true): ActivityController<ReaderActivity> {
        // null leaves the stored flag as it is, so a test can see what an earlier open wrote
        // there. The default of true keeps the guide out of every test except the guide test.
        guideSeen?.let { AppContext.getSharedPreferences("sp_comic").edit().putBoolean("is_show_reader_guide", it).apply() }
        // The PrepareReaderActivity controller is not kept, because only the intent it starts is
        // used.
        Robolectric.buildActivity(PrepareReaderActivity::class.java,
            Intent(app, PrepareReaderActivity::class.java).putExtra("bookID", bookId).putExtra("chapterID", chapterId)).setup()
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, nextStarted(ReaderActivity::class.java)).setup()
        // Waits for the first page, so callers can read item 0 straight away.
        waitFor("pages") { pages(reader).adapter!!.itemCount > 0 }
        return reader
    }

    private fun pages(reader: ActivityController<ReaderActivity>) = reader.get().findViewById<RecyclerView>(R.id.readerView)

    /**
     * Throws if the adapter has no item 0. openReader has already waited for at least one page.
     */
    private fun firstPage(reader: ActivityController<ReaderActivity>) = (pages(reader).adapter as ReaderAdapter).getItem(0)!!

    /**
     * null means no UnlockFragment is attached. The lock tests read that as the chapter being
     * open.
     */
    private fun unlockPage(reader: ActivityController<ReaderActivity>) =
        reader.get().readerFragment.childFragmentManager.fragments.filterIsInstance<UnlockFragment>().firstOrNull()

    /** This test's calls: each test is a fresh install, so a device (and an account) of its own. */
    private fun requests(path: String, vararg params: Pair<String, String>) = server.requests().count { r ->
        r["path"] == path && r["_appUser"] == DeviceIdentifier.getDeviceId(app) && params.all { r[it.first] == it.second }
    }

    /**
     * Each param must equal the recorded field exactly. A call that lacks a key does not match,
     * because its field is null.
     */
    private fun requested(path: String, vararg params: Pair<String, String>) = requests(path, *params) > 0

    private fun chapterTitle(reader: ActivityController<ReaderActivity>) =
        reader.get().findViewById<TextView>(R.id.chapterTitle).text.toString()

    /** Opens a book's fast read as the store does, and waits for its pages and the like row. */
    private fun openFastRead(bookId: Long): ActivityController<FastReadActivity> {
        // runBlocking fetches the details on the test thread to build the same BookWithRecord
        // extra the store passes. The cast picks the Parcelable overload of putExtra.
        val detail = runBlocking { BookRepository.getBookDetails(bookId) }
        val read = Robolectric.buildActivity(FastReadActivity::class.java, Intent(app, FastReadActivity::class.java)
            .putExtra("book", BookWithRecord(detail.book, detail.customerBook) as android.os.Parcelable)).setup()
        // More than one item means at least one item besides the like row, which is always the
        // list's last item.
        waitFor("pages and the like row") { read.get().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 1 }
        return read
    }

    /** The fast read's like/next row, the list's last, scrolled into view. */
    private fun likeRow(list: RecyclerView): View {
        val last = list.adapter!!.itemCount - 1
        list.scrollToPosition(last)
        // The holder exists only after the scroll has been laid out, and that layout pass runs on
        // the looper that waitFor drives.
        waitFor("like row") { list.findViewHolderForAdapterPosition(last) != null }
        return list.findViewHolderForAdapterPosition(last)!!.itemView
    }

    @Test
    fun openingABookLoadsItAndStartsTheReaderAtTheAskedChapter() {
        // No openReader here: only the ReadingBook in the started intent is checked, so the reader
        // itself is never built.
        Robolectric.buildActivity(PrepareReaderActivity::class.java,
            Intent(app, PrepareReaderActivity::class.java).putExtra("bookID", 1L).putExtra("chapterID", 1002L)).setup()
        val book = nextStarted(ReaderActivity::class.java).getParcelableExtra<ReadingBook>("ex|coll_book")!!
        assertEquals(1002L, book.book.curChapterId)
        // In book 1 from the server, the first two of six chapters are free and the rest are
        // locked.
        assertEquals(listOf(false, false, true, true, true, true), book.chapterList.map { it.lock })

        // bookID 0 gives no book to load: a toast shows and the activity finishes.
        val bad = Robolectric.buildActivity(PrepareReaderActivity::class.java,
            Intent(app, PrepareReaderActivity::class.java).putExtra("bookID", 0L)).setup()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(bad.get().isFinishing)
    }

    @Test
    fun readerShowsThePagesAtScreenWidthLoadsTheNextChapterAndTapsToggleTheBars() {
        val reader = openReader(3, 3001)
        assertEquals(3001L, firstPage(reader).chapterId)
        // Six or more items means pages of the following chapter were appended after 3001's pages.
        waitFor("next chapter") { pages(reader).adapter!!.itemCount >= 6 }
        val row = pages(reader).getChildAt(0)
        // Integer math fits a 720 by 960 page to the screen width. For a 320 px wide screen this
        // gives 320 * 960 / 720 = 426, with the fraction dropped.
        assertEquals(AppContext.screenWidth * 960 / 720, row.layoutParams.height)

        val list = pages(reader)
        val y = AppContext.displayMetrics.heightPixels / 2f
        // One downTime is shared by every event of the gesture. Each event gets the current uptime
        // as its event time.
        val time = SystemClock.uptimeMillis()
        // Events go straight to the list rather than through the activity's window.
        fun touch(action: Int, tx: Float, ty: Float) = list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, tx, ty, 0))
        touch(MotionEvent.ACTION_DOWN, 10f, y)
        touch(MotionEvent.ACTION_UP, 10f, y)
        val topBar = reader.get().findViewById<View>(R.id.topBar)
        assertTrue(topBar.isShown)
        // a swipe to the left is no tap; a drag upward hides the bars
        touch(MotionEvent.ACTION_DOWN, AppContext.displayMetrics.widthPixels - 10f, y)
        touch(MotionEvent.ACTION_UP, 10f, y)
        // The down and up points are a screen width apart with no move event between them, so this
        // is not a tap and the bars stay shown.
        assertTrue(topBar.isShown)
        touch(MotionEvent.ACTION_DOWN, 10f, y)
        // A 200 px upward move after a down at the same point.
        touch(MotionEvent.ACTION_MOVE, 10f, y - 200)
        assertFalse(topBar.isShown)
    }

    @Test
    fun chapterDrawerMarksLocksAndLoadsTheTappedChapter() {
        val reader = openReader(1, 1001)
        val chapters = reader.get().findViewById<RecyclerView>(R.id.chapterListView)
        // Rows exist only once the drawer list has laid them out.
        waitFor("chapter rows") { chapters.childCount >= 3 }
        // Row 2 is book 1's third chapter, locked as in the first test. Row 1 is free, so its lock
        // is INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, chapters.getChildAt(2).findViewById<View>(R.id.lock).visibility)
        assertEquals(View.INVISIBLE, chapters.getChildAt(1).findViewById<View>(R.id.lock).visibility)

        chapters.getChildAt(1).performClick()
        waitFor("chapter 2") { chapterTitle(reader) == "第2话" }
        // Goes back one chapter from chapter 2, the one the row tap loaded.
        reader.get().findViewById<View>(R.id.prevChapter).performClick()
        waitFor("chapter 1") { chapterTitle(reader) == "第1话" }
    }

    @Test
    fun progressIsSavedOnPauseAndTheShelfHearsOfTheRead() {
        val reader = openReader(3, 3002)
        var heard = 0L
        // Registered after the reader opens. The assertion is made only after destroy, so the read
        // is heard by that point at the latest.
        BookManager.addListener(object : BookManager.BookListener {
            override fun onAction(action: BookManager.BooKAction) {}
            override fun onAddShelf() {}
            override fun onRemoveShelf() {}
            override fun onBookRead(bookId: Long) { heard = bookId }
        })
        waitFor("record on opening the chapter") { requested("record/add", "bookId" to "3", "curChapterId" to "3002") }
        // Baseline taken before pause, so the wait below needs a record call that arrives after
        // it.
        val saved = requests("record/add", "bookId" to "3")
        reader.pause()
        waitFor("record on pause") { requests("record/add", "bookId" to "3", "curChapterId" to "3002") > saved }
        reader.stop().destroy()
        assertEquals(3L, heard)
    }

    @Test
    fun likeAddsToTheShelfAndNightModeTogglesAndIsKept() {
        val reader = openReader(2, 2001)
        val like = reader.get().findViewById<CheckedTextView>(R.id.like)
        like.performClick()
        // The box is checked only once the shelf call has answered.
        waitFor("shelf add") { like.isChecked }
        assertTrue(requested("shelf/add", "bookId" to "2"))

        val night = reader.get().findViewById<View>(R.id.nightMode)
        night.performClick()
        assertTrue(reader.get().findViewById<View>(R.id.maskView).isShown)
        assertTrue(AppContext.getSharedPreferences("sp_comic").getBoolean("is_night_mode", false))
        night.performClick()
        assertFalse(reader.get().findViewById<View>(R.id.maskView).isShown)
        assertFalse(AppContext.getSharedPreferences("sp_comic").getBoolean("is_night_mode", true))
    }

    @Test
    fun readerGuideShowsOnlyTheFirstTime() {
        val first = openReader(3, 3001, guideSeen = false)
        waitFor("guide") { first.get().readerFragment.childFragmentManager.fragments.any { it is ReaderGuideFragment } }
        first.pause().stop().destroy()
        // null keeps what the first open stored, so this checks the reader's own record of having
        // shown the guide.
        val second = openReader(3, 3001, guideSeen = null)
        // Runs the looper half a second so a guide that was going to appear would be attached
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(second.get().readerFragment.childFragmentManager.fragments.any { it is ReaderGuideFragment })
    }

    @Test
    fun lockedChapterShowsTheUnlockPageAndContinueAfterTheCountdownUnlocksIt() {
        // Counted before opening, to prove that closing the unlock page removes the listener it
        // added.
        val vipListeners = VipState.listeners.size
        val reader = openReader(1, 1003)
        waitFor("unlock page") { unlockPage(reader)?.view != null }
        val continueRead = unlockPage(reader)!!.requireView().findViewById<Button>(R.id.continueRead)
        // Disabled until a countdown ends. waitFor moves the looper's clock, which lets the
        // countdown finish.
        assertFalse(continueRead.isEnabled)
        waitFor("countdown") { continueRead.isEnabled }
        continueRead.performClick()
        waitFor("unlocked") { unlockPage(reader) == null }
        assertTrue(requested("lock/unlock", "bookId" to "1", "chapterId" to "1003"))
        // Index 2 is chapter 1003, book 1's first locked chapter.
        assertFalse(reader.get().readerFragment.readingBook.chapterList[2].lock)
        assertEquals("the closed unlock page still hears VIP changes", vipListeners, VipState.listeners.size)
    }

    @Test
    fun rewardVideoUnlocksTheChapterAndCountsAgainstTheDailyQuota() {
        // Written before opening so the reader finds it. Here the button is tapped at once, with
        // no wait for a countdown.
        AppContext.getSharedPreferences("book_ad_type").edit().putInt("book_ad_times_6", 2).apply()
        val reader = openReader(6, 6003)
        waitFor("unlock page") { unlockPage(reader)?.view != null }
        unlockPage(reader)!!.requireView().findViewById<Button>(R.id.continueRead).performClick()
        waitFor("unlocked") { unlockPage(reader) == null }
        assertTrue(requested("lock/unlock", "bookId" to "6", "chapterId" to "6003"))
        // Starts from nothing on each fresh device, so one unlock reads 1.
        assertEquals(1, todayUnlockCount)
    }

    @Test
    fun autoUnlockSpendsCoinsOnALockedChapterWithoutShowingTheUnlockPage() {
        AppContext.getSharedPreferences("sp_comic").edit()
            .putBoolean("sp|auto_unlock_next_chapter", true).putBoolean("show_unlock_once", true).apply()
        // Buys package p6 and has the server mark the order paid, so the account holds coins
        // before the book opens. payId!! throws if the server gives no order.
        server.markPaid(runBlocking { BookRepository.recharge("p6", "WEIXIN_WAP_PAY") }.payId!!)
        val reader = openReader(1, 1003)
        waitFor("unlocked by coin") { requested("lock/unlock-by-coin", "bookId" to "1", "chapterId" to "1003") }
        waitFor("lock cleared") { !reader.get().readerFragment.readingBook.chapterList[2].lock }
        // Auto unlock opened the chapter without ever attaching the unlock page.
        assertEquals(null, unlockPage(reader))
    }

    @Test
    fun aNewReaderHasNoCoinsSoUnlockByCoinRechargesFirstAndThenTakesTheChaptersCoins() {
        val reader = openReader(5, 5002)
        waitFor("unlock page") { unlockPage(reader)?.view != null }
        val byCoin = unlockPage(reader)!!.requireView().findViewById<Button>(R.id.unlockByCoin)
        // With a balance of 0, the tap starts RechargeActivity instead of unlocking the chapter.
        byCoin.performClick()
        val intent = nextStarted(RechargeActivity::class.java)
        assertTrue(intent.getBooleanExtra(RechargeActivity.KEY_CLOSE_SELF, false))
        assertNotNull(intent.getParcelableExtra(RechargeActivity.KEY_UNLOCK_INFO))
        // Built only to read the balance it shows to a new reader.
        val balance = Robolectric.buildActivity(RechargeActivity::class.java, intent).setup().get().findViewById<TextView>(R.id.userAmount)
        waitFor("the balance") { balance.text.isNotEmpty() }
        assertEquals("0", balance.text.toString())

        server.markPaid(runBlocking { BookRepository.recharge("p6", "WEIXIN_WAP_PAY") }.payId!!)
        // A second tap on the same unlock page, now with coins.
        byCoin.performClick()
        waitFor("unlocked by coin") { unlockPage(reader) == null }
        assertTrue(requested("lock/unlock-by-coin", "bookId" to "5", "chapterId" to "5002"))
        // The expected balance reads as 600 coins from p6 less 40 for chapter 5002, which is 560.
        assertEquals(600 - 40, runBlocking { BookRepository.getCoin() }.credit)
    }

    @Test
    fun fastReadShowsTheFirstChapterLikesAndNextChapterOpensTheReader() {
        val read = openFastRead(4)
        val list = read.get().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as FastReadAdapter
        // Three items, then the like row last.
        assertEquals(4, adapter.itemCount)
        assertEquals("樱花便当", read.get().findViewById<TextView>(R.id.bookName).text.toString())

        likeRow(list).findViewById<View>(R.id.like).performClick()
        // The like state sits on the last model, which backs the like row.
        waitFor("liked") { (adapter.dataList.last() as ImageModel).like }
        assertTrue(requested("shelf/add", "bookId" to "4"))

        likeRow(list).findViewById<View>(R.id.nextChapter).performClick()
        assertEquals(4002L, nextStarted(PrepareReaderActivity::class.java).getLongExtra("chapterID", 0))
        // Moving to the next chapter hands over to the normal reader path and closes the fast
        // read.
        assertTrue(read.get().isFinishing)
    }

    @Test
    fun aFastReadLikeThatFailsLeavesTheBookOffTheShelf() {
        val list = openFastRead(2).get().findViewById<RecyclerView>(R.id.recyclerView)
        val like = likeRow(list).findViewById<View>(R.id.like)
        // earlier tests' readers may still be calling: the broken answer is for the like's call
        var quietSince = 0L to -1
        waitFor("a quiet backend") {
            // Any new request restarts the clock, so the wait ends after one second with no new
            // calls.
            if (server.requests().size != quietSince.second) quietSince = System.currentTimeMillis() to server.requests().size
            System.currentTimeMillis() - quietSince.first > 1000
        }
        // The next call is answered with data false, which the like takes as a failed shelf add.
        server.breakNext("{\"success\":true,\"code\":0,\"message\":\"ok\",\"data\":false}")
        like.performClick()
        waitFor("the failure") { ShadowToast.getTextOfLatestToast() == "收藏失败" }
        // Rebinding takes the checked state from the model, not from what the tap left on the
        // view.
        list.adapter!!.notifyDataSetChanged()
        assertFalse(likeRow(list).findViewById<CheckedTextView>(R.id.like).isChecked)
    }
}
