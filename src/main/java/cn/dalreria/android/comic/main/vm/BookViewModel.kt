/*
 * Loads a book's details, suggested books and shelf add/remove results through
 * BookRepository.instance, each in its own coroutine on viewModelScope, and publishes each result
 * to its own LiveData. Details go to the inherited mutableLiveData, and each of the other three
 * calls writes one dedicated field, so the calls share no state and can run in any order.
 */
package cn.dalreria.android.comic.main.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.peldavex.easy.vm.SingleDataViewModel
import cn.dalreria.android.comic.main.model.TopicBook
import cn.dalreria.android.comic.reader.model.BookDetail
import cn.dalreria.android.comic.reader.repository.BookRepository
import kotlinx.coroutines.launch

class BookViewModel : SingleDataViewModel<BookDetail>() {

    val maybeLikeBook = MutableLiveData<TopicBook>()

    private val _addShelf = MutableLiveData<Boolean>()
    val addShelf: MutableLiveData<Boolean> = _addShelf

    private val _removeShelf = MutableLiveData<Boolean>()
    val removeShelf: LiveData<Boolean> = _removeShelf

    fun addToShelf(bookId: Long) {
        viewModelScope.launch {
            // The launchIO result is assigned only after the coroutine resumes, so the value is
            // set on viewModelScope's main-thread dispatcher rather than inside the repository
            // call.
            addShelf.value = launchIO {
                BookRepository.instance.addToShelf(bookId)
            }
        }
    }

    fun getBookDetails(bookId: Long) {
        viewModelScope.launch {
            mutableLiveData.value = launchIO {
                BookRepository.instance.getBookDetails(bookId)
            }
        }
    }

    fun listMaybeLike() {
        viewModelScope.launch {
            maybeLikeBook.value = launchIO {
                BookRepository.instance.listMaybeLike()
            }
        }
    }

    fun removeShelf(bookIds: String) {
        viewModelScope.launch {
            _removeShelf.value = launchIO {
                BookRepository.instance.removeShelf(bookIds)
            }
        }
    }
}
