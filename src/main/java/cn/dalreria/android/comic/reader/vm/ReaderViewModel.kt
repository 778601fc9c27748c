/*
 * Loads reader-screen data through BookRepository and hands each result to the view through its
 * own LiveData field instead of return values. Every method follows one pattern: launchOnUI starts
 * the work, the repository request runs inside launchIO, and the result is assigned with value
 * back in the launchOnUI block, where LiveData requires the main thread. getOpeningBook is the one
 * method that chains several requests and can stop early by throwing.
 */
package cn.dalreria.android.comic.reader.vm

import androidx.lifecycle.MutableLiveData
import cn.peldavex.easy.http.ApiException
import cn.dalreria.android.comic.main.vm.BaseBookViewModel
import cn.dalreria.android.comic.reader.model.Chapter
import cn.dalreria.android.comic.reader.model.GoodsBean
import cn.dalreria.android.comic.reader.model.GuideBook
import cn.dalreria.android.comic.reader.model.ReadingBook
import cn.dalreria.android.comic.reader.model.UnlockInfoBean
import cn.dalreria.android.comic.reader.repository.BookRepository
import cn.dalreria.android.comic.recharge.bean.CoinBean

@Suppress("UNUSED")
class ReaderViewModel : BaseBookViewModel() {
    /**
     * Each of these fields is written by exactly one method: chapters by listChapter, readingBook
     * by getOpeningBook, recordAdded by addReadRecord, unlockInfo by getUnlockInfo, unlockGoods by
     * unlock, coinInfo by getCoin and guideBooks by getBookGuide.
     */
    val chapters = MutableLiveData<List<Chapter>>()
    val readingBook = MutableLiveData<ReadingBook>()
    val recordAdded = MutableLiveData<Boolean>()
    val unlockInfo = MutableLiveData<UnlockInfoBean>()
    val unlockGoods = MutableLiveData<GoodsBean>()
    val coinInfo = MutableLiveData<CoinBean>()
    val guideBooks = MutableLiveData<List<GuideBook>>()

    fun addReadRecord(bookId: Long, curChapterId: Long, curChapterOffset: Int) {
        launchOnUI {
            val success = launchIO {
                BookRepository.instance.apiCallSucceed {
                    addRecord(bookId, curChapterId, curChapterOffset)
                }
            }
            // Publishes the Boolean from apiCallSucceed, so observers learn only whether the call
            // succeeded.
            recordAdded.value = success
        }
    }

    fun getBookGuide(bookId: Long) {
        launchOnUI {
            val list = launchIO {
                BookRepository.instance.apiCallDataList {
                    getGuideBook(bookId)
                }
            }
            guideBooks.value = list
        }
    }

    fun getCoin() {
        launchOnUI {
            val info = launchIO {
                BookRepository.instance.apiCallData {
                    this.getCoin()
                }
            }
            coinInfo.value = info
        }
    }

    fun getOpeningBook(bookId: Long) {
        launchOnUI {
            // Requests run one after another; if the book or the chapter list comes back null, an
            // ApiException with code -1 is thrown and readingBook is left unchanged.
            val book = launchIO {
                BookRepository.instance.getMyBook(bookId)
            } ?: throw ApiException(-1, "获取书籍失败")

            val chapterList = launchIO {
                BookRepository.instance.apiCallDataList {
                    listChapter(bookId)
                }
            } ?: throw ApiException(-1, "获取书籍章节失败")

            val lockInfo = BookRepository.instance.apiCallData {
                getLockInfo(bookId)
            }
            // Book, chapters and lock info are published together as one ReadingBook, so observers
            // never see a partial set.
            readingBook.value = ReadingBook(book, chapterList, lockInfo)
        }
    }


    fun listChapter(bookId: Long) {
        launchOnUI {
            val list = launchIO {
                BookRepository.instance.apiCallDataList {
                    listChapter(bookId)
                }
            }
            chapters.value = list
        }
    }

    /**
     * Delegates to getUnlockInfo, so its result also arrives in unlockInfo.
     */
    fun loadUnlockInfo(bookId: Long, chapterId: Long) = getUnlockInfo(bookId, chapterId)

    fun getUnlockInfo(bookId: Long, chapterId: Long) {
        launchOnUI {
            val info = launchIO {
                BookRepository.instance.apiCallData {
                    getUnlockInfo(bookId, chapterId)
                }
            }
            unlockInfo.value = info
        }
    }

    /**
     * @param bookId Long
     * @param chapterId Long
     * @param byCoin Boolean
     */
    fun unlock(bookId: Long, chapterId: Long, byCoin: Boolean = false) {
        launchOnUI {
            val goods = launchIO {
                // byCoin, false by default, selects unlockByCoin instead of unlock; either result
                // goes to unlockGoods.
                if (byCoin) {
                    BookRepository.instance.apiCallData {
                        unlockByCoin(bookId, chapterId)
                    }
                } else {
                    BookRepository.instance.apiCallData {
                        unlock(bookId, chapterId)
                    }
                }
            }
            unlockGoods.value = goods
        }
    }
}
