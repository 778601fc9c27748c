/*
 * Retrofit declarations of the comic server's endpoints: channels, books and chapters, search,
 * topics and categories, rank, chapter locks, read records, shelf, coins and recharge, orders, VIP
 * and feedback. Every function is a suspend call that returns the server's ApiResponse wrapper, so
 * callers run it in a coroutine and check the wrapper. The POST calls still carry their arguments
 * as query parameters and send no body. Paged lists take page and size, and several calls have
 * default arguments that are used when the caller leaves them out.
 */
package app.comic.reader.data.remote.api

import cn.dalreria.android.comic.main.category.CategoryModel
import cn.dalreria.android.comic.main.model.Book
import cn.dalreria.android.comic.main.model.ChannelModel
import cn.dalreria.android.comic.main.model.TopicBook
import cn.dalreria.android.comic.main.my.vip.Order
import cn.dalreria.android.comic.main.my.vip.OrderInfo
import cn.dalreria.android.comic.main.my.vip.Permission
import cn.dalreria.android.comic.main.my.vip.Product
import cn.dalreria.android.comic.main.search.SearchHotBookUiBean
import cn.dalreria.android.comic.main.search.bean.BookWithRecord
import cn.dalreria.android.comic.main.shelf.ShelfModel
import cn.dalreria.android.comic.reader.model.BookDetail
import cn.dalreria.android.comic.reader.model.Chapter
import cn.dalreria.android.comic.reader.model.ChapterContent
import cn.dalreria.android.comic.reader.model.GoodsBean
import cn.dalreria.android.comic.reader.model.GuideBook
import cn.dalreria.android.comic.reader.model.UnlockInfoBean
import cn.dalreria.android.comic.recharge.bean.CoinBean
import cn.dalreria.android.comic.recharge.bean.OrderStatus
import cn.dalreria.android.comic.recharge.bean.RechargeAmountBean
import cn.dalreria.android.comic.recharge.bean.RechargeResultBean
import cn.dalreria.android.comic.recharge.record.RecordModel
import cn.peldavex.easy.bean.ArrayBean
import cn.peldavex.easy.http.ApiResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The comic server's API (ComicsClient.api). Every parameter travels in the query, so
 * SignInterceptor signs it; the stand-in server (stubs/server) serves these paths.
 */
interface BookApi {
    @GET("channel/list")
    suspend fun listChannels(): ApiResponse<List<ChannelModel>>

    @GET("book/detail")
    suspend fun getBookDetails(@Query("bookId") bookId: Long): ApiResponse<BookDetail>

    @GET("book/chapters")
    suspend fun listChapter(@Query("bookId") bookId: Long): ApiResponse<ArrayBean<Chapter>>

    /**
     * chapterIds is a single string parameter, not a list; the caller builds it.
     */
    @GET("book/content")
    suspend fun getChapterContent(@Query("bookId") bookId: Long, @Query("chapterIds") chapterIds: String): ApiResponse<ArrayBean<ChapterContent>>

    /**
     * Without an indexes argument the request sends 0,1.
     */
    @GET("book/guide")
    suspend fun getGuideBook(@Query("bookId") bookId: Long, @Query("indexes") indexes: String = "0,1"): ApiResponse<ArrayBean<GuideBook>>

    /**
     * Both hot books and maybe-like default to a size of 6 when the caller gives none.
     */
    @GET("book/hot")
    suspend fun getHotBooks(@Query("size") size: Int = 6): ApiResponse<TopicBook>

    @GET("book/maybe-like")
    suspend fun listMaybeLike(@Query("size") size: Int = 6): ApiResponse<TopicBook>

    @GET("book/search")
    suspend fun search(@Query("keyWord") keyWord: String, @Query("page") page: Int, @Query("size") size: Int): ApiResponse<List<BookWithRecord>>

    @GET("search/hot-words")
    suspend fun listHotWords(): ApiResponse<ArrayBean<SearchHotBookUiBean>>

    /**
     * Topic and category lists page the same way and both return TopicBook, while rank wraps Book
     * in an ArrayBean.
     */
    @GET("topic/books")
    suspend fun listTopicBook(@Query("topicId") topicId: Long, @Query("page") page: Int, @Query("size") size: Int): ApiResponse<TopicBook>

