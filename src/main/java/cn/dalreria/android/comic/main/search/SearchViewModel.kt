/*
 * Loads the search page's data for the UI: the hot search words and hot books are fetched through
 * BookRepository, bundled into one RecommendSearchBean and published, while the guess-you-like
 * books are published on their own. Each screen observes the read-only LiveData fields.
 */
package cn.dalreria.android.comic.main.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.dalreria.android.comic.main.model.TopicBook
import cn.dalreria.android.comic.main.search.bean.RecommendSearchBean
import cn.dalreria.android.comic.main.vm.BaseBookViewModel
import cn.dalreria.android.comic.reader.repository.BookRepository
import kotlinx.coroutines.launch

/**
 * Desc.搜索页面的viewModel
 */
class SearchViewModel : BaseBookViewModel() {

    /**
     * Only this class writes the mutable holder; observers get the read-only view below.
     */
    private val mRecommendSearch: MutableLiveData<RecommendSearchBean> = MutableLiveData()
    val recommendSearchData: LiveData<RecommendSearchBean> = mRecommendSearch
    private val mTopicBook: MutableLiveData<TopicBook> = MutableLiveData()
    val topicBookData: LiveData<TopicBook> = mTopicBook

    /**
     * 读取搜索页面的推荐词语和热门漫画
     */
    fun getSearchRecommend(){
        launchOnUI {
            val hotWordUiList = launchIO{
                BookRepository.instance.apiCallDataList<SearchHotBookUiBean> { listHotWords() }
            }
            val topicBook = launchIO{
                BookRepository.instance.apiCallData<TopicBook>{getHotBooks()}
            }

            // Both results go into one bean so observers get a single update with words and books
            // together.
            val recommendSearchBean =  RecommendSearchBean()
            recommendSearchBean.itemList = hotWordUiList
            recommendSearchBean.topicBook = topicBook
            mRecommendSearch.value = recommendSearchBean
        }
    }

    /**
     * 读取可能喜欢的漫画，猜你喜欢
     */
    fun listMaybeLike(){
        launchOnUI {
            val topicBook = launchIO {
                BookRepository.instance.apiCallData<TopicBook>{listMaybeLike()}
            }
            // Setting value rather than calling postValue requires this block to run on the main
            // thread.
            mTopicBook.value = topicBook
        }
    }
}
