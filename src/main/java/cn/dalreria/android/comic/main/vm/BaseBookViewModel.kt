/*
 * Each shelf call starts a coroutine in viewModelScope, so it is cancelled when the ViewModel is
 * cleared; the Boolean that launchIO returns from the repository becomes the value observers
 * receive.
 */
package cn.dalreria.android.comic.main.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.peldavex.easy.vm.BaseViewModel
import cn.dalreria.android.comic.reader.repository.BookRepository
import kotlinx.coroutines.launch

/**
 * 书架的加入、移除操作，结果分别发布到对应的 LiveData。
 */
open class BaseBookViewModel : BaseViewModel() {
    val addShelfResult = MutableLiveData<Boolean>()
    /**
     * Read-only view of the same object, for observers.
     */
    val addShelfResultLive: LiveData<Boolean> = addShelfResult

    val removeShelfResult = MutableLiveData<Boolean>()
    val removeShelfResultLive: LiveData<Boolean> = removeShelfResult

    open fun addToShelf(bookId: Long) {
        viewModelScope.launch {
            // Assigning through value needs the main thread, which viewModelScope's dispatcher
            // provides.
            addShelfResult.value = launchIO {
                BookRepository.addToShelf(bookId)
            }
        }
    }

    open fun removeShelf(bookIds: String) {
        viewModelScope.launch {
            // The bookIds string goes to the repository unparsed.
            removeShelfResult.value = launchIO {
                BookRepository.removeShelf(bookIds)
            }
        }
    }
}
