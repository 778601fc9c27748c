/*
 * Hosts a vertical comic reader: a paged image list in a RecyclerView, a chapter drawer, top and
 * bottom control bars, and an unlock overlay for locked chapters. PageLoader holds the shared
 * reading position (current chapter, its offset in the chapter list, the index of its first image,
 * the page count), and this fragment both reads and writes it. Scrolling reaches jumpToChapter
 * through ReaderScrollListener. That method updates the title, the drawer and the seek bar, and
 * for a locked chapter it asks the view model for unlock info. The unlock-info and unlock-goods
 * observers then feed handleChapterUnlock and applyUnlockedChapters. initData must run before
 * initView and initListener, because both read readingBook and the lazy pageLoader captures it.
 */
package cn.dalreria.android.comic.reader

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.ktx.getStatusBarHeight
import cn.peldavex.easy.ktx.setTopDrawable
import cn.peldavex.easy.ktx.toast
import cn.peldavex.easy.ui.BaseVMFragment
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.model.Chapter
import cn.dalreria.android.comic.reader.model.ImageModel
import cn.dalreria.android.comic.reader.model.ReadingBook
import cn.dalreria.android.comic.reader.model.UnlockInfoBean
import cn.dalreria.android.comic.reader.vm.ReaderViewModel
import app.logging.EventLogger
import app.reader.ui.ReadingProgressListener
import kotlinx.android.synthetic.main.ics__f_reader.*
import lib.app.base.common.util.UnlockMask

