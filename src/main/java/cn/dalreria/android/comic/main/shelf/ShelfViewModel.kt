/*
 * Gives the UI shelf operations as read-only LiveData. Each public call runs a BookRepository call
 * inside launchIO, which runs inside launchOnUI, and assigns the result to a private
 * MutableLiveData. Observers see that result only through the matching public LiveData view, while
 * MyBook paging comes from the PagingViewModel base.
 */
package cn.dalreria.android.comic.main.shelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.peldavex.easy.vm.PagingViewModel
import cn.dalreria.android.comic.reader.model.BookDetail
import cn.dalreria.android.comic.reader.model.MyBook
import cn.dalreria.android.comic.reader.repository.BookRepository

class ShelfViewModel : PagingViewModel<MyBook>() {
    private val mutableDeleteResult = MutableLiveData<Boolean>()
    val deleteResult: LiveData<Boolean> = mutableDeleteResult

    private val mutableCleanResult = MutableLiveData<Boolean>()
    val cleanResult: LiveData<Boolean> = mutableCleanResult

    private val mutableBookDetail = MutableLiveData<BookDetail>()
    val bookDetail: LiveData<BookDetail> = mutableBookDetail

    fun cleanAllReadHistory() {
        launchOnUI {
            mutableCleanResult.value = launchIO {
                BookRepository.instance.cleanAllReadRecord()
            }
        }
    }

    // 将一个或多个漫画从我的书架删除
    fun deleteBooks(bookIds: String) {
        launchOnUI {
            // LiveData setValue notifies observers on every assignment, so repeated deletes that
            // give the same Boolean still reach observers each time.
            mutableDeleteResult.value = launchIO {
                BookRepository.instance.removeShelf(bookIds)
            }
        }
    }

    /**
     * bookDetail holds only the latest fetched detail. A later call for another id replaces it,
     * and observers that register afterwards receive that last value.
     */
    fun getBookDetails(bookId: Long) {
        launchOnUI {
            mutableBookDetail.value = launchIO {
                BookRepository.instance.getBookDetails(bookId)
            }
        }
    }
}
