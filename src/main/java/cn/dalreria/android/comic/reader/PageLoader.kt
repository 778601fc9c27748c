/*
 * Feeds a comic reader a paged list of images in which each page holds the images of one whole
 * chapter, keyed by the chapter id as a string. loadChapter sets three chapter cursors and builds
 * a LiveData of PagedList. Its data source loads the starting chapter, then extends forward or
 * backward by walking chapterList through those cursors. Each fetched chapter's content goes into
 * a cache of at most three entries, and its images are preloaded through Glide. The listener hears
 * once, either when the first chapter yields images or when it yields none.
 */
package cn.dalreria.android.comic.reader

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

import cn.peldavex.easy.AppContext
import cn.dalreria.android.comic.reader.model.Chapter
import cn.dalreria.android.comic.reader.model.ChapterContent
import cn.dalreria.android.comic.reader.model.ImageModel
import cn.dalreria.android.comic.reader.model.ReadingBook
import cn.dalreria.android.comic.reader.repository.BookRepository
import cn.dalreria.android.comic.reader.vm.ReaderViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/**
 * 块加载
 */
class PageLoader(
    book: ReadingBook,
    private val viewModel: ReaderViewModel,
    private val listener: PageLoadListener
) {

    private val chapterList = book.chapterList

    // 首次加载时的总的 offset
    var initialChapterOffset = book.book.curChapterOffset ?: 0
    // 当前章节的页数
    var pageCount = 0
    // 总的 offset
    var chapterOffset = 0
    // 上一个章节
    private var prevChapter: Chapter? = null
    // 当前章节
    var currentChapter: Chapter? = null
    // 下一个章节
    private var nextChapter: Chapter? = null
    // 起始章节的ID
    var startChapterId: Long? = null
    // 当前章节的ID
    var currentChapterId: Long = 0L
    // 当前章节的 Index
    var currentIndex: Int = -1

    private val bookId = book.book.bookId

    /**
     * LinkedHashMap keeps insertion order, so on overflow the earliest inserted chapter is
     * dropped. A chapter fetched again keeps its old position. Access is guarded by the
     * PageLoader's monitor.
     */
    val chapterContentCache = LinkedHashMap<Long, ChapterContent>()

    fun loadChapter(chapter: Chapter,
                    owner: LifecycleOwner,
                    callback: Observer<PagedList<ImageModel>>) {
        // All three cursors start on the chosen chapter. prevChapterId and nextChapterId then move
        // prevChapter and nextChapter one step outward on each call.
        currentChapter = chapter
        prevChapter = chapter
        nextChapter = chapter
        startChapterId = chapter.id
        currentChapterId = chapter.id
        val dataSourceFactory = NetDataSourceFactory()
        // Page size 20 only sets paging hints; each load returns a full chapter's image list,
        // whatever its length.
        val result = LivePagedListBuilder(
            dataSourceFactory,
            PagedList.Config.Builder()
                .setPageSize(20)
                .setEnablePlaceholders(true)
                .build()
        ).build()
        result.observe(owner, callback)
    }

    /**
     * Key 为章节ID的字符串形式
     */
    private inner class PageDataSource : PageKeyedDataSource<String, ImageModel>() {
        /**
         * Loads the chapter named by the key, then advances nextChapter to produce the following
         * key. A null key at the end of chapterList tells paging there is nothing more to append.
         */
        override fun loadAfter(params: LoadParams<String>,
                               callback: LoadCallback<String, ImageModel>) {
            viewModel.launchOnUI {
                val images = viewModel.launchIO { loadChapterImages(params.key) }
                val newKey = nextChapterId()?.toString()
                callback.onResult(images, newKey)
                if (images.isNotEmpty()) {
                    preloadImages(images)
                }
            }
        }

        override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, ImageModel>) {
            viewModel.launchOnUI {
                val images = viewModel.launchIO { loadChapterImages(params.key) }
                val newKey = prevChapterId()?.toString()
                callback.onResult(images, newKey)
                if (images.isNotEmpty()) {
                    preloadImages(images)
                }
            }
        }

        /**
         * For chapterList [A, B, C, D] starting at B, B's images are returned with prev key A and
         * next key C. This leaves prevChapter at A and nextChapter at C, so a later loadAfter with
         * key C loads C and yields D.
         */
        override fun loadInitial(
            params: LoadInitialParams<String>,
            callback: LoadInitialCallback<String, ImageModel>
        ) {
            viewModel.launchOnUI {
                val images = viewModel.launchIO { loadChapterImages(startChapterId?.toString()) }
                // With no images, only the listener is told; callback.onResult is not called on
                // this path.
                if (images.isEmpty()) {
                    listener.onEmpty()
                } else {
                    val prevKey = prevChapterId()?.toString()
                    val nextKey = nextChapterId()?.toString()
                    callback.onResult(images, prevKey, nextKey)
                    listener.onImagesLoaded(images)
                }
            }
        }

        private fun preloadImages(images: List<ImageModel>) {
            images.forEach { image ->
                if (image.width <= 0) return@forEach
                val url = image.imageUrl
                val width = AppContext.instance.getScreenWidth()
                // Keeps the image's aspect ratio at screen width using integer math; for example,
                // screen 1080 and image 800×1200 give 1080*1200/800 = 1620.
                val height = AppContext.instance.getScreenWidth() * image.height / image.width
                val activity = AppContext.instance.currentActivity
                // Without a current activity, nothing is preloaded.
                activity?.let {
                    Glide
                        .with(it)
                        .load(url)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA).priority(Priority.LOW))
                        .preload(width, height)
                }
            }
        }

        private suspend fun loadChapterImages(chapterId: String?): List<ImageModel> {
            // A null or empty id, as produced at either end of the chapter list, yields no images.
            if (chapterId.isNullOrEmpty()) return emptyList()
            val chapters = BookRepository.getChapterContent(bookId, chapterId)
            if (chapters.itemList.isEmpty()) {
                return emptyList()
            }
            // Only the first content item is used; each of its images is stamped with the chapter
            // id and its index within the chapter.
            val currentChapterContent = chapters.itemList[0]
            currentChapterContent.imageList.forEachIndexed { index, imageModel ->
                imageModel.chapterId = currentChapterContent.chapterId
                imageModel.positionOfChapter = index
            }
            // 只缓存最近的 3 个章节内容
            synchronized(this@PageLoader) {
                chapterContentCache[currentChapterContent.chapterId] = currentChapterContent

                if (chapterContentCache.size > 3) {
                    val keyToRemove = chapterContentCache.entries.iterator().next().value.chapterId
                    chapterContentCache.remove(keyToRemove)
                }
            }
            return chapters.itemList[0].imageList
        }
    }

    private fun nextChapterId(): Long? {
        var result: Long? = null
        // indexOf returns -1 when the cursor is not in chapterList, including when it is null, and
        // then no key is produced.
        val currentChapterIndex = chapterList.indexOf(nextChapter)
        if (currentChapterIndex != -1 && currentChapterIndex + 1 < chapterList.size) {
            nextChapter = chapterList[currentChapterIndex + 1]
            result = nextChapter!!.id
        }
        return result
    }

    private fun prevChapterId(): Long? {
        var result: Long? = null
        val currentChapterIndex = chapterList.indexOf(prevChapter)
        if (currentChapterIndex != -1 && currentChapterIndex - 1 >= 0) {
            prevChapter = chapterList[currentChapterIndex - 1]
            result = prevChapter!!.id
        }
        return result
    }

    /**
     * Each create() returns a new PageDataSource, and every instance shares this PageLoader's
     * cursors and cache.
     */
    private inner class NetDataSourceFactory : DataSource.Factory<String, ImageModel>() {
        override fun create(): DataSource<String, ImageModel> {
            return PageDataSource()
        }
    }

    interface PageLoadListener {
        /**
         * 加载完成
         */
        fun onImagesLoaded(images: List<ImageModel>)

        /**
         * 没有数据
         */
        fun onEmpty()
    }

}