class ReaderFragment : BaseVMFragment<ReaderViewModel>(),
    PageLoader.PageLoadListener,
    BookManager.BookListener {
    /**
     * Built on first access from readingBook and viewModel, so it must not be touched before
     * initData has set readingBook.
     */
    internal val pageLoader: PageLoader by lazy {
        PageLoader(
            readingBook,
            viewModel,
            this
        )
    }
    private lateinit var readerView: ReaderRecycleView
    private val readerAdapter: ReaderAdapter by lazy { ReaderAdapter() }
    /**
     * Picking a chapter in the drawer loads it from its first page and closes the drawer.
     */
    private val chapterListAdapter: ChapterListAdapter by lazy {
        ChapterListAdapter {
            loadChapter(it)
            drawerLayout.closeDrawer(Gravity.RIGHT)
        }
    }
    private var topInAnimation: Animation? = null
    private var topOutAnimation: Animation? = null
    private var bottomInAnimation: Animation? = null
    private var bottomOutAnimation: Animation? = null
    /**
     * Latest unlock info from the view model; jumpToChapter reuses it only when its chapterId
     * matches the chapter being entered.
     */
    private var unlockInfo: UnlockInfoBean? = null
    private var unlockFragment: Fragment? = null
    /**
     * True while the unlock overlay is attached; it stops the one-time reader guide from being
     * stacked on top of it.
     */
    internal var unlockShowing: Boolean = false
    internal lateinit var readingBook: ReadingBook
    private var openTimeMillis: Long = 0L
    /**
     * A set, so a chapter scrolled into several times is counted once in the exit event's
     * chapterCount.
     */
    private val readChapterIds = hashSetOf<Long>()

    override fun getViewModelClass() = ReaderViewModel::class.java

    override fun getLayoutResId() = R.layout.ics__f_reader

    private val pagedListObserver =
        Observer<PagedList<ImageModel>> { readerAdapter.submitList(it) }

    /**
     * Records the page offset within the current chapter; called on every chapter change and on
     * pause.
     */
    private fun saveReadRecord() {
        pageLoader.currentChapter?.let {
            viewModel.addReadRecord(it.bookId, it.id, pageLoader.initialChapterOffset)
        }
    }

    /**
     * Clears the adapter and resets the offset to 0 so that onImagesLoaded scrolls to the new
     * chapter's first page instead of a stale position.
     */
    internal fun loadChapter(chapter: Chapter) {
        readerAdapter.submitList(null)
        pageLoader.initialChapterOffset = 0
        pageLoader.loadChapter(chapter, this, pagedListObserver)
    }

    private val pageListener = object : ReadingProgressListener {
        override fun onPageProgress(position: Int) {
            refreshPageIndex()
            // Converts the adapter position into a page within the chapter: if the chapter's first
            // image is at index 40 and position is 45, the offset is 5, the seek bar shows
            // progress 5 and the label reads 6/pageCount.
            pageLoader.initialChapterOffset =
                position - pageLoader.currentIndex
            seekBar.max = pageLoader.pageCount - 1
            seekBar.progress = pageLoader.initialChapterOffset
        }

        override fun onChapterSelected(chapterId: Long) {
            // -1 is the value for no chapter and is ignored.
            if (chapterId == -1L) {
                return
            }
            jumpToChapter(chapterId)
        }
    }

    /**
     * Makes chapterId the current chapter: it syncs PageLoader, the title, the drawer selection
     * and the seek bar range, and then handles the lock state. A locked chapter stops the fling. A
     * chapter whose cached unlock info matches goes straight to handleChapterUnlock. Otherwise a
     * request is sent, and the unlockInfo observer resumes the flow. An unlocked chapter
     * prefetches unlock info for the following one.
     */
    private fun jumpToChapter(chapterId: Long) {
        this.pageLoader.currentChapterId = chapterId
        updatePageCount()
        val chapter = readingBook.chapterList.firstOrNull {
            it.id == pageLoader.currentChapterId
        }
        chapterTitle.text = chapter?.title
        this.pageLoader.currentChapter = chapter
        // -1 when the id is not in the chapter list, which makes the prev and next buttons do
        // nothing.
        this.pageLoader.chapterOffset = chapter?.let {
            readingBook.chapterList.indexOf(it)
        } ?: -1
        scrollChapterListToCurrent()
        chapterListAdapter.updateCurrentChapter(chapter)

        pageLoader.currentChapter?.let { chapterSnapshot ->
            if (chapterSnapshot.lock) {
                readerView.stopScroll()
                if (unlockInfo?.chapterId != chapterSnapshot.id) {
                    loadingDialog.show()
                    viewModel.loadUnlockInfo(readingBook.book.bookId, chapterSnapshot.id)
                } else {
                    handleChapterUnlock(chapterSnapshot)
                }
            } else {
                loadNextChapter()
            }
        }
        // The reader guide is shown once per install. The flag is written before the guide is
        // added, and the guide is skipped while the unlock overlay occupies the same container.
        if (!AppContext.getSharedPreferences("sp_comic")
                .getBoolean("is_show_reader_guide", false) && !unlockShowing
        ) {
            val editor = AppContext.getSharedPreferences("sp_comic").edit()
            editor.putBoolean("is_show_reader_guide", true)
            editor.apply()
            beginChildTransaction().add(R.id.unlockContainer, ReaderGuideFragment())
                .commit()
        }
        saveReadRecord()
        readChapterIds.add(chapterId)
        EventLogger.log("阅读器-观看章节", mapOf(
            "bookId" to readingBook.book.bookId,
            "bookName" to (readingBook.book.name ?: ""),
            "chapterId" to pageLoader.currentChapterId,
            "chapterName" to (pageLoader.currentChapter?.title ?: ""),
            "isLock" to (pageLoader.currentChapter?.lock ?: false)
        ))
    }

    private fun refreshPageIndex() {
        updateCurrentPageIndex()
    }

    /**
     * Sets currentIndex to the adapter index of the current chapter's first image. When that
     * chapter has no image in the list yet, currentIndex keeps its old value.
     */
    private fun updateCurrentPageIndex() {
        val firstImage =
            readerAdapter.currentList?.firstOrNull { it.chapterId == pageLoader.currentChapterId }
        firstImage?.apply {
            pageLoader.currentIndex = readerAdapter.currentList?.indexOf(this) ?: 0
        }
    }

    private fun updatePageProgress(progress: Int) {
        pageProgress.apply {
            text = "$progress/${pageLoader.pageCount}"
        }
    }

    private val scrollListener = ReaderScrollListener(pageListener)


    /**
     * Scrolls to the stored offset. loadChapter resets it to 0 first, so a newly picked chapter
     * opens at its top.
     */
    override fun onImagesLoaded(imageList: List<ImageModel>) {
        loadingDialog.dismiss()
        updatePageCount()
        readerView.scrollToPosition(pageLoader.initialChapterOffset)
    }

    /**
     * The page count comes from the cached image list of the current chapter, and is 0 when that
     * chapter is not cached yet.
     */
    private fun updatePageCount() {
        pageLoader.pageCount =
            pageLoader.chapterContentCache[pageLoader.currentChapterId]?.imageList?.size
                ?: 0
        updateCurrentPageIndex()
    }

    override fun onRemoveShelf() {
        setLikedState(false)
    }

    override fun onAddShelf() {
        setLikedState(true)
    }

    /**
     * Starts at the book's saved chapter, or at the first chapter when the id is not found. The
     * chapter list must therefore be non-empty, since first() throws otherwise.
     */
    override fun initListener() {
        loadingDialog.show()
        val currentChapter =
            readingBook.book.curChapterId.let { chapterId ->
                readingBook.chapterList.firstOrNull { chapterId == it.id }
            }
                ?: readingBook.chapterList.first()
        pageLoader.loadChapter(currentChapter, this, pagedListObserver)
    }

    /**
     * If the book parcelable is missing, the host activity is finished and readingBook stays
     * uninitialised.
     */
    override fun initData() {
        arguments?.let {
            val book: ReadingBook? = it.getParcelable("ex|coll_book")
            if (book == null) {
                activity?.finish()
            } else {
                this.readingBook = book
            }
        }
    }

    override fun initView() {
        BookManager.addListener(this)
        readerView = contentView.findViewById(R.id.readerView)
        setLikedState(readingBook.book.onShelf == true)
        if (AppContext.getSharedPreferences("sp_comic").getBoolean("is_night_mode", false)) {
            applyNightMode()
        }
        // The status bar height is added to both the bar height and the top padding, so the bar
        // reaches under the status bar while its content stays below it.
        topBar.layoutParams.height += getStatusBarHeight()
        topBar.setPadding(
            topBar.paddingLeft,
            topBar.paddingTop + getStatusBarHeight(),
            topBar.paddingRight,
            topBar.paddingBottom
        )
        // Swipes cannot open the chapter drawer; it opens only through openChapterDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        back.setOnClickListener(unnamed.ReaderClickListener(1, this))
        chapterList.setOnClickListener(unnamed.ReaderClickListener(2, this))
        nightMode.setOnClickListener(unnamed.ReaderClickListener(3, this))
        like.setOnClickListener(unnamed.ReaderClickListener(4, this))
        bookDetails.setOnClickListener(unnamed.ReaderClickListener(5, this))
        prevChapter.setOnClickListener(unnamed.ReaderClickListener(6, this))
        nextChapter.setOnClickListener(unnamed.ReaderClickListener(7, this))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updatePageProgress(progress + 1)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // The seek bar moves the view only when the user releases it. The target is the
            // chapter's first image index plus the page offset.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    readerView.scrollToPosition(pageLoader.currentIndex + it.progress)
                }
            }
        })
        locationChapter.setOnClickListener(unnamed.ReaderClickListener(8, this))
        sortType.setOnClickListener(unnamed.ReaderClickListener(0, this))
        readerView.addOnScrollListener(scrollListener)
        readerView.adapter = readerAdapter

        readerView.setReaderClickListener(object : ReaderRecycleView.ReaderClickListener {
            override fun onCenterTap() {
                checkFragment()
                toggleBars()
                EventLogger.log("", null)
            }

            override fun onBottomTap() {
                checkFragment()
                // Posted so that the scroll is measured after layout; each tap advances by 70% of
                // the view height.
                readerView.post {
                    readerView.smoothScrollBy(
                        0,
                        (readerView.height * 0.7).toInt(),
                        DecelerateInterpolator()
                    )
                }
            }

            override fun onTopTap() {
                checkFragment()
                // Scrolls back by 80% of the view height, a little more than a forward tap moves.
                readerView.post {
                    readerView.smoothScrollBy(
                        0,
                        -(readerView.height * 0.8).toInt(),
                        DecelerateInterpolator()
                    )
                }
            }

            // Dragging the content hides the bars if they are showing.
            override fun onDragStart() {
                checkFragment()
                if (isBarsVisible()) {
                    toggleBars()
                }
            }
        })
        bookName.text = readingBook.book.name
        // Shows the total chapter count.
        lastReadChapter.text =
            "共${readingBook.chapterList.size}话"
        chapterListView.adapter = chapterListAdapter
        chapterListAdapter.replaceData(readingBook.chapterList)
        EventLogger.log("", mapOf(
            "bookId" to readingBook.book.bookId,
            "bookName" to (readingBook.book.name ?: "")
        ))
        openTimeMillis = System.currentTimeMillis()
    }

    private fun checkFragment() {
    }

    private fun setLikedState(liked: Boolean) {
        like.apply {
            isChecked = liked
            text = if (liked) "" else ""
        }
    }

    private fun applyNightMode() {
        maskView.isVisible = true
        nightMode.apply {
            setTopDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ics__ic_day_mode
                )
            )
            text = ""
        }
    }

    /**
     * The four animations are loaded once, on the first toggle, and the exit ones are set to 300
     * ms. Hiding starts the animation before clearing visibility; showing makes the bars visible
     * first so that the entry animation can be seen.
     */
    internal fun toggleBars() {
        if (topInAnimation == null) {
            topInAnimation = AnimationUtils.loadAnimation(context, R.anim.ics__slide_top_in)
            topOutAnimation = AnimationUtils.loadAnimation(context, R.anim.ics__slide_top_out)
            bottomInAnimation = AnimationUtils.loadAnimation(context, R.anim.ics__slide_bottom_in)
            bottomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.ics__slide_bottom_out)
            topOutAnimation?.duration = 300
            bottomOutAnimation?.duration = 300
        }
        if (isBarsVisible()) {
            topBar.startAnimation(topOutAnimation)
            bottomBar.startAnimation(bottomOutAnimation)
            topBar.isVisible = false
            bottomBar.isVisible = false
            hideSystemUi()
        } else {
            topBar.isVisible = true
            bottomBar.isVisible = true
            topBar.startAnimation(topInAnimation)
            bottomBar.startAnimation(bottomInAnimation)
            showSystemUi()
        }
    }

    @Suppress("DEPRECATION")
    private fun showSystemUi() {
        activity!!.apply {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.apply {
                // Clears exactly the four immersive flags that hideSystemUi sets, and keeps any
                // other bits.
                systemUiVisibility =
                    systemUiVisibility and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).inv()
            }
        }
    }

    /**
     * Only the top bar is checked, because toggleBars always changes both bars together.
     */
    internal fun isBarsVisible(): Boolean = topBar.isVisible

    @Suppress("DEPRECATION")
    private fun hideSystemUi() {
        activity!!.apply {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.apply {
                systemUiVisibility = systemUiVisibility or
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
    }

    override fun onDestroy() {
        readerView.removeOnScrollListener(scrollListener)
        BookManager.removeListener(this)
        val bookId = readingBook.book.bookId
        // The listeners are copied under the lock, so callbacks run without holding it and
        // listeners can register or unregister while they are notified.
        for (listener in synchronized(BookManager.listeners) { BookManager.listeners.toList() }) {
            listener.onBookRead(bookId)
            listener.onAction(BookManager.BooKAction.READ_STATUS)
        }
        super.onDestroy()
        // Duration is measured from the moment initView set openTimeMillis.
        EventLogger.log("", mapOf(
            "bookId" to readingBook.book.bookId,
            "bookName" to (readingBook.book.name ?: ""),
            "serial" to (pageLoader.currentChapter?.serial ?: 0),
            "isLock" to (pageLoader.currentChapter?.lock ?: false),
            "chapterCount" to readChapterIds.size,
            "duration" to (System.currentTimeMillis() - openTimeMillis)
        ))
    }

    /** Click handler for the reader's toolbar buttons; the type selects the button. */
    inner class ReaderClickListener(private val type: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            // Type 0 reverses the sort order, 1 closes the reader, 2 opens the drawer, 3 switches
            // on night mode, 6 and 7 move to the previous and next chapter, and 8 scrolls the
            // drawer to the current chapter.
            when (type) {
                0 -> {
                    toggleSortOrder()
                }
                1 -> {
                    requireActivity().finish()
                }
                2 -> {
                    openChapterDrawer()
                }
                3 -> {
                    enableNightMode()
                }
                4 -> {
                }
                5 -> {
                }
                6 -> {
                    // Acts only when a previous chapter exists. For example, an offset of 0 or -1
                    // does nothing.
                    if (pageLoader.chapterOffset in 1..readingBook.chapterList.size) {
                        loadChapter(readingBook.chapterList[pageLoader.chapterOffset - 1])
                    }
                }
                7 -> {
                    // Acts only when a next chapter exists. With 10 chapters, lastIndex is 9, so
                    // an offset of 9 does nothing and an offset of 8 loads index 9.
                    if (pageLoader.chapterOffset in 0 until readingBook.chapterList.lastIndex) {
                        loadChapter(readingBook.chapterList[pageLoader.chapterOffset + 1])
                    }
                }
                8 -> {
                    scrollChapterListToCurrent()
                }
            }
        }
    }

    /**
     * The view tag holds the ascending state, and null counts as false. The adapter list is
     * reversed in place rather than re-sorted, so each tap flips the order relative to the current
     * one.
     */
    internal fun toggleSortOrder() {
        if (sortType.tag == null || sortType.tag == false) {
            sortType.tag = true
            sortType.text = ""
            sortType.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ics__ic_category_sort_asc
                ), null, null, null
            )
            EventLogger.log("", null)
        } else {
            sortType.tag = false
            sortType.text = ""
            sortType.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ics__ic_category_sort_desc
                ), null, null, null
            )
            EventLogger.log("", null)
        }
        chapterListAdapter.dataList.reverse()
        chapterListAdapter.notifyDataSetChanged()
        chapterListView.scrollToPosition(0)
    }

    internal fun scrollChapterListToCurrent() {
        // Matches by chapter equality against the adapter's list, so the scroll follows the
        // current sort order.
        chapterListView.scrollToPosition(chapterListAdapter.dataList.indexOfFirst { it == pageLoader.currentChapter })
    }

    internal fun openChapterDrawer() {
        drawerLayout.openDrawer(Gravity.RIGHT)
    }

    internal fun enableNightMode() {
        applyNightMode()
    }

    override fun onEmpty() {}
    override fun onPause() {
        super.onPause()
        saveReadRecord()
    }

    override fun onBookRead(bookId: Long) {}

    /** Shelf result observer: type 0 handles adding to the shelf, type 1 removing from it. */
    private inner class ShelfActionObserver(private val type: Int) :
        Observer<Boolean> {
        /**
         * Both branches dismiss the loading dialog. On success they update the like button and
         * notify BookManager listeners of the shelf change.
         */
        override fun onChanged(result: Boolean) {
            when (type) {
                0 -> {
                    loadingDialog.dismiss()
                    if (result) {
                        toast("")
                        setLikedState(true)
                        BookManager.notifyListeners(BookManager.BooKAction.ADD_SHELF)
                    } else {
                        toast("")
                    }
                }
                1 -> {
                    loadingDialog.dismiss()
                    if (result) {
                        toast("移除收藏成功")
                        setLikedState(false)
                        like.text = ""
                        BookManager.notifyListeners(BookManager.BooKAction.REMOVE_SHELF)
                    } else {
                        toast("")
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    override fun onAction(action: BookManager.BooKAction) {}

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.addShelfResultLive.observe(
            this,
            ShelfActionObserver(
                0
            )
        )
        viewModel.removeShelfResultLive.observe(
            this,
            ShelfActionObserver(
                1
            )
        )
        // A null result only dismisses the dialog. Info for a chapter other than the current one
        // is stored but does not open the unlock flow.
        viewModel.unlockInfo.observe(this, Observer {
            loadingDialog.dismiss()
            if (it != null) {
                unlockInfo = it
                if (it.chapterId == pageLoader.currentChapterId) {
                    pageLoader.currentChapter?.let { cc ->
                        handleChapterUnlock(cc)
                    }
                }
            }
        })
        // Applies the unlock mask returned with the purchased goods.
        viewModel.unlockGoods.observe(this, Observer {
            applyUnlockedChapters(it.unlock)
        })
    }

    /**
     * Loads no images. If the chapter after the current one exists and is locked, it requests that
     * chapter's unlock info in advance. With 5 chapters, an offset of 3 checks index 4, and an
     * offset of 4 or -1 checks nothing.
     */
    private fun loadNextChapter() {
        val unlockChapterOffset = pageLoader.chapterOffset
        val nextChapter = if (unlockChapterOffset >= 0 &&
            unlockChapterOffset < readingBook.chapterList.size - 1
        ) {
            readingBook.chapterList[unlockChapterOffset + 1]
        } else {
            null
        }
        if (nextChapter?.lock == true) {
            viewModel.loadUnlockInfo(readingBook.book.bookId, nextChapter.id)
        }
    }

    /**
     * Needs unlockInfo to be set, because it is passed to the overlay. The system UI is shown
     * while the overlay is up, and applyUnlockedChapters hides it again.
     */
    private fun showUnlockFragment(currentChapter: Chapter?) {
        unlockShowing = true
        showSystemUi()
        val currentChapterTitle = currentChapter?.title ?: ""
        val thisUnlockInfo = unlockInfo!!
        unlockFragment = UnlockFragment().apply {
            arguments = Bundle().apply {
                putString("key_title", currentChapterTitle)
                putParcelable("key_u", thisUnlockInfo)
            }
        }
        beginChildTransaction()
            .add(R.id.unlockContainer, unlockFragment!!)
            .commit()
    }

    private fun beginChildTransaction(): FragmentTransaction =
        childFragmentManager.beginTransaction()

    /**
     * Auto-unlock happens only when the auto-unlock setting is on and the overlay has been shown
     * at least once. Until then, the first locked chapter always shows the overlay and records
     * show_unlock_once. In the auto path, matching info that can be unlocked triggers the unlock
     * and a prefetch of the next chapter. Matching info that cannot be unlocked shows the overlay.
     * Info for another chapter is requested again, and missing info is requested with the loading
     * dialog shown.
     */
    private fun handleChapterUnlock(currentChapter: Chapter) {
        val autoUnlock =
            AppContext.getSharedPreferences("sp_comic")
                .getBoolean("sp|auto_unlock_next_chapter", false)
        val unlockShown = AppContext.getSharedPreferences("sp_comic")
            .getBoolean("show_unlock_once", false)
        if (autoUnlock && unlockShown) {
            unlockInfo?.also { unlock ->
                if (unlock.chapterId == pageLoader.currentChapterId) {
                    if (unlock.canUnlock()) {
                        viewModel.unlock(unlock.bookId, unlock.chapterId, true)
                        loadNextChapter()
                    } else {
                        showUnlockFragment(pageLoader.currentChapter)
                    }
                } else {
                    viewModel.loadUnlockInfo(readingBook.book.bookId, currentChapter.id)
                }
            } ?: run {
                loadingDialog.show()
                viewModel.loadUnlockInfo(readingBook.book.bookId, currentChapter.id)
            }
        } else {
            AppContext.getSharedPreferences("sp_comic").edit {
                putBoolean("show_unlock_once", true)
            }
            showUnlockFragment(currentChapter)
        }
    }

    /**
     * Decodes the unlock mask into one bit per chapter index, where a set bit means unlocked. If
     * bit 0 is set and bit 1 is clear, chapter 0 becomes unlocked and chapter 1 locked. Chapters
     * past the end of the mask read as clear bits and are locked.
     */
    internal fun applyUnlockedChapters(unlockCurrent: String?) {
        unlockShowing = false
        val unlockMap = UnlockMask.toBitSet(unlockCurrent)
        readingBook.chapterList.forEachIndexed { index, chapter ->
            chapter.lock = !unlockMap[index]
        }
        // The current chapter is forced open whatever the mask says, so the chapter the user just
        // unlocked stays readable.
        pageLoader.currentChapter?.lock = false
        // Removes the overlay, restores immersive mode and prefetches unlock info for the next
        // chapter.
        unlockFragment?.let { beginChildTransaction().remove(it).commit() }
        hideSystemUi()
        loadNextChapter()
    }
}
