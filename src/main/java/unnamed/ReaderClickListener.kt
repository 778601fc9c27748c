/*
 * Routes toolbar clicks on a ReaderFragment by type. Types 6 and 7 step to the previous or next
 * chapter, located by the index of the page loader's current chapter in the book's chapter list.
 * Type 5 opens the book detail route, 4 toggles the shelf state, 3 toggles night mode and saves it
 * in shared preferences, 2 opens the chapter drawer, 1 finishes the activity, 0 toggles sort order
 * and 8 scrolls the chapter list to the current chapter. Types 2 through 7 also call toggleBars,
 * and any type outside 0 to 8 throws NullPointerException.
 */
package unnamed

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import app.comic.model.ResIds
import app.logging.EventLogger
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.ktx.setTopDrawable
import cn.peldavex.easy.ktx.toast
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.ReaderFragment
import com.alibaba.android.arouter.launcher.ARouter

class ReaderClickListener(
    val type: Int,
    val fragment: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            7 -> {
                with(fragment as ReaderFragment) {
                    val readingChapterIdx =
                        readingBook.chapterList.indexOf(pageLoader.currentChapter)
                    // On the last chapter a toast replaces loading: with 10 chapters and index 9,
                    // 9 >= 9. If the current chapter is missing, indexOf gives -1; an empty list
                    // then gives -1 >= -1 and a toast, while a non-empty list loads chapter 0.
                    if (readingChapterIdx >= readingBook.chapterList.size - 1) {
                        toast("不尽兴？去书城")
                    } else {
                        loadChapter(readingBook.chapterList[readingChapterIdx + 1])
                        toggleBars()
                        EventLogger.logEvent("", null)
                    }
                }
            }
            6 -> {
                with(fragment as ReaderFragment) {
                    val readingChapterIdx =
                        readingBook.chapterList.indexOf(pageLoader.currentChapter)
                    // A missing current chapter gives index -1, which this check treats like the
                    // first chapter, so both -1 and 0 show the toast.
                    if (readingChapterIdx <= 0) {
                        toast("已是第一章了")
                    } else {
                        loadChapter(readingBook.chapterList[readingChapterIdx - 1])
                        toggleBars()
                        EventLogger.logEvent("", null)
                    }
                }
            }
            5 -> {
                with(fragment as ReaderFragment) {
                    // Navigation uses the route path "/book/detail", passing the book id as a long
                    // and the book name as a string.
                    ARouter.getInstance()
                        .build("/book/detail")
                        .withLong("bookID", readingBook.book.bookId)
                        .withString("bookName", readingBook.book.name)
                        .navigation()
                    toggleBars()
                    EventLogger.logEvent("", null)
                }
            }
            4 -> {
                with(fragment as ReaderFragment) {
                    // The loading dialog is shown before the shelf call; as on the details screen,
                    // an unchecked like view means the book is added.
                    loadingDialog.show()
                    val isAdd = findCachedViewById(ResIds.like) as CheckedTextView
                    if (!isAdd.isChecked) {
                        viewModel.addToShelf(readingBook.book.bookId)
                    } else {
                        viewModel.removeShelf("${readingBook.book.bookId}")
                    }
                    toggleBars()
                    EventLogger.logEvent("", null)
                }
            }
            8 -> {
                (fragment as ReaderFragment).scrollChapterListToCurrent()
            }
            3 -> {
                with(fragment as ReaderFragment) {
                    // This reads the same preference key that both branches write, so each click
                    // flips night mode; turning it off hides the mask view and resets the night
                    // mode button's icon and text.
                    if (AppContext.sp("sp_comic").getBoolean("is_night_mode", false)) {
                        findCachedViewById(ResIds.maskView).visibility = View.INVISIBLE
                        setTopDrawable(
                            findCachedViewById(ResIds.nightMode) as TextView,
                            ContextCompat.getDrawable(
                                context!!,
                                R.drawable.ics__ic_night_mode
                            )
                        )
                        (findCachedViewById(ResIds.nightMode) as TextView).text = ""
                        AppContext.sp("sp_comic").edit { putBoolean("is_night_mode", false) }
                        EventLogger.logEvent("", null)
                    } else {
                        enableNightMode()
                        // save pref
                        AppContext.sp("sp_comic").edit { putBoolean("is_night_mode", true) }
                        EventLogger.logEvent("", null)
                    }
                    // Both branches have saved the preference by the time the bars are toggled.
                    toggleBars()
                }
            }
            2 -> {
                with(fragment as ReaderFragment) {
                    openChapterDrawer()
                    toggleBars()
                    EventLogger.logEvent("", null)
                }
            }
            1 -> {
                with(fragment as ReaderFragment) {
                    // activity is null when the fragment is detached, and then the click does
                    // nothing.
                    activity?.finish()
                }
            }
            0 -> {
                with(fragment as ReaderFragment) {
                    toggleSortOrder()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