    @GET("category/books")
    suspend fun listCategoryBook(@Query("categoryId") categoryId: Long, @Query("page") page: Int, @Query("size") size: Int): ApiResponse<TopicBook>

    @GET("category")
    suspend fun getCategory(): ApiResponse<CategoryModel>

    @GET("rank")
    suspend fun listRank(@Query("tag") tag: String, @Query("page") page: Int, @Query("size") size: Int): ApiResponse<ArrayBean<Book>>

    @GET("lock/info")
    suspend fun getLockInfo(@Query("bookId") bookId: Long): ApiResponse<GoodsBean>

    /**
     * getUnlockInfo is a GET for one chapter's UnlockInfoBean; unlock and unlockByCoin are POSTs
     * on the same book and chapter pair, and both return GoodsBean.
     */
    @GET("lock/unlock-info")
    suspend fun getUnlockInfo(@Query("bookId") bookId: Long, @Query("chapterId") chapterId: Long): ApiResponse<UnlockInfoBean>

    @POST("lock/unlock")
    suspend fun unlock(@Query("bookId") bookId: Long, @Query("chapterId") chapterId: Long): ApiResponse<GoodsBean>

    @POST("lock/unlock-by-coin")
    suspend fun unlockByCoin(@Query("bookId") bookId: Long, @Query("chapterId") chapterId: Long): ApiResponse<GoodsBean>

    /**
     * Sends the current chapter and curChapterOffset as an Int, and returns only a Boolean.
     */
    @POST("record/add")
    suspend fun addRecord(@Query("bookId") bookId: Long, @Query("curChapterId") curChapterId: Long, @Query("curChapterOffset") curChapterOffset: Int): ApiResponse<Boolean>

    @GET("record/list")
    suspend fun listReadHistory(): ApiResponse<List<ShelfModel>>

    @POST("record/clean")
    suspend fun cleanAllReadRecord(): ApiResponse<Boolean>

    @POST("shelf/add")
    suspend fun addToShelf(@Query("bookId") bookId: Long): ApiResponse<Boolean>

    /**
     * Takes bookIds as one string, unlike addToShelf, which takes a single Long.
     */
    @POST("shelf/remove")
    suspend fun removeShelf(@Query("bookIds") bookIds: String): ApiResponse<Boolean>

    @GET("shelf/list")
    suspend fun listShelfBook(): ApiResponse<List<ShelfModel>>

    @GET("coin")
    suspend fun getCoin(): ApiResponse<CoinBean>

    @GET("recharge/plans")
    suspend fun listRechargePlan(): ApiResponse<List<RechargeAmountBean>>

    @POST("recharge")
    suspend fun recharge(@Query("planId") planId: String, @Query("payType") payType: String): ApiResponse<RechargeResultBean>

    /**
     * Retrofit leaves a null query value out of the URL, so a null lastDealOrder sends the request
     * without that parameter.
     */
    @GET("recharge/records")
    suspend fun listRechargeRecord(@Query("dealType") dealType: String, @Query("lastDealOrder") lastDealOrder: Int?, @Query("size") size: Int, @Query("status") status: String): ApiResponse<List<RecordModel>>

    @POST("order/create")
    suspend fun createOrder(@Query("payMode") payMode: String, @Query("productIdentity") productIdentity: String): ApiResponse<Order>

    /**
     * Returns the OrderStatus for one orderNumber.
     */
    @GET("order/status")
    suspend fun queryOrderStatus(@Query("orderNumber") orderNumber: String): ApiResponse<OrderStatus>

    @GET("vip/permissions")
    suspend fun listPermission(): ApiResponse<List<Permission>>

    @GET("vip/products")
    suspend fun listVipProduct(): ApiResponse<List<Product>>

    @GET("vip/orders")
    suspend fun listVipRechargeRecord(): ApiResponse<List<OrderInfo>>

    @POST("feedback")
    suspend fun feedback(@Query("content") content: String, @Query("contact") contact: String): ApiResponse<Boolean>
}
