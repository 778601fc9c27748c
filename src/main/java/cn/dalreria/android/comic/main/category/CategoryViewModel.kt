/*
 * Loads the category tree from the book repository and sets the root node on live data that the
 * tab fragment observes.
 */
package cn.dalreria.android.comic.main.category

import androidx.lifecycle.MutableLiveData
import cn.peldavex.easy.vm.BaseViewModel
import cn.dalreria.android.comic.reader.repository.BookRepository

class CategoryViewModel : BaseViewModel() {

    val categoryData = MutableLiveData<CategoryModel>()
    /**
     * The same object as categoryData, so observers of either one see each assignment.
     */
    val category: MutableLiveData<CategoryModel> = categoryData

    fun getCategory() {
        launchOnUI {
            categoryData.value = launchIO {
                BookRepository.instance.getCategory()
            }
        }
    }
}
