/*
 * Exposes the comic backend's endpoints as suspend calls through one shared singleton that extends
 * BaseRepository for BookApi. Each method forwards to the API lazily taken from ComicsClient,
 * inside either apiCallData or apiCallBoolean. Some methods fix arguments the caller never sees,
 * such as page sizes, counts and a status filter. getMyBook chains getBookDetails into a MyBook
 * conversion.
 */
package cn.dalreria.android.comic.reader.repository

import app.comic.reader.data.remote.api.BookApi
import cn.peldavex.easy.http.BaseRepository
import cn.dalreria.android.comic.reader.http.ComicsClient
import cn.dalreria.android.comic.reader.model.BookDetail
import cn.dalreria.android.comic.reader.model.MyBook

object BookRepository : BaseRepository<BookApi>() {
    /** The callers' `BookRepository.instance` form. */
    val instance get() = this

    /**
     * ComicsClient.api is read only on first use, and every later call reuses that same instance;
     * Kotlin's default lazy makes this first read synchronized across threads.
     */
    private val apiLazy by lazy { ComicsClient.api }
    private fun getApi(): BookApi {
        return apiLazy
    }
    /**
     * The base class reaches the API through this property, so it shares the cached instance with
     * the methods below.
     */
    override val service get() = getApi()

    /**
     * Callers that omit size get 30 items per page; listTopicBook uses the same default.
     */
    suspend fun listCategoryBook(categoryId: Long, page: Int, size: Int = 30) =
        apiCallData { getApi().listCategoryBook(categoryId, page, size) }

    suspend fun listTopicBook(topicId: Long, page: Int, size: Int = 30) =
        apiCallData { getApi().listTopicBook(topicId, page, size) }


    suspend fun getBookDetails(bookId: Long): BookDetail =
        apiCallData { getApi().getBookDetails(bookId) }

    /**
     * 获取书籍详情并转换为 MyBook
     */
    suspend fun getMyBook(bookId: Long): MyBook {
        // Goes through getBookDetails, so it gets the same apiCallData wrapping; only its book and
        // customerBook parts reach MyBook.from.
        val bookDetail = getBookDetails(bookId)
        return MyBook.from(bookDetail.book, bookDetail.customerBook)
    }


    /**
     * bookIds is a single string passed unchanged; like the other write calls here, it is wrapped
     * in apiCallBoolean rather than apiCallData.
     */
    suspend fun removeShelf(bookIds: String) = apiCallBoolean { getApi().removeShelf(bookIds) }

    suspend fun addRecord(
        bookId: Long,
        curChapterId: Long,
        curChapterOffset: Int
    ) = apiCallBoolean { getApi().addRecord(bookId, curChapterId, curChapterOffset) }

    suspend fun addToShelf(bookId: Long) = apiCallBoolean { getApi().addToShelf(bookId) }

    suspend fun cleanAllReadRecord() = apiCallBoolean { getApi().cleanAllReadRecord() }

    suspend fun createOrder(payMode: String, productIdentity: String) =
        apiCallData { getApi().createOrder(payMode, productIdentity) }

    suspend fun feedback(content: String, contact: String) =
        apiCallBoolean { getApi().feedback(content, contact) }

    suspend fun getCategory() = apiCallData { getApi().getCategory() }

    suspend fun getChapterContent(bookId: Long, chapterIds: String) =
        apiCallData { getApi().getChapterContent(bookId, chapterIds) }

    suspend fun getCoin() = apiCallData { getApi().getCoin() }

    /**
     * Every call sends the fixed second argument "0,1", so callers cannot choose another value.
     */
    suspend fun getGuideBook(bookId: Long) = apiCallData { getApi().getGuideBook(bookId, "0,1") }

    /**
     * Always requests 6 books; listMaybeLike below uses the same fixed count.
     */
    suspend fun getHotBooks() = apiCallData { getApi().getHotBooks(6) }

    suspend fun getLockInfo(bookId: Long) = apiCallData { getApi().getLockInfo(bookId) }

    suspend fun getUnlockInfo(bookId: Long, chapterId: Long) =
        apiCallData { getApi().getUnlockInfo(bookId, chapterId) }

    suspend fun listChapter(bookId: Long) = apiCallData { getApi().listChapter(bookId) }

    suspend fun listHotWords() = apiCallData { getApi().listHotWords() }

    suspend fun listMaybeLike() = apiCallData { getApi().listMaybeLike(6) }

    suspend fun listPermission() = apiCallData { getApi().listPermission() }

    suspend fun listRank(
        tag: String,
        page: Int,
        size: Int
    ) = apiCallData { getApi().listRank(tag, page, size) }

    suspend fun listReadHistory() = apiCallData { getApi().listReadHistory() }

    suspend fun listRechargePlan() = apiCallData { getApi().listRechargePlan() }

    /**
     * A null lastDealOrder is passed through as is; the page size of 50 and the "SUCCESS" filter
     * are fixed.
     */
    suspend fun listRechargeRecord(dealType: String, lastDealOrder: Int?) =
        apiCallData { getApi().listRechargeRecord(dealType, lastDealOrder, 50, "SUCCESS") }

    suspend fun listShelfBook() = apiCallData { getApi().listShelfBook() }

    suspend fun listVipProduct() = apiCallData { getApi().listVipProduct() }

    suspend fun listVipRechargeRecord() = apiCallData { getApi().listVipRechargeRecord() }

    suspend fun queryOrderStatus(orderNumber: String) =
        apiCallData { getApi().queryOrderStatus(orderNumber) }

    suspend fun recharge(planId: String, payType: String) =
        apiCallData { getApi().recharge(planId, payType) }

    /**
     * Each page is fixed at 50 results; only the keyword and page come from the caller.
     */
    suspend fun search(keyWord: String, page: Int) =
        apiCallData { getApi().search(keyWord, page, 50) }

    suspend fun unlock(bookId: Long, chapterId: Long) =
        apiCallData { getApi().unlock(bookId, chapterId) }

    suspend fun unlockByCoin(bookId: Long, chapterId: Long) =
        apiCallData { getApi().unlockByCoin(bookId, chapterId) }
}
